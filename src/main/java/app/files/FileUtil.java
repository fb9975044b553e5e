package app.files;

import java.util.Locale;

/** File helpers of the downloads. */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The extension as a download's file name and its database row carry it: lower-case with one
     * leading dot, ".mkv" for "MKV" or ".mkv". A missing extension is ".mp4", the form episodes
     * are downloaded in when the server names none.
     */
    public static String formatExtension(String extension) {
        String ext = extension == null ? "" : extension.trim().toLowerCase(Locale.ROOT);
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        return "." + (ext.isEmpty() ? "mp4" : ext);
    }
}
