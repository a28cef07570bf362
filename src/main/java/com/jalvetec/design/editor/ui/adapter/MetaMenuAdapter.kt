/*
 * Shows each menu entry as an icon and a title, with the whole row faded to the alpha the item
 * itself reports.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.common.bean.MetaMenuInfo
import com.jalvetec.design.meta.R

class MetaMenuAdapter : BaseQuickAdapter<MetaMenuInfo, BaseViewHolder>(R.layout.d_item_meta_menu) {

    override fun convert(holder: BaseViewHolder, item: MetaMenuInfo) {
        holder.setImageResource(R.id.iv_menu, item.icon)
        holder.setText(R.id.tv_title, item.title)
        holder.getView<ViewGroup>(R.id.ll_root_view).alpha = item.alpha()
    }

}
