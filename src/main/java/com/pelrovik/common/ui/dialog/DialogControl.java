package com.pelrovik.common.ui.dialog;

/**
 * Shows a WaitDialog with default, resource or literal text, and hides it.
 */
public interface DialogControl {

    /**
     * @return 一个新的WaitDialog
     */
    WaitDialog showWaitDialog();

    /**
     * @param textRes 提示文字的资源文件id
     * @return 一个新的WaitDialog
     */
    WaitDialog showWaitDialog(int textRes);

    /**
     * @param text 提示文字
     * @return 一个新的WaitDialog
     */
    WaitDialog showWaitDialog(String text);

    /**
     * 取消等待的Dialog
     */
    void hideWaitDialog();
}
