/*
 * Routes a side banner link through the activity's link router and tags it with its page source.
 */
package com.jalvetec.kt.module.anim.home.ui

internal class AnimHomeActivitySideBannerLinkOpener(
    private val activity: AnimHomeActivity
) : ((String) -> Unit) {
    override fun invoke(link: String) {
        activity.linkRouter.mapping(link, "source" to "页面浮窗")
    }
}
