/*
 * Key equality and hash come only from uniqueKey(), so two keys with equal strings match in hash
 * maps and sets; non-Key objects fall back to identity.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.queue.data

abstract class Key {
    abstract fun uniqueKey(): String
    override fun equals(other: Any?): Boolean {
        if (other is Key) {
            return other.uniqueKey() == uniqueKey()
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return uniqueKey().hashCode()
    }
}
