/*
 * Wraps an Android SharedPreferences file for session, server and display settings, and has a
 * second mode that stores a JSON list of VPN profiles. The constructor decides the mode: the two
 * untyped fields hold different objects in each mode, and each method casts them to what it
 * expects. The account and setting writers therefore work only on Context-built instances, and the
 * profile methods only on BaseActivity-built ones. Login data goes in through saveUserInfo, the
 * URL builders read it back, and clearSession resets it and empties the static content caches.
 */
package lantevik.welmetro.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import androidx.nemosofts.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import config.AdsConfig;
import app.models.ServerInfo;
import app.models.AccountInfo;
import ui.ActivityHelper;
import util.RandomHolder;

public final class SessionPrefs {

    /**
     * The constructor picks the preference file; readers use it directly and fall back to a
     * per-key default when a key is absent.
     */
    public final SharedPreferences prefs;
    /**
     * Holds one reused SharedPreferences.Editor in Context mode or a Gson instance in BaseActivity
     * mode. Because the Editor is shared, puts not yet applied stay pending and are written by the
     * next apply from any method on this instance.
     */
    public final Object editor;
    /**
     * Holds an ActivityHelper that encrypts and decrypts credentials in Context mode, and the
     * application context in BaseActivity mode; only Context mode can use the credential methods.
     */
    public final Object crypto;

    /**
     * Context mode opens the session preference file and creates the editor once, so every setter
     * writes through the same Editor.
     */
    public SessionPrefs(Context context){
        this.crypto = new ActivityHelper(context);
        prefs = context.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    /**
     * BaseActivity mode opens a separate preference file for profiles and keeps Gson in the editor
     * field; an Editor-based setter called here fails its cast with ClassCastException.
     */
    public SessionPrefs(BaseActivity baseActivity){
        this.editor = new Gson();
        this.crypto = baseActivity.getApplicationContext();
        prefs = baseActivity.getSharedPreferences("open_vpn_profiles_store", Context.MODE_PRIVATE);
    }

    public boolean isLogged() {
        return prefs.getBoolean( "islogged", false);
    }
    public String getPref(String Key) {
        return prefs.getString(Key,"");
    }
    /**
     * The catch turns a value of another type stored under this key into the default "0", the same
     * value clearSession writes.
     */
    public String getUserId() {
        String userId;
        try {
            userId = prefs.getString("user_id", "0");
        } catch (Exception e) {
            userId = "0";
        }
        return userId;
    }
    /**
     * As in getUserId, a stored value of the wrong type falls back to 80 instead of throwing.
     */
    public int getBlurRadius() {
        int blurRadius;
        try {
            blurRadius = prefs.getInt("blur_radius", 80);
        } catch (Exception e) {
            blurRadius = 80;
        }
        return blurRadius;
    }
    public String getLoginType() {
        return prefs.getString("login_type", "none");
    }
    /**
     * An empty stored value is returned without decrypting; anything else goes through the
     * helper's decrypt.
     */
    public String getAdultPassword() {
        if(prefs.getString("adult_password", "").isEmpty()){
            return "";
        } else{
            return ((ActivityHelper) crypto).decrypt(prefs.getString("adult_password", ""));
        }
    }
    public String getAgentName() {
        return prefs.getString("agent_name", "");
    }
    public String getAnyName() {
        return prefs.getString("any_name", "");
    }
    /**
     * Decrypts unconditionally, so an absent key passes "" to decrypt; clearSession stores an
     * encrypted empty string here and for the password.
     */
    public String getUsername() {
        return ((ActivityHelper) crypto).decrypt(prefs.getString("username", ""));
    }
    public String getPassword() {
        return ((ActivityHelper) crypto).decrypt(prefs.getString("password", ""));
    }
    public String getExpDate() {
        return prefs.getString("exp_date", "0");
    }
    public boolean getTimeFormat() { return prefs.getBoolean("time_format", true); }
    /**
     * Login type "one_ui" reads is_xui_radio; every other type, including the default "none",
     * reads is_stream_radio. Both flags default to false.
     */
    public Boolean isRadioEnabled() {
        boolean isRadio;
        if (getLoginType().equals("one_ui")) {
            isRadio = prefs.getBoolean("is_xui_radio", false);
        } else {
            isRadio = prefs.getBoolean("is_stream_radio", false);
        }
        return isRadio;
    }
    public boolean isDownload() { return prefs.getBoolean("is_download", false); }
    public Boolean isShimmerDetails() {
        return prefs.getBoolean("shimmer_details", true);
    }
    public Boolean isShimmerHome() {
        return prefs.getBoolean("shimmer_home", true);
    }

    public String getServerUrl() {
        String serverProtocol = prefs.getString("server_protocol", "http");

        return serverProtocol + "://" +
                prefs.getString("url_data", "") + ":" + (serverProtocol.equals("http") ?
                prefs.getString("port", "") : prefs.getString("https_port", ""));
    }

    public String buildUrl(String apiName) {
        String serverProtocol = prefs.getString("server_protocol", "http");

        String baseUrl = serverProtocol + "://" +
                prefs.getString("url_data", "") + ":" + (serverProtocol.equals("http") ?
                prefs.getString("port", "") : prefs.getString("https_port", ""));

        return baseUrl + "/" + apiName;
    }

    /**
     * Formats the current time in the device's default time zone as day-month-year plus 24-hour
     * time, and stores it as a string under the given key.
     */
    public void saveTimestamp(String key) {
        Calendar calendar = Calendar.getInstance();
        String dateTimeString = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(calendar.getTime());
        ((SharedPreferences.Editor) editor).putString(key, dateTimeString).apply();
    }

    /**
     * Works only in BaseActivity mode, where the editor field holds Gson.
     */
    public ArrayList getVpnProfiles() {
        String json = prefs.getString("open_vpn_profiles", null);
        // A missing key (null) and an empty string both return an empty list without parsing.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList();
        }

        // Parsing uses a raw ArrayList type, so Gson picks the element types itself rather than
        // mapping them to a profile class.
        Object parsed = ((Gson) editor).fromJson(json, new TypeToken<ArrayList>() {}.getType());

        List list = (List) parsed;
        // Stored text "null" parses to null, which also becomes an empty list.
        if (list == null) return new ArrayList();

        // Returns a fresh copy, so callers may change it; changes are saved only through
        // setVpnProfiles.
        return new ArrayList(list);
    }

