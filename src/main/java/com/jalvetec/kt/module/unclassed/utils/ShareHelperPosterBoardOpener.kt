/*
 * Receives the saved poster path from ShareHelper's poster step on the main thread. A non-empty
 * path opens the poster share board with that image and the original share type. A null or empty
 * path shows a one-button error dialog in the helper's activity instead.
 */
package com.jalvetec.kt.module.unclassed.utils

import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.entity.local.unclassed.PosterShareData
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.laihuabase.dialog.getDialogInstance

internal class ShareHelperPosterBoardOpener(private val shareType: Int, private val shareHelper: ShareHelper) : (String?) -> Unit {
    override fun invoke(shareImage: String?) {
        if(!shareImage.isNullOrEmpty()) {
            UnclassedRouter.startPosterShareBoard(PosterShareData(cover = shareImage, shareType = shareType))
        } else {
            val dialog = getDialogInstance(getS(BaseR.string.i_know), getS(R.string.creative_poster_error), true)
            dialog.show(shareHelper.activity.supportFragmentManager, "")
        }
    }
}
