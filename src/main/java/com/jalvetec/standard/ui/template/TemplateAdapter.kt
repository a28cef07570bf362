/*
 * Binds a list of TemplateData into template cards. Each card shows a cover whose aspect ratio
 * follows the item's direction and the adapter's viewScale, a title, and a price badge chosen from
 * free status, the isVipUser flag and purchase state. onCreateViewHolder inflates one layout, and
 * the holder caches its views. onBindViewHolder then sets padding, text size, cover ratio, the
 * image and the badge, and it installs a click handler. On a click, the optional callback runs
 * first, then a video play screen opens for the template id, and then the click is reported to
 * analytics.
 */
package com.jalvetec.standard.ui.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.isBuyTemplate
import com.jalvetec.business.data.isFree
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.startCommonVideoPlayActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.math.roundToInt

/**
 * isVipUser is read during every bind, so changing it only affects rows that are bound afterwards.
 */
class TemplateAdapter(
    private val context: Context,
    var isVipUser: Boolean = false,
    private val viewScale: Int = VIEW_SCALE_16_9, // 1: 16:9, 2: 10:7
    private val onItemClickListener: ((Int, TemplateData) -> Unit)? = null
) : BaseVMAdapter<TemplateData, TemplateAdapter.TemplateNewViewHolder>(context) {

    companion object {

        private const val TAG = "TemplateAdapter"

        /**
         * Every check compares against VIEW_SCALE_16_9 only, so any other viewScale value is laid
         * out as 10:7.
         */
        const val VIEW_SCALE_16_9 = 1 // 1: 16:9
        const val VIEW_SCALE_10_7 = 2 // 2: 10:7
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateNewViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_template_new, parent, false)
        return TemplateNewViewHolder(view)
    }

    override fun onBindViewHolder(holder: TemplateNewViewHolder, position: Int) {
        val bean = data[position]
        val ivCover = holder.ivCover
        val tvTitle = holder.tvTitle
        val tvPrice = holder.tvPrice
        val ivPrice = holder.ivPrice
        val vBg = holder.vBg
        // Padding is given in dp and converted to pixels by density. At density 3, this gives 15px
        // left and right and 21px top and bottom.
        if (viewScale == VIEW_SCALE_16_9) {
            holder.itemView.setPadding(
                (Utils.getApplication().resources.displayMetrics.density * 5f).roundToInt(),
                (Utils.getApplication().resources.displayMetrics.density * 7f).roundToInt(),
                (Utils.getApplication().resources.displayMetrics.density * 5f).roundToInt(),
                (Utils.getApplication().resources.displayMetrics.density * 7f).roundToInt()
            )
        } else {
            // At density 2, this gives 18px horizontally and 12px vertically.
            holder.itemView.setPadding(
                (Utils.getApplication().resources.displayMetrics.density * 9f).roundToInt(),
                (Utils.getApplication().resources.displayMetrics.density * 6f).roundToInt(),
                (Utils.getApplication().resources.displayMetrics.density * 9f).roundToInt(),
                (Utils.getApplication().resources.displayMetrics.density * 6f).roundToInt()
            )
        }
        // The textSize setter takes sp units.
        tvTitle.textSize = if (viewScale == VIEW_SCALE_16_9) 12f else 14f
        tvTitle.text = bean.title

        // The cast requires ivCover's parent to be a ConstraintLayout, or the bind throws. The
        // params object is changed in place.
        val layoutParams: ConstraintLayout.LayoutParams =
            ivCover.layoutParams as ConstraintLayout.LayoutParams
        // The "H," prefix makes the constraint layout derive the height from the width.
        layoutParams.dimensionRatio = getDimensionRatio(bean.direction)
        loadRoundImgCenterCrop(
            context,
            bean.thumbnailUrl,
            ivCover,
            4f,
            R.drawable.template_placeholder,
            R.drawable.template_placeholder
        )

        // A free template hides the whole badge. Otherwise the background and text are shown, and
        // the branches below pick the colour, the text and the price icon.
        if (isFree(bean)) {
            vBg.visibility = View.GONE
            tvPrice.visibility = View.GONE
            ivPrice.visibility = View.GONE
        } else {
            vBg.visibility = View.VISIBLE
            tvPrice.visibility = View.VISIBLE
            // For VIP users, purchased templates show "unlocked" on blue and others show "VIP
            // free" on yellow. The price icon is hidden in both cases.
            if (isVipUser) {
                if (isBuyTemplate(bean)) {
                    vBg.setBackgroundResource(R.drawable.bg_blue_top_left_4dp_bottom_right_4dp)
                    ivPrice.visibility = View.GONE
                    tvPrice.text = getS(R.string.unlocked)
                } else {
                    vBg.setBackgroundResource(R.drawable.bg_yellow_top_left_4dp_bottom_right_4dp)
                    ivPrice.visibility = View.GONE
                    tvPrice.text = getS(R.string.vip_free)
                }
            } else {
                // Non-VIP users always get the blue background. The price icon appears only
                // together with the formatted price.
                vBg.setBackgroundResource(R.drawable.bg_blue_top_left_4dp_bottom_right_4dp)
                if (isBuyTemplate(bean)) {
                    ivPrice.visibility = View.GONE
                    tvPrice.text = getS(R.string.unlocked)
                } else {
                    ivPrice.visibility = View.VISIBLE
                    tvPrice.text = LhStringUtils.getDisplayPrice(bean.price)
                }
            }
        }

        // The listener is replaced on each bind and captures this bind's position and bean.
        holder.itemView.setOnClickListener { view ->
            onItemClickListener?.invoke(position, bean)
            startCommonVideoPlayActivity(context, 1, bean.id, "模板中心")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * The view type is the raw direction value, but onCreateViewHolder inflates the same layout
     * for every type.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].direction
    }

    /**
     * A vertical item at 16:9 gets "H,9:16", so a 90px-wide cover becomes 160px tall. Every
     * non-vertical direction gets the landscape ratio.
     */
    private fun getDimensionRatio(direction: Int): String {
        return if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
            if (viewScale == VIEW_SCALE_16_9) "H,9:16" else "H,7:10"
        } else {
            if (viewScale == VIEW_SCALE_16_9) "H,16:9" else "H,10:7"
        }
    }

    /**
     * Views are looked up once per holder. A missing id makes the non-null cast throw at creation.
     */
    inner class TemplateNewViewHolder(itemView: View) :
            BaseViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.ivCover) as ImageView
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle) as TextView
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice) as TextView
        val ivPrice: ImageView = itemView.findViewById(R.id.ivPrice) as ImageView
        val vBg: View = itemView.findViewById(R.id.vBg) as View
    }
}
