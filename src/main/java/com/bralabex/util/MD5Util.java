/*
 * Hashes a string with MD5 and turns each of the digest's bytes into two characters from the HEX
 * table. The checked exceptions from the lookups are rethrown unchecked, so callers need no try
 * block.
 */
package com.bralabex.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex characters. null is hashed as "".
     */
    public static String getMD5String(String s) {
        if (s == null) {
            s = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // High nibble first; the mask drops the sign bits that >> copies from a negative
                // byte, e.g. 0xAB (-85) >> 4 is -6, and & 0x0f gives 10, 'a', then 0x0B gives 'b'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
