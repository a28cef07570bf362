package cn.jiguang.verifysdk.net;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import javax.crypto.Cipher;

/**
 * RSA for the config request: the service's public key wraps the request's AES key.
 */
public class RsaKeyUtils {
    /**
     * The verify service's public key text. None is bundled: the key belongs to a server this
     * build does not reach, so parsing fails and the request is not sent.
     */
    public static String getPublicKeyText() {
        return null;
    }

    /** An X.509 (Base64) RSA public key. */
    public static RSAPublicKey parsePublicKey(String text) throws Exception {
        if (text == null) throw new IllegalArgumentException("no public key");
        byte[] der = Base64.decode(text, Base64.NO_WRAP);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    /** The text encrypted with RSA/PKCS1 under the key, Base64 without line breaks. */
    public static String encrypt(String text, RSAPublicKey key) throws Exception {
        if (key == null) throw new IllegalStateException("no public key");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
