/*
 * Shows watermark choices in a list whose first two rows are the fixed "default" and "no
 * watermark" options. Later rows are image watermarks, some flagged `isAdd` as upload entries.
 * Selection is stored only in each bean's `isSelected` flag. Clicks, `setWatermarkUrl` and
 * `setSelectedUrl` rewrite the flags, and `getSelectedUrl` reads them back. Clicks and newly added
 * urls are reported through `onSelectedListener`.
 */
package com.jalvetec.video.module.creative.editor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.adapter.vh.VirtualBgViewHolder
import com.jalvetec.video.module.entity.setting.WatermarkBean

class WatermarkAdapter(
    val context: Context,
    private val onSelectedListener: (WatermarkBean, Int) -> Unit
) : BaseVMAdapter<WatermarkBean, VirtualBgViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VirtualBgViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_water_mark_vertical_bg, parent, false)
        val holder = VirtualBgViewHolder(itemView)
        holder.itemView.setOnClickListener {
            val index = it.tag as Int
            val bean = data[index]
            // Re-clicking the selected watermark is ignored and sends no callback.
            if (bean.isSelected) {
                return@setOnClickListener
            }
            // Upload entries trigger the callback without changing the selection; other items
            // first clear every selected row, redrawing each one.
            if (!bean.isAdd) {
                data.forEachIndexed { index, watermarkBean ->
                    if (watermarkBean.isSelected) {
                        watermarkBean.isSelected = false
                        notifyItemChanged(index)
                    }
                }
                bean.isSelected = true
                notifyItemChanged(index)
            }
            onSelectedListener(bean, index)
        }
        return holder
    }

    override fun onBindViewHolder(holder: VirtualBgViewHolder, position: Int) {
        holder.itemView.tag = position
        val bean = data[position]
        // Positions 0 and 1 show only a text label, so their beans' urls are never loaded.
        when (position) {
            0 -> {
                holder.tvUploadImg.text = context.getString(R.string.illustrate_module_default)
                holder.tvUploadImg.visibility = View.VISIBLE
                holder.iv.visibility = View.INVISIBLE
            }
            1 -> {
                holder.tvUploadImg.text =
                    context.getString(R.string.illustrate_module_no_water_mark)
                holder.tvUploadImg.visibility = View.VISIBLE
                holder.iv.visibility = View.INVISIBLE
            }
            else -> {
                holder.iv.visibility = View.VISIBLE
                loadRoundImgCenterCrop(
                    context,
                    bean.url,
                    holder.iv,
                    4f,
                    0,
                    0,
                    isLocal = bean.url.isLocalPath()
                )
                holder.tvUploadImg.setVisible(bean.isAdd)
                holder.tvUploadImg.text = "上传"
            }
        }
        // The divider appears under position 2 only when the list holds more than 3 items,
        // separating the first watermark from the rest.
        holder.ivDividerLine?.visibility =
            if (position == 2 && data.size > 3) View.VISIBLE else View.GONE
        holder.vSelected.setVisible(bean.isSelected)

    }

    /**
     * Keeps at most 5 entries: with 5 items the last is dropped and the new url takes index 4,
     * while with 3 items it is appended at index 3. All other selections are cleared before the
     * new bean is added, and the listener receives the bean and its index.
     */
    fun setWatermarkUrl(url: String) {
        if (data.size >= 5) {
            val endIndex = data.size - 1
            data.removeAt(endIndex)
        }
        data.forEach {
            if (it.isSelected) {
                it.isSelected = false
            }
        }
        val bean = WatermarkBean(url, true, false)
        val position = data.size
        data.add(position, bean)
        onSelectedListener.invoke(bean, position)
        notifyDataSetChanged()
    }

    /**
     * Returns the url of the first selected entry that is not an upload entry, or null when none
     * is selected.
     */
    fun getSelectedUrl(): String? {
        data.forEach {
            if (!it.isAdd && it.isSelected) {
                return it.url
            }
        }
        return null
    }
    /**
     * Selects every non-upload entry whose url equals the given one and clears all others; a url
     * matching nothing leaves no selection.
     */
    fun setSelectedUrl(url:String){
        data.forEach {
            it.isSelected = !it.isAdd && it.url == url
        }
        notifyDataSetChanged()
    }
}
