/*
 * Replaces ProgressBar drawing entirely, since super.onDraw is never called. It draws a grey full
 * ring, a blue arc sweeping clockwise from twelve o'clock in proportion to progress/max, and the
 * progress number in the middle.
 */
package cn.lansatec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ring that fills with the progress, the progress number in its middle.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {
    /**
     * Made once and reused by every onDraw call.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A stroke 4dp wide.
        float stroke = getResources().getDisplayMetrics().density * 4;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The oval is inset by half the stroke, so the stroke stays inside the view. For example,
        // 200x100 with no padding and density 2: stroke 8, size 100, oval from (54,4) to (146,96).
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // For example, progress 25 of max 100 sweeps 90 degrees. A max of 0 draws no arc instead
        // of dividing by zero.
        canvas.drawArc(oval, -90, getMax() > 0 ? 360f * getProgress() / getMax() : 0, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(size / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = String.valueOf(getProgress());
        // Shifting the baseline by half of (descent + ascent) centres the text vertically.
        canvas.drawText(text, oval.centerX(), oval.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
