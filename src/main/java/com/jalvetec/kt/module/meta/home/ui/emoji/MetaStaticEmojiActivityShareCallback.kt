/*
 * Handles the share panel's save, WeChat and QQ actions. Each one first exports the edit view's
 * content as a PNG file through exportPng, then runs its own step with that file. Saving only logs
 * the file path and shows a toast. The two share actions pass the file to the activity's share
 * view model.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import android.widget.Toast
import com.jalvetec.framework.utils.Utils
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_.MetaStaticEmojiShareFragment
import com.jalvetec.xlog.LogUtils
import java.io.File

class MetaStaticEmojiActivityShareCallback(
    private val activity: MetaStaticEmojiActivity
) : MetaStaticEmojiShareFragment.Callback {

    override fun onSave() {
        exportPng {
            LogUtils.d("导出表情包成功 ${it.path}")
            Toast.makeText(Utils.application, "导出表情包成功，请前往相册查看", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onShareWeChat() {
        exportPng { activity.mShareViewModel.shareWeChat(activity, it) }
    }

    override fun onShareQQ() {
        exportPng { activity.mShareViewModel.shareQQ(activity, it) }
    }

    /**
     * All three actions go through this helper, so the export source is chosen in one place.
     */
    private fun exportPng(success: (File) -> Unit) {
        activity.layout.viewMetaEdit.exportPng(success)
    }
}
