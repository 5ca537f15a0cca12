/*
 * Builds a styled dialog through the nested Builder, which stores title, message, button texts and
 * a listener. create() inflates the layout, fills in the texts and wires both buttons through
 * bindButton. A tap on either button dismisses the dialog and then calls the matching listener
 * method.
 */
package com.pelrovik.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrovik.wxsx.R;

/**
 * A message dialog with a title and up to two buttons; a button without text is hidden.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Each setter returns the builder so calls can be chained; nothing is applied until create().
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private DialogOnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setDialogOnClickListener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values. It does not show the
         * dialog, so the caller must call show().
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(R.layout.dialog_custom);
            TextView titleView = dialog.findViewById(R.id.dialog_title);
            titleView.setText(title);
            // A null or empty title hides the title view, while an empty message still leaves its
            // view visible.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            bindButton(dialog, (TextView) dialog.findViewById(R.id.dialog_left), leftText, false);
            bindButton(dialog, (TextView) dialog.findViewById(R.id.dialog_right), rightText, true);
            return dialog;
        }

        /**
         * The right flag alone decides which callback runs: true calls rightOnClick, false calls
         * leftOnClick.
         */
        private void bindButton(final Dialog dialog, TextView button, String text, final boolean right) {
            button.setText(text);
            button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so with no listener a tap
                    // only closes it.
                    dialog.dismiss();
                    // The listener is read from the builder when a tap happens, not when create()
                    // runs. A setDialogOnClickListener made after create() therefore still takes
                    // effect.
                    if (listener != null) {
                        if (right) {
                            listener.rightOnClick();
                        } else {
                            listener.leftOnClick();
                        }
                    }
                }
            });
        }

        public interface DialogOnClickListener {
            void rightOnClick();

            void leftOnClick();
        }
    }
}
