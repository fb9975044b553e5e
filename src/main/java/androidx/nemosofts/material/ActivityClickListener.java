package androidx.nemosofts.material;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialogs.DialogHelper;
import config.AdsConfig;
import lantevik.welmetro.activity.SearchActivity;

/**
 * Click listener for screen and dialog buttons that act on an activity, chosen by case: 0 back
 * and 1 search on the search screen, 2 and 4 the exit dialog's yes (TV and touch layouts), 3 the
 * pop-up advert, 14 back on the settings screen.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                ((SearchActivity) activity).performSearch();
                break;
            case 2:
            case 4:
                DialogHelper.dismissDialog();
                activity.finishAffinity();
                break;
            case 3:
                // The advert opens its link outside the app.
                DialogHelper.dismissDialog();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdsConfig.popupAdsUrl)));
                break;
            // 0 and 14: the back arrow closes the screen.
            default:
                activity.finish();
                break;
        }
    }
}
