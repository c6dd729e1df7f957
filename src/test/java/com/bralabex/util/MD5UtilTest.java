/*
 * Checks that MD5Util.getMD5String returns the lowercase hex MD5 digest, using two inputs whose
 * standard digests are well known.
 */
package com.bralabex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {

    @Test
    public void givesTheLowerCaseHexDigestThatTheServerCompares() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5String("abc"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.getMD5String("123456"));
    }
}
