/*
 * Answers the edit-setting listener by reading ratio, fill type and background colour from
 * EditVideoInfoMgr on each call. It holds no copies of its own, so it always returns what that
 * object holds at the moment of the call.
 */
package com.jalvetec.kt.module.video_editor.edit

import com.jalvetec.kt.module.video_editor.edit.widgets.OnVideoEditSettingUpdate
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr

class VideoEditActivityEditSettingProvider internal constructor() : OnVideoEditSettingUpdate {
    override fun getRatio(): Pair<Int, Int> = EditVideoInfoMgr.ratio

    override fun getFillType(): Int = EditVideoInfoMgr.fillType

    override fun getBgColor(): String = EditVideoInfoMgr.bgColor
}
