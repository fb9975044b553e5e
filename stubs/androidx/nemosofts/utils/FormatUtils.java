// Stand-in for the app maker's helper library androidx.nemosofts (served by no registry): its text formats.
package androidx.nemosofts.utils;

import android.webkit.MimeTypeMap;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times, durations, dates, file sizes and MIME types as the app shows or sends them. */
public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * The clock time of an EPG start or end, "14:05" or, when is24Hour is false, "02:05 PM". The
     * value is an epoch time in seconds (up to ten digits) or milliseconds, or an Xtream
     * "yyyy-MM-dd HH:mm:ss" time; anything else gives "".
     */
    public static String getTimestamp(String value, boolean is24Hour) {
        Date date = parseTime(value);
        return date == null ? "" : new SimpleDateFormat(is24Hour ? "HH:mm" : "hh:mm a", Locale.getDefault()).format(date);
    }

    private static Date parseTime(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        try {
            long time = Long.parseLong(text);
            return new Date(text.length() <= 10 ? time * 1000L : time);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
            } catch (ParseException p) {
                return null;
            }
        }
    }

    /**
     * An episode's duration, given as "HH:MM:SS" (or "MM:SS") or as whole seconds, shown as
     * "1:05:09", or "42:10" under an hour. Text that is not a number throws NumberFormatException.
     */
    public static String formatTimeDuration(String duration) {
        long seconds = 0;
        for (String part : duration.trim().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }

    /** An epoch time in seconds (an Xtream exp_date) in the given date pattern; other text comes back as it is. */
    public static String convertIntToDate(String seconds, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /** A size in bytes as "0 MB" when empty, else in the largest fitting unit, e.g. "512 B", "1.5 MB". */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0 MB";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, unit)) + " " + units[unit];
    }

    /** The MIME type of a stream from its URL's extension; video/mp4 when none is known. */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase(Locale.US);
        switch (extension) {
            case "m3u8":
                return "application/x-mpegURL";
            case "mpd":
                return "application/dash+xml";
            case "ts":
                return "video/mp2t";
            case "mkv":
                return "video/x-matroska";
            default:
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                return type == null ? "video/mp4" : type;
        }
    }
}
