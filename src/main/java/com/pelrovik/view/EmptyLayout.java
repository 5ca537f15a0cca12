/*
 * A white, centred cover with one grey message line that is shown or hidden per loading state.
 * setErrorType picks the state, the text and the visibility. A tap reaches the listener given to
 * setOnLayoutClickListener only while the state is NETWORK_ERROR.
 */
package com.pelrovik.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A cover over a screen's content that tells the state of its loading: a network error (tap to
 * retry), loading, no data, or hidden.
 */
public class EmptyLayout extends LinearLayout {

    /**
     * These are the states setErrorType accepts. Any value other than the first three, HIDE_LAYOUT
     * included, takes the default branch and hides the cover.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final TextView message;
    private OnClickListener onLayoutClickListener;
    /**
     * The click handler reads this at tap time, so a listener set once follows every later change
     * of state.
     */
    private int errorType = HIDE_LAYOUT;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        message = new TextView(context);
        message.setTextColor(Color.parseColor("#666666"));
        message.setTextSize(16);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the error state retries; a tap on the others is swallowed by the cover.
                if (errorType == NETWORK_ERROR && onLayoutClickListener != null) {
                    onLayoutClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.onLayoutClickListener = listener;
    }

    public int getErrorType() {
        return errorType;
    }

    /**
     * The state is stored before the switch, so getErrorType and the tap check see it even for an
     * unknown value. Hiding leaves the last message text in place.
     */
    public void setErrorType(int type) {
        errorType = type;
        switch (type) {
            case NETWORK_ERROR:
                message.setText("加载失败，点击重试");
                setVisibility(VISIBLE);
                break;
            case NETWORK_LOADING:
                message.setText("加载中…");
                setVisibility(VISIBLE);
                break;
            case NODATA:
                message.setText("暂无数据");
                setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
