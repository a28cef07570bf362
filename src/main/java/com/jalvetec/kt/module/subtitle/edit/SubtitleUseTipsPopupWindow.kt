package com.jalvetec.kt.module.subtitle.edit

import android.content.Context
import android.view.LayoutInflater
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.kt.module.subtitle.R
import com.jalvetec.laihuabase.base.BasePopupWindows

/**
 * Popup that inflates the subtitle tips layout at a fixed size of 81 by 39 dp.
 */
class SubtitleUseTipsPopupWindow(val context: Context) : BasePopupWindows(context) {

    companion object {
        const val AUDIO_TYPE_DUB = 1
        const val AUDIO_TYPE_RECORD = 2
    }

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_edit_subtitle_tips, null)
        setContentView(contentView)
        // The size is set in code rather than taken from the inflated layout's root.
        width = 81f.dpInt
        height = 39f.dpInt
    }
}
