/*
 * A modal dialog that plays an animated loading image: onCreate loads the layout and takes the
 * image's frame animation, show starts that animation once the dialog is up, and dismiss or cancel
 * stop it. Each of these three calls does nothing unless a constructor stored a non-null Context.
 */
package com.ralterix.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

public class WaitingDialog extends Dialog {
    private ImageView contentImage;
    private WaitingDialog instance;
    private Context context;
    private AnimationDrawable loadingAnimation;

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_dialog_content);
        this.contentImage = (ImageView) findViewById(R.id.content_img_wait);
        // The image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        this.loadingAnimation = (AnimationDrawable) this.contentImage.getDrawable();
    }

    @Override // android.app.Dialog
    public void show() {
        if (this.context != null) {
            super.show();
            // Dialog.show() runs onCreate on first display, so loadingAnimation is already set
            // here.
            this.loadingAnimation.start();
        }
    }

    @Override // android.app.Dialog
    public void dismiss() {
        if (this.context != null) {
            super.dismiss();
            // Dismissing before any show means onCreate never ran and the animation is still null.
            if (this.loadingAnimation != null) {
                this.loadingAnimation.stop();
            }
        }
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public void cancel() {
        if (this.context != null) {
            super.cancel();
            if (this.loadingAnimation != null) {
                this.loadingAnimation.stop();
            }
        }
    }

    /**
     * Every constructor keeps the context, which gates show, dismiss and cancel.
     */
    public WaitingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public WaitingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public WaitingDialog(Context context) {
        super(context);
        this.context = context;
    }
}
