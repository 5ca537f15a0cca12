package com.ralterix.lib.security;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * DES (ECB, PKCS5 padding) for data the page hands over: the cipher text is upper-case hex.
 */
public class CryptoUtil {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    /** data encrypted under key (its UTF-8 bytes, see KeyUtils.generateKey). */
    public static String encrypt(Context context, String data, String key) {
        return toHex(des(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8),
                KeyUtils.generateKey(key.getBytes(StandardCharsets.UTF_8))));
    }

    static byte[] des(int mode, byte[] input, Key key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
