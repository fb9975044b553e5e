package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.EncrypterUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.models.EpgItem;
import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.ExoPlayerActivity;
import lantevik.welmetro.utils.helper.SessionPrefs;

/**
 * Plays one archived programme of the catch-up guide: the server's timeshift stream of the
 * activity's channel from the programme's start, for its length in minutes. A programme whose
 * times do not parse shows a toast instead.
 */
public final class EpgLoader {

    public final CatchUpEpgActivity activity;
    public final EpgItem item;

    public EpgLoader(CatchUpEpgActivity activity, EpgItem item) {
        this.activity = activity;
        this.item = item;
    }

    public void execute() {
        try {
            SimpleDateFormat epgFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date start = epgFormat.parse(item.start);
            Date end = epgFormat.parse(item.end);
            long minutes = (end.getTime() - start.getTime()) / 60000L;
            SessionPrefs prefs = activity.prefs;
            // The timeshift start joins date and time with a colon, as the live guide's catch-up does
            String url = prefs.buildUrl("streaming/timeshift.php") + "?username=" + Uri.encode(prefs.getUsername())
                    + "&password=" + Uri.encode(prefs.getPassword()) + "&stream=" + activity.streamId + "&start="
                    + new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss", Locale.getDefault()).format(start)
                    + "&duration=" + minutes;
            Intent intent = new Intent(activity, ExoPlayerActivity.class);
            intent.putExtra("player_type", "single");
            intent.putExtra("video_name", EncrypterUtils.decodeBase64(item.title));
            intent.putExtra("video_url", url);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toasty.makeText(activity, "Unexpected error", 0);
        }
    }
}
