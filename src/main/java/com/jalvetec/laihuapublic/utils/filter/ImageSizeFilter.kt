/*
 * Rejects GIF, JPEG or PNG items larger than mMaxSize in a Matisse picker, shown as a dialog;
 * other types pass.
 */
package com.jalvetec.laihuapublic.utils.filter

import android.content.Context
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item

class ImageSizeFilter(val mMaxSize: Int = 0) : Filter() {

    override fun constraintTypes(): MutableSet<MimeType> {
        return mutableSetOf(MimeType.GIF, MimeType.JPEG, MimeType.PNG)
    }

    override fun filter(context: Context?, item: Item?): IncapableCause? {

        if (!needFiltering(context, item)) {
            return null
        }

        // Strict comparison: size equal to mMaxSize passes; default 0 rejects every non-empty
        // image.
        if (item!!.size > mMaxSize) {
            return IncapableCause(IncapableCause.DIALOG, "仅支持上传10M以内的图片")
        }

        return null
    }

}
