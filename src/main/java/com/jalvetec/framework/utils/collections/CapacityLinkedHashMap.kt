/*
 * Provides a factory function that builds a CapacityLinkedHashMap with the given capacity.
 */
package com.jalvetec.framework.utils.collections

fun <K, V> capacityLinkedHashMapOf(capacity: Int): CapacityLinkedHashMap<K, V> {
    return CapacityLinkedHashMap(capacity)
}
