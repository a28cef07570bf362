/*
 * Runs the launch screen: after a 500 ms delay it asks for EULA consent unless already accepted or
 * running as the Vinabot shell, then initializes the SDK, requests the splash ad and loads startup
 * config. A token refresh started in initData runs alongside. When the ViewModel delivers a splash
 * ad, the screen shows it with a per-second countdown, or goes straight on if the guide page is
 * due. Skip clicks, countdown completion and the goMain event all funnel into
 * waitTokenEnterMainActivity, which waits for the token job and uses isStartMainActivity so
 * navigation happens once. Launches carrying the BROWSABLE category suppress automatic navigation.
 */
package com.jalvetec.kt.module.home.ui.splash

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.adv.AdvBusiness
import com.jalvetec.framework.BaseApplication
import com.jalvetec.framework.utils.DataUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.getBitmapFromFile
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.ext.utils.isCheckedEulaStatus
import com.jalvetec.kt.module.base.ext.utils.isShowGuidePage
import com.jalvetec.kt.module.base.utils.CrashUtil
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeActivitySplashBinding
import com.jalvetec.kt.module.home.ui.splash.dialog.getEULADialog
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.vinabot.VinabotRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.vm.adv.AdvViewModel
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseBindVMActivity<AdvViewModel,KtHomeActivitySplashBinding>(), View.OnClickListener {


    /**
     * Last ad delivered by mSplashAdvEntityObserver; its linkUrl is forwarded when the ad image is
     * clicked, and it stays null if no ad arrived.
     */
    private var mAdvEntity: AdvEntity?=null
    /**
     * Set before navigation starts so later triggers (skip click, countdown end, goMain) return
     * without starting the main screen twice.
     */
    private var isStartMainActivity:Boolean = false

    // 刷新用户token的任务，进入主页前等待其完成
    private var mWaitTokenJob: Job? = null

    /**
     * The factory is built around a fresh AdvBusiness each time, and ViewModelProvider returns the
     * activity-scoped AdvViewModel.
     */
    override fun initVM(): AdvViewModel {
        val advBusiness = AdvBusiness()
        val factory = Injection.provideJalvetecViewModelFactory(advBusiness)
        return ViewModelProvider(this, factory).get(AdvViewModel::class.java)
    }

    override fun initView() {
        //开启宕机捕获
        CrashUtil.setCrashStatus(true)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .transparentNavigationBar()
            .statusBarDarkFont(false)
            .init()
        // Skip button is placed 52dp from the top and 18dp from the right, converted to pixels.
        val lp = layout.clSkip.layoutParams as ConstraintLayout.LayoutParams
        lp.setMargins(0,getDpInt(52f),getDpInt(18f),0)
        layout.clSkip.layoutParams = lp
        layout.clSkip.setOnClickListener(this)
        layout.ivGoAdv.setOnClickListener(this)
        //集成测试入口
        layout.tvIntegrationDebug.setOnClickListener(this)
        // Debug entry is shown only when the activity was launched with the BROWSABLE category.
        layout.tvIntegrationDebug.setVisible(isIntegrationTest())
        // Runs in lifecycleScope, so the delayed EULA check is cancelled if the activity is
        // destroyed within 500 ms.
        lifecycleScope.launch {
            delay(500)
            checkEULA()
        }
    }

    override fun initData() {
        // 协程中刷新用户token
        mWaitTokenJob = lifecycleScope.async {
            // The Deferred is kept so waitTokenEnterMainActivity can join it before leaving the
            // splash.
            mViewModel.checkRefreshUserToken()
        }
    }

    override fun initObserve() {
        mViewModel.mSplashAdvEntityObserver.observe(this){ entity ->
            mAdvEntity = entity
            // When the guide page is due, the ad is not shown and navigation starts at once.
            if(!SPUtils.isShowGuidePage()){//显示广告
                layout.clSkip.setVisible(true)
                layout.imgSplashBg.setVisible(true)
                layout.clGoAdv.setVisible(true)
                layout.imgSplashBg.setImageBitmap(getBitmapFromFile(entity.localPath))
                // Duration is treated as whole seconds for both the skip animation and the
                // countdown.
                val duration = DataUtils.parseInt(entity.duration)
                // Posted 100 ms later; the animation repeats once per second of duration, and the
                // runnable removes itself after running.
                layout.tvSkip.postDelayed(object : Runnable {
                    override fun run() {
                        layout.tvSkip.repeatCount = duration
                        layout.tvSkip.start()
                        layout.tvSkip.removeCallbacks(this)
                    }
                }, 100)
                
                // Emits -duration up to -1, one per second starting immediately, so abs() shows a
                // falling count; with duration 3 it shows 3, 2, 1 at 0, 1 and 2 s, then completes
                // and navigates unless navigation already began.
                val skipDisposable = Observable.intervalRange((-duration).toLong(), duration.toLong(), 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        layout.tvCountDownNum.text = abs(it).toString()
                    }, {
                        
                    }, {
                        if(!isStartMainActivity) goMainActivity()
                    })
                // Registered with the ViewModel so the countdown is disposed together with its
                // other subscriptions.
                mViewModel.addDisposable(skipDisposable)
            }else{
                goMainActivity()
            }
        }
        // Lets the ViewModel request navigation directly; it still goes through the
        // integration-test and once-only guards.
        mViewModel.goMain.observe(this){
            goMainActivity()
        }
    }

    override fun finish() {
        super.finish()
        // Applies the splash exit transition every time the activity finishes.
        overridePendingTransition(R.anim.kt_home_splash_in, R.anim.kt_home_splash_out)
    }

    override fun onClick(v: View?) {
        // Clicks arriving too soon after the previous one are dropped.
        if (mTooFastChecker.isTooFast()) {
            return
        }
        v?.apply {
            when (id) {
                // Debug entry and skip both wait for the token refresh; the ad click below opens
                // main with the ad link without waiting and without setting isStartMainActivity.
                R.id.tv_integration_debug,
                R.id.clSkip -> {
                    waitTokenEnterMainActivity()
                }
                R.id.ivGoAdv -> {
                    HomeRouter.startMain(linkUrl = mAdvEntity?.linkUrl)
                    finish()
                }
            }
        }

    }

    /**
     * app启动加载配置
     */
    private fun loadConfig(){
        // Fetches splash and home ad config and competition info, and turns off video playback on
        // mobile networks.
        mViewModel.requestSplashAdvConfig()
        mViewModel.requestHomeAdvConfig()
        UnclassedRouter.service.competitionMgr.requestCompetitionInfo()
        UnclassedRouter.videoService?.isMobileNetEnable = false
    }

    private fun checkEULA(){
        val isVinabotShell = KtModuleApp.instance.isVinabotShell
        // EULA dialog is skipped when consent was stored earlier or in the Vinabot shell; OK
        // stores consent and continues, cancel closes the app screen.
        if(!SPUtils.isCheckedEulaStatus() && !isVinabotShell){
            getEULADialog().let { dialog ->
                        dialog.okClick = {
                            SPUtils.putBoolean("jalvetec_eula_status",true)
                            onEULAAgree()
                        }
                        dialog.cancelClick = {
                            finish()
                        }
                        dialog.show(supportFragmentManager,"check eula")
            }
        }else{
            onEULAAgree()
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        // Navigation is hidden, status bar transparent and permissions requested by the base
        // activity.
        activityConfig.isHideNavigation = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isPermissions = true
    }


    private fun initSDK(){
        (application as BaseApplication).initSDK()
    }

    /**
     * 同意
     */
    private fun onEULAAgree(){
        //1.初始化sdk
        initSDK()
        //2.显示广告
        mViewModel.requestShowSplashAdv()
        //3.请求配置
        loadConfig()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and Home are consumed, so the splash cannot be dismissed with the back key.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun goMainActivity() {
        JalvetecLogger.d("是否由集成测试拉起 ${isIntegrationTest()}")
        // Under integration testing automatic navigation stops here; only the debug entry moves
        // on.
        if (isIntegrationTest()) return
        waitTokenEnterMainActivity()
    }

    private fun isIntegrationTest(): Boolean {
        JalvetecLogger.d("启动页intent ${intent},scheme ${intent.extras}")
        intent?.apply {
            categories?.apply {
                // A BROWSABLE category means the launch came from a link, which is taken as an
                // integration test.
                if (contains(Intent.CATEGORY_BROWSABLE)) {
                    return true
                }
            }
        }
        return false
    }

    private fun enterMainActivity() {
        isStartMainActivity = true
        // Destination order: push link mapping first, else main outside the shell, else login when
        // signed out, else Vinabot.
        val linkUrl = UnclassedRouter.pushService?.getPushLinkData(intent)
        JalvetecLogger.d("跳转的LinkUrl为$linkUrl")
        if (linkUrl != null) {
            HomeRouter.startMain(linkUrl = linkUrl.mapping)
        } else if(!KtModuleApp.instance.isVinabotShell){
            HomeRouter.startMain()
        }else if(!AccountUtils.hasLogined()){
            AccountRouter.buildLoginPage().navigation()
        }
        else{
            VinabotRouter.startVinabotOrSelect()
        }
        // Finishing 500 ms later lets the next screen appear before the splash closes.
        layout.root.postDelayed({
            finish()
        },500)
    }


    private fun waitTokenEnterMainActivity() {
        if (isStartMainActivity) return
        // The flag is set before the coroutine starts so a second caller returns immediately.
        isStartMainActivity = true
        lifecycleScope.launch {
            val job = mWaitTokenJob
            if (job == null) {
                enterMainActivity()
                return@launch
            }
            // Any throwable from join is swallowed, so navigation proceeds whether the token
            // refresh finished or not.
            try {
                if (!job.isCompleted) {
                    job.join()
                }
            } catch (throwable: Throwable) {

            }
            enterMainActivity()
        }
    }

}
