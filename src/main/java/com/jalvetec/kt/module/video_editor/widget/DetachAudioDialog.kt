/*
 * A dialog with a confirm button and a play button, each passing its click to a lambda registered
 * through setCallback. The file name is kept in a field, so it can be set before the view exists;
 * init then writes it into the layout.
 */
package com.jalvetec.kt.module.video_editor.widget

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.databinding.DialogAudioDetachBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class DetachAudioDialog : BaseBindDialogFragment<DialogAudioDetachBinding>(), View.OnClickListener {

    private var mOkCb: (() -> Unit)? = null
    private var mPlayCb: (() -> Unit)? = null

    /**
     * Clicks that come before this call do nothing, since both lambdas start as null.
     */
    fun setCallback(playCB: () -> Unit, okCB: () -> Unit) {
        mPlayCb = playCB
        mOkCb = okCB
    }

    private var mFileName: String? = null

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.viewParent.round(14f)
        layout.tvAudioOk.round(22f, Color.parseColor("#42ccff"))
        layout.tvAudioPlay.round(22f, Color.parseColor("#82828a"))
        layout.tvAudioOk.setOnClickListener(this)
        layout.tvAudioPlay.setOnClickListener(this)
        mFileName?.let { layout.tvName.text = it }
    }

    fun setFileName(name: String) {
        mFileName = name
        // The label changes at once only when the binding exists; otherwise init applies the
        // stored name.
        layoutNullAble?.tvName?.text = name
    }

    override fun onClick(v: View?) {
        v?.let {
            // Only the two buttons wired in init use this listener.
            when (it.id) {
                R.id.tv_audio_ok -> {
                    mOkCb?.invoke()
                }
                R.id.tv_audio_play -> {
                    mPlayCb?.invoke()
                }
                else -> {}
            }
        }
    }
}
