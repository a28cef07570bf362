/*
 * Binds one offline-event list item: it fills the cover image, title, and a line with the address
 * and start time, then sets up the price area. An ended event hides both price icons and the
 * original price, and shows grey ended text. Otherwise the original price is shown only when it
 * differs from the price and is not zero, and the current price shows either free text or a
 * formatted price, in red.
 */
package com.jalvetec.standard.ui.college

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getReal
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.time.getTimeFromUTC
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

/**
 * 显示线下活动信息
 */
fun showItemOffline(context: Context?, d: CollegeItemData, view: View) {
    loadImage(context, d.coverPicture, view.findViewById(R.id.iv_college_item_offline_img))
    view.findViewById<TextView>(R.id.tv_college_item_offline_title).text = d.name.getReal()
    // The address and time are joined by " | ", and each dash in the formatted start time becomes
    // a dot.
    view.findViewById<TextView>(R.id.tv_college_item_offline_time).text =
        "${d.address} | ${getTimeFromUTC(d.startTime).replace("-", ".")}"
    // Every price view is set in both branches, so a view bound earlier to an item in the other
    // state does not keep stale visibility or text.
    if (d.isEnd) {
        view.findViewById<ImageView>(R.id.iv_college_item_offline_price_icon).setVisible(false)
        view.findViewById<ImageView>(R.id.iv_college_item_offline_origin_price_icon)
            .setVisible(false)
        view.findViewById<TextView>(R.id.tv_college_item_offline_origin_price).setVisible(false)
        view.findViewById<TextView>(R.id.tv_college_item_offline_price).text = getS(R.string.offline_end)
        view.findViewById<TextView>(R.id.tv_college_item_offline_price).setTextColor(Color.parseColor("#a8a8a8"))
    } else {
        //原价显示
        if (d.price == d.originalPrice || d.originalPrice?.toFloat() == 0f) {
            view.findViewById<ImageView>(R.id.iv_college_item_offline_origin_price_icon)
                .setVisible(false)
            view.findViewById<TextView>(R.id.tv_college_item_offline_origin_price).setVisible(false)
        } else {
            view.findViewById<TextView>(R.id.tv_college_item_offline_origin_price).setVisible(true)
            view.findViewById<ImageView>(R.id.iv_college_item_offline_origin_price_icon)
                .setVisible(true)
            view.findViewById<TextView>(R.id.tv_college_item_offline_origin_price).text = LhStringUtils.getDisplayPrice(d.originalPrice).toString()
        }

        // A free item also hides the price icon beside the price text, so only the free label
        // remains.
        if (d.isFree) {
            view.findViewById<ImageView>(R.id.iv_college_item_offline_price_icon).setVisible(false)
            view.findViewById<TextView>(R.id.tv_college_item_offline_price).text = getS(R.string.free)
        } else {
            view.findViewById<ImageView>(R.id.iv_college_item_offline_price_icon).setVisible(true)
            view.findViewById<TextView>(R.id.tv_college_item_offline_price).text =
                LhStringUtils.getDisplayPrice(d.price).toString()
        }
        // The ended branch turns this same TextView grey, so red is set again here to keep a view
        // bound earlier to an ended item from staying grey.
        view.findViewById<TextView>(R.id.tv_college_item_offline_price).setTextColor(Color.parseColor("#d20000"))
    }
}
