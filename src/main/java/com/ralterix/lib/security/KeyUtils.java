package com.ralterix.lib.security;

import java.security.Key;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * DES keys for the page's encryption. A DES key is 8 bytes: longer material is cut, shorter is
 * padded with zero bytes.
 */
public class KeyUtils {

    private static final String DEFAULT_KEY = "ralterix";

    /** The key the login password keyboard uses; input under it goes back to the page as typed. */
    public static String defaultKey() {
        return DEFAULT_KEY;
    }

    public static Key generateKey(byte[] keyBytes) {
        return new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");
    }
}
