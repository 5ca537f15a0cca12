package com.ralterix.lib.security;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * Encrypts keyboard input one character at a time: each character becomes one DES block
 * (DES/ECB/PKCS5Padding over its UTF-8 bytes), written as 16 upper-case hex digits, so a text's
 * cipher is its characters' blocks in order.
 */
public class InputCipher {

    public static StringBuffer appendEncrypted(StringBuffer encrypted, String oneChar, Key key) {
        return encrypted.append(CryptoUtil.toHex(CryptoUtil.des(Cipher.ENCRYPT_MODE,
                oneChar.getBytes(StandardCharsets.UTF_8), key)));
    }

    public static String encrypt(String text, Key key) {
        StringBuffer encrypted = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            appendEncrypted(encrypted, String.valueOf(text.charAt(i)), key);
        }
        return encrypted.toString();
    }
}
