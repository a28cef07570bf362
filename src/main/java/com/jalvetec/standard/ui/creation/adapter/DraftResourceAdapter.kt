/*
 * Lists draft resource groups with a title, a time, a draft type and a readable total size. The
 * clean button passes the row's resource list to the constructor callback. The adapter removes
 * nothing itself, so the caller must update data after deleting.
 */
package com.jalvetec.standard.ui.creation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.adapter.vh.DraftResourceViewHolder
import com.jalvetec.standard.ui.creation.bean.DraftResourceBean

class DraftResourceAdapter(val context: Context, private val deleteDraftResourceListener: ((List<String>) -> Unit)) : BaseVMAdapter<DraftResourceBean, DraftResourceViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftResourceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_draft_resource, parent, false)
        return DraftResourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DraftResourceViewHolder, position: Int) {
        val bean = data[position]
        holder.setText(R.id.tvTitle, bean.title)
                .setText(R.id.tvTime, DateTools.getTheDayOrHMS(bean.date))
                .setText(R.id.tvType, if (bean.draftType == 0) "动画草稿" else "演示草稿")
                .setText(R.id.tvResourceSize, getSize(bean.resourceSize))
        holder.tvClean.setOnClickListener {
            deleteDraftResourceListener.invoke(bean.resourceList)
        }
    }

    private fun getSize(totalSize: Long): String {
        // Sizes up to KB show in bytes, sizes up to MB in whole KB and larger ones in whole MB.
        // Integer division drops the fraction, so 2.5 KB shows as 2KB. Exactly one KB shows in
        // bytes because the first branch is checked first.
        return if (0 <= totalSize && FkConstants.KB >= totalSize) {
            "${totalSize}B"
        } else if (FkConstants.KB <= totalSize && FkConstants.MB >= totalSize) {
            "${totalSize / FkConstants.KB}KB"
        } else {
            "${totalSize / FkConstants.MB}MB"
        }
    }
}
