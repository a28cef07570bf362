/*
 * Encrypts and decrypts Base64 text with a 16-character key, deriving the IV from the app key and
 * that key, so a decrypt with the same pair rebuilds the IV used by encrypt. SecureHttpClient
 * encrypts its request body with encrypt and decrypts the response content with decrypt, passing
 * the same appKey and key. Cipher failures inside the try blocks become a null result rather than
 * an exception.
 */
package cn.jiguang.verifysdk.net;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description: AES加密，完整
 */
public class AesKeyedCipher {
    private static final String cipherName = new String(Base64.decode("QUVTL0NCQy9QS0NTNVBhZGRpbmc=",Base64.NO_WRAP));

    public static String encrypt(String content, String appKey, String keyStr) throws Exception {

        if (keyStr == null) {
            return null;
        }
        if (keyStr.length() != 16) {
            return null;
        }
        byte[] rawKey = keyStr.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
           //计算iv
                String aesKeyContent = appKey + ":" + keyStr;
                // The IV is the hex digest of "appKey:keyStr", lowercased, keeping indexes 8
                // through 23: 16 characters, so a 16-byte IV. This line runs outside the try, so a
                // digest shorter than 24 characters throws to the caller.
                byte[] ivBytes = StringUtils2.digestHex(aesKeyContent).toLowerCase().substring(8, 24).getBytes();
        try {
             Object cipher = CipherReflector.getCipherInstance(cipherName);

            CipherReflector.initCipherWithParams(cipher,Cipher.ENCRYPT_MODE, skeySpec, CipherReflector.newIvParameterSpec(ivBytes));
            byte[] encrypted = CipherReflector.doFinal(cipher, content.getBytes());

            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }catch (Throwable throwable){
            // Any cipher or reflection failure is reported as null, so callers must check the
            // result.
            return null;
        }
    }

    public static String decrypt(String encryptedInfo, String appKey, String keyStr) throws Exception {

        if (keyStr == null) {
            return null;
        }
        try {

            if (keyStr.length() != 16) {
                return null;
            }
            // This path encodes the key as ASCII while encrypt uses the default charset; for the
            // lowercase letters and digits SecureHttpClient generates, both give the same bytes.
            byte[] raw = keyStr.getBytes("ASCII");

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            String aesKeyContent = appKey + ":" + keyStr;
            byte[] ivBytes = StringUtils2.digestHex(aesKeyContent).toLowerCase().substring(8, 24).getBytes();


            Object cipher = CipherReflector.getCipherInstance(cipherName);

             CipherReflector.initCipherWithParams(cipher,Cipher.DECRYPT_MODE, skeySpec, CipherReflector.newIvParameterSpec(ivBytes));


            // 先用base64解密
            byte[] encryptedBytes = Base64.decode(encryptedInfo, Base64.NO_WRAP);
            // Malformed Base64, a null input or bytes that fail to decrypt with this key and IV
            // all land in the catch and return null.
            byte[] original = CipherReflector.doFinal(cipher, encryptedBytes);

            // Decodes with the default charset, matching the getBytes call in encrypt.
            return new String(original);
        }catch (Throwable throwable){
            return null;
        }
    }


}
