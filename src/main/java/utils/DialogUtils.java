package utils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.core.content.ContextCompat;

import lantevik.welmetro.utils.helper.SessionPrefs;

/**
 * Helpers of the dialogs and the home screens' "last updated" labels. Some screens call them under
 * other names; those names are listed with the helper they stand for.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Gives the dialog's window the colour colorRes as background (transparent for the card dialogs). */
    public static void setDialogBackground(Dialog dialog, int colorRes) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(dialog.getContext(), colorRes)));
        }
    }

    public static void setWindowBackground(Dialog dialog, int colorRes) {
        setDialogBackground(dialog, colorRes);
    }

    public static void setBackground(Dialog dialog, int colorRes) {
        setDialogBackground(dialog, colorRes);
    }

    /** True when the list's sync date (date_tv, date_movies or date_series) is not set yet. */
    public static Boolean checkDate(SessionPrefs prefs, String key) {
        return prefs.getPref(key).isEmpty();
    }

    public static Boolean isValueEmpty(SessionPrefs prefs, String key) {
        return checkDate(prefs, key);
    }

    /** The label text followed by the list's sync date, for example "Last updated 05-03-2024 14:07:09". */
    public static String appendLastUpdated(SessionPrefs prefs, String key, StringBuilder label) {
        return label.append(" ").append(prefs.getPref(key)).toString();
    }

    public static String formatLastUpdated(SessionPrefs prefs, String key, StringBuilder label) {
        return appendLastUpdated(prefs, key, label);
    }

    public static String appendValue(SessionPrefs prefs, String key, StringBuilder label) {
        return appendLastUpdated(prefs, key, label);
    }
}
