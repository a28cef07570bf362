/*
 * Fills one offline college list item from a CollegeItemData. It looks up each child view by id on
 * the given row view, then fills the cover, title and "address | time" line. The price area has
 * three states, checked in order: ended (grey end text and no price icons), free, and paid. Each
 * call sets the visibility of every price view it touches, so a recycled row does not keep an
 * earlier item's state. init does nothing here.
 */
package com.jalvetec.kt.module.discovery.service

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getReal
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.getTimeFromUTC
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.router.discovery.DiscoveryService
import com.jalvetec.laihuabase.utils.loadImage

class DiscoveryServiceImpl : DiscoveryService {
    override fun init(context: Context) {

    }

    override fun showItemOffline(context: Context, data: CollegeItemData, view: View) {

        val imgOffline = view.findViewById<ImageView>(R.id.iv_college_item_offline_img)
        loadImage(context, data.coverPicture, imgOffline)
        val titleOffline = view.findViewById<TextView>(R.id.tv_college_item_offline_title)
        titleOffline.text = data.name.getReal()
        val timeOffline = view.findViewById<TextView>(R.id.tv_college_item_offline_time)
        // Hyphens in the formatted start time become dots, and the address is put in front with a
        // " | " separator.
        timeOffline.text = "${data.address} | ${getTimeFromUTC(data.startTime).replace("-", ".")}"
        val priceIconOffline = view.findViewById<View>(R.id.iv_college_item_offline_price_icon)
        val originPriceIconOffline = view.findViewById<View>(R.id.iv_college_item_offline_origin_price_icon)
        val originPriceOffline = view.findViewById<TextView>(R.id.tv_college_item_offline_origin_price)
        val priceOffline = view.findViewById<TextView>(R.id.tv_college_item_offline_price)
        // Returning early keeps the price branches below from overwriting the end text and from
        // turning the icons back on.
        if (data.isEnd()) {
            priceIconOffline.setVisible(false)
            originPriceIconOffline.setVisible(false)
            originPriceOffline.setVisible(false)
            priceOffline.text = getS(com.jalvetec.kt.module.discovery.R.string.kt_discovery_offline_end)
            priceOffline.setTextColor(Color.parseColor("#a8a8a8"))
            return
        }

        // A struck original price shows only when it differs from the selling price and is not
        // zero. A null original price gives null from the safe call, which is never equal to 0f,
        // so a null passes the second test.
        if (data.price != data.originalPrice && data.originalPrice?.toFloat() != 0f) {
            originPriceOffline.setVisible(true)
            originPriceIconOffline.setVisible(true)
            originPriceOffline.text = LhStringUtils.getDisplayPrice(data.originalPrice).toString()
        } else {
            originPriceIconOffline.setVisible(false)
            originPriceOffline.setVisible(false)
        }
        // Free items hide the currency icon and show localized text in place of a number.
        if (data.isFree()) {
            priceIconOffline.setVisible(false)
            priceOffline.text = getS(com.jalvetec.kt.module.discovery.R.string.kt_discovery_free)
        } else {
            priceIconOffline.setVisible(true)
            priceOffline.text = LhStringUtils.getDisplayPrice(data.price).toString()
        }
        // Active items are drawn in red; only the ended branch above uses grey.
        priceOffline.setTextColor(Color.parseColor("#d20000"))

    }
}
