/*
 * Wraps a TextView and a tappable toggle TextView in a vertical LinearLayout so that long text can
 * fold to its first few lines. setText marks the view for a fresh check, and the next onMeasure
 * measures the text at full length to count its lines. Only when there are more lines than the
 * limit does the toggle appear and, in the folded state, the text get cut. Taps on the toggle flip
 * the folded state, which is shared with onMeasure, so a later setText keeps whichever state was
 * last chosen.
 */
package com.pelrovik.culture.history;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrovik.wxsx.R;

/**
 * A long text shown in its first lines, with a "展开" (expand) / "收起" (collapse) switch below it
 * when it is longer than that.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Line limit for the folded state; text of exactly this many lines shows no toggle.
     */
    private static final int COLLAPSED_LINES = 4;

    private final TextView content;
    private final TextView toggle;
    private boolean collapsed = true;
    /**
     * Set by setText so that only the first measure after new text recounts lines; other measures
     * take the plain path.
     */
    private boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(getResources().getColor(R.color.text_main));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setLineSpacing(0, 1.2f);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new TextView(context);
        toggle.setText(R.string.expandable_expand);
        toggle.setTextColor(getResources().getColor(R.color.colorPrimary));
        toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggle.setGravity(Gravity.END);
        // Hidden until onMeasure finds more than COLLAPSED_LINES lines.
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(this);
        addView(toggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        relayout = true;
        content.setText(text);
        requestLayout();
    }

    public CharSequence getText() {
        return content.getText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        toggle.setVisibility(GONE);
        // The limit is lifted and the toggle hidden before measuring, so getLineCount reports the
        // text's full length rather than a count capped by a previous limit.
        content.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: 3 lines of text stay fully shown with no toggle; 7 lines go on to show the
        // toggle and, while folded, keep only 4.
        if (content.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        toggle.setVisibility(VISIBLE);
        if (collapsed) {
            content.setMaxLines(COLLAPSED_LINES);
        }
        // Measured again because the toggle's visibility and the line limit changed after the
        // first pass, and the sizes must reflect them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        toggle.setText(collapsed ? R.string.expandable_expand : R.string.expandable_collapse);
        // setMaxLines relays the view out by itself; relayout stays false here, so onMeasure does
        // not recount.
        content.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
