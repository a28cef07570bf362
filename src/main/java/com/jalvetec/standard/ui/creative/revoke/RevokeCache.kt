/*
 * Keeps per-page undo and redo deques of RevokeInfo records in two Hashtables keyed by a page
 * string. addRevoke pushes an operation onto the front of the undo deque. revoke pops the newest
 * one and moves it to the redo deque, and unrevoke moves it back the same way. Each deque is
 * capped at CACHE_SIZE by dropping its oldest entry, and the count methods return 0 for unknown
 * keys.
 */
package com.jalvetec.standard.ui.creative.revoke

import com.jalvetec.framework.utils.function.isValid
import java.util.ArrayDeque
import java.util.Hashtable

object RevokeCache {
  //用一个Map来记录每个页面的操作
  private val revokeCacheMap = Hashtable<String, ArrayDeque<RevokeInfo<*>>>()
  //用一个Map来记录每个页面的回退操作(用于反撤销)
  private val unrevokeCacheMap = Hashtable<String, ArrayDeque<RevokeInfo<*>>>()

  /**
   * Per-key cap on each deque: with 20 entries, adding a 21st first removes the oldest, so the
   * size stays at 20.
   */
  private const val CACHE_SIZE = 20

  fun revoke(key: String): RevokeInfo<*>? {
    if (revokeCacheMap.containsKey(key)) {
      revokeCacheMap[key]?.run {
        if (size > 0) {
          // The front holds the newest operation because entries are added with addFirst, so undo
          // runs last-in, first-out.
          val data = removeFirst()
          if (data != null) {
            //记录到回退操作Map中
            addUnrevoke(key, data)
            return data
          }
        }
      }
    }
    return null
  }

  fun unrevoke(key: String): RevokeInfo<*>? {
    if (unrevokeCacheMap.containsKey(key)) {
      unrevokeCacheMap[key]?.run {
        if (size > 0) {
          val data = removeFirst()
          if (data != null) {
            //记录到操作Map中
            addRevoke(key, data)
            return data
          }
        }
      }
    }
    return null
  }

  private fun addUnrevoke(key: String, revoke: RevokeInfo<*>) {
    if (unrevokeCacheMap.containsKey(key)) {
      unrevokeCacheMap[key]?.run {
        if (this.size >= CACHE_SIZE) {
          removeLast()
        }
        addFirst(revoke)
      }
    } else {
      unrevokeCacheMap[key] = ArrayDeque<RevokeInfo<*>>().apply {
        addFirst(revoke)
      }
    }
  }

  fun addRevoke(key: String, info: RevokeInfo<*>) {
    if (revokeCacheMap.containsKey(key)) {
      revokeCacheMap[key]?.run {
        if (this.size >= CACHE_SIZE) {
          removeLast()
        }
        addFirst(info)
      }
    } else {
      revokeCacheMap[key] = ArrayDeque<RevokeInfo<*>>().apply {
        addFirst(info)
      }
    }
  }

  fun getLastType(key: String, type: RevokeType): RevokeInfo<*>? {
    if (revokeCacheMap.containsKey(key)) {
     revokeCacheMap[key]?.let {
       it.filter { data ->
           data.type == type
       }
     }?.run {
       // The deque is filtered front to back, so first() is the most recent operation of the
       // requested type.
       if (isValid()){
         return first()
       }
     }
    }
    return null
  }

  fun getRevokeCount(key: String): Int {
    return if (revokeCacheMap.containsKey(key)) {
      revokeCacheMap[key]?.size ?: 0
    } else 0
  }

  fun getUnrevokeCount(key: String): Int {
    return if (unrevokeCacheMap.containsKey(key)) {
      unrevokeCacheMap[key]?.size ?: 0
    } else 0
  }

  fun clear() {
    revokeCacheMap.clear()
    unrevokeCacheMap.clear()
  }

  /**
   * Empties the redo deques of every key but keeps all undo history.
   */
  fun clearUnrevoke() {
    unrevokeCacheMap.clear()
  }
}
