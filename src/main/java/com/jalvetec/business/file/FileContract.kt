/*
 * Declares the callback a view implements to receive a loaded file list or a failure message.
 */
package com.jalvetec.business.file

import com.jalvetec.laihuabase.model.FileItem
import com.jalvetec.laihuabase.mvp.IBaseView

interface FileContract {

    interface IFileView : IBaseView {
        fun onFileItemList(isSuccess: Boolean, fileList: ArrayList<FileItem>?, msg: String,)
    }
}
