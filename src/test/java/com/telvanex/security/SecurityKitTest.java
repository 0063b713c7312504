/*
 * Unit tests of BASE64Kit and ValidateKit. They check that encoded output wraps at 76 characters,
 * ends with a newline and decodes back, and that bad input decodes to null. They also check that
 * each validator throws IllegalArgumentException on an empty string, null or an empty array, but
 * accepts a blank string and a one-byte array.
 */
package com.telvanex.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class SecurityKitTest {

    @Test
    public void base64RoundTripWrapsAt76AndEndsWithNewline() {
        byte[] data = new byte[100];
        // 100 bytes encode to 136 characters (34 groups of 4), so the output runs onto a second
        // line after the first 76.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        String encoded = BASE64Kit.encryptBASE64(data);
        String[] lines = encoded.split("\n");
        assertEquals(76, lines[0].length());
        assertEquals('\n', encoded.charAt(encoded.length() - 1));
        assertArrayEquals(data, BASE64Kit.decryptBASE64(encoded));
        assertEquals("5byg5LiJ\n", BASE64Kit.encryptBASE64("张三".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void base64DecodeOfBadInputIsNull() {
        assertNull(BASE64Kit.decryptBASE64("#not base64#"));
    }

    @Test
    public void validateRefusesEmptyInput() {
        for (Runnable r : new Runnable[] {
                () -> ValidateKit.validateJson(""),
                () -> ValidateKit.validateBase64(null),
                () -> ValidateKit.validateBytes(new byte[0]) }) {
            try {
                r.run();
                fail("empty input passed");
            } catch (IllegalArgumentException expected) {
            }
        }
        ValidateKit.validateJson(" ");
        ValidateKit.validateBytes(new byte[] {1});
    }
}
