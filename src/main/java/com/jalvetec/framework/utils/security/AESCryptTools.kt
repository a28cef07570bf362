/*
 * Encrypts strings to Base64 AES ciphertext and decrypts them back. One Cipher is re-initialised
 * on every call, so calls on one instance must not overlap across threads.
 */
package com.jalvetec.framework.utils.security

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESCryptTools(mSecret: String, mode: MODE, padding: PADDING) {

    val ALGORITHM = "AES"

    /**
     * The secret's raw bytes become the key as they are, so their count must be a valid AES key
     * size, such as 16 or 32, or init throws.
     */
    private val mKey = SecretKeySpec(mSecret.toByteArray(), ALGORITHM)
    private val mCipher = Cipher.getInstance("$ALGORITHM/${mode.value}/${padding.value}")
    private val mIsCbc = mode == MODE.CBC

    fun encrypt(str: String): String {
        mCipher.init(Cipher.ENCRYPT_MODE, mKey)
        val out = mCipher.doFinal(str.toByteArray())
        val iv = mCipher.iv
        // In CBC the cipher-generated IV is put in front. For example, 20 plaintext bytes with
        // PKCS5 padding give 32 ciphertext bytes, so 16 + 32 = 48 bytes are Base64-encoded.
        return android.util.Base64.encodeToString(if (mIsCbc && iv != null) iv + out else out, 0)
    }

    fun decrypt(str: String): String {
        val temp = android.util.Base64.decode(str, 0)
        if (mIsCbc) {
            // The IV length is the block size, matching what encrypt puts in front; input shorter
            // than one block fails here.
            val ivSize = mCipher.blockSize
            mCipher.init(Cipher.DECRYPT_MODE, mKey, IvParameterSpec(temp, 0, ivSize))
            return String(mCipher.doFinal(temp, ivSize, temp.size - ivSize))
        }
        mCipher.init(Cipher.DECRYPT_MODE, mKey)
        return String(mCipher.doFinal(temp))
    }

    enum class MODE(val value: String) { CBC("CBC"), ECB("ECB") }

    enum class PADDING(val value: String) { NO_PADDING("NoPadding"), PKCS5("PKCS5Padding"), PKCS7("PKCS7Padding") }
}
