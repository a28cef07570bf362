/*
 * Maps either a draft or a video-edit record onto a WorkData using positional arguments.
 * Timestamps are divided by 1000, and video durations are divided by 1000f.
 */
package com.jalvetec.kt.module.creation.utils

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.http.user.WorkData

fun translateVideo(it: DraftEntity): WorkData {
    return WorkData(
        "",
        "",
        "",
        it.thumbnailUrl,
        it.title,
        1,
        it.date.div(1000),
        it.date.div(1000),
        0f,
        0f,
        "",
        2,
        true,
        false,
        it.from,
        it.collectTime.toLong(),
        draft = WorkData.DraftData(it.templateId, it.title, "")
    )
}

/**
 * The duration is divided as a float, so 2500 becomes 2.5 rather than 2. The argument after 0 and
 * 0L is 1 when append_info is non-empty, else 0.
 */
fun translateVideo(it: VideoEditEntity): WorkData {
    return WorkData(
        it.id,
        it.save_path,
        "",
        it.thumb_path,
        it.title,
        1,
        it.create_time.div(1000),
        it.create_time.div(1000),
        it.video_duration.div(1000f),
        it.video_duration.div(1000f),
        it.thumb_path,
        it.originCreativeType,
        false,
        true,
        0,
        0L,
        if (it.append_info.isNotEmpty()) 1 else 0,
        null
    )
}

/** The extension form that the works lists call. */
@JvmName("translateDraft")
fun DraftEntity.translateVideo(): WorkData = translateVideo(this)

/**
 * Each JvmName is needed because the extension would otherwise compile to the same static JVM
 * signature as the top-level function taking that type.
 */
@JvmName("translateVideoEdit")
fun VideoEditEntity.translateVideo(): WorkData = translateVideo(this)
