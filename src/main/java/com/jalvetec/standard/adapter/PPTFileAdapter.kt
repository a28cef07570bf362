/*
 * Lists PPT and PDF files, each either a local File or a remote entry described by fileName, url,
 * createTime and fileSize, and lets at most one row be selected at a time. Binding takes values
 * from the local file when present and from the remote fields otherwise. A selected row hides its
 * divider and shows a translate button. Tapping that button checks the size limit and passes the
 * path, the size in MB and the item to translateListener.
 */
package com.jalvetec.standard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.getFileSize
import com.jalvetec.framework.utils.getHowManyDaysAgo
import com.jalvetec.kt.module.base.ext.isPPT
import com.jalvetec.kt.module.entity.http.common.FileItem
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.standard.adapter.vh.PPTFileViewHolder

class PPTFileAdapter(private val context: Context, private val translateListener: (String?, Float, FileItem) -> Unit)
    : BaseVMAdapter<FileItem, PPTFileViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PPTFileViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.kt_ppt_item_file_list, parent, false)
        return PPTFileViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PPTFileViewHolder, position: Int) {
        val item: FileItem = data[position]
        // A local file's lastModified is already in milliseconds; only createTime is multiplied
        // by 1000 like seconds, so both rows give getHowManyDaysAgo a value in
        // milliseconds.
        val time = item.file?.let { it.lastModified() } ?: item.createTime * 1000
        val createTime = time

        holder
                .setText(R.id.tvName, item.file?.name ?: item.fileName)
                .setText(R.id.tvTime, getHowManyDaysAgo(createTime))
                .setText(R.id.tvSize, item.file?.let { it.length().getFileSize() })
        // The local path wins over url; the empty fallback keeps isPPT from receiving null.
        val path = item.file?.absolutePath ?: item.url ?: ""
        holder.iv.setImageResource(if (path.isPPT()) R.drawable.doc_ic_ppt else R.drawable.doc_ic_pdf)
        //1.普通，显示信息，透明分割线；选中时显示翻译按钮
        holder.vUseless.visibility = View.VISIBLE
        holder.tvTime.visibility = View.VISIBLE
        holder.tvSize.visibility = View.VISIBLE
        // deadLine and tvTranslate swap on isSelected, so exactly one of them is visible on each
        // row.
        holder.deadLine.visibility = if (item.isSelected) View.GONE else View.VISIBLE
        holder.tvTranslate.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        //2.点击选中，其他项取消选中
        holder.itemView.click {
            if (position < 0) return@click
            // Tapping the selected row only clears it, which leaves no row selected.
            if (item.isSelected) {//点击已选中项，取消选中
                item.isSelected = false
                notifyItemChanged(position)
                return@click
            }
            // Clears every other selected row before selecting this one, so at most one row stays
            // selected.
            data.forEachIndexed { index, otherItem ->
                if (otherItem.isSelected) {
                    data[index].isSelected = false
                    notifyItemChanged(index)
                }
            }
            data[position].isSelected = true
            notifyItemChanged(position)
        }
        //3.点击翻译，如果大于200M，提示错误
        holder.tvTranslate.click {
            val fileSize = item.file?.let { it.length() } ?: item.fileSize
            // Remote items are measured by their fileSize field; anything above 200 times
            // FkConstants.MB shows a toast and is not passed on.
            if (fileSize > FkConstants.MB * 200) {
                ToastUtils.show(R.string.file_so_large_no_translate)
                return@click
            }
            val filePath: String? = item.file?.absolutePath ?: item.url
            // Only a local file gives a size in MB; remote items report 0f even though fileSize is
            // known.
            val sizePM = item.file?.let { it.length().toFloat() / FkConstants.MB } ?: 0f
            translateListener.invoke(filePath, sizePM, item)
        }
    }
}
