package app.callbacks;

import android.net.Uri;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import app.items.DeviceUser;
import app.items.SingleStreamItem;
import app.listeners.ListListener;
import app.network.ApiRequest;
import app.network.TaskExecutor;
import lantevik.welmetro.activity.AddSingleURLActivity;
import lantevik.welmetro.utils.helper.AdsHelper;
import lantevik.welmetro.utils.helper.DatabaseHelper;

import java.util.ArrayList;

import store.cood.istar.R;

/**
 * Two jobs under one name.
 * <ul>
 * <li>(listener, body): a panel request that answers with a list, {"status", "message", "data":
 * [...]}. The listener gets the list and the status: for get_poster the poster image addresses
 * (each item's image); for the account requests (get_device_user: the accounts bound to the
 * device; get_code_user: the account of an activation code) DeviceUser from username, password,
 * server.</li>
 * <li>(activity, name, url): saves a single stream URL under its name, then brings the add button
 * back and opens the saved streams.</li>
 * </ul>
 */
public final class PosterRequest extends TaskExecutor {

    public ListListener listener;
    public String body;
    public AddSingleURLActivity activity;
    public String name;
    public String url;
    public final ArrayList list = new ArrayList();

    public PosterRequest(ListListener listener, String body) {
        this.listener = listener;
        this.body = body;
    }

    public PosterRequest(AddSingleURLActivity activity, String name, String url) {
        this.activity = activity;
        this.name = name;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        } else {
            activity.findViewById(R.id.iv_add).setVisibility(View.GONE);
            activity.findViewById(R.id.pb_add).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String doInBackground() throws Exception {
        if (listener == null) {
            new DatabaseHelper(activity).addSingleStream(new SingleStreamItem(name, url));
            return "1";
        }
        boolean posters = "get_poster".equals(Uri.parse("?" + body).getQueryParameter("method"));
        JSONObject answer = new JSONObject(ApiRequest.post(AdsHelper.panelApiUrl(), body));
        JSONArray data = answer.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            list.add(posters ? o.optString("image")
                    : new DeviceUser(o.optString("username"), o.optString("password"), o.optString("server")));
        }
        return answer.optString("status", "0");
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.onListLoaded(list, result);
            return;
        }
        new AddSingleUrlRunnable(activity, 0).run();
        if (!activity.isFinishing()) {
            new AddSingleUrlRunnable(activity, 1).run();
        }
    }
}
