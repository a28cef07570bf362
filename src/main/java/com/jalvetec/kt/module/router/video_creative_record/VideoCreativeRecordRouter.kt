/*
 * Builds the navigation request that opens the creative record editor, packing each argument under
 * a fixed extra key.
 */
package com.jalvetec.kt.module.router.video_creative_record

import android.os.Parcelable
import com.jalvetec.kt.module.router.core.ARouterNavigation

object VideoCreativeRecordRouter {

    /**
     * buriedPoint has no default and must always be passed; if left out, resolution is sent as 720
     * and currentAddIndex as -1, both unchanged.
     */
    fun startVideoCreativeRecord(
        videoInfoData: String = "",
        templateId: String = "",
        draftTitle: String = "",
        buriedPoint: Parcelable,
        resolution: Int = 720,
        currentAddIndex: Int = -1
    ): ARouterNavigation {
        return ARouterNavigation(
            VideoCreativeRecordConstants.Path.VIDEO_CREATIVE_RECORD_EIT,
            "data" to videoInfoData,
            "id" to templateId,
            "TOOLS_TITLE" to draftTitle,
            "data_one" to buriedPoint,
            "data_two" to resolution,
            "data_three" to currentAddIndex
        )
    }
}
