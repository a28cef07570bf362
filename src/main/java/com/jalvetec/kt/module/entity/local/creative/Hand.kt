package com.jalvetec.kt.module.entity.local.creative

import java.io.Serializable

/**
 *  @Des:道具数据类
 */
data class Hand(val anchorPointX: Float, val anchorPointY: Float, val url: String) : Serializable {
    /**
     * Falls back to the current time in seconds if hashing the fields throws, so two calls can
     * then give different hashes for one object.
     */
    override fun hashCode(): Int {
        return try {
            31 * (31 * (anchorPointX + 0f).hashCode() + (anchorPointY + 0f).hashCode()) + url.hashCode()
        } catch (e: Exception) {
            (System.currentTimeMillis() / 1000).toInt()
        }
    }

    /**
     * Equal only when both anchor points and the url match and the other object has exactly this
     * class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Hand

        if (anchorPointX != other.anchorPointX) return false
        if (anchorPointY != other.anchorPointY) return false
        if (url != other.url) return false

        return true
    }
}
