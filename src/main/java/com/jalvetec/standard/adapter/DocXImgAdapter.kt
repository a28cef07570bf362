/*
 * Shows images with checkboxes and keeps each selection in the bean's isChecked flag. After every
 * change it reports how many beans are checked to selectedNumberListener. onBindViewHolder writes
 * the row position into the item view's tag, and the click listeners attached once per holder read
 * that tag to find which bean to toggle.
 */
package com.jalvetec.standard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.business.creation.ppt.DocXImgBean
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.standard.adapter.vh.DocXImgViewHolder

class DocXImgAdapter(private val context: Context, private val selectedNumberListener: (Int) -> Unit) : BaseVMAdapter<DocXImgBean, DocXImgViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocXImgViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.kt_ppt_item_doc_x_img, parent, false)
        return DocXImgViewHolder(itemView).apply {
            cb.setOnClickListener {
                onItemClick(itemView.tag as Int, this)
            }
            itemView.setOnClickListener {
                onItemClick(itemView.tag as Int, this)
            }
        }
    }

    private fun onItemClick(pos: Int, holder: DocXImgViewHolder) {
        // Flips the flag, redraws the row and then recounts; the checkbox is also set directly so
        // it matches before the rebind runs.
        val enable = !data[pos].isChecked
        data[pos].isChecked = enable
        notifyItemChanged(pos)
        selectedNumber()
        holder.cb.isChecked = enable
    }

    override fun onBindViewHolder(holder: DocXImgViewHolder, position: Int) {
        // Must be rewritten on every bind because holders are reused; a stale tag would toggle the
        // wrong bean.
        holder.itemView.tag = position
        data[position].apply {
            val imgPath = url
            loadCommonImg(context, imgPath, holder.iv, 0, 0, imgPath.isLocalPath())
            holder.cb.isChecked = isChecked
        }
    }

    private fun selectedNumber() {
        val number = data.sumBy {
            if (it.isChecked) 1 else 0
        }
        selectedNumberListener.invoke(number)
    }

    fun selectAll(enable: Boolean) {
        data.forEach {
            it.isChecked = enable
        }
        notifyDataSetChanged()
        // Reports data.size or 0 without recounting, since every flag now holds the same value,
        // e.g. 5 rows selected gives 5.
        selectedNumberListener.invoke(if (enable) data.size else 0)
    }

    fun getSelectedData(): List<DocXImgBean> {
        return data.filter {
            it.isChecked
        }
    }
}
