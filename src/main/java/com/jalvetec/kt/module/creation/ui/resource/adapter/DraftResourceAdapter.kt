/*
 * Lists draft resources, one row per DraftResourceBean, showing title, date, draft kind and a
 * readable size. A row's clean button hands that draft's file path list to the listener supplied
 * by the owner, which performs the actual deletion.
 */
package com.jalvetec.kt.module.creation.ui.resource.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.creation.data.DraftResourceBean
import com.jalvetec.laihuabase.base.BaseVMAdapter

class DraftResourceAdapter(val context: Context, private val deleteDraftResourceListener: (List<String>) -> Unit) :
    BaseVMAdapter<DraftResourceBean, DraftResourceViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftResourceViewHolder {
        return DraftResourceViewHolder(
            LayoutInflater.from(context).inflate(R.layout.kt_creation_item_draft_resource, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DraftResourceViewHolder, position: Int) {
        val draftResourceBean = data[position]

        holder.setText(R.id.tvTitle, draftResourceBean.title)
            .setText(R.id.tvTime, DateTools.getTheDayOrHMS(draftResourceBean.date))
            .setText(R.id.tvType, if (draftResourceBean.draftType == 0) "动画草稿" else "演示草稿")
            .setText(R.id.tvResourceSize, getSize(draftResourceBean.resourceSize))

        // Each bind replaces the listener, so a recycled row deletes the paths of the item it
        // currently shows.
        holder.tvClean.setOnClickListener {
            deleteDraftResourceListener.invoke(draftResourceBean.resourceList)
        }
    }

    /**
     * Integer division truncates the result, so 1.9 MB of data shows as 1MB. A size exactly equal
     * to KB matches the first range and prints in bytes.
     */
    private fun getSize(totalSize: Long): String {
        return when {
            totalSize in 0..FkConstants.KB -> {
                "${totalSize}B"
            }
            totalSize in FkConstants.KB..FkConstants.MB -> {
                "${totalSize / FkConstants.KB}KB"
            }
            else -> {
                "${totalSize / FkConstants.MB}MB"
            }
        }
    }
}
