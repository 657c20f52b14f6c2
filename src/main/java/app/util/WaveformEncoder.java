package app.util;

import android.util.Base64;

import java.util.List;

/** A voice message's waveform: each loudness sample scaled to 0..31 against the loudest, one byte each, in Base64. */
public class WaveformEncoder {
    private static final WaveformEncoder INSTANCE = new WaveformEncoder();

    public static WaveformEncoder getInstance() {
        return INSTANCE;
    }

    public String encode(List<Integer> amplitudes) {
        int max = 1;
        for (int amplitude : amplitudes) {
            max = Math.max(max, amplitude);
        }
        byte[] levels = new byte[amplitudes.size()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = (byte) Math.round(31f * amplitudes.get(i) / max);
        }
        return Base64.encodeToString(levels, Base64.NO_WRAP);
    }
}
