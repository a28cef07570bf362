/*
 * Sends a side-banner link through the activity's link router and tags the mapping with a source
 * pair that labels it as coming from a page floating window.
 */
package com.jalvetec.kt.module.video.home.ui

internal class VideoHomeActivitySideBannerLinkOpener(
    private val activity: VideoHomeActivity
) : Function1<String, Unit> {

    override fun invoke(link: String) {
        activity.mLinkRouter.mapping(
            link,
            "source" to "页面浮窗"
        )
    }
}
