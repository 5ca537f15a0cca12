/*
 * Stand-in for NiceDialog's BaseNiceDialog (com.shehuan.nicedialog), which is not served here: a
 * DialogFragment that inflates a layout, hands it to convertView, and sizes itself to the screen
 * width less a margin (dp) on each side.
 */
package com.shehuan.nicedialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseNiceDialog extends DialogFragment {
    private int margin;
    private boolean outCancel = true;
    private int animStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    /**
     * Unlike the library's BaseNiceDialog, which restores margin, outCancel, animStyle and its
     * other settings from the saved state here, this stub keeps nothing across a recreation, so
     * they fall back to 0, true and 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(outCancel);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            float density = getResources().getDisplayMetrics().density;
            lp.width = getResources().getDisplayMetrics().widthPixels - (int) (2 * margin * density);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            window.setAttributes(lp);
        }
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
        return this;
    }
}
