/*
 * Forwards taps on seven icon views of its layout to one listener callback, passing the tapped
 * view so the receiver can tell which icon was hit. The click handlers are wired in init, and taps
 * are dropped while no listener is set.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment.dynamic

import android.os.Bundle
import android.view.View
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeFragmentEmojiFuncBinding
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.BaseEmojiFragment

class MetaEmojiEditFuncFragment:BaseEmojiFragment<KtMetaHomeFragmentEmojiFuncBinding>(),View.OnClickListener {

    var listener:Listener? = null

    override fun init(savedInstanceState: Bundle?) {
        layout.ivTemplate.setOnClickListener(this)
        layout.ivText.setOnClickListener(this)
        layout.ivRole.setOnClickListener(this)
        layout.ivCustom.setOnClickListener(this)
        layout.ivSave.setOnClickListener(this)
        layout.ivWechat.setOnClickListener(this)
        layout.ivQq.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        listener?.onClickIcon(v)
    }

    interface Listener{
        fun onClickIcon(v:View)
    }
}
