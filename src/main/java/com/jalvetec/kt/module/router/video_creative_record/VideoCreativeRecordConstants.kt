package com.jalvetec.kt.module.router.video_creative_record

object VideoCreativeRecordConstants {

    object Path {
        //视频创意拍摄编辑
        const val VIDEO_CREATIVE_RECORD_EIT = "$HOST/RecordEditActivity"
    }

    /**
     * 服务
     */
    const val SERVICE = "$HOST/service"

    /**
     * Declared after its users, which is fine because const vals are inlined at compile time;
     * every path in this module must share this prefix.
     */
    private const val HOST = "/video_creative_record"
}
