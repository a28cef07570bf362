/*
 * Factory function that returns a new SideBannerControlHelper on each invoke and keeps no state of
 * its own.
 */
package com.jalvetec.design.home.ui

import com.jalvetec.design.home.utils.SideBannerControlHelper

internal object DesignHomeFragmentSideBannerControlInitializer: ()->SideBannerControlHelper{
    override fun invoke(): SideBannerControlHelper {
        return SideBannerControlHelper()
    }

}
