package d2;

import lantevik.welmetro.activity.AppUpdateActivity;

/**
 * Shows the update download's progress on AppUpdateActivity; the code builds it only with type 1
 * (posted by DispatchRunnable type 16 each time the whole percentage changes).
 */
public final class UpdateProgressRunnable implements Runnable {

    public final int progress;
    public final int type;
    public final AppUpdateActivity activity;

    public UpdateProgressRunnable(int progress, int type, AppUpdateActivity activity) {
        this.progress = progress;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setProgress(progress);
        activity.percentageText.setText(progress + "%");
    }
}
