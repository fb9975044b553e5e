package controls;

import android.content.res.Resources;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.ui.DefaultTrackNameProvider;

/**
 * Track names for the VOD player's track menus: media3's default name (language, resolution or
 * channel layout, bitrate) followed by the codec in brackets, e.g. "English, 5.1 surround (E-AC-3)".
 */
public final class CustomTrackNameProvider extends DefaultTrackNameProvider {

    public CustomTrackNameProvider(Resources resources) {
        super(resources);
    }

    @Override
    public String getTrackName(Format format) {
        String name = super.getTrackName(format);
        String codec = codecName(format.sampleMimeType);
        return codec == null ? name : name + " (" + codec + ")";
    }

    /** A short codec name for a sample MIME type; the bare subtype for types not listed here. */
    private static String codecName(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        switch (mimeType) {
            case MimeTypes.AUDIO_AAC: return "AAC";
            case MimeTypes.AUDIO_AC3: return "AC-3";
            case MimeTypes.AUDIO_E_AC3:
            case MimeTypes.AUDIO_E_AC3_JOC: return "E-AC-3";
            case MimeTypes.AUDIO_AC4: return "AC-4";
            case MimeTypes.AUDIO_DTS:
            case MimeTypes.AUDIO_DTS_HD:
            case MimeTypes.AUDIO_DTS_EXPRESS: return "DTS";
            case MimeTypes.AUDIO_TRUEHD: return "TrueHD";
            case MimeTypes.AUDIO_MPEG: return "MP3";
            case MimeTypes.AUDIO_MPEG_L2: return "MP2";
            case MimeTypes.AUDIO_OPUS: return "Opus";
            case MimeTypes.AUDIO_VORBIS: return "Vorbis";
            case MimeTypes.AUDIO_FLAC: return "FLAC";
            case MimeTypes.VIDEO_H264: return "H.264";
            case MimeTypes.VIDEO_H265: return "H.265";
            case MimeTypes.VIDEO_VP9: return "VP9";
            case MimeTypes.VIDEO_AV1: return "AV1";
            case MimeTypes.VIDEO_MPEG2: return "MPEG-2";
            case MimeTypes.TEXT_VTT: return "WebVTT";
            case MimeTypes.APPLICATION_SUBRIP: return "SRT";
            default:
                int slash = mimeType.indexOf('/');
                return slash < 0 ? mimeType : mimeType.substring(slash + 1).toUpperCase();
        }
    }
}
