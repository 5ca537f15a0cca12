/*
 * Keeps the right compound drawable in step with focus and text. Each focus change and each text
 * change, setText included, calls updateClearMark, which puts the clear mark there only while the
 * field has focus and holds text, and removes it otherwise. A touch that ends over the mark
 * empties the field and is consumed. All other touches go to normal EditText handling.
 */
package com.pelrovik.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelrovik.wxsx.R;

/**
 * An input with a clear mark at its right end: the mark shows while the field has focus and text,
 * and a tap on it empties the field.
 */
public class ClearEditText extends EditText {
    private Drawable clearMark;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearMark = getResources().getDrawable(R.drawable.ic_clear_edit, null);
        // setCompoundDrawables draws with the drawable's own bounds, so without this the mark
        // would have zero size.
        clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
        setOnFocusChangeListener((v, hasFocus) -> updateClearMark());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state; a new view has no focus, so the mark starts hidden.
        updateClearMark();
    }

    private void updateClearMark() {
        boolean show = hasFocus() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one. A right
        // drawable set in the layout is replaced.
        setCompoundDrawables(d[0], d[1], show ? clearMark : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone runs from the mark's left edge to the view's right edge. For example, width
        // 600, right padding 20 and a mark 48 wide accept x >= 532. Only the UP event is tested,
        // and it counts only while the mark is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearMark.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
