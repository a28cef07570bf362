/*
 * Shows which sign-in methods the logged-in account has bound (phone, email and three third-party
 * platforms) and lets the user bind or unbind each one, change the password or open the logout
 * screen. Each row's tap reads current account info from AccountRouter.accountMgr. An unbound row
 * starts a bind flow: a verification activity, or a share-service authorization whose callback
 * calls requestThirdLogin. A bound row goes through unBindAccount's confirmation. The view model
 * reports loading, errors and bind/unbind results through observers registered in initObserve, and
 * both onResume and the session-refresh observer redraw the status rows from account info.
 */
package com.jalvetec.kt.module.account.logout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountActivityAccountSecurityBinding
import com.jalvetec.kt.module.account.login.CheckVerifyCodeActivity
import com.jalvetec.kt.module.account.login.EmailBindOrUnbindActivity
import com.jalvetec.kt.module.account.login.ModifyPasswordActivity
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.login_status.anno.RequiresLogin
import com.jalvetec.kt.module.router.unclassed.service.share.IShare
import com.jalvetec.kt.module.router.unclassed.service.share.UMAuthListener
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import androidx.lifecycle.ViewModelProvider

/**
 * Status rows and click handlers all read account info, and each of them does nothing when
 * getAccountInfo returns null.
 */
