package com.brinevik.android.widget.keyboard;

/**
 * 安全键盘配置参数, handed to YTSafeKeyboard.init before the first keyboard is built.
 */
public class YTKeyboardConfiguration {

    /** 是否显示键盘标题栏 */
    public boolean isShowTitle = true;
    /** 标题logo图片资源, a negative value keeps the layout's logo */
    public int titleLogo = -1;
    /** 标题文字, empty keeps the layout's text */
    public String titleName = "";
    /** 空格键图片资源, 0 for none */
    public int spaceImage = 0;
    /** 空格键文字, empty keeps the layout's text */
    public String spaceName = "";
    /** Applied to getInputText() when set */
    public Encryptor encryptor;

    public interface Encryptor {
        String encrypt(String text);
    }
}
