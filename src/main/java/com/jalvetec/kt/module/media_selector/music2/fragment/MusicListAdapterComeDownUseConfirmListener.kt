/*
 * Confirm callback that reports this material as used through the adapter's music event listener,
 * with the adapter's source type and true, then redraws the list.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import com.jalvetec.kt.module.entity.http.common.MediaMaterial

/**
 * 使用音乐的Callback
 * */
class MusicListAdapterComeDownUseConfirmListener(
    private val adapter:MusicListAdapter,
    private val material: MediaMaterial
):()->Unit{

    override fun invoke() {
        adapter.musicSelect?.musicEventListener()?.onUseMusic(material,adapter.sourceType,true)
        adapter.notifyDataSetChanged()
    }
}
