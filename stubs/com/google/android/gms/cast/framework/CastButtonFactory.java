// Stand-in for Google Cast's framework (play-services-cast-framework, served by no registry here).
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

/** Sets up the Cast button; there are no Cast routes here, so there is nothing to set up. */
public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
