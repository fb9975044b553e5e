package util;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Rational;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.nemosofts.utils.NetworkUtils;

import java.util.Locale;
import java.util.Random;

import app.files.FileUtil;
import app.network.ApiRequest;
import store.cood.istar.R;

/**
 * Small helpers the screens share: the Xtream request parameters, the adult-category test, the
 * players' media info, the status-bar icons, and the app's one Random. Several screens call the
 * same helper under another name; those names are listed with the helper they stand for.
 */
public final class RandomHolder {

    public static final Random random = new Random();
    public static final Random INSTANCE = random;

    private RandomHolder() {
    }

    /** An error text for EditText.setError, in white so it reads on the dark themes. */
    public static CharSequence formatError(String message) {
        SpannableStringBuilder text = new SpannableStringBuilder(message);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), 0);
        return text;
    }

    public static CharSequence getErrorText(String message) {
        return formatError(message);
    }

    // ── Xtream requests ──────────────────────────────────────────────────────

    /** The login parameters of player_api.php: "username=...&password=..." (URL-encoded). */
    public static String buildLoginParams(String username, String password) {
        return "username=" + Uri.encode(username) + "&password=" + Uri.encode(password);
    }

    public static String encodeCredentials(String username, String password) {
        return buildLoginParams(username, password);
    }

    public static String buildParams(String username, String password) {
        return buildLoginParams(username, password);
    }

    public static String buildAuth(String username, String password) {
        return buildLoginParams(username, password);
    }

    /**
     * A player_api.php action with one parameter, for example get_short_epg with stream_id:
     * "username=...&password=...&action=get_short_epg&stream_id=123".
     */
    public static ApiRequest buildRequest(String action, String paramName, String paramValue, String username,
                                          String password) {
        return new ApiRequest(buildLoginParams(username, password) + "&action=" + Uri.encode(action)
                + "&" + Uri.encode(paramName) + "=" + Uri.encode(paramValue));
    }

    public static ApiRequest getApiRequest(String action, String paramName, String paramValue, String username,
                                           String password) {
        return buildRequest(action, paramName, paramValue, username, password);
    }

    // ── Categories and downloads ─────────────────────────────────────────────

    /** True for a category name that marks adult content; such categories ask for the lock PIN. */
    public static boolean isAdult(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.contains("adult") || lower.contains("xxx") || lower.contains("18+") || lower.contains("+18")
                || lower.contains("porn");
    }

    public static boolean isAdultCategory(String name) {
        return isAdult(name);
    }

    public static boolean isRestricted(String name) {
        return isAdult(name);
    }

    public static boolean isFlagged(String name) {
        return isAdult(name);
    }

    /** The container form under which an episode's download is stored (FileUtil.formatExtension). */
    public static String toId(String containerExtension) {
        return FileUtil.formatExtension(containerExtension);
    }

    /** A title as downloads compare it: trimmed and lower-case. */
    public static String normalize(String title) {
        return title == null ? "" : title.trim().toLowerCase(Locale.ROOT);
    }

    // ── Player info ──────────────────────────────────────────────────────────

    /** The video's aspect ratio for picture-in-picture; 16:9 when the size is not known. */
    public static Rational aspectRatioOf(Format format) {
        if (format == null || format.width <= 0 || format.height <= 0) {
            return new Rational(16, 9);
        }
        return new Rational(Math.round(format.width * format.pixelWidthHeightRatio), format.height);
    }

    public static Rational getAspectRatio(Format format) {
        return aspectRatioOf(format);
    }

    /** The media-info text of the playing video: size, codec, bitrate and, if asked, frame rate. */
    public static String videoInfo(ExoPlayer player, boolean withFrameRate) {
        Format format = player == null ? null : player.getVideoFormat();
        if (format == null) {
            return "-";
        }
        StringBuilder text = new StringBuilder();
        text.append(format.width).append("x").append(format.height);
        appendCodec(text, format);
        if (withFrameRate && format.frameRate != Format.NO_VALUE) {
            text.append("\n").append((int) format.frameRate).append(" fps");
        }
        if (format.bitrate != Format.NO_VALUE) {
            text.append("\n").append(String.format(Locale.US, "%.2f Mbps", format.bitrate / 1_000_000f));
        }
        return text.toString();
    }

    public static String getVideoInfo(ExoPlayer player, boolean withFrameRate) {
        return videoInfo(player, withFrameRate);
    }

    /** The media-info text of the playing audio: codec, channels, sample rate and language. */
    public static String audioInfo(ExoPlayer player) {
        Format format = player == null ? null : player.getAudioFormat();
        if (format == null) {
            return "-";
        }
        StringBuilder text = new StringBuilder();
        appendCodec(text, format);
        if (format.channelCount != Format.NO_VALUE) {
            text.append("\n").append(format.channelCount).append("ch");
        }
        if (format.sampleRate != Format.NO_VALUE) {
            text.append("\n").append(format.sampleRate).append(" Hz");
        }
        if (format.language != null) {
            text.append("\n").append(format.language);
        }
        return text.toString().trim();
    }

    public static String getAudioInfo(ExoPlayer player) {
        return audioInfo(player);
    }

    private static void appendCodec(StringBuilder text, Format format) {
        String mime = format.sampleMimeType != null ? format.sampleMimeType : format.codecs;
        if (mime != null) {
            text.append("\n").append(mime.startsWith("video/") || mime.startsWith("audio/")
                    ? mime.substring(mime.indexOf('/') + 1) : mime);
        } else if (MimeTypes.isVideo(format.containerMimeType) || MimeTypes.isAudio(format.containerMimeType)) {
            text.append("\n").append(format.containerMimeType);
        }
    }

    /** The built text, or fallback when nothing was appended. */
    public static String textOrDefault(StringBuilder text, String fallback) {
        String value = text.toString().trim();
        return value.isEmpty() ? fallback : value;
    }

    // ── Status icons ─────────────────────────────────────────────────────────

    /** The battery icon for a battery broadcast's status, level and scale (-1 when missing). */
    public static int getBatteryIcon(int status, int level, int scale) {
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            return R.drawable.ic_battery_charging;
        }
        if (level < 0 || scale <= 0) {
            return R.drawable.ic_battery_full;
        }
        int percent = level * 100 / scale;
        if (percent >= 80) {
            return R.drawable.ic_battery_full;
        }
        return percent >= 30 ? R.drawable.ic_battery_half : R.drawable.ic_battery_low;
    }

    /** Shows the connection the device uses: none, mobile data, Wi-Fi or Ethernet. */
    public static void setupWifiIcon(View view, Activity activity) {
        ImageView icon = (ImageView) view;
        if (!NetworkUtils.isConnected(activity)) {
            icon.setImageResource(R.drawable.ic_wifi_off);
        }
        if (NetworkUtils.isConnectedMobile(activity)) {
            icon.setImageResource(R.drawable.selector_none);
        } else if (NetworkUtils.isConnectedWifi(activity)) {
            icon.setImageResource(R.drawable.ic_wifi);
        } else if (NetworkUtils.isConnectedEthernet(activity)) {
            icon.setImageResource(R.drawable.ic_ethernet);
        }
    }

    public static void bindWifiIcon(View view, Activity activity) {
        setupWifiIcon(view, activity);
    }
}
