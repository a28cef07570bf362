/*
 * Maps a side banner link through the main activity's link router with a fixed source.
 */
package com.jalvetec.kt.module.home.ui.main

class MainActivitySideBannerLinkOpener(private val activity: MainActivity) : (String) -> Unit {

    override fun invoke(link: String) {
        activity.linkRouter.mapping(link, "source" to "页面浮窗")
    }
}
