/*
 * Reacts to a saved GIF by showing a short confirmation toast through the application context,
 * then tracking the export on the activity.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import android.widget.Toast
import com.jalvetec.framework.utils.Utils
import java.io.File

internal class MetaEmojiActivityGifSavedHandler(
    private val activity: MetaEmojiActivity
) : (File) -> Unit {
    override fun invoke(it: File) {
        Toast.makeText(Utils.getApplication(), "已保存表情包到相册", Toast.LENGTH_SHORT).show()
        activity.trackAvatarEmoExport()
    }
}