    /**
     * Takes a fresh Editor from prefs because the editor field holds Gson in this mode; the
     * serialized list replaces the previous value.
     */
    public void setVpnProfiles(ArrayList profiles) {
        prefs.edit().putString("open_vpn_profiles", ((Gson) editor).toJson(profiles)).apply();
    }

    public void setLoginType(String loginType) {
        ((SharedPreferences.Editor) editor).putString("login_type", loginType).apply();
    }

    public void setUserId(String userId) {
        ((SharedPreferences.Editor) editor).putString("user_id", userId).apply();
    }

    public void setAnyName(String anyName) {
        ((SharedPreferences.Editor) editor).putString("any_name", anyName).apply();
    }

    /**
     * Stores an empty string instead of removing the key, so getters then return "" rather than
     * their default; getExpDate gives "" and not "0".
     */
    public void clearValue(String key) {
        ((SharedPreferences.Editor) editor).putString(key, "").apply();
    }

    public void setLiveFormat(int liveFormat) {
        ((SharedPreferences.Editor) editor).putInt("live_format", liveFormat).apply();
    }

    /**
     * Credentials are encrypted through the helper, and the rest is stored as plain strings and
     * booleans; a single apply at the end writes all keys together.
     */
    public void saveUserInfo(AccountInfo accountInfo, ServerInfo serverInfo) {
        // If a step throws, such as on a null argument or a failing encrypt, the exception is
        // swallowed and the puts made before it stay pending on the shared editor until the next
        // apply.
        try {
            ((SharedPreferences.Editor) editor).putString("username", ((ActivityHelper)crypto).encrypt(accountInfo.username));
            ((SharedPreferences.Editor) editor).putString("password", ((ActivityHelper)crypto).encrypt(accountInfo.password));
            ((SharedPreferences.Editor) editor).putString("message", accountInfo.message);
            ((SharedPreferences.Editor) editor).putString("status", accountInfo.status);
            ((SharedPreferences.Editor) editor).putString("exp_date", accountInfo.expDate);
            ((SharedPreferences.Editor) editor).putString("active_cons", accountInfo.activeCons);
            ((SharedPreferences.Editor) editor).putString("max_connections", accountInfo.maxConnections);
            ((SharedPreferences.Editor) editor).putBoolean("is_xui", serverInfo.isXui);
            ((SharedPreferences.Editor) editor).putString("url_data", serverInfo.urlData);
            ((SharedPreferences.Editor) editor).putString("port", serverInfo.port);
            ((SharedPreferences.Editor) editor).putString("https_port", serverInfo.httpsPort);
            ((SharedPreferences.Editor) editor).putString("server_protocol", serverInfo.serverProtocol);
            ((SharedPreferences.Editor) editor).apply();
        } catch (Exception ignored) {
            Random random = RandomHolder.random;
        }
    }

