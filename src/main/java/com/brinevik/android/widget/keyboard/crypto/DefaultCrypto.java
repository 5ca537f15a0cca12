/*
 * Stores each digit as two hex characters and drops the last digit by cutting two characters.
 * Every operation takes the 16-character key from newKey. Digit i is XORed with key byte i mod 8
 * on the way in by appendDigit, and mask applies the same XOR again to get the digits back.
 */
package com.brinevik.android.widget.keyboard.crypto;

import java.security.SecureRandom;

/**
 * 默认加密: each digit is kept as two hex characters, the digit XOR the key byte of its
 * position; the key is 8 random bytes in hex.
 */
public class DefaultCrypto implements CryptoStrategy {

    private static final int KEY_BYTES = 8;

    @Override
    public String newKey() {
        byte[] bytes = new byte[KEY_BYTES];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes in 00..ff, so each byte gives exactly two
            // characters and the key has 16.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private int keyByte(String key, int index) {
        // Positions repeat every 8 digits: digit 9 uses byte 1, read from key characters 2 and 3.
        int i = index % KEY_BYTES;
        return Integer.parseInt(key.substring(i * 2, i * 2 + 2), 16);
    }

    @Override
    public String mask(String cipherText, int length, String key) {
        StringBuilder sb = new StringBuilder();
        // Stops at length digits or when fewer than two cipher characters remain, whichever comes
        // first.
        for (int i = 0; i < length && i * 2 + 2 <= cipherText.length(); i++) {
            int c = Integer.parseInt(cipherText.substring(i * 2, i * 2 + 2), 16);
            sb.append((char) (c ^ keyByte(key, i)));
        }
        return sb.toString();
    }

    @Override
    public String appendDigit(String cipherText, String digit, String key) {
        if (digit == null || digit.length() != 1 || !Character.isDigit(digit.charAt(0))) {
            return null;
        }
        // The digit's position is the number of digits already held: '5' (0x35) with key byte 0x0f
        // gives 0x3a, stored as "3a".
        int c = digit.charAt(0) ^ keyByte(key, cipherText.length() / 2);
        return cipherText + String.format("%02x", c & 0xff);
    }

    @Override
    public String removeLast(String cipherText, String key) {
        if (cipherText.length() < 2) {
            return null;
        }
        return cipherText.substring(0, cipherText.length() - 2);
    }
}
