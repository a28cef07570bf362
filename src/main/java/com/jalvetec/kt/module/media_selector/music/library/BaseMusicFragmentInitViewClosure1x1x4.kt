/*
 * Runs a music row's action on click, but first asks the fragment whether the track's payType
 * needs VIP. If it does, the pay widget's VIP manager gates the action and shows a tips dialog
 * through the fragment's child fragment manager. Otherwise doAction runs at once.
 */
package com.jalvetec.kt.module.media_selector.music.library

import android.view.View
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.local.pay.VIPTipsConfig
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.ItemMusicBinding
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.FEATURE
import com.jalvetec.kt.module.router.pay.service.WidgetProvide

internal class BaseMusicFragmentInitViewClosure1x1x4(
    private val fragment: BaseMusicFragment,
    private val item: MediaMaterial,
    private val index: Int,
    private val binding: ItemMusicBinding
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val vip = fragment.checkMusicVip(item.payType)
        if (vip) {
            val tipsConfig = VIPTipsConfig(
                2,
                "动画VIP音乐",
                item.thumbnailUrl,
                null,
                R.drawable.music_placeholder,
                ValueOf.ThumbType.IMAGE,
                "VIP音乐",
                false
            )
            // The router result is cast straight to WidgetProvide, so a route bound to another
            // type throws ClassCastException here.
            val widgetProvide = ARouterManager.navigation("/pay/widget") as WidgetProvide
            // doAction is passed as the ok callback, so on the VIP path it runs only if the VIP
            // manager calls ok.
            widgetProvide.getVipMgr().doActionWithVip(
                FEATURE.FEATURE_MUSCI,
                fragment.childFragmentManager,
                "音乐列表页",
                config = tipsConfig,
                ok = {
                    fragment.doAction(item, index, binding)
                }
            )
        } else {
            fragment.doAction(item, index, binding)
        }
    }
}
