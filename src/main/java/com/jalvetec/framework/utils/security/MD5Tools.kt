/*
 * Computes MD5 digests of strings, using their UTF-8 bytes, and of files, read in 8 KiB chunks,
 * and renders every digest as hex through hex.
 */
package com.jalvetec.framework.utils.security

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * MD5 digests as lower-case hex: convert32 is the full 32 characters, convert16 the middle 16.
 */
object MD5Tools {

    @JvmStatic
    fun convert32(str: String): String = hex(MessageDigest.getInstance("MD5").digest(str.toByteArray()))

    /**
     * Takes characters 8 to 23 of the hex form, which are digest bytes 4 through 11.
     */
    @JvmStatic
    fun convert16(str: String): String = convert32(str).substring(8, 24)

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun getStringMd5(str: String?): String? = str?.let { convert32(it) }

    /** The file's MD5, or null when it cannot be read. */
    @JvmStatic
    fun getFileMD5(path: String?): String? {
        val file = File(path ?: return null)
        // A null path or a directory gives null, and so does any read or digest failure below.
        if (!file.isFile) return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            hex(digest.digest())
        } catch (e: Exception) {
            null
        }
    }

    private fun hex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        // Masking with 0xff keeps a negative byte at two digits: -1 becomes ff instead of a
        // sign-extended value.
        bytes.forEach { sb.append(String.format("%02x", it.toInt() and 0xff)) }
        return sb.toString()
    }
}
