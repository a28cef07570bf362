/*
 * Holds the route paths, provider paths and extra keys of the subtitle module.
 */
package com.jalvetec.kt.module.router.subtitle

object SubtitleConstants {

    /**
     * Every path below starts with this prefix, so changing it moves all subtitle routes together.
     */
    private const val HOST = "/kt_subtitle"

    object Path {
        const val SUBTITLE_EDIT = "$HOST/edit"
    }

    object Provider {
        const val SUBTITLE_CONVERTER = "$HOST/subtitle_converter_provider"
        const val SUBTITLE_STYLE_MGR = "$HOST/subtitle_style_mgr_provider"
        const val SUBTITLE_API = "$HOST/subtitle_api_provider"

    }

    object Extra {
        const val KEY_INDEX = "Index"
        const val KEY_DATA = "Data"

        const val SENSORS_SOURCE = "source"
    }
}
