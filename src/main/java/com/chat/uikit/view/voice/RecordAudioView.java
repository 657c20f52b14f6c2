package com.chat.uikit.view.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The hold-to-talk button: pressing starts a recording into the file that the listener names, sliding up
 * past the button's height enters the cancel area, and lifting finishes (or cancels) it.
 */
public class RecordAudioView extends AppCompatTextView {
    private RecordAudioListener listener;
    private boolean recording;
    private boolean inCancelArea;

    public interface RecordAudioListener {
        boolean onRecordPrepare();

        /** Starts a recording; returns the file to record into. */
        String onRecordStart();

        void onEnterCancelArea();

        void onLeaveCancelArea();

        boolean onRecordFinish();

        boolean onRecordCancel();
    }

    public RecordAudioView(Context context) {
        super(context);
    }

    public RecordAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordAudioListener(RecordAudioListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener.onRecordPrepare()) {
                    recording = AudioRecordManager.getInstance().start(listener.onRecordStart());
                    inCancelArea = false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean cancel = event.getY() < -getHeight();
                if (recording && cancel != inCancelArea) {
                    inCancelArea = cancel;
                    if (cancel) {
                        listener.onEnterCancelArea();
                    } else {
                        listener.onLeaveCancelArea();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    finish(!inCancelArea && event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Ends the recording as if the button were lifted outside the cancel area. */
    public void stopRecord() {
        if (recording) {
            finish(true);
        }
    }

    private void finish(boolean send) {
        recording = false;
        AudioRecordManager.getInstance().stop();
        if (send) {
            listener.onRecordFinish();
        } else {
            listener.onRecordCancel();
        }
    }
}
