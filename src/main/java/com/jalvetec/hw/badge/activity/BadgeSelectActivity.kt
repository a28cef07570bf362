/*
 * Screen that reads a list of image strings and an entry source from its intent. It then routes to
 * a single or multi badge screen, a web help page, or back. Both values are read once in initData
 * and forwarded unchanged by the single and multi buttons.
 */
package com.jalvetec.hw.badge.activity

import android.app.Application
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.hw.badge.databinding.ActivityBadgeSelectBinding
import com.jalvetec.hw.badge.vm.BadgeViewModel
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.router.badge.BadgeRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

class BadgeSelectActivity : BaseBindVMActivity<BadgeViewModel, ActivityBadgeSelectBinding>(), View.OnClickListener {

    /**
     * Keeps null entries from the intent list; a missing extra leaves it empty.
     */
    private var urls = ArrayList<String?>()  //传入的图片

    /**
     * Stays 0 when the intent has no enterSource extra; passed on to both badge screens.
     */
    private var enterSource: Int = 0

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isUseStatusBar = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
        activityConfig.isPermissions = true
    }

    override fun initVM(): BadgeViewModel {
        return BadgeViewModel(application)
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.vBtnSingle.setOnClickListener(this)
        layout.vBtnMulti.setOnClickListener(this)
        layout.ivHelp.setOnClickListener(this)
        layout.ivBack.setOnClickListener(this)
    }

    override fun initData() {
        urls.addAll(intent.getStringArrayListExtra("images") ?: ArrayList())
        enterSource = intent.getIntExtra("enterSource", 0)
    }

    override fun initObserve() {
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against the binding's views; clicks from any other
        // view do nothing.
        when(v) {
            layout.vBtnSingle -> {
                BadgeRouter.startBadgeSingleActivity(urls, enterSource)
            }
            layout.vBtnMulti -> {
                BadgeRouter.startBadgeMultiActivity(urls, enterSource)
            }
            layout.ivHelp -> {
                // The help page gets a region query chosen by
                // KtModuleApp.instance.isVinabotShell(): global when true, china otherwise.
                val url = "https://cdn2.app.example/app/static/tutorial/badge_introduction.html" +
                        if (KtModuleApp.instance.isVinabotShell()) "?region=global" else "?region=china"
                UnclassedRouter.startWebActivity(url)
            }
            layout.ivBack -> {
                onBackPressed()
            }
        }
    }
}
