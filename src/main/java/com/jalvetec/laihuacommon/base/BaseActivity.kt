/*
 * Base activity that inflates a ViewBinding, lets subclasses fill an ActivityConfig, then runs
 * their view and data setup. In onCreate, router injection comes first, then the content view,
 * then configuration, then initView and initData. Window translucency is applied last. Every
 * resource lookup is forced to English, and activity results are forwarded to ARouterManager.
 */
package com.jalvetec.laihuacommon.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.dialog.LoadingDialog
import com.jalvetec.laihuacommon.base.helper.TranslucentUtil

import java.util.Locale

abstract class BaseActivity<VB : ViewBinding>: AppCompatActivity() {

    open val isTranslucent: Boolean get() = true
    open val isLightStyleStatusBar: Boolean get() = true
    open val isLightStyleNavigation: Boolean get() = true
    private lateinit var viewBinding: VB
    val binding: VB get() = viewBinding
    private val activityConfig = ActivityConfig()

    abstract fun getViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // The binding must exist before setContentView and before any subclass hook reads binding.
        viewBinding = getViewBinding()
        setContentView(viewBinding.root)
        initActivityConfig(activityConfig)
        // The config is read only after initActivityConfig, so the subclass decides whether the
        // action bar is hidden.
        if(activityConfig.isHideActionBar) supportActionBar?.hide()
        if(activityConfig.isApplyLiveDataBus) {

        }
        initView(savedInstanceState)
        initData()
        if(isTranslucent) {
            window?.let { TranslucentUtil.translucentStatusBar(it, isLightStyleStatusBar, isLightStyleNavigation) }
        }
    }

    abstract fun initActivityConfig(activityConfig: ActivityConfig)

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    /**
     * Each call builds a new English configuration and also sets the process default locale to
     * English. Strings therefore resolve in English whatever the device locale is.
     */
    override fun getResources(): Resources {
        val configuration = Configuration().apply {
            val locale = Locale.ENGLISH
            Locale.setDefault(locale)
            setLocale(locale)
        }
        return createConfigurationContext(configuration).resources
    }
    private var mLoadingDialog: LoadingDialog? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ARouterManager.onActivityForResult(requestCode, resultCode, data)
    }

    /**
     * The hint is applied only when the dialog is first created. Later calls reuse the existing
     * dialog and ignore a new hint.
     */
    fun showLoadingDialog(hint:String? = null){
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
            hint?.apply {
                mLoadingDialog!!.setTextViewHint(this)
            }
        }
        mLoadingDialog?.show()
    }

    fun dismissLoadingDialog(){
        mLoadingDialog?.dismiss()
    }
}
