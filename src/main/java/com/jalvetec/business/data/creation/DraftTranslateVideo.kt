/*
 * Maps a saved draft into the shared VideoData model so that lists can show it.
 */
package com.jalvetec.business.data.creation

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.business.data.VideoData

/**
 * 草稿箱
 */
fun DraftEntity.translateVideo(): VideoData {
    // The id and paths stay empty, and the date is divided by 1000 (5000 becomes 5).
    return VideoData("", "", "", thumbnailUrl, title, 1,
                    date / 1000, 0, "", 2, true, false,
                    from, collectTime, draft = VideoData.DraftData(templateId,
                    title, ""))
}
