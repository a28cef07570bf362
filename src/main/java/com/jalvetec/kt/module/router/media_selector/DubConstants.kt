/*
 * Route path and extra keys for the dub selection page. MediaSelectorRouter.goDubSelect sends the
 * default tone id, the view source and the only-free flag under these names, so the page must read
 * the same keys.
 */
package com.jalvetec.kt.module.router.media_selector

/**
 *@des: 配音选择常量
 */
object DubConstants {
    private const val HOST = "/kt_dub_selector"

    object Path {
        const val DUB_SELECT = "$HOST/dubSelect"
    }

    object Params {
        const val DUB_ONLY_FREE = "dubSelectOnlyFree"
        const val DUB_VIEW_FROM = "dubSelectFrom"
        const val DUB_SELECT_DEFAULT = "dubSelectDefault"
        const val DUB_SELECT_RESULT = "dubSelectResult"
        const val DUB_SELECT_RESULT_JSON = "dubSelectResultJson"

        const val VIEW_FROM_CREATIVE = "creative"
        const val VIEW_FROM_AI = "ai_broadcast"
    }
}
