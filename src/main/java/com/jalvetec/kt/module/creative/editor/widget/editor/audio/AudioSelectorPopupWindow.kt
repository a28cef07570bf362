/*
 * Shows a small popup with two choices, dubbing and recording. Tapping either one calls
 * operationListener with AUDIO_TYPE_DUB or AUDIO_TYPE_RECORD and then closes the popup.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.BasePopupWindows

class AudioSelectorPopupWindow(val context: Context, private val operationListener:  (Int) -> Unit) : BasePopupWindows(context),
        View.OnClickListener {

    /**
     * These are the only values ever passed to operationListener: 1 for the dub row and 2 for the
     * record row.
     */
    companion object {
        const val AUDIO_TYPE_DUB = 1
        const val AUDIO_TYPE_RECORD = 2
    }

    init {
        // The layout is inflated with no parent, and the popup is given a fixed size of 130 by 132
        // dp in code.
        contentView = LayoutInflater.from(context).inflate(R.layout.kt_creative_popup_audio_selector, null)
        width = 130f.getDpInt()
        height = 132f.getDpInt()
        contentView.findViewById<View>(R.id.tvDub).setOnClickListener(this)
        contentView.findViewById<View>(R.id.tvRecord).setOnClickListener(this)
    }

    /**
     * select runs before dismiss, so the listener fires while the popup is still showing. A null
     * view or any other id matches nothing and only closes the popup.
     */
    override fun onClick(v: View?) {
        select(v?.id)
        dismiss()
    }

    /**
     * This is public, so callers can trigger the same callback as a tap. An id that matches
     * neither row, or null, does nothing.
     */
    fun select(id:Int?){
        when(id){
            R.id.tvDub -> {
                operationListener.invoke(AUDIO_TYPE_DUB)
            }
            R.id.tvRecord ->{
                operationListener.invoke(AUDIO_TYPE_RECORD)
            }
        }
    }
}
