/*
 * Runs the launch screen. It starts remote splash, ad and competition config requests, asks once
 * for EULA acceptance (stored in prefs), then requests READ_PHONE_STATE. Whatever the permission
 * result, it initialises SDKs, reports the install, and either shows the app's own splash image
 * with a countdown or moves on at once. Leaving is gated by mCanJump, which onResume, onPause and
 * the end paths toggle, so a request made while paused waits for the next resume. It ends by
 * starting GuideActivity or MainActivity and finishing; an ACTION_VIEW launch suppresses automatic
 * navigation.
 */
package com.jalvetec.standard.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.core.os.bundleOf

import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.push.PushKit
import com.jalvetec.standard.ui.common.AbsFullScreenVideoActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.ui.guide.GuideActivity
import com.jalvetec.standard.ui.main.MainActivity
import com.jalvetec.xlog.JalvetecLogger
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_splash.*

import org.json.JSONObject

class SplashActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    /**
     * Preference key that records EULA acceptance; it defaults to false, so the dialog shows on
     * first launch.
     */
    private val SP_EULA_STATUS = "jalvetec_eula_status"
    private var mIsVisiable = false
    private var mCompositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Two-step gate: a navigation request made while this is false only arms it, so the next
     * request or onResume performs the move; onPause disarms it.
     */
    private var mCanJump = false
    private var mSplashAd: SplashAD? = null
    private var skipDelay = false
    override fun getResId(): Int {
        return R.layout.activity_splash
    }

    override fun onClick(v: View?) {
        // Both clicks dispose the countdown first, so its completion cannot start a second
        // navigation.
        when (v?.id) {
            R.id.skip_layout -> {
                mCompositeDisposable?.dispose()
                if (!mTooFastChecker.isTooFast()) {
                    enterMainActivity()
                }
            }
            // A background click goes straight to MainActivity with the splash_bg_click flag,
            // bypassing the guide check and not forwarding the H5 params.
            R.id.img_splash_bg -> {
                mCompositeDisposable?.dispose()
                if (!mTooFastChecker.isTooFast()) {
                    val target = Intent(this, MainActivity::class.java)
                    target.putExtras(bundleOf("splash_bg_click" to true))
                    startActivity(target)
                    finish()
                }
            }
        }
        // Reports every click to Sensors analytics, whichever view was hit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun init(savedInstanceState: Bundle?) {
        JalveTecApplication.instance.hasNotch = hasNotchInScreen()
        skip_layout.setOnClickListener(this)
        img_splash_bg.setOnClickListener(this)

        // In an ACTION_VIEW launch, automatic navigation never happens, so the skip button is
        // shown with "3" as the only way forward.
        isSensorDebug().let {
            if (it) {
                tv_count_down_num.text = "3"
                skip_layout.setVisible(true)
            }
        }
        loadConfig()
        // The config requests start before EULA acceptance; everything else waits on the dialog
        // and the permission request.
        checkEULA()
        PushKit.onActivityIntentRec(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        JalvetecLogger.d("onNewIntent $intent")

        PushKit.onActivityIntentRec(intent)
    }

    private fun loadConfig() {
        //闪屏
        SplashMgr.requestSplashConfig()
        //广点通
        AdSplashMgr.requestConfig()
        //创作大赛信息
        CompetitionMgr.requestCompetitionInfo()

        AbsFullScreenVideoActivity.mobileNetYes = false
    }

    fun checkEULA() {
        // Accepting stores the flag and continues to the permission check; cancelling finishes the
        // activity, so the app does not proceed without acceptance.
        if (!SPUtils.getBoolean(SP_EULA_STATUS, false)) {
            val eulaDialog = getEULADialog()

            eulaDialog.setOkClick {
                SPUtils.putBoolean(SP_EULA_STATUS, true)
                checkPermission()
            }

            eulaDialog.setCancelClick {
                finish()
            }

            eulaDialog.show(supportFragmentManager, "")
        } else {
            checkPermission()
        }
    }

    /**
     * The first resume only arms the gate, since mCanJump starts false; a later resume after a
     * request was made while paused performs the pending navigation.
     */
    override fun onResume() {
        super.onResume()
        mIsVisiable = true

        if (mCanJump) {
            goMainActivity()
        }

        mCanJump = true
    }

    override fun onPause() {
        super.onPause()
        mIsVisiable = false
        mCanJump = false
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.hideNavigation = true
        activityConfig.isStatusBarTransparent = true
    }

    fun checkPermission() {
        if (mRxPermission == null) {
            mRxPermission = RxPermissions(this)
        }

        // Both the result and the error path call handlePermissionResult, so a denied or failed
        // request never blocks startup.
        mRxPermission?.request(Manifest.permission.READ_PHONE_STATE)?.subscribe({
            JalvetecLogger.d("初始化权限结果 $it")
            handlePermissionResult()
        }, {
            it.printStackTrace()
            JalvetecLogger.e("初始化权限失败" + it.localizedMessage)
            handlePermissionResult()
        })
    }

    private fun handlePermissionResult() {
        JalveTecApplication.instance.initSDK()

        trackInstallation()
        handleSplashConfig()

    }

    fun tryShowTencentAd() {
        // The skip view is passed to SplashAD while invisible (alpha 0) and becomes opaque on the
        // first tick.
        skip_layout.setVisible(true)
        skip_layout.alpha = 0F

        mSplashAd = SplashAD(this, skip_layout, FkConstants.TENCENT_AD_APP_ID,
                FkConstants.TENCENT_AD_SPLASH_POS_ID, object : SplashADListener {

            override fun onADExposure() {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("onADExposure")
            }

            override fun onADDismissed() {
                goMainActivity()
            }

            override fun onADPresent() {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("onADPresent")
                tv_skip.setRepeatCount(60)
                tv_skip.start()
                showTencentBottomBg()
            }

            override fun onADClicked() {
            }

            override fun onADTick(millisUntilFinished: Long) {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("onADTick $millisUntilFinished")

                // The time left is in milliseconds; for example, 2600 rounds to 3.
                tv_count_down_num.text = (Math.round(millisUntilFinished / 1000f)).toString()
                // The alpha is written only once, on the first tick where it is not yet 1.
                if (skip_layout.alpha != 1F)
                    skip_layout.alpha = 1F
            }

            override fun onNoAD(error: AdError?) {
                JalvetecLogger.t(TAG)
                JalvetecLogger.e("广告加载失败code = ${error?.errorCode} msg = ${error?.errorMsg}")
                // Arming the gate first makes goMainActivity navigate immediately instead of only
                // arming it.
                mCanJump = true

                goMainActivity()
            }
        }, 0)

        mSplashAd?.fetchAndShowIn(fl_tencent_ad)
    }

    private fun showTencentBottomBg() {
        iv_tencent_bottom_bg.alpha = 1F
        iv_logo.animate().alpha(1F).setDuration(500).start()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Back and home key events are consumed, so the splash cannot be closed by them.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME -> return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun handleSplashConfig() {
        // canSkip always returns false, so the own splash is skipped only when the config says it
        // is not needed or the guide is due; setting the gate first forces immediate entry.
        if (!SplashMgr.isNeedShow() || isShowGuide() || canSkip()) {
            mCanJump = true
            goMainActivity()
        } else {
            //显示自有广告
            ViewUtils.setViewVisible(skip_layout, true)
            ViewUtils.setViewVisible(img_splash_bg, true)
            img_splash_bg.setImageBitmap(SplashMgr.getCurSplashBitmap())
            val duration = SplashMgr.getDuration()
            // The skip animation starts 100 ms later, runs duration times, and the runnable
            // removes itself.
            tv_skip.postDelayed(object : Runnable {
                override fun run() {
                    tv_skip.setRepeatCount(duration)
                    tv_skip.start()
                    tv_skip.removeCallbacks(this)
                }
            }, 100)

            // This emits -duration up to -1, one per second with no initial delay, and abs turns
            // them into a countdown. For duration 3, it shows 3, 2, 1, and completion follows
            // right after the last value.
            val disposable = Observable.intervalRange(-duration.toLong(), duration.toLong(), 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe({
                        tv_count_down_num.text = "${abs(it)}"
                    }, {
                        mCompositeDisposable?.dispose()
                    }, {
                        mCompositeDisposable?.dispose()
                        // This prevents a second start when the skip button already entered
                        // MainActivity.
                        if (!isStartMainActivity) {
                            mCanJump = true
                            goMainActivity()
                        }
                    })
            mCompositeDisposable?.add(disposable)
        }
    }

    private var isStartMainActivity = false
    private fun goMainActivity() {
        // If the gate is already armed, it enters the next screen (except in a debug launch);
        // otherwise it only arms the gate, so a later call or onResume completes the move.
        if (mCanJump) {
            if (!isSensorDebug()) {
                enterMainActivity()
            }
        } else {
            mCanJump = true
        }
    }

    /**
     * 用户调试神策
     */
    private fun isSensorDebug(): Boolean {
        JalvetecLogger.d("启动页intent $intent,scheme ${intent.scheme}")
        // Any ACTION_VIEW launch counts as the debug mode.
        return intent.action == Intent.ACTION_VIEW
    }

    private fun enterMainActivity() {
        isStartMainActivity=true
        // The H5 params extra is forwarded unchanged, including when it is absent, to whichever
        // screen is chosen.
        val bundle = intent.getSerializableExtra(ValueOf.H5Type.KEY_H5_PARAMS)
        if (isShowGuide()) {
            val target = Intent(this, GuideActivity::class.java)
            target.putExtras(bundleOf(ValueOf.H5Type.KEY_H5_PARAMS to bundle))
            startActivity(target)
        } else {
            val target = Intent(this, MainActivity::class.java)
            target.putExtras(bundleOf(ValueOf.H5Type.KEY_H5_PARAMS to bundle))
            startActivity(target)
        }

        finish()
    }

    private var mShowGuide: Boolean? = null

    /**
     * Saves the current version code as a side effect; the first result is kept, so later calls
     * in this activity return the same answer.
     */
    private fun isShowGuide(): Boolean {
        mShowGuide?.let { return it }
        // The guide shows if show_guide is true (its default) or the app version grew. For
        // example, a stored 41 with a current 42 gives true, as does the stored default of 0 on a
        // first install.
        val showPref = SPUtils.getBoolean("show_guide", true)
        val versionCodePre = SPUtils.getInt("splash_version_code", 0)
        //如果当前版本高于之前本缓存的版本号
        val curVersionCode = AppUtils.getAppVersionCode()
        SPUtils.putInt("splash_version_code", curVersionCode)
        return (curVersionCode > versionCodePre || showPref).also { mShowGuide = it }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Returning with request code GO_SETTING (291) runs the permission check again.
            GO_SETTING -> {
                checkPermission()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing here stops the countdown, so its completion cannot navigate after the activity
        // is destroyed.
        mCompositeDisposable?.dispose()
        mRxPermission = null
    }

    val GO_SETTING = 291

    /**
     * 上报安装渠道
     */
    private fun trackInstallation() {
        // Any failure while building or sending the install event is printed and ignored, so
        // startup continues.
        try {
            val properties = JSONObject()
            properties.put("DownloadChannel", JalveTecApplication.instance.channel)
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun canSkip() = false
}
