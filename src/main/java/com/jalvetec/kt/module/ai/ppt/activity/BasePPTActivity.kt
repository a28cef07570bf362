/*
 * Shared base for the PPT module's screens. Each instance registers with PPTActivityManger once
 * created and unregisters on destroy. Every screen gets a common portrait window setup with a
 * transparent status bar. The class also offers one-button and two-button tip dialogs through
 * PPTTipDialog. Subclasses supply the view model and view binding types.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.ai.ppt.dialog.PPTTipDialog
import com.jalvetec.kt.module.ai.ppt.util.PPTActivityManger
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.DevConfigHelper
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

abstract class BasePPTActivity<VM : BaseViewModel, VB : ViewBinding> : BaseBindVMActivity<VM, VB>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added after super.onCreate and removed after super.onDestroy, so the manager tracks the
        // activity across its whole lifecycle.
        PPTActivityManger.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        PPTActivityManger.removeActivity(this)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        // The base settings are applied first, so the overrides below take precedence.
        super.initActivityConfig(activityConfig)
        activityConfig.isHideNavigation = false
        activityConfig.isSteep = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isPortraitScreenOrientation = true
    }

    fun showSingleConfirm(content: String, callback: () -> Unit) {
        PPTTipDialog.showOneBtnTip(this, content, callback = callback, canceledOnTouchOutside = false)
    }

    private fun tipOnDebugMode() {
        if (DevConfigHelper.isEnableAIPPTDebug()) {
            "已开启调试模式，允许关闭弹窗".toastS()
        }
    }

    /**
     * Only positiveCb is required, and the negative side defaults to no callback. Like
     * showSingleConfirm, the dialog cannot be cancelled by an outside tap.
     */
    fun showTip(
        content: CharSequence,
        negativeText: String = "取消",
        negativeCallback: (() -> Unit)? = null,
        positiveText: String = "确定",
        positiveCb: () -> Unit
    ) {
        PPTTipDialog.showTwoBtnTip(
            this,
            content,
            negativeText,
            negativeCallback,
            positiveText,
            positiveCb,
            canceledOnTouchOutside = false
        )
    }
}
