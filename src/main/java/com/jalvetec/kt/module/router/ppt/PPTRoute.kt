/*
 * ARouter IProvider contract for document translation, opening PPT files and a file dialog. Every
 * method takes a Context except startTranslatingService, which needs only a draft id, and
 * requestOpenPPT reports loading state through its callback.
 */
package com.jalvetec.kt.module.router.ppt

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.facade.template.IProvider

interface PPTRoute : IProvider {

    /**
     * 文档翻译操作，文档翻译具体操作
     * */
    fun requestOpenPPT(lifecycleOwner: LifecycleOwner, context: Context, uri: Uri, showLoading: (show: Boolean) -> Unit)

    fun cancelTranslate(context: Context)
    fun cancelDocXImgTranslate(context: Context)
    fun startTranslatingService(draftId: String)
    fun startPPT(context: Context, filePath: String)


    fun openPPTFileDialog(context: Context, onOperateClickListener: (filePath: Int) -> Unit)
}
