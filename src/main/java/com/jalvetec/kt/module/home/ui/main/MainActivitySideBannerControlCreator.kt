/*
 * Each invocation builds a new SideBannerControlHelper, so no two callers share one.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.laihuabase.widget.listener.SideBannerControlHelper

object MainActivitySideBannerControlCreator : () -> SideBannerControlHelper {
    override fun invoke(): SideBannerControlHelper {
        return SideBannerControlHelper()
    }
}
