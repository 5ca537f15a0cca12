/*
 * A ViewFlipper that startWithList fills with one single-line, end-ellipsized TextView per notice.
 * With two or more notices it sets slide-up animations and starts flipping on its three-second
 * interval. Each line's click handler reads the listener field at tap time, so
 * setOnItemClickListener may be called before or after startWithList.
 */
package com.pelrovik.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One line of text at a time, rolling up to the next every three seconds; a tap reports the line
 * shown (its position in the list and its TextView).
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds between flips; the 500 ms animation fits inside it.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    /**
     * Stopping and clearing first lets the method be called again with a new list without mixing
     * in old lines or flipping state. An empty list leaves no lines, and a single line is shown
     * still, with no animation.
     */
    public void startWithList(List<String> notices) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Copied into a final local so each handler reports its own index, not the loop's last
            // value.
            final int position = i;
            final TextView line = new TextView(getContext());
            line.setText(notices.get(i));
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setTextColor(Color.parseColor("#333333"));
            line.setTextSize(14);
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, line);
                    }
                }
            });
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (notices.size() > 1) {
            // The incoming line's Y runs from one of its own heights below (1) up to 0, and the
            // outgoing line's from 0 to -1, so the text rolls upward.
            TranslateAnimation in = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIM_DURATION);
            TranslateAnimation out = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
            out.setDuration(ANIM_DURATION);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Hears a tap on the line shown. */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
