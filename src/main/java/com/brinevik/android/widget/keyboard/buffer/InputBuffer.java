package com.brinevik.android.widget.keyboard.buffer;

/**
 * 输入缓冲区
 */
public interface InputBuffer {
    /** The typed text; withKey asks for the protected form where the buffer keeps one. */
    String getText(boolean withKey);

    void clear();

    void setCursor(int position);

    void input(String input);

    void setInputText(String input, int maxByteLen);

    int getInputLength();

    void deleteLast();
}
