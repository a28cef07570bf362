/*
 * Fills a small tool cell: name, enabled state and disabled overlay follow the app's disable flag,
 * and a missing icon falls back to resource 0.
 */
package com.jalvetec.kt.module.home.ui.applet

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeItemAppToolBinding
import com.jalvetec.kt.module.home.ui.applet.entity.MiniAppItem
import com.jalvetec.kt.module.home.ui.applet.entity.icon
import com.jalvetec.kt.module.router.core.link.LinkConstants

internal object MiniAppFragmentToolAppBinder : (KtHomeItemAppToolBinding, Int, MiniAppItem) -> Unit {
    override fun invoke(binding: KtHomeItemAppToolBinding, index: Int, data: MiniAppItem) {
        val app = data.miniApp!!
        binding.tv.text = app.name
        binding.tv.isEnabled = !app.disable
        binding.ivIcon.setImageResource(app.icon ?: 0)
        binding.ivDisable.setVisible(app.disable)
        // Stores a Boolean under kt_home_mine_app_new_tag on the root view, true only when the
        // name equals APP_NAME_AI_TALK.
        binding.root.setTag(R.id.kt_home_mine_app_new_tag, app.name == LinkConstants.APP_NAME_AI_TALK)
    }
}
