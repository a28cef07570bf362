/*
 * Observer callback that either shows the banner row and hands the items to the banner holder, or
 * hides the row.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.mine.databinding.KtMineItemBannerBinding
import com.jalvetec.laihuabase.widget.banner.BannerViewHolder
import com.jalvetec.framework.utils.ext.setVisible

internal class MineFragmentBannerObserver(
    private val binding: KtMineItemBannerBinding,
    private val holder: BannerViewHolder
) : (List<BannerData>?) -> Unit {
    override fun invoke(data: List<BannerData>?) {
        // Null and an empty list both take the hide branch, and the holder is not touched then.
        if (!data.isNullOrEmpty()) {
            binding.root.setVisible(true)
            holder.setData(data)
        } else {
            binding.root.setVisible(false)
        }
    }
}
