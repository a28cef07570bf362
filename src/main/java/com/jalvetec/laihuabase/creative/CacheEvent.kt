/*
 * Kinds of caching events reported to material load callbacks.
 */
package com.jalvetec.laihuabase.creative

enum class CacheEvent {
    ItemStartCache,
    ItemEndCache,
    GlobalStart,
    GlobalEnd,
    SceneStart,
    SceneEnd
}
