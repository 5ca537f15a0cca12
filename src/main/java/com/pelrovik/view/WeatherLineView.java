package com.pelrovik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One day's piece of the forecast's temperature curves: the high line and the low line, each
 * from the midpoint with the day before (left edge) through this day (centre, with a dot and the
 * degrees) to the midpoint with the day after (right edge). All cells share one scale, the
 * forecast's lowest and highest. A side given as 99 (high) or -99 (low) has no day beyond it and
 * gets no segment.
 */
public class WeatherLineView extends View {

    private static final int NO_HIGH = 99;
    private static final int NO_LOW = -99;

    private final Paint highPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int lowest;
    private int highest;
    private int[] lowData;
    private int[] highData;

    public WeatherLineView(Context context) {
        this(context, null);
    }

    public WeatherLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        highPaint.setColor(Color.parseColor("#FF8C00"));
        highPaint.setStrokeWidth(2 * density);
        lowPaint.setColor(Color.parseColor("#1E88E5"));
        lowPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The scale every cell shares: the forecast's lowest low and highest high. */
    public void setLowHighestData(int lowest, int highest) {
        this.lowest = lowest;
        this.highest = highest;
        invalidate();
    }

    /** {left edge, this day, right edge} of the low line and of the high line. */
    public void setLowHighData(int[] lowData, int[] highData) {
        this.lowData = lowData;
        this.highData = highData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lowData == null || highData == null) return;
        drawLine(canvas, highData, NO_HIGH, highPaint, true);
        drawLine(canvas, lowData, NO_LOW, lowPaint, false);
    }

    private void drawLine(Canvas canvas, int[] data, int none, Paint paint, boolean labelAbove) {
        float w = getWidth();
        float mid = w / 2f;
        float y = yOf(data[1]);
        if (data[0] != none) canvas.drawLine(0, yOf(data[0]), mid, y, paint);
        if (data[2] != none) canvas.drawLine(mid, y, w, yOf(data[2]), paint);
        canvas.drawCircle(mid, y, 3 * density, paint);
        float textY = labelAbove ? y - 6 * density : y + 6 * density + textPaint.getTextSize();
        canvas.drawText(data[1] + "°", mid, textY, textPaint);
    }

    /** The height of a temperature: highest at the top margin, lowest at the bottom one. */
    private float yOf(int temperature) {
        float margin = 22 * density;
        float span = getHeight() - 2 * margin;
        int range = highest - lowest;
        if (range <= 0) return getHeight() / 2f;
        return margin + span * (highest - temperature) / range;
    }
}
