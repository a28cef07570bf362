/*
 * Extension functions that map a stored draft or an edited-video record into the WorkData shape,
 * filling fields the source lacks with fixed defaults.
 */
package com.jalvetec.video.module.creation.utils

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.http.user.WorkData

/*
任务 ID
video 任务视频链接地址
language 类型
cover 封面链接地址
title 标题
state 状态
startTime 开始时间
endTime 结束时间
use 是否有效
 */
fun DraftEntity.translateVideo() :WorkData{
    val thumbnailUrl = this.thumbnailUrl
    val title = this.title
    // Integer division truncates, e.g. date 1999 gives 1; start and end time both get this value.
    val createTime = this.date / 1000L
    val updateTime = this.date / 1000L
    val from = this.from
    val collectTime = this.collectTime
    // Drafts map with empty video and id, use true, not editable, and carry the template id in
    // draftData.
    return WorkData(
        studioId = "",
        video = "",
        language = "",
        cover = thumbnailUrl,
        title = title,
        state = 1,
        startTime = createTime,
        endTime = updateTime,
        videoTime = 0.0f,
        0.0f,
        "",
        2,
        use = true,
        editAble = false,
        from,
        collectTime = collectTime,
        draftData = WorkData.DraftData(
            appId = this.templateId, templateTitle = this.title, ""
        )
    )
}

fun VideoEditEntity.translateVideo():WorkData{
    return WorkData(
        studioId = this.id,
        video = this.save_path,
        language = "",
        cover = this.save_path,
        title = this.title,
        state = 1,
        startTime = this.create_time / 1000L,
        endTime = this.create_time / 1000L,
        videoTime = this.video_duration/1000.0f,
        this.video_duration/1000.0f,
        "",
        2,
        use = false,
        editAble = true,
        0,
        collectTime = 0L,
        videoType = if(this.append_info.isNotEmpty()) 1 else 0,
        draftData = null
    )
}
