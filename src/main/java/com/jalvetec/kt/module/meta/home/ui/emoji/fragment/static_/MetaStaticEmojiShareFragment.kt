/*
 * Shows a dialog with save, WeChat and QQ share buttons and passes each tap to an optional
 * callback. Tapping the backdrop dismisses the dialog. contentHeight and callback must be assigned
 * before init runs for them to take effect.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeFragmentStaticEmojiShareBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class MetaStaticEmojiShareFragment : BaseBindDialogFragment<KtMetaHomeFragmentStaticEmojiShareBinding>() {

    /**
     * Null keeps the layout's own height; otherwise it is the height in pixels before the extra
     * 28dp is added.
     */
    var contentHeight: Int? = null
    var callback: Callback? = null

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {}

    override fun init(savedInstanceState: Bundle?) {
        // The root fills the dialog, so a tap outside the content panel closes it without touching
        // state saving.
        layout.root.click {
            dismissAllowingStateLoss()
        }

        layout.layoutContent.click {
            //拦截点击
        }

        contentHeight?.let {
            layout.layoutContent.updateLayoutParams<ViewGroup.LayoutParams> {
                // For example, a contentHeight of 600 px makes the panel 600 px plus 28dp
                // converted to pixels for the device.
                height =    it + 28f.dpInt
            }
        }

        // None of these buttons dismisses the dialog itself; closing is left to the callback
        // owner.
        layout.ivSave.click {
            callback?.onSave()
        }

        layout.ivWechat.click {
            callback?.onShareWeChat()
        }

        layout.ivQq.click {
            callback?.onShareQQ()
        }
    }

    interface Callback {
        fun onSave()
        fun onShareWeChat()
        fun onShareQQ()
    }
}
