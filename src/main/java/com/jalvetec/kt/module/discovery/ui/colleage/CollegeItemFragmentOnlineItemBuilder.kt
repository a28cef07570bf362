/*
 * Configures one row type of a college course list: it sets the row layout, wires a tap handler
 * when a row view is created, and fills the row from a CollegeItemData on each bind. The class is
 * itself a function over AcrobatDSL, so an instance can be passed wherever such a block is
 * expected. The tap handler reads the fragment's mAdapter data at tap time, so that adapter must
 * hold the list's data.
 */
package com.jalvetec.kt.module.discovery.ui.colleage

import android.view.View
import android.widget.TextView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.router.discovery.DiscoveryRouter
import com.jalvetec.laihuabase.utils.loadImage

internal class CollegeItemFragmentOnlineItemBuilder(
    private val fragment: CollegeItemFragment
) : (AcrobatDSL<CollegeItemData>) -> Unit {

    override fun invoke(itemDSL: AcrobatDSL<CollegeItemData>) {
        itemDSL.resId(R.layout.kt_discovery_item_college_online_layout)
        // Runs per created view, not per bind, so only setup that holds for every item belongs
        // here.
        itemDSL.onViewCreate { _, view, viewHolder ->
            val img = view.findViewById<View>(R.id.iv_college_item_img)
            img.round(5f)
            view.click {
                // The position is read at tap time rather than captured here, because a recycled
                // holder later shows other items; a null result skips navigation.
                val item = fragment.mAdapter.data.getSafeNull(viewHolder.adapterPosition)
                item?.let {
                    // Passes the item's id and a fixed source label to the lesson detail screen.
                    DiscoveryRouter.startLessonDetailActivity(it.id, "学院广场")
                }
            }
        }
        itemDSL.showItem { t, _, view ->
            val context = fragment.context
            val img = t.coverPicture
            loadImage(context, img, view.findViewById(R.id.iv_college_item_img))

            view.findViewById<TextView>(R.id.tv_college_item_title).text = t.name
            // Chooses the finished or the updating template by isFinished, then fills it with
            // currentCount and getStudentNum in that order.
            view.findViewById<TextView>(R.id.tv_college_item_status).text = getS(
                if (t.isFinished()) R.string.kt_discovery_course_sign_end else R.string.kt_discovery_course_sign_update,
                t.currentCount, t.getStudentNum()
            )

            val imgCost = view.findViewById<View>(R.id.iv_college_item_price_icon)
            val tvCost = view.findViewById<TextView>(R.id.tv_college_item_price)
            // Each branch sets visibility both ways because row views are reused; a free item
            // hides the price icon and shows the free label instead.
            if (t.isFree()) {
                imgCost.setVisible(false)
                tvCost.text = getS(R.string.kt_discovery_free)
            } else {
                imgCost.setVisible(true)
                tvCost.text = LhStringUtils.getDisplayPrice(t.price)
            }

            val tvOriPrice = view.findViewById<TextView>(R.id.tv_college_item_origin_price)
            val imgOriPrice = view.findViewById<View>(R.id.iv_college_item_origin_price_icon)
            // The original price shows only when it differs, e.g. price 99 with originalPrice 199
            // shows both, while 99 and 99 hides it.
            if (t.originalPrice == t.price) {
                tvOriPrice.setVisible(false)
                imgOriPrice.setVisible(false)
            } else {
                tvOriPrice.text = LhStringUtils.getDisplayPrice(t.originalPrice)
                tvOriPrice.setVisible(true)
                imgOriPrice.setVisible(true)
            }

            val tvContent = view.findViewById<TextView>(R.id.tv_college_item_desc)
            if (LhStringUtils.isEmpty(t.description)) {
                tvContent.setVisible(false)
            } else {
                tvContent.setVisible(true)
                tvContent.text = t.description
            }
        }
        // items of type 1002 are not handled by this layout
        itemDSL.isMeetData { data, _ -> data.type != 1002 }
    }
}
