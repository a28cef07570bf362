/*
 * Returns a new SideBannerControlHelper on each call. No instance is kept or shared.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.laihuabase.widget.listener.SideBannerControlHelper

internal object AnimHomeActivitySideBannerControlFactory : () -> SideBannerControlHelper {
    override fun invoke(): SideBannerControlHelper {
        return SideBannerControlHelper()
    }
}
