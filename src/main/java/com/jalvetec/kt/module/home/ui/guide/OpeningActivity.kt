/*
 * Plays an opening guide video by adding a GuideVideoFragment to ff_container, then leaves for the
 * next screen. The fragment's listener drives mCanGoBack, which onBackPressed reads. Video
 * completion and both button taps all go through goNext. Taps also send an analytics event with
 * the seconds elapsed since intoTime was set in initView.
 */
package com.jalvetec.kt.module.home.ui.guide

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeActivityOpeningBinding
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.vinabot.VinabotRouter
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent
import org.json.JSONObject

class OpeningActivity : BaseBindVMActivity<BaseViewModel, KtHomeActivityOpeningBinding>() ,
    View.OnClickListener {


    /**
     * Start of the visit in epoch milliseconds; trackAppStartView subtracts it to get the time
     * spent on this screen.
     */
    private var intoTime = 0L
    // Back navigation is blocked while the guide video is playing
    private var mCanGoBack = false
    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initObserve() {
    }

    override fun initView() {
        val barHelper = ImmersionBar.with(this)
        barHelper.transparentStatusBar()
        barHelper.transparentNavigationBar()
        barHelper.statusBarDarkFont(false)
        barHelper.init()
        intoTime = System.currentTimeMillis()
        layout.tvSkip.round(16f, Color.parseColor("#80000000"))
        layout.tvStart.setOnClickListener(this)
        layout.tvSkip.setOnClickListener(this)
        var guideVideoFragment = GuideVideoFragment()
        var bundle = Bundle()
        guideVideoFragment.setListener(object :GuideVideoFragment.IGuideVideoListener{

            override fun onStart() {
                mCanGoBack = false
            }

            override fun onComplete() {
                goNext()
                mCanGoBack = true
            }

        })
        var fragmentManager: FragmentManager = supportFragmentManager
        var transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.add(R.id.ff_container, guideVideoFragment, "opening")
        // commitAllowingStateLoss lets the add go through even after state has been saved, but
        // such a transaction may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun initData() {
        SPUtils.putBoolean("is_show_opening_vinabot", false)
    }

    private fun goNext() {
        // Picks the destination from the app-wide isVinabotShell flag, then finishes so back
        // navigation cannot return to the guide.
        if (!KtModuleApp.instance.isVinabotShell) {
            HomeRouter.startMain()
        } else {
            VinabotRouter.startVinabotOrSelect()
        }
        finish()
    }

    override fun onBackPressed() {
        // onStart resets the flag to false, so presses are ignored until onComplete sets it.
        if (mCanGoBack) {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // Only tvStart and tvSkip use this listener, so every id other than tv_skip is logged with
        // the second label.
        trackAppStartView(when(v?.id) {
            R.id.tv_skip->"跳过"
            else-> "进入来画"
        })
        goNext()
    }

    private fun trackAppStartView(action: String) {
        val property = JSONObject()
        property.put("action", action)
        // Integer division truncates, so 2999 ms is logged as 2.
        property.put("duration", (System.currentTimeMillis() - intoTime) / 1000)
        trackEvent("laipicAppStartView", property)
    }
}
