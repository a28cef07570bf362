package com.jalvetec.framework.utils.security

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AESCryptTools(mSecret: String, mode: MODE, padding: PADDING) {

    val ALGORITHM = "AES"

    private val mKey = SecretKeySpec(mSecret.toByteArray(), ALGORITHM)
    private val mCipher = Cipher.getInstance("$ALGORITHM/${mode.value}/${padding.value}")

    fun encrypt(str: String): String {
        mCipher.init(Cipher.ENCRYPT_MODE, mKey)
        return android.util.Base64.encodeToString(mCipher.doFinal(str.toByteArray()), 0)
    }

    fun decrypt(str: String): String {
        mCipher.init(Cipher.DECRYPT_MODE, mKey)
        val temp = android.util.Base64.decode(str, 0)
        return String(mCipher.doFinal(temp))
    }

    enum class MODE(val value: String) { CBC("CBC"), ECB("ECB") }

    enum class PADDING(val value: String) { NO_PADDING("NoPadding"), PKCS5("PKCS5Padding"), PKCS7("PKCS7Padding") }
}
