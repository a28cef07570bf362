/*
 * A bottom sheet offering five share targets: save, WeChat, QQ, Moments and QQ Zone. The fragment
 * is itself the click listener for all five views, and it maps each view id to a SHARE_MEDIA value
 * passed to onShareClick. The save action is sent as SHARE_MEDIA.MORE. The sheet closes after any
 * click.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.dialog

import android.os.Bundle
import android.view.View
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaShareDialogBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment
import com.umeng.socialize.bean.SHARE_MEDIA

class DcShareDialogFragment(
    private var onShareClick: ((shareMedia: SHARE_MEDIA) -> Unit)? = null
) : BaseBottomSheetDialogFragment<KtMetaShareDialogBinding>(), View.OnClickListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Peek and expanded heights are both 140dp, so the collapsed and expanded states are the
        // same size.
        peekHeight = ((140f).getDpInt())
        expandHeight = ((140f).getDpInt())
        allowBackClose = (false)
        isHideable = true
        layout.tvSave.setOnClickListener(this)
        layout.tvWeChat.setOnClickListener(this)
        layout.tvQQ.setOnClickListener(this)
        layout.tvMoment.setOnClickListener(this)
        layout.tvQQZone.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSave -> onShareClick?.invoke(SHARE_MEDIA.MORE)
            R.id.tvWeChat -> onShareClick?.invoke(SHARE_MEDIA.WEIXIN)
            R.id.tvQQ -> onShareClick?.invoke(SHARE_MEDIA.QQ)
            R.id.tvMoment -> onShareClick?.invoke(SHARE_MEDIA.WEIXIN_CIRCLE)
            R.id.tvQQZone -> onShareClick?.invoke(SHARE_MEDIA.QZONE)
        }
        // This runs for any click, even an id not matched above. dismissAllowingStateLoss does not
        // throw if the fragment state has already been saved.
        dismissAllowingStateLoss()
    }
}
