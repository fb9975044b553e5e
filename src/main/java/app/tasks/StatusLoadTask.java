package app.tasks;

import org.json.JSONObject;

import app.network.ApiRequest;
import app.network.TaskExecutor;
import lantevik.welmetro.utils.helper.AdsHelper;
import listeners.RequestListener;

/**
 * Sends one panel request that only answers with a status, such as post_report, and hands the
 * panel's status and message to the listener ("1" is success; no answer gives "0").
 */
public final class StatusLoadTask extends TaskExecutor {

    public final RequestListener listener;
    public final String body;
    public String message = "";

    public StatusLoadTask(RequestListener listener, String body) {
        this.listener = listener;
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground() throws Exception {
        JSONObject answer = new JSONObject(ApiRequest.post(AdsHelper.panelApiUrl(), body));
        message = answer.optString("message");
        return answer.optString("status", "0");
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result, message);
    }
}
