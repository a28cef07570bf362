/*
 * Shows an applet screen under a steep status bar, with a back icon that finishes the activity.
 */
package com.jalvetec.kt.module.home.ui.applet

import android.os.Bundle
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.kt.module.home.databinding.KtHomeActivityAppletBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

class AppletActivity : BaseBindActivity<BasePresenter, KtHomeActivityAppletBinding>() {

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // These flags are set after the base defaults are applied, so they replace whatever super
        // set.
        activityConfig.isUseStatusBar = true
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.ivBack.click {
            finish()
        }
        // Sets light status bar mode for this screen.
        setStatusBarLightMode()
    }

}
