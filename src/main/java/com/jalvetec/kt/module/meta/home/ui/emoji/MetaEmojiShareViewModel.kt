/*
 * Shares an image file to one specific messaging app: each public method names the target package
 * and activity, and checkToShare builds and launches the send intent inside a chooser.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.jalvetec.framework.utils.Utils
import com.jalvetec.laihuabase.base.BaseViewModel
import java.io.File

class MetaEmojiShareViewModel : BaseViewModel() {

    fun shareWeChat(context: Context, file: File) {
        checkToShare(context,"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", file)
    }

    fun shareQQ(context: Context, file: File) {
        checkToShare(context, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", file)
    }

    private fun checkToShare(context: Context, pkg: String, cls: String, file: File) {
        try {
            // This authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws and the user only sees the not-installed toast.
            val authority = "com.jalvetec.standard.android7.fileprovider"
            val uri = FileProvider.getUriForFile(context, authority, file)
            val intent = Intent()
            val cn = ComponentName(pkg, cls)
            intent.component = cn
            // Grants the receiving app access to the content URI; without it the target cannot
            // open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/*"
            val chooser = Intent.createChooser(intent, "分享图片")
            context.startActivity(chooser)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(Utils.getApplication(), "未安装该应用", Toast.LENGTH_SHORT).show()
        }
    }
}