@RequiresLogin
class AccountSecurityActivity : BaseBindVMActivity<AccountViewModel, KtAccountActivityAccountSecurityBinding>(),
    View.OnClickListener {

    /**
     * Resolved on first access through the initializer object; that first access is in initView,
     * and the click and activity-result paths reuse the same instance.
     */
    private val shareService: IShare by lazy(AccountSecurityActivityShareServiceInitializer)

    override fun initVM(): AccountViewModel {
        // Built through the injection factory with a fresh AccountBusiness; ViewModelProvider
        // keeps returning the same AccountViewModel for this activity across configuration
        // changes.
        return ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(AccountBusiness())
        ).get(AccountViewModel::class.java)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Set after super so this value replaces whatever the base configuration set.
        activityConfig.isSteep = true
    }

    /**
     * Every tappable row routes to onClick, which dispatches on the view id.
     */
    override fun initView() {
        setWindowInspect(layout.root)
        layout.apply {
            ivBack.setOnClickListener(this@AccountSecurityActivity)
            tvModifyPasswordKey.setOnClickListener(this@AccountSecurityActivity)
            tvPhoneKey.setOnClickListener(this@AccountSecurityActivity)
            tvEmailKey.setOnClickListener(this@AccountSecurityActivity)
            tvWechatKey.setOnClickListener(this@AccountSecurityActivity)
            tvQQKey.setOnClickListener(this@AccountSecurityActivity)
            tvWeiboKey.setOnClickListener(this@AccountSecurityActivity)
            tvAccountLogout.setOnClickListener(this@AccountSecurityActivity)
        }
        // Configured here, before any click listener can fire, so every getUMShareApiPlatformInfo
        // call made from onClick runs after it.
        shareService.setUMShareConfigIsNeedAuthOnGetUserInfo(true)
    }

    /**
     * Redraws on every return to this screen, so changes made in the bind or unbind activities
     * started from here show up without a result callback.
     */
    override fun onResume() {
        super.onResume()
        setAccountBindStatus()
    }

    /**
     * Each row gets the bound-or-none text plus the current-login suffix when loginType matches.
     * For example, a non-empty phone with loginType "phone" gives the bound string followed by
     * current_login_type; an empty mailAddr with the same loginType gives the none string alone.
     * Without account info the rows keep their previous text.
     */
    private fun setAccountBindStatus() {
        AccountRouter.accountMgr.getAccountInfo()?.let {
            layout.apply {
                tvPhoneValue.text = StringBuilder()
                    .append(getS(if (it.phone.isNullOrEmpty()) R.string.bind_status_none else R.string.bind_status_bind))
                    .append(if (it.loginType == "phone") getS(R.string.current_login_type) else "")
                    .toString()
                setBindStateColor(tvPhoneValue, !it.phone.isNullOrEmpty())

                tvEmailValue.text = StringBuilder()
                    .append(getS(if (it.mailAddr.isNullOrEmpty()) R.string.bind_status_none else R.string.bind_status_bind))
                    .append(if (it.loginType == "email") getS(R.string.current_login_type) else "")
                    .toString()
                setBindStateColor(tvEmailValue, !it.mailAddr.isNullOrEmpty())

                // Third-party rows test only for null, so an empty id string still counts as
                // bound, unlike phone and email.
                tvWechatValue.text = StringBuilder()
                    .append(getS(if (it.wechatId == null) R.string.bind_status_none else R.string.bind_status_bind))
                    .append(if (it.loginType == "wechat") getS(R.string.current_login_type) else "")
                    .toString()
                setBindStateColor(tvWechatValue, it.wechatId != null)

                tvQQValue.text = StringBuilder()
                    .append(getS(if (it.qqId == null) R.string.bind_status_none else R.string.bind_status_bind))
                    .append(if (it.loginType == "qq") getS(R.string.current_login_type) else "")
                    .toString()
                setBindStateColor(tvQQValue, it.qqId != null)

                tvWeiboValue.text = StringBuilder()
                    .append(getS(if (it.weiboId == null) R.string.bind_status_none else R.string.bind_status_bind))
                    .append(if (it.loginType == "weibo") getS(R.string.current_login_type) else "")
                    .toString()
                setBindStateColor(tvWeiboValue, it.weiboId != null)
            }
        }
    }

    /**
     * The same bound flag used for the text picks the colour, so text and colour never disagree
     * for a row.
     */
    private fun setBindStateColor(textView: TextView, bind: Boolean) {
        if (bind) {
            textView.setTextColor(textView.resources.getColor(BaseR.color.C_323232))
        } else {
            textView.setTextColor(textView.resources.getColor(BaseR.color.C_ACACAC))
        }
    }

    override fun initObserve() {
        // Loading shows the dialog with the state's message if there is one, otherwise the default
        // dialog; any non-loading state closes both the loading and progress dialogs. The error
        // check is separate, so one state can end loading and toast an error.
        mViewModel.mUiState.observe(this) { state ->
            if (state.showLoading) {
                state.msg?.let { msg ->
                    showLoadingDialog(msg)
                } ?: showLoadingDialog()
            } else {
                dismissLoadingDialog()
                dismissProgressDialog()
            }
            state.showError?.let {
                ToastUtils.show(it)
            }
        }
        // The pair carries the platform name first and a success flag second; a false flag is
        // ignored, and a name other than the three known ones formats with an empty platform name.
        mViewModel.mBindThirdPlatformSuccessObserver.observe(this) {
            if (it.second) {
                val message = String.format(
                    getS(R.string.bind_third_platform_success),
                    when (it.first) {
                        "wechat" -> getS(R.string.bind_wechat)
                        "qq" -> getS(R.string.bind_qq)
                        "weibo" -> getS(R.string.bind_weibo)
                        else -> ""
                    }
                )
                toastS(message)
                // Asks for a session refresh; the refresh observer below then redraws the rows
                // from account info.
                mViewModel.requestRefreshSession()
            }
        }
        mViewModel.mUnBindThirdPlatformSuccessObserver.observe(this) {
            if (it.second) {
                val message = String.format(
                    getS(R.string.un_bind_third_platform_success),
                    when (it.first) {
                        "wechat" -> getS(R.string.bind_wechat)
                        "qq" -> getS(R.string.bind_qq)
                        "weibo" -> getS(R.string.bind_weibo)
                        else -> ""
                    }
                )
                toastS(message)
                mViewModel.requestRefreshSession()
            }
        }
        // The emitted value is ignored; the rows are rebuilt from whatever account info is
        // current.
        mViewModel.mRefreshSessionObserver.observe(this) {
            setAccountBindStatus()
        }
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            // Password change needs a bound phone; otherwise a toast asks for one and the return
            // leaves onClick without opening anything.
            R.id.tvModifyPasswordKey -> {
                AccountRouter.accountMgr.getAccountInfo()?.let {
                    if (it.phone.isNullOrEmpty()) {
                        toastS(R.string.please_bind_phone_number)
                        return
                    }
                    this.startActivity<ModifyPasswordActivity>()
                }
            }
            // An empty phone starts verification with type 1 from this bind path; a bound phone
            // goes through unBindAccount, which passes type 2 after confirmation.
            R.id.tvPhoneKey -> {
                AccountRouter.accountMgr.getAccountInfo()?.let {
                    if (it.phone.isNullOrEmpty()) {
                        this.startActivity<CheckVerifyCodeActivity>("type" to 1)
                    } else {
                        unBindAccount("phone")
                    }
                }
            }
            R.id.tvEmailKey -> {
                AccountRouter.accountMgr.getAccountInfo()?.let {
                    if (it.mailAddr.isNullOrEmpty()) {
                        this.startActivity<EmailBindOrUnbindActivity>("type" to 1)
                    } else {
                        unBindAccount("email")
                    }
                }
            }
            R.id.tvWechatKey -> {
                AccountRouter.accountMgr.getAccountInfo()?.let {
                    if (it.wechatId == null) {
                        // 8, 6 and 4 are the codes this class sends for the wechat, qq and weibo
                        // rows; authListener maps the same codes back to those names when
                        // authorization completes.
                        shareService.getUMShareApiPlatformInfo(this, 8, authListener)
                    } else {
                        unBindAccount("wechat")
                    }
                }
            }
            R.id.tvQQKey -> {
                AccountRouter.accountMgr.getAccountInfo()?.let {
                    if (it.qqId == null) {
                        shareService.getUMShareApiPlatformInfo(this, 6, authListener)
                    } else {
                        unBindAccount("qq")
                    }
                }
            }
            R.id.tvWeiboKey -> {
                AccountRouter.accountMgr.getAccountInfo()?.let {
                    if (it.weiboId == null) {
                        shareService.getUMShareApiPlatformInfo(this, 4, authListener)
                    } else {
                        unBindAccount("weibo")
                    }
                }
            }
            R.id.tvAccountLogout -> {
                this.startActivity<AccountLogoutActivity>()
            }
        }
    }

    // Opens the given activity, passing the pairs as extras
    private inline fun <reified T : Activity> startActivity(vararg pairs: Pair<String, Any?>) {
        val context: Context = this
        val intent = Intent(context, T::class.java)
        // Extras are attached only when pairs are given, so calls such as
        // startActivity<ModifyPasswordActivity>() send a bare intent.
        if (pairs.isNotEmpty()) {
            intent.putExtras(bundleOf(*pairs))
        }
        if (context !is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Refuses to remove a method when fewer than two are bound, so the account keeps at least one.
     * With phone and wechat bound the count is 2 and the confirmation dialog follows; with only
     * phone bound it is 1, a notice shows and nothing is removed. Missing account info leaves the
     * count at 0, which also shows the notice.
     */
    private fun unBindAccount(type: String) {
        var alreadyBindCount = 0
        AccountRouter.accountMgr.getAccountInfo()?.let {
            // Phone and email are counted only when non-empty, matching how the status rows show
            // them.
            if (it.phone.isNullOrEmpty().not()) alreadyBindCount++
            if (it.wechatId != null) alreadyBindCount++
            if (it.qqId != null) alreadyBindCount++
            if (it.weiboId != null) alreadyBindCount++
            if (it.mailAddr.isNullOrEmpty().not()) alreadyBindCount++
        }
        if (alreadyBindCount < 2) {
            val alertDialog = AlertDialog.Builder(this)
                .setTitle(getS(R.string.tips))
                .setMessage(getS(R.string.bind_type_less_than_2))
                .setPositiveButton(getS(BaseR.string.confirm), null)
                .show()
            // AlertDialog.getButton returns null until the dialog is shown, so the tint is applied
            // after show().
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResColor(BaseR.color.colorThemeLight))
            return
        }
        // Phone and email each get their own warning text; any other type gets the shared
        // third-party text.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(getS(R.string.tips))
            .setMessage(
                getS(
                    when (type) {
                        "phone" -> {
                            R.string.login_use_it_account_when_you_unbind_phone
                        }
                        "email" -> {
                            R.string.login_use_it_account_when_you_unbind_email
                        }
                        else -> {
                            R.string.login_use_it_account_when_you_unbind_third_platform
                        }
                    }
                )
            )
            .setNegativeButton(getS(BaseR.string.cancel), null)
            .setPositiveButton(getS(BaseR.string.confirm)) { _, _ ->
                when (type) {
                    "wechat" -> {
                        mViewModel.requestUnbindThirdPlatform("wechat")
                    }
                    "qq" -> {
                        mViewModel.requestUnbindThirdPlatform("qq")
                    }
                    "weibo" -> {
                        mViewModel.requestUnbindThirdPlatform("weibo")
                    }
                    "email" -> {
                        this.startActivity<EmailBindOrUnbindActivity>("type" to 2)
                    }
                    "phone" -> {
                        this.startActivity<CheckVerifyCodeActivity>("type" to 2)
                    }
                }
            }
            .show()
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResColor(BaseR.color.colorThemeLight))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, goes to the share service; a null data is
        // replaced with an empty Intent because the call takes a non-null value.
        shareService.invokeUMShareApiOnActivityResult(this, requestCode, resultCode, data ?: Intent())
    }

    /**
     * Created with the activity, so it already exists when onClick passes it to
     * getUMShareApiPlatformInfo.
     */
    private val authListener = object : UMAuthListener {
        override fun onComplete(platform: Int, action: Int, data: Map<String, String>) {
            // Codes match the ones sent from onClick and any other code is ignored; the platform's
            // data map goes unchanged to requestThirdLogin together with the platform name.
            when (platform) {
                8 -> {
                    mViewModel.requestThirdLogin(
                        data,
                        "wechat", true, null, mPageSource, "动画创作", null
                    )
                }
                6 -> {
                    mViewModel.requestThirdLogin(
                        data,
                        "qq", true, null, mPageSource, "动画创作", null
                    )
                }
                4 -> {
                    mViewModel.requestThirdLogin(
                        data,
                        "weibo", true, null, mPageSource, "动画创作", null
                    )
                }
            }
        }

        override fun onError(platform: Int, action: Int, t: Throwable) {
            // A throwable without a message shows no toast, but its platform is still recorded
            // below.
            t.message?.let {
                ToastUtils.show(it)
            }
            when (platform) {
                8 -> {
                    record("wechat", "失败")
                }
                6 -> {
                    record("QQ", "失败")
                }
                4 -> {
                    record("sina", "失败")
                }
            }
        }

        override fun onCancel(platform: Int, action: Int) {
            // A cancelled authorization shows the shared cancel string and is then recorded with
            // the same result value as an error.
            ToastUtils.show(getString(BaseR.string.cancel))
            when (platform) {
                8 -> {
                    record("wechat", "失败")
                }
                6 -> {
                    record("QQ", "失败")
                }
                4 -> {
                    record("sina", "失败")
                }
            }
        }

        override fun onStart(shareMedia: Int) {

        }

        fun record(platform: String, result: String) {
            val map = kotlin.collections.HashMap<String, String>()
            map["source"] = "登录页"
            map["platform"] = platform
            map["result"] = result
        }
    }
}
