/*
 * Holds the ARouter paths and extra keys shared by the creation module. Every path is built from
 * the private HOST prefix, so SERVICE resolves to "/kt_creation/service" and all routes share one
 * first segment.
 */
package com.jalvetec.kt.module.router.creation

object CreationConstants {

    private const val HOST = "/kt_creation"

    const val SERVICE = "$HOST/service"

    object Extra{

        /**
         * 去草稿箱列表的标识
         */
        const val TAB_INDEX = "tab_index"

        /**
         * 1： 我的作品，2： 创作中心中进入的草稿箱
         */
        const val DRAFT_LIST_PLATFORM = "draft_list_platform"


        const val TAB_TYPE = "tabType"

        /**
         * Tab indexes passed under TAB_TYPE; CreationRouter.startAnimWorksListActivity sends
         * TAB_TYPE_ANIM when no tab is given.
         */
        const val TAB_TYPE_ANIM = 0

        const val TAB_TYPE_SOOM = 1

        const val TAB_TYPE_REPORT = 2

        const val TAB_TYPE_TALK = 4

        const val TAB_TYPE_TALKING_PHOTO = 5

        const val TAB_TYPE_AI_PPT = 6

        const val TAB_TYPE_ANIM_EXPORTING = 777777777

        const val TAB_TYPE_TALKING_PHOTO_EXPORTING = 888888888

        /**
         * CreationRouter.startWorksDownloadActivity sets this key to true when it opens
         * WORKS_OPERATION.
         */
        const val KEY_ONLY_DOWNLOAD = "download"

    }

    object EditorFrom{
        /**
         * These codes reuse the numbers of the matching TAB_TYPE constants: 0, 2 and 4.
         */
        const val EDITOR_FROM_ANIM = 0
        const val EDITOR_FROM_AI_REPORT = 2
        const val EDITOR_FROM_AI_TALK  = 4
    }

    object DraftCreateType{
        /** 空白 */
        const val CREATE_TYPE_EMPTY = 0
        /** 模板 */
        const val CREATE_TYPE_TEMPLATE = 1
        /** ppt */
        const val CREATE_TYPE_PPT = 2
    }


    object Path{

        const val CREATING_WORKS = "$HOST/creatingWork"

        const val CREATED_WORKS = "$HOST/createdWork"

        const val WORKS_LIST = "$HOST/animWorksActivity"

        const val WORKS_OPERATION = "$HOST/WorksOperationActivity"

        /**
         * 草稿箱列表界面
         */
        const val DRAFT_LIST_FMG = "$HOST/draftListFragment"

        /**
         * 草稿箱、素材上传队列界面
         */
        const val DRAFT_RESOURCE_MANAGER = "$HOST/draftResourceManager"

    }

}
