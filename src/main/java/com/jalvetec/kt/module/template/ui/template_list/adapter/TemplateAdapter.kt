/*
 * Binds TemplateData to cards whose size is driven by viewScale. When it is 1, the card uses
 * compact padding, a 12sp title and 9:16 or 16:9 covers; any other value uses wider padding, a
 * 14sp title and 7:10 or 10:7 covers. The corner price tag depends on three things in turn:
 * whether the template is free, the adapter-wide isVipUser flag, and whether it was bought. The
 * click listener is re-created on every bind. It captures that bind's position and item, calls the
 * optional callback, then opens the video screen with the template id. Item view types are the
 * item's direction, so RecyclerView keeps separate holder pools per direction even though all use
 * one layout.
 */
package com.jalvetec.kt.module.template.ui.template_list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.dp2pxInt
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.kt.module.base.ext.isBuyTemplate
import com.jalvetec.kt.module.base.ext.isFree
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.template.R
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop

/**
 * isVipUser is mutable. A new value only affects cards bound after the change, such as after the
 * caller requests a rebind.
 */
class TemplateAdapter(
    private val context: Context,
    var isVipUser: Boolean = false,
    private val viewScale: Int = 1,
    private val source: String? = "做视频-模板中心",
    private val onItemClickListener: ((position: Int, item: TemplateData) -> Unit)? = null
) : BaseVMAdapter<TemplateData, TemplateAdapter.TemplateNewViewHolder>(context) {

    private val mContext = context

    inner class TemplateNewViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.ivCover)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val vBg: View = itemView.findViewById(R.id.vBg)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val ivPrice: ImageView = itemView.findViewById(R.id.ivPrice)
        val gpReview: Group = itemView.findViewById(R.id.gpReview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateNewViewHolder {
        val itemView =
            LayoutInflater.from(mContext).inflate(R.layout.kt_template_item_template_new, parent, false)
        return TemplateNewViewHolder(itemView)
    }

    /**
     * Using direction as the view type keeps recycled holders with the same orientation together.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].direction
    }

    override fun onBindViewHolder(viewHolder: TemplateNewViewHolder, position: Int) {
        val templateDataItem = data[position]

        // 动态布局处理
        if (viewScale == 1) {
            // With viewScale 1 this gives 5dp horizontal and 7dp vertical padding. Any other scale
            // gives 9dp and 6dp.
            viewHolder.itemView.setPadding(5f.dp2pxInt, 7f.dp2pxInt, 5f.dp2pxInt, 7f.dp2pxInt)
        } else {
            viewHolder.itemView.setPadding(9f.dp2pxInt, 6f.dp2pxInt, 9f.dp2pxInt, 6f.dp2pxInt)
        }
        viewHolder.tvTitle.textSize = if (viewScale == 1) 12f else 14f
        viewHolder.tvTitle.text = templateDataItem.title
        val layoutParams = viewHolder.ivCover.layoutParams as ConstraintLayout.LayoutParams
        // Set per bind because each item carries its own direction. For example, viewScale 2 with
        // a vertical item gives "H,7:10".
        layoutParams.dimensionRatio = getDimensionRatio(templateDataItem.direction)

        // 填入数据
        loadRoundImgCenterCrop(
            mContext,
            templateDataItem.thumbnailUrl,
            viewHolder.ivCover,
            4f,
            com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
            com.jalvetec.kt.module.base.R.drawable.bg_placeholder
        )

        // A free template hides the whole tag. Every visibility is set on each path because
        // holders are recycled.
        if (templateDataItem.isFree()) {
            viewHolder.vBg.visibility = GONE
            viewHolder.tvPrice.visibility = GONE
            viewHolder.ivPrice.visibility = GONE
        } else {
            viewHolder.vBg.visibility = VISIBLE
            viewHolder.tvPrice.visibility = VISIBLE
            // For VIP users, the price icon is always hidden. A bought template gets the blue
            // background with the unlocked text, and any other template gets the yellow background
            // with the VIP-free text.
            if (isVipUser) {
                if (templateDataItem.isBuyTemplate()) {
                    viewHolder.vBg.setBackgroundResource(R.drawable.kt_template_bg_blue_top_left_4dp_bottom_right_4dp)
                    viewHolder.ivPrice.visibility = GONE
                    viewHolder.tvPrice.text = getS(R.string.kt_template_unlocked)
                } else {
                    viewHolder.vBg.setBackgroundResource(R.drawable.kt_template_bg_yellow_top_left_4dp_bottom_right_4dp)
                    viewHolder.ivPrice.visibility = GONE
                    viewHolder.tvPrice.text = getS(R.string.kt_template_vip_free)
                }
            } else {
                // Non-VIP users always see the blue background. Only unbought templates show the
                // price icon and the price formatted by LhStringUtils.
                viewHolder.vBg.setBackgroundResource(R.drawable.kt_template_bg_blue_top_left_4dp_bottom_right_4dp)
                if (templateDataItem.isBuyTemplate()) {
                    viewHolder.ivPrice.visibility = GONE
                    viewHolder.tvPrice.text = getS(R.string.kt_template_unlocked)
                } else {
                    viewHolder.ivPrice.visibility = VISIBLE
                    viewHolder.tvPrice.text = LhStringUtils.getDisplayPrice(templateDataItem.price)
                }
            }
        }
        viewHolder.gpReview.setVisibleOrInvisible(templateDataItem.isChecking())
        // The callback runs before navigation, and both happen on every tap. A null or empty
        // source falls back to the default label.
        viewHolder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position, templateDataItem)
            val templateId = templateDataItem.id
            UnclassedRouter.startComVideoActivity(
                viewFrom = 1,
                data = templateId,
                source = source?.takeIf { it.isNotEmpty() } ?: "做视频-模板中心"
            )
        }
    }


    /**
     * Returns one of four ratios: the Vertical value picks a portrait ratio, any other value picks
     * landscape, and viewScale 1 versus any other value picks 9:16/16:9 or 7:10/10:7.
     */
    private fun getDimensionRatio(direction: Int): String {
        return if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
            if (viewScale == 1) "H,9:16" else "H,7:10"
        } else {
            if (viewScale == 1) "H,16:9" else "H,10:7"
        }
    }
}
