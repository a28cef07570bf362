/*
 * Supplies the looping VIP promotions banner pages for a RollPagerView, inflating a fresh item
 * view for each position from the BannerData list. When a banner should show a countdown, it works
 * out the seconds left until the banner's end time and logs them; otherwise it hides the countdown
 * block. The image comes from a local resource, or is loaded from the banner URL with a default
 * placeholder. A click tracks the event and then routes the banner's link through the hosting
 * activity.
 */
package com.jalvetec.standard.ui.vip.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.ext.isShowBannerDownTime
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter
import com.jalvetec.laihuabase.widget.banner.RollPagerView
import com.jalvetec.module.pay.R
import com.jalvetec.operations.sensor.trackEventBannerClick
import com.jalvetec.xlog.JalvetecLogger

import java.util.concurrent.TimeUnit

class PromotionsViewPagerAdapter(
    private val activity: Activity, private val datas: List<BannerData>,
    private val rollPagerView: RollPagerView
) : LoopPagerAdapter(rollPagerView) {
    /**
     * getCount and getRealCount both report the list size, so an empty list gives no pages.
     */
    override fun getCount() = datas.size
    override fun getView(view: View?, container: ViewGroup, position: Int): View {
        val itemView =
            LayoutInflater.from(rollPagerView.context).inflate(
                R.layout.layout_vip_promotions_banner_item,
                null,
                false
            )
        val data = datas[position]
        if (data.isShowBannerDownTime()) {
            // The view tag marks the countdown as already set up, so this block runs once per
            // view.
            if (itemView.findViewById<View>(R.id.cl_timedown).tag == null) {
                val timeViews = arrayListOf<TextView>(
                    itemView.findViewById(R.id.tv_timedown_day),
                    itemView.findViewById(R.id.tv_timedown_hours),
                    itemView.findViewById(R.id.tv_timedown_min),
                    itemView.findViewById(R.id.tv_timedown_sec),
                    itemView.findViewById(R.id.tv_timedown_millsec)
                )

                // endTime is held in seconds, so it is converted to milliseconds before comparing;
                // for example, 1000 becomes 1000000.
                val endTimeMill = TimeUnit.SECONDS.toMillis(data.endTime.toLong())
                val startTimeMill = System.currentTimeMillis() //当前时间的毫秒值
                //秒数差
                val diff = DateTools.getSecDiff(startTimeMill, endTimeMill)
                JalvetecLogger.d("相差秒数$diff")
                itemView.findViewById<View>(R.id.cl_timedown).tag = true
            }
        } else itemView.findViewById<View>(R.id.cl_timedown).setVisible(false)
        val image = itemView.findViewById<ImageView>(R.id.iv_banner_item)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        if (data.showLocalImage()) image.setImageResource(data.localResId)
        else loadImage(
            rollPagerView.context,
            data.bannerUrl,
            image,
            R.drawable.bg_vip_banner_default,
            R.drawable.bg_vip_banner_default
        )
        itemView.setOnClickListener {
            // The empty placeholder banner does not respond to clicks unless it shows a local
            // image.
            if (data == BannerData.getEmptyBanner() && !data.showLocalImage()) return@setOnClickListener
            trackEventBannerClick(data.title, position)
            // The cast throws if the activity does not implement IRoutableView.
            UrlLinkRouter(activity as IRoutableView).mapping(data.linkUrl)
        }
        return itemView
    }

    override fun getRealCount() = datas.size

}
