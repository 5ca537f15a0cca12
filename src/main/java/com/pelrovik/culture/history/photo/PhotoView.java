package com.pelrovik.culture.history.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * A picture that fits the view and can be zoomed: pinch to zoom (1x to 4x), drag to move the
 * zoomed picture, double tap to zoom to 2x or back. While it is zoomed the pager around it does not
 * take the drag, unless the picture's edge has been reached.
 */
public class PhotoView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;

    /** Fits the picture into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and movement on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF displayRect = new RectF();

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final OnGestureListener gestures = new OnGestureListener() {
        @Override
        public void onDrag(float dx, float dy) {
            suppMatrix.postTranslate(dx, dy);
            boolean moved = keepInBounds();
            ViewParent parent = getParent();
            if (parent != null) {
                // At the edge the pager may take the drag and turn the page.
                parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE && moved);
            }
        }

        @Override
        public void onFling(float startX, float startY, float velocityX, float velocityY) {
        }

        @Override
        public void onScale(float scaleFactor, float focusX, float focusY) {
            float scale = getScale();
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
            float factor = target / scale;
            suppMatrix.postScale(factor, factor, focusX, focusY);
            keepInBounds();
        }
    };

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                gestures.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleDetector.isInProgress()) {
                    gestures.onDrag(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() < MID_SCALE) {
                    gestures.onScale(MID_SCALE / getScale(), e.getX(), e.getY());
                } else {
                    suppMatrix.reset();
                    apply();
                }
                return true;
            }
        });
    }

    /** The picture always draws through the zoom matrix. */
    @Override
    public void setScaleType(ScaleType scaleType) {
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** The zoom factor: 1 when the picture just fits. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getScale() <= MIN_SCALE) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return true;
    }

    private void fit() {
        if (baseMatrix == null) {
            // called from ImageView's constructor, before the fields are set
            return;
        }
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /**
     * Keeps the zoomed picture covering the view (or centred where it is smaller); returns whether
     * the requested movement could be made, i.e. no edge was hit.
     */
    private boolean keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            apply();
            return false;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        float width = getWidth();
        float height = getHeight();
        float dx = 0;
        float dy = 0;
        if (displayRect.width() <= width) {
            dx = (width - displayRect.width()) / 2 - displayRect.left;
        } else if (displayRect.left > 0) {
            dx = -displayRect.left;
        } else if (displayRect.right < width) {
            dx = width - displayRect.right;
        }
        if (displayRect.height() <= height) {
            dy = (height - displayRect.height()) / 2 - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < height) {
            dy = height - displayRect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
        apply();
        return dx == 0;
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
