package ui;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The screens' window setup and the cipher of the stored credentials.
 * <p>
 * Window: every screen lays itself out in the direction of the app's language and hides the system
 * bars (the players also keep the screen on and, for VOD, block screenshots). The screens call
 * these steps under several names; each name below says which step it is.
 * <p>
 * Credentials: SessionPrefs stores the user name, password and adult-lock password encrypted with
 * an instance of this class: AES-GCM under a key derived from the device id and the app's package,
 * stored as Base64 of the 12-byte IV followed by the ciphertext.
 */
public class ActivityHelper {

    private static final int IV_LENGTH = 12;
    private final SecretKeySpec key;

    public ActivityHelper(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (deviceId == null ? "" : deviceId) + ":" + context.getPackageName() + ":sp_lantevik";
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    /** Encrypts text for storage; "" is stored encrypted too. */
    public String encrypt(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts a stored value; a value never written (the "" default) reads as "". */
    public String decrypt(String stored) {
        if (TextUtils.isEmpty(stored)) {
            return "";
        }
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Written on another device or under another key: unreadable here.
            return "";
        }
    }

    // ── Window steps ─────────────────────────────────────────────────────────

    /** Lays the screen out right to left when the app's language is written that way. */
    public static void applyLayoutDirection(Activity activity) {
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        activity.getWindow().getDecorView().setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    /** Hides the status and navigation bars; a swipe from the edge shows them for a moment. */
    public static void applyFullScreen(Window window) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static void applyFullScreen(Activity activity) {
        applyFullScreen(activity.getWindow());
    }

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Keeps the screen's content out of screenshots and screen recordings. */
    public static void disableScreenShot(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    // The names the screens use for the layout-direction step (the first of each pair).

    public static void setupWindow(Activity activity) { applyLayoutDirection(activity); }

    public static void prepareWindow(Activity activity) { applyLayoutDirection(activity); }

    public static void configureWindow(Activity activity) { applyLayoutDirection(activity); }

    public static void configureLayout(Activity activity) { applyLayoutDirection(activity); }

    public static void applyWindowFlags(Activity activity) { applyLayoutDirection(activity); }

    public static void applyEdgeToEdge(Activity activity) { applyLayoutDirection(activity); }

    public static void applyTheme(Activity activity) { applyLayoutDirection(activity); }

    public static void setupStatusBar(Activity activity) { applyLayoutDirection(activity); }

    // The names the screens use for the full-screen step (the second of each pair, the third call
    // of the sign-in screens and the live player, and the players' first two calls).

    public static void setupSystemUi(Activity activity) { applyFullScreen(activity); }

    public static void setupSystemBars(Activity activity) { applyFullScreen(activity); }

    public static void prepareScreen(Activity activity) { applyFullScreen(activity); }

    public static void prepareStatusBar(Activity activity) { applyFullScreen(activity); }

    public static void prepareNavigationBar(Activity activity) { applyFullScreen(activity); }

    public static void configureScreen(Activity activity) { applyFullScreen(activity); }

    public static void configureDisplay(Activity activity) { applyFullScreen(activity); }

    public static void applyOrientation(Activity activity) { applyFullScreen(activity); }

    public static void applyFont(Activity activity) { applyFullScreen(activity); }

    public static void applyLocale(Activity activity) { applyFullScreen(activity); }

    public static void applyLanguage(Activity activity) { applyFullScreen(activity); }

    public static void setupNavigationBar(Activity activity) { applyFullScreen(activity); }

    public static void fullscreenMode(Activity activity) { applyFullScreen(activity); }

    public static void hideSystemUi(Activity activity) { applyFullScreen(activity); }
}
