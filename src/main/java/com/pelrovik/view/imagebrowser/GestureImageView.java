/*
 * The zoom state lives in three fields: scale and the pan offsets transX and transY. The gesture
 * callbacks change them, and applyMatrix turns them into the image matrix. onTouchEvent feeds
 * every event to the pinch detector and, outside a pinch, to the tap and scroll detector.
 * applyMatrix also clamps the pan to the image's edges and writes the clamped values back. It runs
 * again whenever the size or the drawable changes.
 */
package com.pelrovik.view.imagebrowser;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image shown whole (fit to the view) that zooms with two fingers (up to MAX_SCALE), toggles
 * double size with a double tap and pans while zoomed; a single tap is a click.
 */
public class GestureImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private float scale = 1f;
    private float transX;
    private float transY;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public GestureImageView(Context context) {
        super(context);
        init(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies by the pinch step and clamps the result to [1, MAX_SCALE]: 3.5 times
                // 1.5 gives 5.25, which is kept at 4.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap zooms to 2 about the view centre, or back to 1 if already zoomed,
                // and drops any pan.
                scale = isZoomed() ? 1f : DOUBLE_TAP_SCALE;
                transX = 0;
                transY = 0;
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // When unzoomed, a drag is left unhandled and the image does not move.
                if (!isZoomed()) {
                    return false;
                }
                // The scroll distance is the finger's movement reversed, so subtracting it moves
                // the image with the finger.
                transX -= distanceX;
                transY -= distanceY;
                applyMatrix();
                return true;
            }
        });
    }

    /** Back to the whole image, unzoomed. */
    public void reset() {
        scale = 1f;
        transX = 0;
        transY = 0;
        applyMatrix();
    }

    public boolean isZoomed() {
        // The small margin above 1 treats a scale a hair over 1 as unzoomed.
        return scale > 1.01f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Skipping the gesture detector during a pinch keeps the fingers' motion from also panning
        // or tapping. Returning true keeps the whole touch sequence in this view.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /** Fits the image into the view, then zooms about the centre and pans within the image. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth(), vh = getHeight();
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        float fit = Math.min(vw / dw, vh / dh);
        // The farthest the image may pan each way is half its overflow. Example: a 1000x500 image
        // in a 500x500 view gets fit 0.5; at scale 2 it is 1000x500 on screen, so maxX is 250 and
        // maxY is 0.
        float maxX = Math.max(0, (dw * fit * scale - vw) / 2);
        float maxY = Math.max(0, (dh * fit * scale - vh) / 2);
        transX = Math.max(-maxX, Math.min(maxX, transX));
        transY = Math.max(-maxY, Math.min(maxY, transY));
        Matrix m = new Matrix();
        m.setScale(fit, fit);
        m.postTranslate((vw - dw * fit) / 2, (vh - dh * fit) / 2);
        m.postScale(scale, scale, vw / 2f, vh / 2f);
        m.postTranslate(transX, transY);
        setImageMatrix(m);
    }
}
