/*
 * Builds navigation to the subtitle edit page and resolves the subtitle module's providers by
 * their path constants. Callers outside the module can then use typed entry points instead of raw
 * route strings.
 */
package com.jalvetec.kt.module.router.subtitle

import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.ARouterNavigation
import com.jalvetec.kt.module.router.subtitle.service.SubtitleApiProvider
import com.jalvetec.kt.module.router.subtitle.service.SubtitleConverterProvider
import com.jalvetec.kt.module.router.subtitle.service.SubtitleStyleMgrProvider

object SubtitleRouter {

    /**
     * Both pairs are passed even when their values are null; how nulls are treated is left to
     * ARouterNavigation.
     */
    fun buildSubtitleEditPage(
        index: Int? = null,
        subtitle: Subtitle? = null
    ): ARouterNavigation {
        return ARouterNavigation(SubtitleConstants.Path.SUBTITLE_EDIT,
            SubtitleConstants.Extra.KEY_INDEX to index,
            SubtitleConstants.Extra.KEY_DATA to subtitle)
    }

    fun getSubtitleConverter(): SubtitleConverterProvider {
        return ARouterManager.provider(SubtitleConstants.Provider.SUBTITLE_CONVERTER)
    }

    /**
     * The API provider is looked up again on every call and its style list is returned directly,
     * so nothing is cached here.
     */
    fun getSubtitleStyleList(): ArrayList<SubtitleStyle> {
        val provider : SubtitleApiProvider = ARouterManager.provider(SubtitleConstants.Provider.SUBTITLE_API)
        return provider.getStyleList()
    }

    fun getSubtitleStyleMgr():SubtitleStyleMgrProvider{
        return ARouterManager.provider(SubtitleConstants.Provider.SUBTITLE_STYLE_MGR)
    }

}
