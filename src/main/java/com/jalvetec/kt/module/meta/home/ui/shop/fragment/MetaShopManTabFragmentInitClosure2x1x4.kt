/*
 * Binds one shop item to a reused row: it sets the title and category tag, picks a cover URL and
 * loads it with Glide, then shows at most one price or VIP marker. In waterfall mode each row's
 * custom target is kept in a weak map, so the next bind of that row clears the previous load
 * before starting a new one. Otherwise Glide loads straight into the cover view.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import android.view.View
import com.bumptech.glide.Glide
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaTabFragmentItemBinding
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.xlog.JalvetecLogger
import java.util.WeakHashMap

internal class MetaShopManTabFragmentInitClosure2x1x4(
    private val fragment: MetaShopManTabFragment,
    private val isWaterfallFlow: Boolean,
    private val categoryName: String?
) : Function3<KtMetaTabFragmentItemBinding, Int, MetaShopBean, Unit> {

    // Last custom target started for each bound row, so a rebind can clear the earlier load.
    private val waterfallTargets =
        WeakHashMap<KtMetaTabFragmentItemBinding, MetaShopManTabFragmentCoverRatioTarget>()

    override fun invoke(holder: KtMetaTabFragmentItemBinding, position: Int, data: MetaShopBean) {
        holder.tvTitle.text = data.title
        // The tag is empty when the item has no category or its category equals this tab's
        // categoryName; otherwise the single name goes through the tag formatter.
        holder.tvTag.text = listOfNotNull(data.category?.name).filterNot {
            it == categoryName
        }.joinToString("", transform = MetaShopManTabFragmentTagFormatter)
        // A non-blank video cover wins over a non-blank thumbnail; for example, cover "" and
        // thumbnail "a.jpg" gives "a.jpg".
        var picUrl = data.videoCoverUrl?.takeIf { it.isNotBlank() }
            ?: data.thumbnailUrl?.takeIf { it.isNotBlank() }
        // Animated thumbnails take precedence over the video cover
        data.thumbnailUrl?.apply {
            // The check ignores case, so cover "v.jpg" with thumbnail "t.WEBP" ends as "t.WEBP".
            if (endsWith(".gif", true) || endsWith(".webp", true)) {
                picUrl = this
            }
        }
        JalvetecLogger.d("最终使用的缩略图 $picUrl")
        val builder = Glide.with(fragment).load(getRealUrl(picUrl))
        if (isWaterfallFlow) {
            waterfallTargets.remove(holder)?.let { Glide.with(fragment).clear(it) }
            waterfallTargets[holder] = builder.into(MetaShopManTabFragmentCoverRatioTarget(holder, builder))
        } else {
            builder.into(holder.ivCover)
        }

        // Rows are reused, so every marker is hidden first; without this a row could keep the
        // price badge of a previous item.
        holder.fPriceState.visibility = View.GONE
        holder.tvPriceStateButtonText.visibility = View.GONE
        holder.llNeedPayCurrency.visibility = View.GONE
        holder.ivVIPMark.visibility = View.GONE
        when {
            // VIP is checked first, so a VIP item that is also bought shows only the VIP mark.
            data.isMetaVIP() -> {
                holder.ivVIPMark.visibility = View.VISIBLE
            }
            data.isFree() || data.isFreeTemporary() -> {
                holder.fPriceState.visibility = View.GONE
            }
            data.isBought() -> {
                if (data.isExpired()) {
                    // Expired items show the red badge with the first pay entry's price; with no
                    // pay entry or no price, every marker stays hidden.
                    data.getPayInfoBean()?.firstOrNull()?.price?.apply {
                        holder.fPriceState.setBackgroundResource(R.drawable.kt_meta_pirce_red)
                        holder.fPriceState.visibility = View.VISIBLE
                        holder.llNeedPayCurrency.visibility = View.VISIBLE
                        holder.tvNeedPayCurrencyNumber.text = this
                    }
                } else {
                    holder.fPriceState.setBackgroundResource(R.drawable.kt_meta_pirce_blue)
                    holder.fPriceState.visibility = View.VISIBLE
                    holder.tvPriceStateButtonText.visibility = View.VISIBLE
                    holder.tvPriceStateButtonText.text = "已解锁"
                }
            }
            else -> {
            }
        }

    }

}
