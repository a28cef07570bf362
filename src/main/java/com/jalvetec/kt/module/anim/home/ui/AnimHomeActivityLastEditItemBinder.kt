/*
 * Binds one draft in the horizontal last-edited list: its edge margins, a rounded thumbnail with a
 * placeholder, the title and the formatted edit time.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemKtCreativeItemLastEditBinding
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.ext.isLocal
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop

/**
 * 最近编辑
 */
internal class AnimHomeActivityLastEditItemBinder(
    private val activity: AnimHomeActivity,
    private val manager: ItemManager<DraftEntity>
) : (KtAnimHomeItemKtCreativeItemLastEditBinding, Int, DraftEntity) -> Unit {
    override fun invoke(
        binding: KtAnimHomeItemKtCreativeItemLastEditBinding,
        index: Int,
        data: DraftEntity
    ) {
        binding.root.updateLayoutParams<RecyclerView.LayoutParams> {
            // The first item gets a 16dp start margin and later ones 8dp. Only the last gets a
            // 16dp end margin, so the row has 16dp at both ends and 8dp gaps. With a single draft,
            // index 0 is also the last and gets 16dp on both sides.
            marginStart = if (index == 0) getDpInt(16F) else getDpInt(8F)
            marginEnd = if (index == manager.getItemCount() - 1) getDpInt(16F) else 0
        }
        // Local drafts are loaded with isLocal and skipMemoryCache both true. Other drafts have
        // both false. The placeholder is used while loading and on error.
        loadRoundImgCenterCrop(activity,
            data.realThumbnail,
            binding.ivBg,
            8F,
            errorResId = R.drawable.bg_placeholder,
            placeResId = R.drawable.bg_placeholder,
            isLocal = data.isLocal()/*本地使用本地缓存*/ ,
            skipMemoryCache = data.isLocal()
        )
        binding.tvContent.text = data.title
        // The stored date is in seconds and is turned into milliseconds before formatting. For
        // example, 60 becomes 60000.
        binding.tvDate.text = DateTools.getNormalTime(data.date * 1000L)
    }

}
