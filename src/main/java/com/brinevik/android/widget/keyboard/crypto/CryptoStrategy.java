package com.brinevik.android.widget.keyboard.crypto;

/**
 * 数字加密策略: keeps typed digits as cipher text under a per-buffer key.
 */
public interface CryptoStrategy {
    String newKey();

    /** The length digits the cipher text holds, in plain form. */
    String mask(String cipherText, int length, String key);

    /** The cipher text with digit appended, or null if the digit is rejected. */
    String appendDigit(String cipherText, String digit, String key);

    /** The cipher text without its last digit, or null if there is none. */
    String removeLast(String cipherText, String key);
}
