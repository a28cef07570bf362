/*
 * Shows a list of TemplateData as cells with a cover image, title, pay-type badge and review
 * group, and opens the video screen through UnclassedRouter with the template id when a cell is
 * tapped. The cover's aspect ratio comes from the constructor orientation and is set once per
 * holder in onCreateViewHolder, so every cell in one adapter shares it. onBindViewHolder stores
 * the adapter position in the item view's tag. The click listener, created earlier with the
 * holder, reads that tag back to find its data entry, so a holder must be bound before its click
 * can resolve.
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

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.kt.module.base.ext.isBuyTemplate
import com.jalvetec.kt.module.base.ext.isFree
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.template.R
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg

class MetaTemplateAdapter(
    private val context: Context,
    private val isVipUser: Boolean = false,
    private val mOrientation: Int = 2,
    private val source: String? = "数字人主页"
) : BaseVMAdapter<TemplateData, MetaTemplateAdapter.MetaTemplateViewHolder>(context) {
    private val mContext = context


    /**
     * Looks up each child view once per holder so binds reuse the references.
     */
    inner class MetaTemplateViewHolder(rootView: View) : BaseViewHolder(rootView) {
        val ivCover: ImageView = itemView.findViewById(R.id.ivCover)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val vBg: View = itemView.findViewById(R.id.vBg)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val ivPrice: ImageView = itemView.findViewById(R.id.ivPrice)
        val ivPayType: AppCompatImageView = itemView.findViewById(R.id.ivPayType)
        val gpReview: Group = itemView.findViewById(R.id.gpReview)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetaTemplateViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.kt_template_item_meta_template, parent, false)
        val viewHolder = MetaTemplateViewHolder(itemView)
        // 动态布局处理
        val layoutParams =
            viewHolder.ivCover.layoutParams as ConstraintLayout.LayoutParams
        // Because this is set at creation and not in bind, changing the orientation later has no
        // effect on holders that already exist.
        layoutParams.dimensionRatio = getDimensionRatio(mOrientation)
        viewHolder.itemView.setOnClickListener {
            // Depends on onBindViewHolder having stored this holder's current position in the tag.
            val position = viewHolder.itemView.tag as Int
            val templateDataItem = data[position]
            val templateId = templateDataItem.id

            // A null or empty source falls back to the default label, so the router always
            // receives a non-empty source.
            UnclassedRouter.startComVideoActivity(
                viewFrom = 9,
                data = templateId,
                source = source?.takeIf { it.isNotEmpty() } ?: "做视频-模板中心"
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: MetaTemplateViewHolder, position: Int) {
        // Refreshed on every bind so a recycled holder's click resolves to its new item, not the
        // one it showed before.
        viewHolder.itemView.tag = position
        val templateDataItem = data[position]
        viewHolder.tvTitle.text = templateDataItem.title

        // 填入数据
        loadCommonCenterCropImg(
            mContext,
            templateDataItem.thumbnailUrl,
            viewHolder.ivCover,
            com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
            com.jalvetec.kt.module.base.R.drawable.bg_placeholder
        )
        // These are reset to GONE on every bind because holders are recycled, and no branch below
        // makes them visible again.
        viewHolder.tvPrice.visibility = GONE
        viewHolder.ivPrice.visibility = GONE
        viewHolder.vBg.visibility = GONE

        // 免费模板
        if (templateDataItem.isFree()) {
            // This is an exact string comparison. A free template priced "9.90" gets the
            // limited-free badge, while only the literal "0.00" hides it.
            if (templateDataItem.price != "0.00") {
                viewHolder.ivPayType.visibility = VISIBLE
                viewHolder.ivPayType.setImageResource(com.jalvetec.kt.module.base.R.drawable.kt_base_meta_template_limit_free)
            } else {
                viewHolder.ivPayType.visibility = GONE
            }
        } else {
            // VIP 模板
            if (templateDataItem.isBuyTemplate()) {
                viewHolder.ivPayType.visibility = GONE
            } else {
                viewHolder.ivPayType.visibility = VISIBLE
                viewHolder.ivPayType.setImageResource(com.jalvetec.kt.module.base.R.drawable.kt_base_meta_template_vip)
            }
        }

        viewHolder.gpReview.setVisibleOrInvisible(templateDataItem.isChecking())
    }


    /**
     * Only the Vertical value gives portrait. Any other value, including unknown ones, yields
     * "H,16:9", where height is derived from width at width:height 16:9.
     */
    private fun getDimensionRatio(direction: Int): String {
        return if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
            "H,9:16"
        } else {
            "H,16:9"
        }
    }

}
