/*
 * Shows a QR code for a given string inside the ImageView of the inflated layout_qr_code layout.
 * Every constructor calls init, so imageView is set before createQRCode can run. createQRCode asks
 * ZXingUtils.createQRImage for a 500 by 500 bitmap of the content and places it in that ImageView.
 */
package com.pelrovik.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrovik.util.ZXingUtils;
import com.pelrovik.wxsx.R;

/**
 * 二维码布局
 *
 */

public class WXQRCodeLayout extends LinearLayout {
    ImageView imageView;

    public WXQRCodeLayout(Context context) {
        super(context);
        init(context);
    }

    public WXQRCodeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WXQRCodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only usable on API 21 and later, where LinearLayout has the four-argument constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WXQRCodeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_qr_code, this);
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    /**
     * 生成二维码
     */
    public void createQRCode(String content) {
        // Builds a new bitmap on each call, replacing the image shown before.
        Bitmap bitmap = ZXingUtils.createQRImage(content, 500, 500);
        imageView.setImageBitmap(bitmap);
    }


}
