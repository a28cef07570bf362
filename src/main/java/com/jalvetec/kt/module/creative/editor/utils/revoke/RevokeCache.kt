/*
 * Keeps per-key undo and redo histories as deques with the newest entry first. addRevoke pushes a
 * record. revoke pops the newest undo entry and pushes it onto the redo side, and unrevoke moves
 * it back, so one record shuttles between the two maps. Each deque is capped at CACHE_SIZE and
 * drops its oldest entry when full.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.framework.utils.ext.isValid
import java.util.ArrayDeque
import java.util.Hashtable

/**
 * 编辑记录缓存
 */
object RevokeCache {
    /**
     * Per-key limit: adding a 21st record to a deque first removes its oldest one.
     */
    private const val CACHE_SIZE = 20
    private val revokeCacheMap = Hashtable<String, ArrayDeque<RevokeInfo<*>>>()
    private val unRevokeCacheMap = Hashtable<String, ArrayDeque<RevokeInfo<*>>>()

    /**
     * True while any key has a deque in either map, even an emptied one, since keys are only
     * removed by clear or clearUnrevoke.
     */
    val revokeCache: Boolean
        get() {
            return revokeCacheMap.size > 0 || unRevokeCacheMap.size > 0
        }

    fun revoke(key: String): RevokeInfo<*>? {
        if (revokeCacheMap.containsKey(key)) {
            val deque = revokeCacheMap[key]
            if (deque != null && deque.size > 0) {
                // Returns null when the key is unknown or its deque is empty; otherwise the record
                // also becomes the newest redo entry.
                val record = deque.pollFirst()
                if (record != null) {
                    addUnRevoke(key, record)
                    return record
                }
            }
        }
        return null
    }

    fun unrevoke(key: String): RevokeInfo<*>? {
        if (unRevokeCacheMap.containsKey(key)) {
            val deque = unRevokeCacheMap[key]
            if (deque != null && deque.size > 0) {
                val unRevoke = deque.pollFirst()
                if (unRevoke != null) {
                    addRevoke(key, unRevoke)
                    return unRevoke
                }
            }
        }
        return null
    }

    private fun addUnRevoke(key: String, revoke: RevokeInfo<*>) {
        if (unRevokeCacheMap.containsKey(key)) {
            val deque = unRevokeCacheMap[key]
            if (deque != null) {
                // Trimming the back and pushing onto the front keeps newest-first order; a full
                // deque of 20 drops its oldest entry and stays at 20.
                if (deque.size >= CACHE_SIZE) {
                    deque.removeLast()
                }
                deque.addFirst(revoke)
            }
        } else {
            val deque = ArrayDeque<RevokeInfo<*>>()
            deque.addFirst(revoke)
            unRevokeCacheMap[key] = deque
        }
    }


    fun addRevoke(key: String, info: RevokeInfo<*>) {
        if (revokeCacheMap.containsKey(key)) {
            val deque = revokeCacheMap[key]
            if (deque != null) {
                if (deque.size >= CACHE_SIZE) {
                    deque.removeLast()
                }
                deque.addFirst(info)
            }
        } else {
            val deque = ArrayDeque<RevokeInfo<*>>()
            deque.addFirst(info)
            revokeCacheMap[key] = deque
        }
    }

    /**
     * 获取某个对象最后一次编辑记录的类型
     */
    fun getLastType(key: String, type: RevokeType): RevokeInfo<*>? {
        if (revokeCacheMap.containsKey(key)) {
            val deque = revokeCacheMap[key]
            // Scans newest to oldest, so the first match is the most recent record of that type.
            val list = deque?.filter {
                it.type == type
            }

            if (list.isValid()) {
                return list!!.first()
            }
        }

        return null
    }

    fun getRevokeCount(key: String): Int{
        if (revokeCacheMap.containsKey(key)) {
            val deque = revokeCacheMap[key]
            return deque?.size ?: 0
        }
        return 0
    }


    fun getUnrevokeCount(key: String): Int{
        if (unRevokeCacheMap.containsKey(key)) {
            val deque = unRevokeCacheMap[key]
            return deque?.size ?: 0
        }
        return 0
    }



    fun clear() {
        revokeCacheMap.clear()
        unRevokeCacheMap.clear()
    }

    /**
     * Drops only redo history, leaving undo records in place.
     */
    fun clearUnrevoke(){
        unRevokeCacheMap.clear()
    }
}
