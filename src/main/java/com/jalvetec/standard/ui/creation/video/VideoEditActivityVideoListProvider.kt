/*
 * Hands back whatever list EditVideoInfoMgr.getVideoList returns, with no filtering, each time it
 * is invoked.
 */
package com.jalvetec.standard.ui.creation.video

import com.jalvetec.laihuabase.creative.EditVideoInfoMgr
import com.jalvetec.laihuabase.render.util.VideoInfoModel

internal object VideoEditActivityVideoListProvider: () -> ArrayList<VideoInfoModel> {
    override fun invoke(): ArrayList<VideoInfoModel> {
        return EditVideoInfoMgr.getVideoList()
    }
}
