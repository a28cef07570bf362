/*
 * Binds one model card in the horizontal model row, with the same edge margins as the add item. It
 * also sets the selection frame, the recommended and expired badges, the thumbnail and the loading
 * spinner. These depend on the model's own state and on the activity's current selection and
 * action state.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemModelManagerModelBinding
import com.jalvetec.laihuabase.utils.loadCommonImg

internal class MetaModelManagerActivityInitModelAdapterClosure1x2x2(
    private val activity: MetaModelManagerActivity,
    private val marginSize: Int,
    private val marginMiddle: Int,
    private val manager: ItemManager<MetaModel>
) : (KtMetaHomeItemModelManagerModelBinding, Int, MetaModel) -> Unit {
    override fun invoke(binding: KtMetaHomeItemModelManagerModelBinding, position: Int, data: MetaModel) {
        val root = binding.root
        val params = root.layoutParams as RecyclerView.LayoutParams
        params.leftMargin = if (position == 0) marginSize else marginMiddle
        params.rightMargin = if (position == manager.getItemCount() - 1) marginSize else marginMiddle
        root.layoutParams = params
        // The frame is matched by id against the activity's selection, so only that card shows it.
        binding.vFrame.setVisible(data.id == activity.mSelectedModel?.id)
        binding.ivUsing.setVisible(data.isRecommend())
        binding.tvExpired.setVisible(data.isExpired())
        loadCommonImg(activity, data.validateThumbnailUrl, binding.ivProfile, 0, 0)
        // Expired models get their own background and, on the next line, half opacity.
        binding.ivProfile.setBackgroundResource(
            if (data.isExpired())
                R.drawable.kt_meta_home_drawable_model_manger_profile_bg_expired
            else
                R.drawable.kt_meta_home_drawable_model_manger_profile_bg
        )
        binding.ivProfile.alpha = if (data.isExpired()) 0.5f else 1f
        // The spinner stays visible while the model has neither failed to generate nor become
        // ready for the activity's current action state.
        binding.pvLoading.setVisible(!(data.isGenerateFailure() || data.isStateReady(activity.mActionState)))
    }
}
