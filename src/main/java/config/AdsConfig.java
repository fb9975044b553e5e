package config;

import java.util.ArrayList;

import app.models.DnsItem;

/**
 * The app-wide state: the settings the panel returns (ads, update notice, blacklist), the one-shot
 * flags the settings screens leave for the home screens, and the lists the list screens hand to
 * the players.
 */
public final class AdsConfig {

    private AdsConfig() {
    }

    // ── Panel settings: ads ──────────────────────────────────────────────────

    /** Rewarded ads before opening each section. */
    public static boolean isRewardLive;
    public static boolean isRewardMovie;
    public static boolean isRewardSeries;
    public static boolean isRewardEpisode;
    public static boolean isRewardCatchUp;
    public static boolean isRewardRadio;
    public static String rewardedAdId = "";
    public static Boolean isInterstitialAd = Boolean.FALSE;
    public static String interstitialAdId = "";
    public static String bannerAdId = "";
    /** Banners on the movie details and the EPG screens. */
    public static boolean BANNER_DETAILS_MOVIE;
    public static boolean bannerEpg;
    /** The popup ad: its image and the link it opens. */
    public static String popupAdsImage = "";
    public static String popupAdsUrl = "";
    /** "1" shows the popup ad when the players' idle timer ends. */
    public static String adsValue = "";
    /** Minutes of playback after which the players' idle timer ends; 0 turns it off. */
    public static int timerMinutes;

    // ── Panel settings: other ────────────────────────────────────────────────

    /** The update notice: its text and the APK the "update now" button fetches. */
    public static String upgradeMessage = "";
    public static String updateUrl = "";
    /** Server addresses the sign-in screen refuses. */
    public static ArrayList<DnsItem> blacklist = new ArrayList<>();

    // ── One-shot flags for the home screens ──────────────────────────────────

    /** "1" when the sync screen has just stored the live or series list; the next home shows it. */
    public static String reloadLiveFlag = "0";
    public static String reloadSeriesFlag = "0";
    /** Set when the sync dates changed, so the home redraws its "last updated" labels. */
    public static Boolean refreshDatesFlag = Boolean.FALSE;
    /** Set by the UI settings; the settings list recreates itself and then sets isRecreate. */
    public static Boolean recreatePending = Boolean.FALSE;
    /** Set when the home screens must recreate themselves for a new look. */
    public static Boolean isRecreate = Boolean.FALSE;
    public static Boolean isShimmerChanged = Boolean.FALSE;
    /** The option picked in a settings choice dialog. */
    public static String selectedId = "";
    public static String selectedName = "";

    // ── Lists handed to the players and detail screens ───────────────────────

    /** The channels of the live player and the index of the one playing. */
    public static ArrayList channels = new ArrayList<>();
    public static int currentIndex;
    /** The episodes of the VOD player's "episodes" mode and the index of the one playing. */
    public static ArrayList episodeList = new ArrayList<>();
    public static int episodePosition;
    /** The stations of the radio player and the index of the one playing. */
    public static ArrayList radioList = new ArrayList<>();
    public static int radioPosition;
    /** The notification the notification page shows. */
    public static int notificationPosition;

    /** Lists kept in memory while the app runs; logout empties them. */
    public static ArrayList cachedLiveList = new ArrayList<>();
    public static ArrayList cachedVodList = new ArrayList<>();
    public static ArrayList cachedSeriesList = new ArrayList<>();
    public static ArrayList cachedRecentList = new ArrayList<>();
}
