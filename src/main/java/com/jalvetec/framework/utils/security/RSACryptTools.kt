/*
 * Encrypts with an RSA public key and decrypts with a private key. Each key is passed as a Base64
 * string of its encoded form: X.509 for the public key, PKCS#8 for the private one. One shared
 * Cipher is re-initialised per call, so calls must not overlap across threads.
 */
package com.jalvetec.framework.utils.security

import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class RSACryptTools {
    private val mCipher = Cipher.getInstance("RSA/None/PKCS1Padding")

    fun encryptByPublicKey(str: String, publicKey: String): String {
        val key = X509EncodedKeySpec(android.util.Base64.decode(publicKey.toByteArray(), 0))
        val pcKey = KeyFactory.getInstance("RSA").generatePublic(key)
        mCipher.init(Cipher.ENCRYPT_MODE, pcKey)
        // With PKCS#1 padding the plaintext must fit in the key size minus 11 bytes, e.g. 245
        // bytes for a 2048-bit key, or doFinal throws.
        return android.util.Base64.encodeToString(mCipher.doFinal(str.toByteArray()), 0)
    }

    fun decryptByPrivateKey(str: String, privateKey: String): String {
        val bytePrivateKey = android.util.Base64.decode(privateKey.toByteArray(), 0)
        val key = getPrivateKey(bytePrivateKey)
        mCipher.init(Cipher.DECRYPT_MODE, key)
        // The ciphertext is Base64-decoded first, then the result is turned into a String with the
        // default charset, the same one encrypt used for its input.
        return String(mCipher.doFinal(android.util.Base64.decode(str, 0)))
    }

    @Throws(Exception::class)
    private fun getPrivateKey(keyBytes: ByteArray): PrivateKey {
        val spec = PKCS8EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePrivate(spec)
    }
}
