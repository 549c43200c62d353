package androidx.emoji2.text;

import android.media.AudioManager;

/**
 * The API 28 AudioManager call of OverlayDecor2.adjustVolume.
 */
public final class b_2 {

    public static int q(AudioManager am) {
        return am.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
