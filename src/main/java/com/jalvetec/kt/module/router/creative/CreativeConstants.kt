/*
 * Holds the route paths, intent-extra keys and numeric codes that CreativeRouter and the creative
 * pages share. Every route path is built on the same private HOST prefix, so each one resolves
 * under a single path group.
 */
package com.jalvetec.kt.module.router.creative

object CreativeConstants {

    private const val HOST = "/kt_creative"

    /**
     * KEY_INTO_TYPE carries these codes, but buildCreativeMainPage defaults intoType to 0, which
     * is neither of them.
     */
    const val INTO_TYPE_CLOUD_DRAFT = 1
    const val INTO_TYPE_NEW_EMPTY = 2

    /**
     * A user-facing message explaining that storage permission is needed to download materials and
     * save works.
     */
    const val PERMISSION_DENY_CONTENT =  "我们需要存储权限来下载素材以及保存作品，请授予该权限。"

    object Path{
        const val SIMPLE_CREATIVE = "$HOST/simpleCreative"
        const val FULL_CREATIVE = "$HOST/fullCreative"
        const val CHOOSE_DIRECTION = "$HOST/chooseDirection"
        const val LOCAL_ALBUM = "$HOST/LocalAlbumActivity"
        const val SIMPLE_CREATIVE_ALBUM = "$HOST/SimpleCreativeLocalAlbumActivity"
        const val FRONT_ADD = "$HOST/fontAdd"
        const val FRAGMENT_COLLECT_ELEMENT = "$HOST/fragment/collect_element"
        const val MORE_COLLECT = "$HOST/moreCollect"
        const val SEARCH_ALL_MATERIAL = "$HOST/search_all_material"
        const val ANIM_CREATIVE_QUESTIONNAIRE_DIALOG = "$HOST/QuestionnaireDialogFragment"
        const val ANIM_CREATIVE_QUESTIONNAIRE_2_DIALOG = "$HOST/Questionnaire2DialogFragment"
        const val ANIM_CREATIVE_GUIDE_DIALOG = "$HOST/AnimCreativeGuideFragment"
        const val WORKS_PUBLISH_SERVICE = "$HOST/Service/WorksPublishService"
    }

    /**
     * These keys must match the keys the album and search pages read. startLocalAlbum reads its
     * result back through the ALBUM_RESULT_* keys.
     */
    object Extra{
        const val MATERIAL_TYPE_ID        = "material_type_id"
        const val MATERIAL_TYPE_NAME      = "material_type_name"
        const val ALBUM_CAN_ADD_IMAGE     = "album_can_add_image"
        const val ALBUM_CAN_ADD_VIDEO     = "album_can_add_video"
        const val ALBUM_CUT_VIDEO         = "album_cut_video"
        const val ALBUM_MAX_VIDEO_SIZE    = "album_max_video_size"
        const val ALBUM_RESULT_DATA       = "album_result_data"
        const val ALBUM_RESULT_MULTI_DATA = "album_result_multi_data"
        const val ALBUM_RESULT_FILE_TYPE  = "album_result_file_type"
    }

    /**
     * NONE is the fallback startLocalAlbum uses when the album result carries no file type.
     */
    object AlbumType {
        const val NONE  = 0
        const val IMAGE = 1
        const val VIDEO = 2

    }

    /**
     * Sits outside Path. getService resolves it and casts the result to CreativeService.
     */
    const val SERVICE = "$HOST/service"

}
