package tasks;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.listeners.LoginListener;
import app.listeners.PlaylistListener;
import app.models.AccountInfo;
import app.models.ServerInfo;
import app.network.ApiRequest;
import app.network.TaskExecutor;
import lantevik.welmetro.utils.helper.AdsHelper;
import store.cood.istar.R;

/**
 * A sign-in, or the load of an M3U playlist.
 * <ul>
 * <li>(listener, url, params): posts the login form (username, password) to player_api.php of the
 * Xtream server at url and hands the answer's user_info and server_info to the listener, with
 * status "1" when user_info.auth is 1.</li>
 * <li>(listener, body): asks the panel for a trial line (add_trial); the panel answers in the
 * same form as a sign-in, with the new line's account and server.</li>
 * <li>(context, browse, path, listener): reads the playlist from the file picked (browse) or
 * downloads it from the URL path, and hands its entries (name, url, logo, group) to the
 * listener.</li>
 * </ul>
 */
public final class ApiTask extends TaskExecutor {

    public LoginListener loginListener;
    public String url;
    public String body;
    public Context context;
    public Boolean browse;
    public PlaylistListener playlistListener;

    public AccountInfo accountInfo;
    public ServerInfo serverInfo;
    public String allowedOutputFormats = "";
    public String message = "";
    public final ArrayList<Map<String, String>> playlist = new ArrayList<>();

    public ApiTask(LoginListener listener, String url, String params) {
        this.loginListener = listener;
        this.url = url.endsWith("player_api.php") ? url : url.replaceAll("/+$", "") + "/player_api.php";
        this.body = params;
    }

    public ApiTask(LoginListener listener, String body) {
        this.loginListener = listener;
        this.url = AdsHelper.panelApiUrl();
        this.body = body;
    }

    public ApiTask(Context context, Boolean browse, String path, PlaylistListener listener) {
        this.context = context;
        this.browse = browse;
        this.url = path;
        this.playlistListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (loginListener != null) {
            loginListener.onStart();
        } else {
            playlistListener.onStart();
        }
    }

    @Override
    protected String doInBackground() throws Exception {
        if (loginListener == null) {
            return loadPlaylist();
        }
        JSONObject answer = new JSONObject(ApiRequest.post(url, body));
        JSONObject user = answer.getJSONObject("user_info");
        accountInfo = new AccountInfo(user.optString("username"), user.optString("password"),
                user.optString("message"), user.optString("status"), user.optString("exp_date"),
                user.optString("active_cons"), user.optString("max_connections"));
        JSONObject server = answer.optJSONObject("server_info");
        if (server != null) {
            serverInfo = new ServerInfo(server.optBoolean("xui"), server.optString("url"), server.optString("port"),
                    server.optString("https_port"), server.optString("server_protocol", "http"));
        }
        JSONArray formats = user.optJSONArray("allowed_output_formats");
        if (formats != null) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < formats.length(); i++) {
                text.append(i == 0 ? "" : ",").append(formats.optString(i));
            }
            allowedOutputFormats = text.toString();
        }
        return user.optInt("auth") == 1 && serverInfo != null ? "1" : "0";
    }

    private String loadPlaylist() {
        String text;
        try {
            if (Boolean.TRUE.equals(browse)) {
                Uri uri = Uri.parse(url);
                try (InputStream in = uri.getScheme() == null ? new FileInputStream(url)
                        : context.getContentResolver().openInputStream(uri)) {
                    text = new String(ApiRequest.readAll(in), StandardCharsets.UTF_8);
                }
            } else {
                text = ApiRequest.get(url);
            }
        } catch (Exception e) {
            message = context.getString(Boolean.TRUE.equals(browse) ? R.string.err_file_invalid
                    : R.string.err_server_not_connected);
            return "0";
        }
        parsePlaylist(text);
        return "1";
    }

    /**
     * Each #EXTINF line names the URL line that follows it: the name after the comma that ends
     * the attributes, the logo from tvg-logo and the group from group-title.
     */
    private void parsePlaylist(String text) {
        String info = null;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXTINF")) {
                info = line;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                Map<String, String> entry = new LinkedHashMap<>();
                int comma = info == null ? -1 : info.indexOf(',', Math.max(0, info.lastIndexOf('"')));
                entry.put("name", comma < 0 ? line : info.substring(comma + 1).trim());
                entry.put("url", line);
                entry.put("logo", attribute(info, "tvg-logo"));
                entry.put("group", attribute(info, "group-title"));
                playlist.add(entry);
                info = null;
            }
        }
    }

    private static String attribute(String info, String name) {
        int start = info == null ? -1 : info.indexOf(name + "=\"");
        if (start < 0) {
            return "";
        }
        start += name.length() + 2;
        int end = info.indexOf('"', start);
        return end < 0 ? "" : info.substring(start, end);
    }

    @Override
    protected void onPostExecute(String result) {
        if (loginListener != null) {
            loginListener.onLoginResult(result, accountInfo, serverInfo, allowedOutputFormats);
        } else {
            playlistListener.onPlaylistLoaded(result, message, playlist);
        }
    }
}
