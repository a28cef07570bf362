/*
 * Supplies the video list by calling EditVideoInfoMgr.getVideoList() on every invocation; nothing
 * is stored here.
 */
package com.jalvetec.standard.ui.creation.video

import com.jalvetec.laihuabase.creative.EditVideoInfoMgr
import com.jalvetec.laihuabase.render.util.VideoInfoModel

internal object ExportVideoActivityVideoListProvider : () -> ArrayList<VideoInfoModel> {
    override fun invoke(): ArrayList<VideoInfoModel> {
        return EditVideoInfoMgr.getVideoList()
    }

}
