package app.callbacks;

import lantevik.welmetro.activity.MovieActivity;

public final class MovieScrollRunnable implements Runnable {

    public final int mode;
    public final MovieActivity activity;
    public final int position;

    public MovieScrollRunnable(MovieActivity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The focus step is posted to the grid as mode 1, so it runs on a later pass of
                // the message loop after scrollToPosition returns.
                activity.movieGrid.scrollToPosition(position);
                activity.movieGrid.post(new MovieScrollRunnable(activity, position, 1));
                return;

            default:

                e5.g1_2 holder = (e5.g1_2) activity.movieGrid.findViewHolderForAdapterPosition(position);
                // The lookup may return null, so focus is only requested when a holder comes back.
                if (holder != null) holder.a_4.requestFocus();
 
        }
    }
}
