/*
 * Lays out template covers in two columns with 15 dp gaps. Each cover's width is fixed and its
 * height follows the aspect ratio parsed from the template's JSON description. A VIP badge is
 * shown for VIP templates.
 */
package com.jalvetec.design.mydesign.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jalvetec.design.mydesign.R
import com.jalvetec.design.mydesign.model.DesignTemplate
import com.jalvetec.design.mydesign.model.SizeBean
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadImgNoScale
import com.jalvetec.laihuapublic.ext.visible

/**
 * 我的模板列表
 */
class MyTemplateListAdapter: BaseQuickAdapter<DesignTemplate, BaseViewHolder>(R.layout.d_item_my_template_list, null) {
    /**
     * Computed once on first use. With a 1080 px screen and 15 dp equal to 45 px, this gives (1080
     * − 135) / 2 = 472 px.
     */
    private val mItemWidth by lazy {
        (getScreenWidth() - getDp2PxInt(15) * 3) / 2
    }

    override fun convert(holder: BaseViewHolder, item: DesignTemplate) {
        with(holder){
            val ivCover = getView<ImageView>(R.id.iv_cover)
            // The size is set on every bind because views are recycled across templates with
            // different ratios.
            ivCover.layoutParams.width = mItemWidth
            ivCover.layoutParams.height = calculateItemHeight(item)
            ivCover.loadImgNoScale(item.thumbnailUrl?.fullResourceUrl(), null)

            val ivVip = getView<ImageView>(R.id.iv_vip)
            if (item.isVip()) {
                ivVip.visible()
            } else ivVip.gone()
        }

    }


    /**
     * 根据描述中的宽高计算封面高度，无法解析时使用两倍宽度
     */
    private fun calculateItemHeight(item: DesignTemplate): Int {
        if (item.description.isNullOrEmpty()) {
            return mItemWidth * 2
        }
        var height = mItemWidth * 2
        try {
            // Width 3 and height 4 give a ratio of 0.75, so a 472 px width yields a height of 629
            // px. Any parse or read failure keeps the default of twice the width.
            val sizeBean = Gson().fromJson(item.description, SizeBean::class.java)
            val ratio = sizeBean.width * 1.0f / sizeBean.height
            height = (mItemWidth / ratio).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return height
    }
}
