/*
 * Builds the settings screen: each row is wired to a router call, a dialog or a view model
 * request, and the screen also shows the app version and cache size. Cache size is requested at
 * the end of initView and arrives through cacheSizeObserver, which initObserve renders. The update
 * check calls the version API directly and hands the result to an UpdateAppUtils instance created
 * in initView. Sign-out runs a logout requester on the IO dispatcher and then leaves the page. The
 * help row shows a JSON code built from a unique device id and, when an account exists, its
 * visible id.
 */
package com.jalvetec.kt.module.mine.ui.setting

import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getFileSize
import com.jalvetec.framework.utils.ext.getResString
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.entity.http.common.UpdateInfoEntity
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineActivitySettingBinding
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.developer.DeveloperRouter
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.kt.module.upgrade.UpdateAppUtils
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.dialog.CommonDialog
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.DevConfigHelper
import com.jalvetec.standard.vm.Injection
import com.jalvetec.utils.UniqueIdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 设置页
 */
class SettingActivity : BaseBindVMActivity<SettingViewModel, KtMineActivitySettingBinding>() {

    /**
     * Set in initView; loadCheckUpdate and onDestroy read it, so reaching either before initView
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var mUpdateAppUtils: UpdateAppUtils

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)

        activityConfig.isSteep = true
    }

    override fun initData() {

    }

    /**
     * The view model comes from the injected factory (built with a null argument), so
     * ViewModelProvider returns the same instance across configuration changes.
     */
    override fun initVM(): SettingViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(SettingViewModel::class.java)
    }

    override fun initView() {
        setWindowInspect(layout.root)

        mUpdateAppUtils = UpdateAppUtils(this, Intent(this, HomeRouter.getMainClass()))
        // On API level 30 or higher the settings page closes itself when the update helper reports
        // a pending user action; on older versions the page stays open.
        mUpdateAppUtils.pendingUserActionCallBack = {
            if(Build.VERSION.SDK_INT >= 30 ) {
                finish()
            }
        }

        layout.ivBack.setOnClickListener {
            finish()
        }

        layout.tvCheckUpdateKey.setOnClickListener {
            // 检查版本
            loadCheckUpdate()
        }

        // 显示当前版本
        layout.tvVersion.text = String.format(getS(R.string.kt_mine_current_version_xxx), AppUtils.getAppVersionName())
        // The new size is not set here; it arrives through cacheSizeObserver, which updates
        // tvCache.
        layout.tvCacheKey.setOnClickListener {
            //  清理缓存
            mViewModel.requestCleanCache(this)
        }

        // 跳转到关于我们
        layout.tvAboutUsKey.setOnClickListener {
            MineRouter.startAboutUsActivity()
        }
        // 跳转到投诉与举报
        layout.tvComplaintReport.setOnClickListener {
            // 跳转到投诉与举报
            MineRouter.startComplaintActivity()
        }
        // The developer row is shown only when DevConfigHelper reports it enabled, but its click
        // listener is attached either way.
        layout.tvDevelop.setVisible(isShowDevOpt())
        layout.tvDevelop.setOnClickListener {
            DeveloperRouter.startDevelopInfoActivity()
        }
        // Sign-out visibility uses AccountRouter.accountMgr, while the account security rows below
        // use AccountUtils.hasLogined.
        layout.tvSignOut.setVisible(AccountRouter.accountMgr.hasLogined())
        // 退出登录
        layout.tvSignOut.setOnClickListener {
            // 提示
            val dialog: CommonDialog = getDialogInstance(getS(com.jalvetec.kt.module.base.R.string.cancel), getS(com.jalvetec.kt.module.base.R.string.sure), getS(R.string.kt_mine_quit_question))
            // Only the second of the three callbacks does anything: it calls logout.
            dialog.callback({ },
                    {
                        logout()
                    }, {

            })
            dialog.show(supportFragmentManager, "quitDialog")
        }

        layout.tvUserAgreement.setOnClickListener {
            // The builder may return null, in which case the click does nothing.
            AccountRouter.buildJalvetecProtocolWebpage()?.navigation()
        }

        // Underlining searches the text already in the view, so it must run after the layout has
        // set the label text.
        layout.tvUserAgreement.addUnderLine(R.string.kt_mine_user_agreement_un)
        layout.tvPrivacyAgreement.addUnderLine(R.string.kt_mine_privacy_agreement_un)

        layout.tvPrivacyAgreement.setOnClickListener {
            AccountRouter.buildJalvetecPrivacyWebpage()?.navigation()
        }

        layout.tvAccountSecurityKey.setOnClickListener {
            AccountRouter.startAccountSecurity()
        }

        layout.tvPrivacySetKey.setOnClickListener {
            AccountRouter.startPrivacySetting()
        }

        layout.tvRequestHelp.setOnClickListener {
            showHelpCode()
        }

        layout.mineSettingTvPersonInfo.setOnClickListener {
            AccountRouter.buildPersonalInfoWebpage()?.navigation()
        }

        layout.mineSettingTvThreeInfo.setOnClickListener {
            AccountRouter.buildThreeInfoWebpage()?.navigation()
        }

        if(!AccountUtils.hasLogined()){
            //未登录隐藏账号与安全
            layout.tvAccountSecurityKey.setVisible(false)
            layout.ivAccountSecurity.setVisible(false)
        }

        // Starts the cache size request once the views and listeners are ready.
        mViewModel.requestCacheSize()
    }

    override fun initObserve() {
        mViewModel.cacheSizeObserver.observe(this, Observer {
            // Sizes at or below 0.001 show as "0MB": for example 0.0005 gives "0MB", while larger
            // values are formatted by getFileSize.
            val cacheSize = if (it!!.toFloat() <= 0.001f) "0MB" else it.getFileSize()
            layout.tvCache.text = cacheSize
        })
    }

    private fun loadCheckUpdate() {
        val mApi = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.UserApi::class.java)
        // The subscription is registered through addDisposable on the view model. If an update is
        // needed the helper takes over; otherwise the version label switches to the "newest" text.
        // Errors are shown as a toast with the exception's localized message.
        mViewModel.addDisposable(mApi.checkVersion().schedule().subscribe({ entity: UpdateInfoEntity ->
            if (mUpdateAppUtils.checkNeedUpdate(entity)) {
                //需要更新应用
                mUpdateAppUtils.update(supportFragmentManager, entity)
            } else {
                layout.tvVersion.text = String.format(getS(R.string.kt_mine_current_version_xxx_newest), AppUtils.getAppVersionName())
                toastS(R.string.kt_mine_setting_is_new_version)
            }
        }, { e ->
            ToastUtils.show(e.localizedMessage)
        }))
    }

    private fun isShowDevOpt(): Boolean {
        return DevConfigHelper.isEnable()
    }


    /**
     * Resolves the string resource, then underlines the first place it occurs in the view's
     * current text.
     */
    private fun TextView.addUnderLine(@StringRes textId: Int) {
        addUnderLine(getResString(textId))
    }

    /**
     * 添加下划线
     */
    private fun TextView.addUnderLine(text: String){
        val content = this.text.toString()
        val string = SpannableString(content)
        val span = UnderlineSpan()

        // Example: for the text "Read the User Agreement" and the search text "User Agreement",
        // start is 9 and the span covers 9 to 23.
        val start = content.indexOf(text)
        //创建示例：Spanned.SPAN_INCLUSIVE_EXCLUSIVE表示由起点到终点(包括起点但不包括终点)



        string.setSpan(span, start, start + text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        this.text = string
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The launched coroutine belongs to lifecycleScope, so it is cancelled with the activity.
     */
    internal fun logout() {
        lifecycleScope.launch {
            // The requester runs as the suspend block on Dispatchers.IO, and onBackPressed runs
            // back on the launching context only after it returns.
            withContext(Dispatchers.IO, SettingActivityLogoutRequester())
            onBackPressed()
        }

    }

    /**
     * 提供用户需要的唯一uid
     */
    private fun showHelpCode(){
        val uid = JSONObject()
        // JSONObject.put returns the same object, so obj and uid are one instance and the copied
        // text matches the displayed code.
        val obj = uid.put("sid", UniqueIdManager.getUniqueId())
        val userInfo = AccountRouter.accountMgr.getAccountInfo()
        userInfo?.let {
            // The uid key is added only when account info is present; otherwise the code holds
            // just sid.
            obj.put("uid", userInfo.getVisibleId())
        }
        val content = "如果您遇到使用上的问题，请复制下方代码，并发送给客服。\n这有助于我们解决问题\n"+obj.toString()
        CommonTipDialog(this, title = "需要帮助？", content = content, negativeItem = CommonTipDialog.Item("取消"), positiveItem = CommonTipDialog.Item("复制") { AppUtils.copyTextToClipboard(this, uid.toString());toastS("已复制到剪贴板") }).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback means the update helper no longer holds the lambda that captures
        // this finished activity.
        mUpdateAppUtils.pendingUserActionCallBack = null
    }

}
