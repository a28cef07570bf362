/*
 * Shows scene page thumbnails in a horizontal strip that ends in an add button footer. Each row's
 * bitmap comes from BitmapCacheManager, keyed by the page's thumbnail value. A row is selected
 * when its pageId equals selectId. The footer forwards clicks to onAddClick.
 */
package com.jalvetec.design.editor.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.ui.utils.PageDataMgr
import com.jalvetec.design.meta.R
import com.jalvetec.design.meta.databinding.DItemMetaSceneThumbAddBinding
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.widget.RoundRectImageView
import com.jalvetec.laihuapublic.ext.clickN

class MetaSceneThumbAdapter : BaseQuickAdapter<PageDataMgr.PageDataStore, BaseViewHolder>(R.layout.d_item_meta_scene_thumb) {
    /**
     * Has no custom setter, so callers must refresh the rows after changing it.
     */
    var selectId = ""
    var onAddClick: (() -> Unit)? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The footer is built here because inflating it needs the context that the attached
        // adapter provides.
        addFooter()
    }

    private fun addFooter() {
        val footer = DItemMetaSceneThumbAddBinding.inflate(LayoutInflater.from(context))
        footer.ivAdd.round(6f, Color.parseColor("#EEEEEE"))
        // onAddClick is read at click time, so it may be assigned after the footer exists.
        footer.root.clickN {
            onAddClick?.invoke()
        }
        addFooterView(footer.root,orientation = RecyclerView.HORIZONTAL)
    }


    override fun convert(holder: BaseViewHolder, item: PageDataMgr.PageDataStore) {
        // Stores the page on its view so code holding only the view can find which page it shows.
        holder.itemView.tag = item

        val thumbImage = holder.getView<RoundRectImageView>(R.id.iv_thumb)
        val rootView = holder.getView<FrameLayout>(R.id.rootView)

        rootView.isSelected = selectId == item.pageId
        rootView.setBackgroundResource(R.drawable.ic_report_thumb_bg)
        thumbImage.setImageBitmap(BitmapCacheManager.getBitmap(item.thumbnail))
    }
}
