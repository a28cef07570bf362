/*
 * Clears a material's url-keyed cache progress when its download fails.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import com.jalvetec.kt.module.entity.http.common.MediaMaterial

internal class MusicListAdapterCacheErrorHandler(
    private val adapter: MusicListAdapter,
    private val material: MediaMaterial
) : (Throwable) -> Unit {
    /**
     * The entry is removed whatever the error, and the throwable is unused.
     */
    override fun invoke(throwable: Throwable) {
        //去除缓存进度
        adapter.cacheProgressMap.remove(material.url)
    }
}
