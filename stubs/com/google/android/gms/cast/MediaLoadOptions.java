// Stand-in for Google Cast (play-services-cast, served by no registry here): options of a media load.
package com.google.android.gms.cast;

/** How a receiver should start the media it is sent. */
public class MediaLoadOptions {

    private boolean autoplay = true;

    public static class Builder {

        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
