/*
 * Defines the view callback through which FilePresenter delivers file lists or failure messages.
 */
package com.jalvetec.kt.module.ppt.ui.file.mvp

import com.jalvetec.kt.module.entity.http.common.FileItem
import com.jalvetec.laihuabase.mvp.IBaseView

interface FileContract {

    interface IFileView : IBaseView {
        fun onFileItemList(isSuccess: Boolean, fileList: ArrayList<FileItem>?, msg: String)
    }

}
