/*
 * Runs one countdown at a time. start saves the current label, disables the button and updates the
 * text each second with the seconds left. onFinish restores the label, enables the button and
 * clears the timer. Detaching the view cancels a running timer.
 */
package com.pelrovik.common.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The SMS code button: start() disables it and counts down 60 seconds before it can be used again.
 */
public class TimingButton extends Button {
    private static final int SECONDS = 60;
    private CharSequence label;
    private CountDownTimer timer;

    public TimingButton(Context context) {
        super(context);
    }

    public TimingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // A second start while counting is ignored, so the saved label is never overwritten with
        // countdown text.
        if (timer != null) return;
        label = getText();
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the display starts at 60, not 59. For example, 59400 ms left gives
                // (59400 + 999) / 1000 = 60.
                setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                setText(label);
                setEnabled(true);
                timer = null;
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            // Cleared so that a later start is not ignored.
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
