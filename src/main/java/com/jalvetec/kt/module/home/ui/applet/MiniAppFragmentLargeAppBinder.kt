/*
 * Fills a large-style tool cell with the app's name and large icon, using resource 0 when there is
 * no large icon.
 */
package com.jalvetec.kt.module.home.ui.applet

import com.jalvetec.kt.module.home.databinding.KtHomeItemAppFuncBinding
import com.jalvetec.kt.module.home.ui.applet.entity.MiniAppItem
import com.jalvetec.kt.module.home.ui.applet.entity.largeIcon

internal object MiniAppFragmentLargeAppBinder : (KtHomeItemAppFuncBinding, Int, MiniAppItem) -> Unit {
    override fun invoke(binding: KtHomeItemAppFuncBinding, index: Int, data: MiniAppItem) {
        // Relies on miniApp being set; the !! throws otherwise.
        binding.tvName.text = data.miniApp!!.name
        binding.ivIcon.setImageResource(data.miniApp.largeIcon ?: 0)
    }
}
