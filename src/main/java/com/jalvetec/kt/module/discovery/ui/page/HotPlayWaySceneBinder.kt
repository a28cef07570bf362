/*
 * Fills one scene card on each bind, setting the name text and loading the thumbnail into the
 * image view.
 */
package com.jalvetec.kt.module.discovery.ui.page

import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryItemHotWayContentBinding
import com.jalvetec.kt.module.entity.http.finder.HotPlayWayEntity
import com.jalvetec.laihuabase.utils.loadImage

/**
 * Binds one scene card, using the shared placeholder both while loading and on failure.
 */
internal object HotPlayWaySceneBinder : (HotPlayWayEntity.RecommendInfo, Int, KtDiscoveryItemHotWayContentBinding) -> Unit {
    override fun invoke(data: HotPlayWayEntity.RecommendInfo, position: Int, bind: KtDiscoveryItemHotWayContentBinding) {
        bind.hotWayContentSceneName.text = data.name
        // The context is taken from the bound name view, so this stateless object needs no
        // fragment or activity reference to load images.
        loadImage(bind.hotWayContentSceneName.context, data.thumbnailUrl, bind.hotWayContentSceneImage,
            R.drawable.bg_placeholder, R.drawable.bg_placeholder
        )
    }
}
