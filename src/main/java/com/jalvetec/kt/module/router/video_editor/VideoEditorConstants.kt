/*
 * Holds the route paths and extra keys for the video editor routes; SERVICE and every path in Path
 * are built from the private HOST prefix.
 */
package com.jalvetec.kt.module.router.video_editor

/**
 * 仅用于供路由使用 对外传递
 */
object VideoEditorConstants {
    /**
     * Changing this prefix moves SERVICE and all four paths in Path at once.
     */
    private const val HOST = "/kt_video_edit"
    //服务
    const val SERVICE = "$HOST/service"

    object Extra {
        /**
         * buildAudioExtractPage stores its intoType under this key; the two INTO_TYPE values below
         * are Ints meant for it.
         */
        const val KEY_INTO_TYPE = "KEY_INTO_TYPE"

        const val INTO_TYPE_CREATIVE = 2

        const val INTO_TYPE_CREATIVE_REQUEST_RESULT = 3

        const val SENSORS_SOURCE = "source"

        const val TOOLS_ID = "TOOLS_ID"
        /**
         * Same string as the literal key VideoCreativeRecordRouter uses for the draft title.
         */
        const val TOOLS_TITLE = "TOOLS_TITLE"

        const val KEY_VIDEO_PATH = "video_path"
        /**
         * buildVideoCutePage passes its value in milliseconds.
         */
        const val KEY_VIDEO_MAX_DURATION = "max_duration"
    }

    object Path {
        /**
         * 导入
         */
        const val VIDEO_IMPORT = "$HOST/video_import"
        /**
         * 提取音频
         */
        const val AUDIO_EXTRACT = "$HOST/audio_extract"
        /**
         * 截取
         */
        const val VIDEO_CUTE = "$HOST/video_cute"
        /**
         * 编辑
         */
        const val VIDEO_EDIT = "$HOST/video_edit"
    }
}
