/*
 * Centered tip dialog that spans the full screen width, with its height wrapping the layout, and
 * hides when its button is tapped. canCancel is read only inside show(), so callers must set it
 * before showing.
 */
package com.jalvetec.kt.module.home.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeGiveVipTipBinding
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

open class GiveVipTipDialog(context: Context) : BaseCenterDialog(context) {
    var showTitleText = true
    var canCancel = false

    override fun getResId(): Int {
        return R.layout.kt_home_give_vip_tip
    }


    override fun show() {
        // The binding and click listener are set up again on each show(), replacing the earlier
        // listener instead of stacking a second one.
        val binding = KtHomeGiveVipTipBinding.bind(contentView)
        binding.buildNow.setOnClickListener {
            hide()
        }
        // With the default of false, the back key and outside taps do not close the dialog, so
        // only the button hides it.
        dialog.setCancelable(canCancel)
        super.show()
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getScreenWidth(Utils.application)
    }

    override fun getDialogHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun initView(contentView: View) {

    }
}
