/*
 * Lists pay items, each with a thumbnail icon and a material label. An icon path that starts with
 * "http" is loaded as it is. Any other path gets the resource base URL prepended, so "img/a.png"
 * becomes that base followed by "img/a.png". The label wraps the type's name from
 * TemplateManage.materialId2Name between "VIP" and "素材". If a type has no entry in that map, the
 * string concatenation inserts "null".
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.PayListEntity
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.laihuacommon.http.UrlHelper

class ExportPayListAdapter : BaseQuickAdapter<PayListEntity, BaseViewHolder>(R.layout.d_item_export_pay_list,null){

    private var selectedPosition = -1;

    /**
     * Shared by all rows. It keeps the memory cache on and stores decoded resources on disk.
     */
    private val requestOption = RequestOptions().skipMemoryCache(false)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    override fun convert(holder: BaseViewHolder, item: PayListEntity) {
        val ivPayIcon = holder.getView<ImageView>(R.id.iv_pay)
        val typeName = holder.getView<TextView>(R.id.tv_pay_name)
        val payIconUrl = if (item.payListElement.thumbnailUrl.startsWith("http")) {
            item.payListElement.thumbnailUrl
        }else {
            UrlHelper.getResourceUrl() + item.payListElement.thumbnailUrl
        }

         Glide.with(holder.itemView)
                .load(payIconUrl)
                .override(400)
                .apply(requestOption)
                .dontAnimate()
                .into(ivPayIcon)
        typeName.text = "VIP"+TemplateManage.materialId2Name[item.payListElement.type]+"素材"
    }

    /**
     * Records the position and rebinds every row.
     */
    fun setSelectItem(position:Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

}
