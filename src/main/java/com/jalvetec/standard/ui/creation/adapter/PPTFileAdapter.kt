/*
 * Shows FileItem rows for PPT files and folders and lets the user pick one file to convert.
 * Tapping a file keeps at most one file selected: it clears every other selected item and rebinds
 * those rows. A selected row swaps its deadLine view for the translate button. The translate
 * button checks file size and VIP status before calling the constructor callback with the absolute
 * path and the size in megabytes. Folders get their own icon, hide the file details and ignore
 * taps.
 */
package com.jalvetec.standard.ui.creation.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.getHowManyDaysAgo
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.model.FileItem
import com.jalvetec.framework.utils.ext.getFileSize
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creation.adapter.vh.PPTFileViewHolder
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VIPMgr

class PPTFileAdapter(private val context: Context, private val translateListener: ((filePath: String, mSize: Float) -> Unit)) : BaseVMAdapter<FileItem, PPTFileViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PPTFileViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_file_list, parent, false)
        return PPTFileViewHolder(view)
    }

    override fun onBindViewHolder(holder: PPTFileViewHolder, position: Int) {
        val bean = data[position]
        holder.setText(R.id.tvName, bean.file.name)
                .setText(R.id.tvFrom, bean.from)
                .setText(R.id.tvTime, getHowManyDaysAgo(bean.file.lastModified()))
                .setText(R.id.tvSize, bean.file.length().getFileSize())
        // Rows are recycled, so both branches set every toggled view explicitly; leaving one out
        // would carry visibility over from a previously bound row.
        if (bean.isDirectory) {
            holder.iv.setImageResource(R.drawable.ic_ppt_dir)
            holder.deadLine.visibility  = View.VISIBLE
            holder.tvTranslate.visibility = View.GONE
            holder.vUseless.visibility = View.GONE
            holder.tvFrom.visibility = View.GONE
            holder.tvTime.visibility = View.GONE
            holder.tvSize.visibility = View.GONE
        } else {
            holder.iv.setImageResource(R.drawable.ic_ppt)
            holder.vUseless.visibility = View.VISIBLE
            holder.tvFrom.setVisible(bean.from.isNotEmpty())
            holder.tvTime.visibility = View.VISIBLE
            holder.tvSize.visibility = View.VISIBLE
            holder.deadLine.visibility = if (bean.isSelected) View.GONE else View.VISIBLE
            holder.tvTranslate.visibility = if (bean.isSelected) View.VISIBLE else View.GONE
        }
        holder.itemView.click {
            if (position < 0) return@click
            // Taps on folders fall through with no effect.
            if (!bean.isDirectory) {
                if (bean.isSelected) {
                    bean.isSelected = false
                    notifyItemChanged(position)
                } else {
                    // Each selected item is cleared, with a notify for each changed row, before
                    // this one is selected, which keeps selection single.
                    data.forEachIndexed { index, fileItem ->
                        if (fileItem.isSelected) {
                            data[index].isSelected = false
                            notifyItemChanged(index)
                        }
                    }
                    data[position].isSelected = true
                    notifyItemChanged(position)
                }
            }
        }
        // Files over 200MB are rejected; files over 50MB need VIP
        holder.tvTranslate.click {
            // Example: a 120 MB file passes the 200 MB check. A VIP user gets the callback with
            // 120.0, and others see a toast while the VIP center opens.
            val length = bean.file.length()
            if (length > FkConstants.MB * 200) {
                ToastUtils.show(R.string.file_so_large_no_translate)
            } else if (length > FkConstants.MB * 50) {
                if (VIPMgr.instance.isVIP(AccountUtils.userId)) {
                        // The size is divided as a float, so 75.5 MB arrives as 75.5 rather than
                        // being rounded down.
                        translateListener.invoke(bean.file.absolutePath, bean.file.length() / FkConstants.MB.toFloat())
                } else {
                    ToastUtils.show("普通用户支持50M以内的PPT，VIP提高至200M")
                    // This cast requires the adapter's context to be an AppCompatActivity, and the
                    // VIP center starts with request code 200.
                    val activity = context as AppCompatActivity
                    val intent = Intent(activity, VipCenterActivity::class.java)
                    activity.startActivityForResult(intent, 200)
                }
            } else {
                translateListener.invoke(bean.file.absolutePath, bean.file.length() / FkConstants.MB.toFloat())
            }
        }
    }
}