    /**
     * Resets login state, stored dates, credentials and server data in one apply. Keys such as
     * adult_password, agent_name, any_name and the display settings keep their values, is_xui
     * becomes true and user_id returns to "0".
     */
    public void clearSession() {
        ((SharedPreferences.Editor) editor).putString("login_type", "none");
        ((SharedPreferences.Editor) editor).putBoolean("autologin", false);
        ((SharedPreferences.Editor) editor).putBoolean("islogged", false);
        ((SharedPreferences.Editor) editor).putString("date_tv", "");
        ((SharedPreferences.Editor) editor).putString("date_movies", "");
        ((SharedPreferences.Editor) editor).putString("date_series", "");

        ((SharedPreferences.Editor) editor).putString("username", ((ActivityHelper)crypto).encrypt(""));
        ((SharedPreferences.Editor) editor).putString("password", ((ActivityHelper)crypto).encrypt(""));
        ((SharedPreferences.Editor) editor).putString("message", "");
        ((SharedPreferences.Editor) editor).putString("status", "");
        ((SharedPreferences.Editor) editor).putString("exp_date", "");
        ((SharedPreferences.Editor) editor).putString("active_cons", "");
        ((SharedPreferences.Editor) editor).putString("max_connections", "");
        ((SharedPreferences.Editor) editor).putBoolean("is_xui", true);
        ((SharedPreferences.Editor) editor).putString("url_data", "");
        ((SharedPreferences.Editor) editor).putString("port", "");
        ((SharedPreferences.Editor) editor).putString("https_port", "");
        ((SharedPreferences.Editor) editor).putString("server_protocol", "");
        ((SharedPreferences.Editor) editor).putString("user_id", "0");
        ((SharedPreferences.Editor) editor).remove("hidden_notify_ids");
        ((SharedPreferences.Editor) editor).apply();

        // The four cache lists are static in AdsConfig, so clearing them here empties the cached
        // content for the whole process.
        if (!AdsConfig.cachedLiveList.isEmpty()) {
            AdsConfig.cachedLiveList.clear();
        }

        if (!AdsConfig.cachedVodList.isEmpty()) {
            AdsConfig.cachedVodList.clear();
        }

        if (!AdsConfig.cachedSeriesList.isEmpty()) {
            AdsConfig.cachedSeriesList.clear();
        }

        if (!AdsConfig.cachedRecentList.isEmpty()) {
            AdsConfig.cachedRecentList.clear();
        }
    }
}
