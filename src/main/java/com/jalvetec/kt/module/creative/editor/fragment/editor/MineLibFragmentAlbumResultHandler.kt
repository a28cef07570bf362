/*
 * Logs that the local album returned, then passes the media type and selected list unchanged to
 * the fragment, which adds them to the canvas.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.xlog.JalvetecLogger

class MineLibFragmentAlbumResultHandler(private val fragment: MineLibFragment):(Int , ArrayList<LocalMedia>) -> Unit  {
    override fun invoke(type: Int, mediaList: ArrayList<LocalMedia>) {
        JalvetecLogger.i("本地相册返回数据")
        fragment.addSpriteToCanvas(type, mediaList)
    }

}
