package com.jalvetec.kt.module.router.video_creative_record

object VideoCreativeRecordConstants {

    object Path {
        //视频创意拍摄编辑
        const val VIDEO_CREATIVE_RECORD_EIT = "$HOST/RecordEditActivity"
    }

    /**
     * Every path in this module shares this prefix; it stands before SERVICE, which reads it.
     */
    private const val HOST = "/video_creative_record"

    /**
     * 服务
     */
    const val SERVICE = "$HOST/service"
}
