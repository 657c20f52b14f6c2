package com.chat.uikit.view.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Records the microphone into a file and samples its loudness while it records. */
public class AudioRecordManager {
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private static final long SAMPLE_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Integer> amplitudes = new ArrayList<>();
    private MediaRecorder recorder;

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                amplitudes.add(recorder.getMaxAmplitude());
                handler.postDelayed(this, SAMPLE_MS);
            }
        }
    };

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    /** Starts recording AAC into the file; false when the microphone cannot be had. */
    public boolean start(String path) {
        stop();
        amplitudes.clear();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            return false;
        }
        recorder = mediaRecorder;
        handler.postDelayed(sampler, SAMPLE_MS);
        return true;
    }

    /** Stops recording; the file holds what was recorded. */
    public void stop() {
        handler.removeCallbacks(sampler);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException tooShort) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
    }

    /** The loudness samples (0 to 32767) of the last recording. */
    public List<Integer> getAmplitudes() {
        return new ArrayList<>(amplitudes);
    }
}
