package cn.lansatec.util;

public class StringUtil {

    /**
     * Pads str on the right with pad until it is size characters long; a longer str is kept whole.
     */
    public static String rightPad(String str, int size, String pad) {
        String s = str == null ? "" : str;
        if (pad == null || pad.length() == 0 || s.length() >= size) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < size) {
            sb.append(pad);
        }
        sb.setLength(size);
        return sb.toString();
    }
}
