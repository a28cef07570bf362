/*
 * Holds update details; getters turn the stored version-code strings into Ints and unescape the
 * description.
 */
package com.jalvetec.kt.module.entity.http.common

data class UpdateInfoEntity(
    private val versionCode: String,
    private var description: String,
    var update: String,
    var url: String,
    var versionName: String,
    private var lastVersionCode: String,
    var isForce: Boolean,
    var window: Int,
    val recentlyFree_koutu: Int? = null,
    val channel: String? = null
) {
    companion object {
        /**
         * 有免费抠图机会
         * */
        const val IMG_CUTOUT_FREE = 1
    }

    fun getDescription(): String {
        // A literal backslash followed by n in the text becomes a real line break.
        return description.replace("\\n", "\n")
    }

    fun getVersionCode(): Int {
        return try {
            versionCode.toInt()
        } catch (e: Exception) {
            // Non-numeric text such as "1.2" yields 0 instead of throwing.
            0
        }
    }

    fun getLastForceVersionCode(): Int {
        return try {
            lastVersionCode.toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun isShowUpdateWindows(): Boolean {
        // Only a window value of exactly 1 returns true.
        return window == 1
    }
}
