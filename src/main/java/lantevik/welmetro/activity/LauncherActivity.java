package lantevik.welmetro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import app.data.SharedData;
import app.models.DnsItem;
import app.models.NotificationItem;
import app.network.ApiRequest;
import app.network.TaskExecutor;
import app.tasks.TaskRunner;
import config.AdsConfig;
import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;
import model.SelectPageItem;
import navigation.MainNavigator;
import store.cood.istar.R;

/**
 * The start. Without a network it shows the failed dialog (TaskRunner case 8, whose Retry calls
 * proceed() again). With one it loads the app's settings from the panel (get_app_details) into
 * AdsConfig, the app prefs, the server list, the login choices and the notifications, then opens DialogActivity with
 * the notice the state calls for: "developer" (developer options on), "vpn" (traffic goes through
 * a proxy or a VPN), "maintenance" (the panel says so), "upgrade" (the panel has a newer
 * version_code), else "" to go on by the saved login.
 */
public class LauncherActivity extends BaseActivity {

    /** How many times the start was tried in this process. */
    public static int flags;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.theme_bg).setBackgroundResource(MainNavigator.getBackgroundRes(this));
        proceed();
    }

    public void proceed() {
        flags++;
        if (!NetworkUtils.isConnected(this)) {
            new Handler(Looper.getMainLooper()).post(new TaskRunner(this,
                    getString(R.string.err_internet_not_connected), getString(R.string.err_internet_not_connected), 8));
            return;
        }
        new TaskExecutor() {
            JsonObject details;

            @Override
            protected String doInBackground() throws Exception {
                String body = new AdsHelper(LauncherActivity.this).buildRequest("get_app_details", "", "", "", "");
                JsonObject answer = JsonParser.parseString(ApiRequest.post(AdsHelper.panelApiUrl(), body)).getAsJsonObject();
                details = answer.getAsJsonObject("data");
                return answer.get("status").getAsString();
            }

            @Override
            protected void onPostExecute(String result) {
                if (isFinishing()) {
                    return;
                }
                if (!"1".equals(result) || details == null) {
                    new TaskRunner(LauncherActivity.this, getString(R.string.err_server_not_connected),
                            getString(R.string.err_server_not_connected), 8).run();
                    return;
                }
                Intent intent = new Intent(LauncherActivity.this, DialogActivity.class);
                intent.putExtra("from", applySettings(details));
                startActivity(intent);
                finish();
            }
        }.execute();
    }

    /** Stores the panel's settings and returns the notice to show ("" for none). */
    public String applySettings(JsonObject details) {
        Gson gson = new Gson();
        for (Field field : AdsConfig.class.getFields()) {
            JsonElement value = details.get(field.getName());
            if (value != null && Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                try {
                    field.set(null, gson.fromJson(value, field.getGenericType()));
                } catch (Exception ignored) {
                    // a value of another shape leaves the field as it was
                }
            }
        }
        DatabaseHelper db = new DatabaseHelper(this);
        if (details.has("dns")) {
            db.setDnsList(gson.fromJson(details.get("dns"), new TypeToken<ArrayList<DnsItem>>() { }.getType()));
        }
        if (details.has("select_page")) {
            ArrayList<SelectPageItem> pages = new ArrayList<>();
            for (JsonElement e : details.getAsJsonArray("select_page")) {
                JsonObject o = e.getAsJsonObject();
                pages.add(new SelectPageItem(o.get("select_page_id").getAsString(), o.get("title").getAsString(),
                        o.get("redirect_type").getAsString(), o.get("page_data").getAsString()));
            }
            db.setSelectPages(pages);
        }
        db.close();
        if (details.has("notifications")) {
            SharedData.notificationList.clear();
            SharedData.notificationList.addAll(gson.fromJson(details.get("notifications"),
                    new TypeToken<ArrayList<NotificationItem>>() { }.getType()));
        }
        SharedPreferences.Editor editor = getSharedPreferences("APPLICATION_ID_sp_lantevik", MODE_PRIVATE).edit();
        for (String key : new String[]{"is_theme", "is_theme_epg"}) {
            if (details.has(key)) editor.putInt(key, details.get(key).getAsInt());
        }
        for (String key : new String[]{"is_download", "is_trial", "is_stream_radio", "is_xui_radio"}) {
            if (details.has(key)) editor.putBoolean(key, details.get(key).getAsBoolean());
        }
        editor.apply();

        if (Settings.Global.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1) {
            return "developer";
        }
        ConnectivityManager cm = getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if ((caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) || cm.getDefaultProxy() != null) {
            return "vpn";
        }
        if (details.has("maintenance") && details.get("maintenance").getAsBoolean()) {
            return "maintenance";
        }
        try {
            long installed = getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
            if (details.has("version_code") && details.get("version_code").getAsLong() > installed) {
                return "upgrade";
            }
        } catch (Exception ignored) {
            // the own package is always found
        }
        return "";
    }
}
