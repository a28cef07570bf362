/*
 * Pairs a key with the emitter that fans out its results.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.queue.data

data class Task<K : Key, P>(val key: K, val emits: MultipleEmitter<P>)
