/*
 * Builds the settings screen: init binds every row, shows the app version and cache size, and
 * wires cache clearing, logout, update checking and navigation to other screens. Background work
 * runs as Rx streams whose disposables go into mPresenter, so that field must be assigned before
 * any stream is added. Update installation moves through requestInstall, the system
 * unknown-sources settings page on API 26 and later, and onActivityResult, which either retries
 * the install or shows a dialog that calls requestInstall again.
 */
package com.jalvetec.standard.ui.mine

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.file.StorageTools
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.function.round
import com.jalvetec.kotlin.view.setVisible
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.cache.ApiCacheMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.AccountSecurityActivity
import com.jalvetec.standard.utils.goJalvetecProtocol
import com.jalvetec.standard.utils.goPrivacy
import com.jalvetec.standard.utils.gotoAboutUsActivity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.observers.ResourceObserver
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity<IBasePresenter>() {


    // The base configuration is applied first so that setting isSteep here overrides whatever the
    // superclass chose.
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        // ImmersionBar gives a white status bar with dark icons and treats R.id.toolbar as the
        // title bar that sits beneath it.
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()

        ivBack.setOnClickListener {
            finish()
        }

        // This must come before the addDisposable calls below, which register each subscription on
        // this presenter.
        mPresenter = BasePresenter()

        tvCheckUpdateKey.setOnClickListener {
            loadCheckUpdate()
        }

        tvVersion.text = String.format(getS(R.string.current_version_xxx), AppUtils.getAppVersionName())
        // The size is produced inside a Single wrapped by schedule(); on success the label is set,
        // and the empty error handler leaves the label unchanged if the calculation throws.
        mPresenter.addDisposable(
            Single.create<String> {
                it.onSuccess(getCacheSize())
            }
            .schedule()
            .subscribe({
                tvCache.text = getCacheSize()
            },{}))

        tvCacheKey.setOnClickListener {
            // fromCallable emits Glide's Unit result once the disk cache is cleared, so onNext
            // runs a single time and recalculates the label; errors are ignored.
            mPresenter.addDisposable(Observable.fromCallable { Glide.get(this).clearDiskCache() }
                .schedule()
                .subscribeWith(object : ResourceObserver<Any>() {
                    override fun onComplete() {

                    }

                    override fun onNext(t: Any) {
                        tvCache.text = getCacheSize()
                    }

                    override fun onError(e: Throwable) {
                    }
                }))
        }
        tvAboutUsKey.setOnClickListener {
            gotoAboutUsActivity(this)
        }

        // The developer row is visible when the stored "develop_status" flag is true or the
        // account is a developer; for example, flag false and developer true still shows it.
        tvDevelop.setVisible(isShowDevOpt())
        tvDevelop.setOnClickListener {
            startActivity(Intent(this,DevelopActivity::class.java))
        }

        tvSignOut.round(22f,getResColor(R.color.colorTheme))
        tvSignOut.setOnClickListener {
            // Of the three lambdas passed to callback, only the second does any work: it calls
            // logout through the common Retrofit instance.
            val dialog = getDialogInstance(getS(R.string.cancel), getS(R.string.sure), getS(R.string.quit_question))
            dialog.callback({

            },{
                RetrofitMgr.getCommonRetrofit()
                    .create(JalveTecApi.UserApi::class.java)
                    .logout()
                    .buildScheduler()
                    .callBack {
                        // Two RxBus codes are broadcast for subscribers elsewhere, the screen is
                        // closed, and account info is cleared last, after the events have been
                        // sent.
                        RxBus.getDefault().send(2050)
                        RxBus.getDefault().send(222)
                        onBackPressed()
                        AccountUtils.clearAccountInfo()
                    }
            },{})
            dialog.show(supportFragmentManager, "quitDialog")
        }

        tvUserAgreement.setOnClickListener {
            goJalvetecProtocol(this)
        }

        tvPrivacyAgreement.setOnClickListener {
            goPrivacy(this)
        }

        tvAccountSecurityKey.setOnClickListener {
            startActivity(Intent(this, AccountSecurityActivity::class.java))
        }
    }
    // The version check uses the Jalvetec Retrofit instance instead of the common one; success
    // goes to SettingActivityLoadCheckUpdateClosure, which holds this activity, and errors go to
    // SettingActivityLoadCheckUpdateClosure2.
    private fun loadCheckUpdate(){
        mPresenter.addDisposable(RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.UserApi::class.java)
            .checkVersion()
            .schedule()
            .subscribe(SettingActivityLoadCheckUpdateClosure(this), SettingActivityLoadCheckUpdateClosure2))
    }


    override fun getResId(): Int {
        return R.layout.activity_setting
    }

    private fun isShowDevOpt():Boolean{
        val bShowDevOpt = SPUtils.getBoolean("develop_status",false)
        return bShowDevOpt || AccountUtils.isDeveloper()
    }

    // Fills one reusable setting row; the arrow shows only when the right-hand text is blank, so
    // "" shows it and "1.2MB" hides it.
    private fun initItem(
        view: View,
        title: Int,
        subTitle: Int = -1,
        rightTvContent: String = "",
        isShowLine: Boolean = true,
        click: (View) -> Unit = {}
    ) {
        view.findViewById<TextView>(R.id.item_setting_title_tv).text = getS(title)
        view.findViewById<TextView>(R.id.item_setting_subtitle_tv).text = getS(subTitle)
        view.findViewById<TextView>(R.id.item_setting_right_tv).text = rightTvContent
        view.findViewById<ImageView>(R.id.item_setting_arrow_img).setVisible(rightTvContent.isBlank())
        view.findViewById<View>(R.id.item_setting_bottom_line).setVisible(isShowLine)
        view.click(click)
    }

    // Adds the megabytes in Glide's photo cache directory to the API cache size; 0.0005 total
    // gives "0MB", while 2.5 is formatted through R.string.cache_size.
    fun getCacheSize(): String {
        var cacheSize = (StorageTools.getFileDirectoryTotalMB(Glide.getPhotoCacheDir(Injection.appInject.getApplication())) + ApiCacheMgr.getApiCacheSize())
        return if (cacheSize<=0.001f) {
            "0MB"
        } else {
            ViewUtils.getString(R.string.cache_size, cacheSize)
        }
    }

    // Public so SettingActivityUpdateInstaller can reach it through the update handler's activity.
    // With permission, the apk is installed through the given FileProvider authority; without
    // permission on API 26 or later, the unknown-sources settings page for this package opens and
    // its result comes back in onActivityResult. Below API 26 without permission, nothing is done.
    fun requestInstall(path: String) {
        val hasInstallPermission: Boolean = AppUtils.hasInstallPermission(this)
        if (hasInstallPermission) {
            AppUtils.installApp(this, path,"com.jalvetec.standard.android7.fileprovider")
        } else {
            if (Build.VERSION.SDK_INT >= 26) {
                val packageURI = Uri.parse("package:com.jalvetec.standard")
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                //注意这个是8.0新API
                startActivityForResult(intent, AppUtils.INSTALL_PERMISS_CODE)
            }
        }
    }


    // On return from the settings page, permission is checked again: if granted, the install is
    // retried; if not, a dialog's center button calls requestInstall with AppUtils.mApkPath,
    // repeating the round trip. commitNowAllowingStateLoss avoids the IllegalStateException a
    // plain commit can throw when state has already been saved before the result is delivered.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            AppUtils.INSTALL_PERMISS_CODE -> {
                val hasInstallPermission: Boolean = AppUtils.hasInstallPermission(this)
                if (hasInstallPermission) {
                    AppUtils.retryInstall(this,"com.jalvetec.standard.android7.fileprovider")
                }else{
                    val dialog = getDialogInstance("好的", "请允许未知来源，以便更新")
                    dialog.setCenterClick {
                        requestInstall(AppUtils.mApkPath)
                    }
                    supportFragmentManager.beginTransaction().also {
                        it.add(dialog,"permission")
                        it.commitNowAllowingStateLoss()
                    }
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }


}
