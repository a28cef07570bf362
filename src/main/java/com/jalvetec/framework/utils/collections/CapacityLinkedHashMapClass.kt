package com.jalvetec.framework.utils.collections

/**
 * A LinkedHashMap that holds at most [capacity] entries: adding one more drops the eldest.
 */
class CapacityLinkedHashMap<K, V>(private val capacity: Int) : LinkedHashMap<K, V>() {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > capacity
}
