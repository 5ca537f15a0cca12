/*
 * Stand-in for NiceDialog's ViewConvertListener (com.shehuan.nicedialog), which is not served
 * here: fills the dialog's views once its layout is inflated.
 */
package com.shehuan.nicedialog;

public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
