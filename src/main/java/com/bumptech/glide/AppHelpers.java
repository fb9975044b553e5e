package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.util.TypedValue;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.ui.PlayerView;
import androidx.nemosofts.material.Toasty;

import java.io.StringReader;
import java.nio.MappedByteBuffer;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import store.cood.istar.R;

/**
 * The app's static helpers. extractorsFactory, renderersFactory, trackSelector and
 * setErrorMessages set up the players; startVpnProfile starts an OpenVPN profile from its
 * configuration text; resolveBoolean and mmap hand on to library calls (Material's boolean theme
 * attribute, AndroidX's font-file mapping).
 */
public final class AppHelpers {

    private AppHelpers() {
    }

    /** The players' extractors: the defaults, with MPEG-TS streams allowed to start without an IDR frame. */
    public static DefaultExtractorsFactory extractorsFactory() {
        return new DefaultExtractorsFactory()
                .setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES);
    }

    /**
     * The players' renderers. With hardware decoding (the "hardware_decoding" setting) the
     * platform decoders come first and extension decoders are only a fallback; without it the
     * extension (software) decoders are preferred.
     */
    public static DefaultRenderersFactory renderersFactory(Context context, boolean hardwareDecoding) {
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(hardwareDecoding
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
    }

    /** The players' track selector. */
    public static DefaultTrackSelector trackSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    /** Gives the player view the messages it shows when playback fails. */
    public static void setErrorMessages(Activity activity, PlayerView playerView) {
        playerView.setErrorMessageProvider(error -> Pair.create(0, errorMessage(activity, error)));
    }

    private static String errorMessage(Activity activity, PlaybackException error) {
        if (error.getCause() instanceof MediaCodecRenderer.DecoderInitializationException) {
            MediaCodecRenderer.DecoderInitializationException decoderError =
                    (MediaCodecRenderer.DecoderInitializationException) error.getCause();
            if (decoderError.codecInfo != null) {
                return activity.getString(R.string.player_error_instantiating_decoder, decoderError.codecInfo.name);
            } else if (decoderError.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                return activity.getString(R.string.player_error_querying_decoders);
            } else if (decoderError.secureDecoderRequired) {
                return activity.getString(R.string.player_error_no_secure_decoder, decoderError.mimeType);
            } else {
                return activity.getString(R.string.player_error_no_decoder, decoderError.mimeType);
            }
        }
        return activity.getString(R.string.player_error_generic);
    }

    /** Parses an OpenVPN configuration, keeps it as a profile and starts it. */
    public static void startVpnProfile(Context context, String config) {
        try {
            ConfigParser parser = new ConfigParser();
            parser.parseConfig(new StringReader(config));
            VpnProfile profile = parser.convertProfile();
            ProfileManager profileManager = ProfileManager.getInstance(context);
            profileManager.addProfile(profile);
            profileManager.saveProfile(context, profile);
            VPNLaunchHelper.startOpenVpn(profile, context);
        } catch (Exception e) {
            Toasty.makeText(context, true, context.getString(R.string.err_start_vpn), 0);
        }
    }

    /** Material's MaterialAttributes.resolveBoolean: a boolean theme attribute, or the default. */
    public static boolean resolveBoolean(Context context, int attributeResId, boolean defaultValue) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)
                && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
            return typedValue.data != 0;
        }
        return defaultValue;
    }

    /** AndroidX's TypefaceCompatUtil.mmap: maps a font file into memory, or null. */
    public static MappedByteBuffer mmap(Context context, Uri uri) {
        return (MappedByteBuffer) TypefaceCompatUtil.mmap(context, null, uri);
    }
}
