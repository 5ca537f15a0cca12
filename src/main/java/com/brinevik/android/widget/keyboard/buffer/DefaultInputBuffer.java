/*
 * Keeps typed characters in a StringBuilder with an optional insertion point. cursor() turns the
 * stored cursor into a real index, input and deleteLast edit at that index, and both move the
 * cursor only when one has been set. getText returns the plain text for either value of withKey.
 */
package com.brinevik.android.widget.keyboard.buffer;

/**
 * 默认输入缓冲区: plain text, at most maxByteLen characters. Input goes in at the cursor (the end
 * unless setCursor placed it) and delete removes the character before it.
 */
public class DefaultInputBuffer implements InputBuffer {

    private final int maxByteLen;
    private StringBuilder text = new StringBuilder();
    private int cursor = -1; // -1: at the end

    public DefaultInputBuffer(int maxByteLen) {
        this.maxByteLen = maxByteLen;
    }

    private int cursor() {
        // Any negative value, or one larger than the text's length, counts as the end.
        return cursor < 0 || cursor > text.length() ? text.length() : cursor;
    }

    @Override
    public String getText(boolean withKey) {
        return text.toString();
    }

    @Override
    public void clear() {
        text = new StringBuilder();
        cursor = -1;
    }

    @Override
    public void setCursor(int position) {
        cursor = position;
    }

    @Override
    public void input(String input) {
        // Input that would go past maxByteLen is dropped whole, not cut: with a limit of 6 and 5
        // characters held, "12" adds nothing.
        if (input == null || text.length() + input.length() > maxByteLen) {
            return;
        }
        int at = cursor();
        text.insert(at, input);
        // A cursor of -1 stays -1, so later input keeps following the end; a set cursor moves past
        // the insert: "123" with cursor 1 plus "9" gives "1923" and cursor 2.
        if (cursor >= 0) {
            cursor = at + input.length();
        }
    }

    @Override
    public void setInputText(String input, int maxByteLen) {
        // The text is cut to the smaller of the two limits: limits 4 and 6 turn "123456" into
        // "1234".
        int max = Math.min(maxByteLen, this.maxByteLen);
        text = new StringBuilder(input.length() > max ? input.substring(0, max) : input);
    }

    @Override
    public int getInputLength() {
        return text.length();
    }

    @Override
    public void deleteLast() {
        int at = cursor();
        if (at == 0) {
            return;
        }
        text.deleteCharAt(at - 1);
        if (cursor >= 0) {
            cursor = at - 1;
        }
    }
}
