/*
 * Starts the video editor for one local file: it replaces the editor's shared track list with a
 * single default entry, sets the shared subtitle model's view size, position, font and style, and
 * then opens the edit page for the given tool. Navigation comes last, so the page opens with this
 * state already in place.
 */
package com.jalvetec.kt.module.video_editor.services

import android.content.Context
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorService
import com.jalvetec.kt.module.subtitle.applyToFont
import com.jalvetec.kt.module.video_editor.data.VideoInfoModel
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr

class VideoEditorApiImpl : VideoEditorService {

    override fun init(context: Context) {
    }

    override fun entryVideoEdit(path: String, toolsId: Int, height: Float) {
        EditVideoInfoMgr.setVideoTrackPlayerList(arrayListOf(
                VideoInfoModel.createDefault(isFromCloud = false, path = path)))
        //设置字幕相关配置
        EditVideoInfoMgr.subtitleInfoModel.apply {
            this.playViewHeight = height.toInt()
            this.playViewWidth = height.toInt()
            this.matrix.reset()
            // Puts the subtitle 10dp from the left and two thirds of the way down, so a height of
            // 900 gives y 600.
            this.matrix.postTranslate(10f.getDp(), (height / 3 * 2))
            SubtitleRouter.getSubtitleStyleList().let {
                // With no styles, the font and style id keep their earlier values.
                if (it.isNotEmpty()) {
                    val style = it.first()
                    style.applyToFont(this.font)
                    this.fontStyleId = style.styleId
                }
            }
        }
        VideoEditorRouter.buildEditPage(toolsId)
            .navigation()
    }
}
