/*
 * Converts a saved edited-video record into VideoData, using save_path for both path slots.
 */
package com.jalvetec.business.data.creation

import com.jalvetec.business.data.VideoData
import com.jalvetec.kt.module.database.entity.VideoEditEntity

/**
 * 视频已保存界面
 */
fun VideoEditEntity.translateVideo(): VideoData {
    // The duration is divided by 1000 and truncated (2500 becomes 2). An empty append_info gives
    // 0, otherwise 1.
    return VideoData(id, save_path, "",
                    save_path, title, 1,
                    create_time / 1000,
                    (video_duration / 1000).toInt(),
                    "", 2, false, true, 0, 0L,
                    if (append_info.isEmpty()) 0 else 1, null)
}
