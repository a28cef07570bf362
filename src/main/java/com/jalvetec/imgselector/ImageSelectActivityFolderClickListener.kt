/*
 * Handles a folder pick from the folder popup by clearing the selection before listing that
 * folder's media. This is needed because selectIndex is a list position and would otherwise mark
 * an item in the new folder.
 */
package com.jalvetec.imgselector

import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.imgselector.widget.ImageSelectFolderPopWindow

class ImageSelectActivityFolderClickListener(private val activity: ImageSelectActivity) :
    ImageSelectFolderPopWindow.OnItemClickListener {

    override fun onItemClick(mediaFolder: LocalMediaFolder) {
        activity.selectData = null
        activity.selectIndex = null
        activity.layout.imageSelectTvTitle.text = mediaFolder.name
        activity.showDataToList(mediaFolder)
    }

}
