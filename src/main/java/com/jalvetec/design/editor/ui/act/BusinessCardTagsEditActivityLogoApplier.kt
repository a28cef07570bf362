package com.jalvetec.design.editor.ui.act

import kotlinx.coroutines.CoroutineScope

// Stores the uploaded logo url and shows it in the logo image view, if there is one.
internal class BusinessCardTagsEditActivityLogoApplier(
    private val activity: BusinessCardTagsEditActivity,
    private val url: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The returned url is stored as the logo path and is the value saveTagsData later writes into
     * the logo tag.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mLogoImgPath = url
        val view = activity.nLogoImageView
        // The view is null when no logo tag was laid out.
        if (view != null) {
            activity.loadImg(view, url)
        }
    }
}
