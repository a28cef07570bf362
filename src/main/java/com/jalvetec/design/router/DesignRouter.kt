/*
 * Builds route path strings for the design screens and groups them into nested objects by feature.
 * Each path is the shared prefix, a folder and a screen name. Because HOST is a compile-time
 * constant, every path here is a const val and can be used wherever a constant is required. The
 * one runtime member is the LiveData under TALKPHOTO.
 */
package com.jalvetec.design.router

import androidx.lifecycle.MutableLiveData

object DesignRouter {
    /**
     * It ends with an underscore, so a path comes out like "/design_editor/DesignCanvasActivity",
     * and changing it changes every route at once.
     */
    private const val HOST = "/design_"

    object Editor {
        const val BUSINESS_CARD_EDITOR = "${HOST}editor/BusinessCardEditActivity"
        const val CANVAS_EDITOR = "${HOST}editor/DesignCanvasActivity"
        const val EXPORT_FILE_DIALOG = "${HOST}editor/ExportFileDialogFragment"
    }

    object Template {
        const val TEMPLATE_LIST = "${HOST}template/TemplateListActivity"
        const val TEMPLATE_LIST_V2 = "${HOST}template/TemplateCenterActivity"
        const val TEMPLATE_SEARCH = "${HOST}template/TemplateSearchActivity"
        const val TEMPLATE_BUSINESS_CARD_LIST = "${HOST}template/BusinessCardActivity"
        const val TEMPLATE_USE_DIALOG = "${HOST}template/TemplateUseDialog"
    }

    object Matting {
        const val MATTING_EDIT = "${HOST}matting/MattingEditActivity"
        const val OPEN_CROP = "${HOST}matting/OpenCropActivity"
        const val ID_PHOTO_SIZE = "${HOST}matting/IdPhotoSizeActivity"
        const val AI_CROP_IMAGE = "${HOST}matting/AiCropImageActivity"
    }

    object MyDesign {
        const val MY_DESIGN = "${HOST}myDesign/MyDesignActivity"
        const val MY_TEMPLATE = "${HOST}myDesign/MyTemplateActivity"
        const val RECYCLE_BIN = "${HOST}myDesign/RecycleBinActivity"
        const val SUB_DESIGN_FRAGMENT = "${HOST}myDesign/SubDesignFragment"
        const val MY_DESIGN_FRAGMENT = "${HOST}myDesign/MyDesignFragment"
    }

    object META {
        /**
         * The folder part does not always follow the object name. These two use editor/ while
         * EDIT_EXPORT uses meta/, so match routes by their full string.
         */
        const val META_REPORT_PROVIDER = "${HOST}editor/MetaReportProvider"
        const val META_REPORT = "${HOST}editor/MetaReportActivity"
        const val EDIT_EXPORT = "${HOST}meta/MetaExportActivity"
        const val EDIT_SCRIPT = "${HOST}editor/EditScriptActivity"
    }

    object Home {
        const val HOME = "${HOST}home/DesignHomeActivity"
    }

    object PUZZLE {
        const val PUZZLE_ALBUM = "${HOST}puzzle/AlbumSelectActivity"
    }

    object TALKPHOTO {
        const val TP_PROVIDER = "${HOST}ai/TalkingPhotoProvider"
        const val TP_INTRO = "${HOST}ai/TalkingPhotoIntro"
        const val TP_MAIN = "${HOST}ai/TalkingPhotoMain"

        /**
         * One process-wide LiveData shared by every caller. Its Any type carries no payload
         * contract, so observers can treat an emission only as a signal. A new observer is handed
         * the latest value already set.
         */
        val changePageToExportingTalkPhoto = MutableLiveData<Any>()
    }
}
