/*
 * Defines the router paths and bundle keys of the media selector module. Every path in Path shares
 * one private host prefix, so MUSIC_ADD becomes "/kt_media_selector/music_add". Extra groups
 * integer codes with the string keys they are passed under, and the RESULT_KEY_ strings name
 * values handed back from a selection. Music2Extra carries its own source codes and current-use
 * keys.
 */
package com.jalvetec.kt.module.router.media_selector.constants

object MediaSelectorConstants {
    private const val HOST = "/kt_media_selector"

    object Path {
        const val MUSIC_ADD = "$HOST/music_add"
        const val MUSIC_LIBRARY = "$HOST/music_library"
        const val REPORT_MUSIC_LIBRARY = "$HOST/report_music_library"
    }

    object Extra {

        const val LOCAL_MUSIC = 1
        const val ONLINE_MUSIC = 2
        const val SHARE_AUDIO = 3
        const val SHARE_MUSIC = 4
        const val SHARE_RECORD = 5

        /**
         * ALL_AUDIO shares the value 1 with LOCAL_MUSIC, so a bare code only has meaning together
         * with the key it was stored under.
         */
        const val ALL_AUDIO = 1

        const val KEY_AUDIO_TYPE = "KEY_AUDIO_TYPE"
        const val KEY_IS_CACHE = "KEY_IS_CACHE"
        const val KEY_MAX_SIZE = "KEY_MAX_SIZE"
        const val KEY_USE_TYPE = "KEY_USE_TYPE"
        const val KEY_HIDE_RESULT_TYPE_TIP = "KEY_HIDE_RESULT_TYPE_TIP"

        const val RESULT_KEY_MEDIA_MATERIAL_INFO = "RESULT_KEY_MEDIA_MATERIAL_INFO"
        const val RESULT_KEY_CLOUD_COMPANY = "RESULT_KEY_CLOUD_COMPANY"
        const val RESULT_KEY_CLOUD_URL = "RESULT_KEY_CLOUD_URL" //网络路径

        const val MUSIC_LIBRARY_VIDEO_EDIT_STYLE = 84
        const val MUSIC_LIBRARY_SEARCH_KEYWORD_KEY = "search_keyword_key" // 搜索关键字

        /*神策 */
        const val SENSORS_SOURCE = "source"          //神策来源
        const val SENSORS_NAME_VIDEO_EDIT = "视频剪辑"
        const val SENSORS_KEY_KEYWORD_TYPE = "keywordType"
    }


    object Music2Extra {
        const val SOURCE_MUSIC = 1 //音乐库
        const val SOURCE_MINE = 2 //我的收藏
        const val KEY_CURRENT_USE_SOURCE = "currentUseSource"
        const val KEY_CURRENT_USE_PATH = "currentUsePath"
        const val KEY_CURRENT_USE_VOLUME = "currentUseVolume"
        const val KEY_CURRENT_USE_MUSIC_ENTITY = "currentUseMusicData"
    }
}
