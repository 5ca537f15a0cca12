package com.pelrovik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * An image that is checked or not; its drawable shows the state through state_checked (see the
 * selector it is given as its source).
 */
public class SelectorImageView extends ImageView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;

    public SelectorImageView(Context context) {
        super(context);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state to the given one. */
    public void toggle(boolean checked) {
        setChecked(checked);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
