/*
 * A factory object that returns a new SideBannerControlHelper on every invocation, so each call
 * gets a fresh helper.
 */
package com.jalvetec.kt.module.video.home.ui

import com.jalvetec.laihuabase.widget.listener.SideBannerControlHelper

internal object VideoHomeActivitySideBannerControlFactory : Function0<SideBannerControlHelper> {

    override fun invoke(): SideBannerControlHelper {
        return SideBannerControlHelper()
    }
}
