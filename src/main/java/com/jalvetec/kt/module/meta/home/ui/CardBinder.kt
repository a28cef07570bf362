/*
 * Binds one share card: on the first bind that sees a non-zero size, it stores the card list's
 * size in the shared width and height holders, then sets the role image's margins as fractions of
 * that size. The role image is loaded from a local file path when one is set, otherwise from the
 * card's URL. Because the holders are shared with every other binder built by the card adapter
 * builder, the size is read from the list only once.
 */
package com.jalvetec.kt.module.meta.home.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemShareCardBinding
import com.jalvetec.kt.module.meta.home.entity.MetaRoleCardBean
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.laihuabase.utils.loadCommonImg
import kotlin.jvm.internal.Ref

internal class CardBinder(
    private val height: Ref.FloatRef,
    private val activity: MetaShareActivity,
    private val width: Ref.FloatRef
) : Function3<KtMetaHomeItemShareCardBinding, Int, MetaRoleCardBean, Unit> {
    override fun invoke(binding: KtMetaHomeItemShareCardBinding, pos: Int, data: MetaRoleCardBean) {
        // A zero here means the size is not known yet. If the list has not been laid out, it still
        // reads 0, so the next bind tries again and these margins come out as 0.
        if (height.element == 0f)
            height.element = activity.layout.rvCard.height.toFloat()
        if (width.element == 0f)
            width.element = activity.layout.rvCard.width.toFloat()
        binding.iv.setImageResource(data.cardBgId)
        with(binding.ivRole) {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // Start and bottom margins are fractions of the stored size, for example width 1000 ×
            // marginStartScale 0.1 gives a start margin of 100 px. The end margin stays 0.
            lp.setMargins(
                (this@CardBinder.width.element * data.marginStartScale).toInt(),
                (this@CardBinder.height.element * data.marginTopScale).toInt(),
                0,
                (this@CardBinder.height.element * data.marginBottomScale).toInt()
            )
            layoutParams = lp
        }
        // A non-null localPath wins and is loaded center-cropped. Otherwise roleUrl is loaded.
        data.localPath?.let {
            loadCommonCenterCropImg(activity, it, binding.ivRole, com.jalvetec.kt.module.base.R.color.transparent, 0, true)
        } ?: loadCommonImg(activity, data.roleUrl, binding.ivRole, com.jalvetec.kt.module.base.R.color.transparent)
    }
}
