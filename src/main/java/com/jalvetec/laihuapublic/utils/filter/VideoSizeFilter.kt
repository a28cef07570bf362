/*
 * Rejects MP4 items larger than mMaxSize in a Matisse picker, returning a dialog cause; items of
 * other types pass through.
 */
package com.jalvetec.laihuapublic.utils.filter

import android.content.Context
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item

class VideoSizeFilter(val mMaxSize: Int = 0) : Filter() {

    override fun constraintTypes(): MutableSet<MimeType> {
        return mutableSetOf(MimeType.MP4)
    }

    override fun filter(context: Context?, item: Item?): IncapableCause? {

        // needFiltering gates on constraintTypes, so only MP4 items reach the size check.
        if (!needFiltering(context, item)) {
            return null
        }

        if (item!!.size > mMaxSize) {
            return IncapableCause(IncapableCause.DIALOG, "仅支持上传200M以内的视频")
        }

        return null
    }

}
