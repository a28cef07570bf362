/*
 * A lambda that reads EditVideoInfoMgr.subtitleInfoModel again on every invocation.
 */
package com.jalvetec.kt.module.video_editor.export

import com.jalvetec.kt.module.entity.local.subtitle.SubtitleInfoModel

internal val subtitleInfoModelProvider: () -> SubtitleInfoModel =
    {
        EditVideoInfoMgr.subtitleInfoModel
    }
