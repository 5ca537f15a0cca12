/*
 * Shows an enlarged copy of a pressed key in a separate window above it, drawn as a bitmap holding
 * the key's label over the enlarged-key background. Callers pair show with dismiss. Show returns
 * early while the window is attached, so switching keys needs dismiss first. Dismiss does nothing
 * when no preview is shown.
 */
package com.brinevik.android.widget.keyboard.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.brinevik.android.widget.keyboard.R;
import com.brinevik.utils.ScreenUtils;

/**
 * 按键预览
 *
 */
public class KeyPreview {

    protected Context context;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected ImageView imageView;

    Paint paint = new Paint();

    /**
     * Decoded only to read its width and height, which set the preview's aspect ratio in show.
     */
    Bitmap background = null;

    /**
     * 实例化KeyPreview
     */
    public KeyPreview(Context context) {
        this.context = context;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.key_qwerty_enlarge);
        background = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_qwerty_enlarge);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The window neither takes focus nor receives touches, so the finger's events keep
        // reaching the keyboard underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
    }

    private void drawLabel(String text, Canvas canvas, RectF rect) {
        paint.setTypeface(null);
        paint.setAntiAlias(true);
        paint.setShader(null);
        paint.setFakeBoldText(true);
        paint.setTextSize(context.getResources().getDimension(R.dimen.keyboard_enlarge_text_size));
        paint.setColor(context.getResources().getColor(R.color.keyboard_enlarge_text_color));
        paint.setUnderlineText(false);
        // 确定文本宽度
        float textWidth = paint.measureText(text);
        // x centers the text horizontally. y puts the baseline at center - (ascent + descent)/2,
        // so the text's vertical middle sits 30% of the way down; in a 247-pixel-tall rect that is
        // about 74.
        canvas.drawText(text, (rect.left + rect.right) / 2
                - (textWidth / 2), (float) (rect.top * 0.7 + rect.bottom * 0.3
                + ((paint.getFontMetrics().descent - paint.getFontMetrics().ascent) / 2)
                - paint.getFontMetrics().descent), paint);
    }

    void dismiss() {
        if (imageView.getParent() != null)
            windowManager.removeViewImmediate(imageView);
    }

    void show(Button keyBoardButton) {
        if (keyBoardButton == null)
            return;

        if (imageView.getParent() != null)
            return;

        // Example with padding 10: a 100x80 key and a 120x150 background give width 190, height
        // 150*190/120 + 10 = 237 + 10 = 247 (integer division), and xOffset 45, which centers the
        // preview on the key.
        int padding = 10;
        int width = keyBoardButton.getWidth() * 2 - padding;
        int height = background.getHeight() * width / background.getWidth() + padding;
        int xOffset = (width - keyBoardButton.getWidth()) / 2;

        int[] locationOnScreen = new int[2];
        keyBoardButton.getLocationOnScreen(locationOnScreen);
        layoutParams.x = locationOnScreen[0] - xOffset;
        // This lines the preview's bottom up with the key's bottom, less ScreenUtils' status
        // height; with the numbers above the preview starts 167 pixels above the key's top.
        layoutParams.y = locationOnScreen[1] - ScreenUtils.getStatusHeight(context) - height + keyBoardButton.getHeight();
        layoutParams.width = width;
        layoutParams.height = height;

        RectF rect = new RectF(0, 0, layoutParams.width,
                layoutParams.height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        String text = keyBoardButton.getText().toString();
        drawLabel(text, canvas, rect);
        imageView.setImageBitmap(bitmap);
        windowManager.addView(imageView, layoutParams);
    }
}
