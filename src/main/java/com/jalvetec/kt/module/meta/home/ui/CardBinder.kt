package com.jalvetec.kt.module.meta.home.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemShareCardBinding
import com.jalvetec.kt.module.meta.home.entity.MetaRoleCardBean
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.laihuabase.utils.loadCommonImg
import java.util.concurrent.atomic.AtomicReference

/**
 * Both sizes are shared references, so the RecyclerView is measured once and every card reuses the
 * result.
 */
internal class CardBinder(
    private val height: AtomicReference<Float?>,
    private val activity: MetaShareActivity,
    private val width: AtomicReference<Float?>
) : Function3<KtMetaHomeItemShareCardBinding, Int, MetaRoleCardBean, Unit> {
    override fun invoke(binding: KtMetaHomeItemShareCardBinding, pos: Int, data: MetaRoleCardBean) {
        // Zero means not yet measured; if rvCard has not been laid out it is still zero, and the
        // read repeats on the next bind.
        if (height.get() == 0f)
            height.set(activity.layout.rvCard.height.toFloat())
        if (width.get() == 0f)
            width.set(activity.layout.rvCard.width.toFloat())
        binding.iv.setImageResource(data.cardBgId)
        with(binding.ivRole) {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // Margins are fractions of the list size, e.g. width 1000 with marginStartScale 0.2
            // gives a 200px start margin.
            lp.setMargins(
                (this@CardBinder.width.get()!! * data.marginStartScale).toInt(),
                (this@CardBinder.height.get()!! * data.marginTopScale).toInt(),
                0,
                (this@CardBinder.height.get()!! * data.marginBottomScale).toInt()
            )
            layoutParams = lp
        }
        // A local file takes precedence over roleUrl and is center-cropped; otherwise the remote
        // image loads with a transparent placeholder.
        data.localPath?.let {
            loadCommonCenterCropImg(activity, it, binding.ivRole, com.jalvetec.kt.module.base.R.color.transparent, 0, true)
        } ?: loadCommonImg(activity, data.roleUrl, binding.ivRole, com.jalvetec.kt.module.base.R.color.transparent)
    }
}
