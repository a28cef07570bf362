/*
 * Small string helpers: an emptiness check that counts null as empty, and an MD5 digest written as
 * hex.
 */
package cn.jiguang.verifysdk.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils2 {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The MD5 digest of the text's UTF-8 bytes, as 32 upper-case hex digits. */
    public static String digestHex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as FF instead of
            // a sign-extended value.
            for (byte b : digest) sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so the checked exception is only
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
