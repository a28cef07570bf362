/*
 * Shows the folders given to setData, in that order, in a RecyclerView that init creates as the
 * window's content. Each row is bound and wired by the item adapter declared here.
 */
package com.jalvetec.imgselector.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.imgselector.databinding.ImgselectorModuleImageSelectFolderBinding
import com.jalvetec.imgselector.entity.LocalMediaFolder
import java.io.File

/**
 * Drops down under the title of the image picker with the gallery's folders (cover and name with
 * count); a tap closes it and hands the folder to the listener.
 */
class ImageSelectFolderPopWindow(
    context: Context,
    private val listener: OnItemClickListener
) : PopupWindow(context) {

    interface OnItemClickListener {
        fun onItemClick(mediaFolder: LocalMediaFolder)
    }

    private val adapter = ItemBindAdapter<LocalMediaFolder> {
        setItemDSLBuild<ImgselectorModuleImageSelectFolderBinding> {
            setItemDataBuild { view, _, folder ->
                view.folderName.text = "${folder.name}(${folder.imageNum})"
                // Glide.with(view) ties the cover load to that row view.
                Glide.with(view.folderIv).load(File(folder.firstImagePath)).centerCrop().into(view.folderIv)
            }
            setItemClick { _, _, folder ->
                dismiss()
                listener.onItemClick(folder)
            }
        }
    }

    init {
        contentView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ImageSelectFolderPopWindow.adapter
            setBackgroundColor(Color.WHITE)
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // The window takes 60% of screen height: a 2000 px screen gives a 1200 px window.
        height = (context.resources.displayMetrics.heightPixels * 0.6f).toInt()
        // With a background set, outside touches dismiss the window, and being focusable lets the
        // back key close it too.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true
    }

    fun setData(folders: List<LocalMediaFolder>) {
        adapter.setItemData(folders)
    }
}
