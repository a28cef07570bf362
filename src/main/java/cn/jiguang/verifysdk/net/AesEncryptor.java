/*
 * Encrypts a string with a 16-character key and a constant IV, using a cipher obtained through
 * CipherReflector, and returns the ciphertext as Base64 without line breaks.
 */
package cn.jiguang.verifysdk.net;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    private static final String cipherName = new String(Base64.decode("QUVTL0NCQy9QS0NTNVBhZGRpbmc=",Base64.NO_WRAP));


    /**
     * 使用固定iv进行AES加密，返回Base64字符串
     */
    public static String encrypt(String content, String keyStr) throws Throwable{

        if (keyStr == null) {
            return null;
        }
        // A null key or a key of any length other than 16 characters returns null rather than
        // throwing; 16 ASCII characters give the 16 key bytes.
        if (keyStr.length() != 16) {
            return null;
        }

        byte[] rawKey = keyStr.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");

        // Because the IV never changes, the result depends only on content and key, so equal
        // inputs always give equal output.
        String iv = "irl203080506aPk&";
        byte[] ivBytes = iv.getBytes();
        Object cipher = CipherReflector.getCipherInstance(cipherName);
        CipherReflector.initCipherWithParams(cipher, Cipher.ENCRYPT_MODE, keySpec, CipherReflector.newIvParameterSpec(ivBytes));

        byte[] encrypted = CipherReflector.doFinal(cipher, content.getBytes());
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);

    }
}
