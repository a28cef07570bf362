/*
 * Registers two row layouts on the college list adapter. Offline-course rows go to the separate
 * offline builder, and every other row uses the online layout bound here. The two isMeetData
 * filters test the item type for equal and not equal to OFFLINE_CURSOR, so each item matches
 * exactly one layout. Click handling is attached once per created view, while showItem rebinds
 * images, text, prices and visibility on every bind.
 */
package com.jalvetec.standard.ui.college

import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

/**
 * Builds the item types for the college list adapter. Each itemDSL call registers one layout with
 * its own data filter.
 */
internal class CollegeItemFragmentAdapterBuilder(private val fragment: CollegeItemFragment) :
    (AcrobatMgr<CollegeItemData>) -> Unit {
    override fun invoke(p: AcrobatMgr<CollegeItemData>) {
        // The offline builder receives this builder so its click handler can reach the fragment's
        // adapter data and request code.
        p.itemDSL(CollegeItemFragmentOfflineItemBuilder(this))
        p.itemDSL {
            resId(R.layout.item_college_online_layout)
            // This runs once per created view, so the click listener is not added again on each
            // rebind.
            onViewCreate(CollegeItemFragmentOnlineHolderCreator(this@CollegeItemFragmentAdapterBuilder))
            // Every field below sets both visibility and text, because a reused view keeps
            // whatever the previous item left on it.
            showItem { d, position, view ->
                loadImage(fragment.context, d.coverPicture, view.findViewById(R.id.iv_college_item_img))
                view.findViewById<TextView>(R.id.tv_college_item_title).text = d.name
                view.findViewById<TextView>(R.id.tv_college_item_status).text = d.signUpInfo
                //价格显示
                view.findViewById<TextView>(R.id.tv_college_item_price).text = if (d.isFree) {
                    // A free item hides the price icon and shows the free label in place of a
                    // formatted price.
                    view.findViewById<ImageView>(R.id.iv_college_item_price_icon).setVisible(false)
                    getS(R.string.free)
                } else {
                    view.findViewById<ImageView>(R.id.iv_college_item_price_icon).setVisible(true)
                    LhStringUtils.getDisplayPrice(d.price)
                }

                //原价显示
                if (d.originalPrice == d.price) {
                    // When the original price equals the current price, for example both 99, the
                    // original price and its icon are both hidden so no second price appears.
                    view.findViewById<TextView>(R.id.tv_college_item_origin_price).setVisible(false)
                    view.findViewById<ImageView>(R.id.iv_college_item_origin_price_icon)
                        .setVisible(false)
                } else {
                    view.findViewById<TextView>(R.id.tv_college_item_origin_price).text = LhStringUtils.getDisplayPrice(d.originalPrice)
                    view.findViewById<TextView>(R.id.tv_college_item_origin_price).setVisible(true)
                    view.findViewById<ImageView>(R.id.iv_college_item_origin_price_icon)
                        .setVisible(true)
                }

                //描述
                if (LhStringUtils.isEmpty(d.description)) {
                    // An empty description only hides the field and leaves its old text in place,
                    // which is harmless because the view is not visible.
                    view.findViewById<TextView>(R.id.tv_college_item_desc).setVisible(false)
                } else {
                    view.findViewById<TextView>(R.id.tv_college_item_desc).setVisible(true)
                    view.findViewById<TextView>(R.id.tv_college_item_desc).text = d.description
                }
            }
            // This layout accepts every item except offline ones.
            isMeetData { d, p ->
                d.type != ValueOf.CollegeItemType.OFFLINE_CURSOR
            }
        }
    }
}
