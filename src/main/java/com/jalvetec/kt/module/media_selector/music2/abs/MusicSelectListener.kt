/*
 * Callbacks for entering and leaving music manager mode, receiving the mine music list, previewing
 * a track and using one.
 */
package com.jalvetec.kt.module.media_selector.music2.abs

import com.jalvetec.kt.module.entity.http.common.MediaMaterial

interface MusicSelectListener {

    fun onMusicManagerExit()

    fun onMusicManagerEnter()

    fun onMineMusicList(it: List<MediaMaterial>)

    fun onPreviewMusic(data: MediaMaterial)

    fun onUseMusic(data: MediaMaterial, sourceType: Int, offlineComing: Boolean)

}
