/*
 * Shows and changes which sign-in methods are linked to the stored account: phone, WeChat, QQ and
 * Weibo. Row labels are rebuilt from AccountMgr on every resume and whenever the ViewModel signals
 * a refreshed session. Tapping an unlinked row starts linking: phone opens a verify-code screen,
 * and the others start UMShareAPI authorization, whose result authListener hands to the ViewModel.
 * Tapping a linked row goes through unBindAccount. A successful bind or unbind result shows a
 * toast and calls requestRefreshSession, and the refreshed session redraws the labels.
 */
package com.jalvetec.standard.ui.account

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.vm.AccountViewModel
import com.jalvetec.standard.vm.Injection
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_account_security.*

class AccountSecurityActivity : BaseVMActivity<AccountViewModel>(), View.OnClickListener {

    // Assigned in initView and used by onClick to start third-party authorization, so onClick must
    // not run before initView.
    private lateinit var mThirdLoginAPI: UMShareAPI

    override fun getLayoutResId() = R.layout.activity_account_security

    override fun initVM() =
        ViewModelProvider(this, Injection.provideViewModelFactory()).get(AccountViewModel::class.java)


    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.divider)
            .statusBarDarkFont(true)
            .init()
        ivBack.setOnClickListener(this)
        tvModifyPasswordKey.setOnClickListener(this)
        tvPhoneKey.setOnClickListener(this)
        tvWechatKey.setOnClickListener(this)
        tvQQKey.setOnClickListener(this)
        tvWeiboKey.setOnClickListener(this)
        tvAccountLogout.setOnClickListener(this)
        // The share config is applied here, before any row can be tapped, so every getPlatformInfo
        // call from onClick uses it.
        mThirdLoginAPI = UMShareAPI.get(this)
        val umShareConfig = UMShareConfig()
        umShareConfig.isNeedAuthOnGetUserInfo(true)
        mThirdLoginAPI.setShareConfig(umShareConfig)
    }

    // Re-reads the account each time the screen returns to the foreground, so a binding changed
    // while another screen was in front is shown on return.
    override fun onResume() {
        super.onResume()
        setAccountBindStatus()
    }

    override fun initData() {

    }

    @SuppressLint("StringFormatMatches")
    private fun setAccountBindStatus() {
        // If no account is stored, no label changes. Each row shows the bound or unbound label,
        // plus current_login_type when loginType equals that row's key. For example, loginType
        // "qq" with a non-null qqId puts the bound label followed by current_login_type on the QQ
        // row only.
        AccountMgr.getAccountInfo()?.let { accountInfo ->
            tvPhoneValue.text =
                (if (accountInfo.phone.isNullOrEmpty()) getS(R.string.bind_status_none) else getS(
                    R.string.bind_status_bind
                )) +
                        (if (accountInfo.loginType == "phone") getS(R.string.current_login_type) else "")
            // Unbound rows are dimmed to 60% opacity. The phone counts as unbound when it is null
            // or empty.
            tvPhoneValue.alpha = if (accountInfo.phone.isNullOrEmpty()) 0.6f else 1f

            // Third-party rows test only for null, so an empty id string counts as bound, both
            // here and in onClick and unBindAccount.
            tvWechatValue.text =
                (if (accountInfo.wechatId == null) getS(R.string.bind_status_none) else getS(
                    R.string.bind_status_bind
                )) +
                        (if (accountInfo.loginType == "wechat") getS(R.string.current_login_type) else "")
            tvWechatValue.alpha = if (accountInfo.wechatId == null) 0.6f else 1f

            tvQQValue.text =
                (if (accountInfo.qqId == null) getS(R.string.bind_status_none) else getS(
                    R.string.bind_status_bind
                )) +
                        (if (accountInfo.loginType == "qq") getS(R.string.current_login_type) else "")
            tvQQValue.alpha = if (accountInfo.qqId == null) 0.6f else 1f

            tvWeiboValue.text =
                (if (accountInfo.weiboId == null) getS(R.string.bind_status_none) else getS(
                    R.string.bind_status_bind
                )) +
                        (if (accountInfo.loginType == "weibo") getS(R.string.current_login_type) else "")
            tvWeiboValue.alpha = if (accountInfo.weiboId == null) 0.6f else 1f
        }
    }

    override fun initObserve() {
        // While loading, a dialog shows the message if one is set. Any non-loading state closes
        // both the loading and the progress dialog. showError is checked separately, so an error
        // toast can appear in either state.
        mViewModel.mUiState.observe(this, Observer {
            if (it.showLoading) {
                val msg = it.msg
                if (msg != null) {
                    showLoadingDialog(msg)
                } else {
                    showLoadingDialog()
                }
            } else {
                dismissLoadingDialog()
                dismissProgressDialog()
            }
            it.showError?.let { msg ->
                ToastUtils.show(msg)
            }
        })
        // The value is destructured into a platform key and a success flag, and failed results are
        // ignored here.
        mViewModel.mBindThirdPlatformSuccessObserver.observe(this, Observer { (platform, success) ->
            if (success) {
                // An unknown platform key gives an empty label, and the message is still formatted
                // and shown.
                val platformType = when (platform) {
                    "qq" -> getS(R.string.bind_qq)
                    "wechat" -> getS(R.string.bind_wechat)
                    "weibo" -> getS(R.string.bind_weibo)
                    else -> ""
                }
                String.format(getS(R.string.bind_third_platform_success), platformType).toastS()
                // A fresh session is requested after success, and mRefreshSessionObserver then
                // redraws the rows.
                mViewModel.requestRefreshSession()
            }
        })

        mViewModel.mUnBindThirdPlatformSuccessObserver.observe(this, Observer { (platform, success) ->
            if (success) {
                val platformType = when (platform) {
                    "qq" -> getS(R.string.bind_qq)
                    "wechat" -> getS(R.string.bind_wechat)
                    "weibo" -> getS(R.string.bind_weibo)
                    else -> ""
                }
                String.format(getS(R.string.un_bind_third_platform_success), platformType).toastS()
                mViewModel.requestRefreshSession()
            }
        })

        // The emitted value is not used. It only signals that AccountMgr should be read again.
        mViewModel.mRefreshSessionObserver.observe(this, Observer {
            setAccountBindStatus()
        })
    }

    // Each branch reads AccountMgr again at tap time. With no stored account, a tap does nothing
    // except the tracking call at the end.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvModifyPasswordKey -> {
                // Changing the password requires a bound phone number. Otherwise a toast asks the
                // user to bind one.
                AccountMgr.getAccountInfo()?.let {
                    if (it.phone.isNullOrEmpty()) {
                        toastS(R.string.please_bind_phone_number)
                    } else {
                        startActivity(Intent(this, ModifyPasswordActivity::class.java))
                    }
                }
            }
            R.id.tvPhoneKey -> {
                AccountMgr.getAccountInfo()?.let {
                    if (it.phone.isNullOrEmpty()) {
                        val intent = Intent(
                            this,
                            CheckVerifyCodeActivity::class.java
                        )
                        // Type 1 opens the verify-code screen for binding a phone, while
                        // unBindAccount uses type 2 for unbinding.
                        intent.putExtras(bundleOf("type" to 1))
                        startActivity(intent)
                    } else {
                        //手机号解绑
                        unBindAccount("phone")
                    }
                }
            }
            R.id.tvWechatKey -> {

                //微信
                AccountMgr.getAccountInfo()?.let {
                    if (it.wechatId == null) {
                        // Starts SDK authorization for WeChat. The outcome arrives through
                        // authListener once onActivityResult has forwarded the result to the SDK.
                        mThirdLoginAPI.getPlatformInfo(
                            this,
                            SHARE_MEDIA.WEIXIN,
                            authListener
                        )
                    } else {
                        unBindAccount("wechat")
                    }
                }
            }
            R.id.tvQQKey -> {
                //QQ
                AccountMgr.getAccountInfo()?.let {
                    if (it.qqId == null) {
                        mThirdLoginAPI.getPlatformInfo(
                            this,
                            SHARE_MEDIA.QQ,
                            authListener
                        )
                    } else {
                        unBindAccount("qq")
                    }
                }
            }
            R.id.tvWeiboKey -> {
                //微博
                AccountMgr.getAccountInfo()?.let {
                    if (it.weiboId == null) {
                        mThirdLoginAPI.getPlatformInfo(
                            this,
                            SHARE_MEDIA.SINA,
                            authListener
                        )
                    } else {
                        unBindAccount("weibo")
                    }
                }
            }
            R.id.tvAccountLogout -> {
                startActivity(Intent(this, AccountLogoutActivity::class.java))
            }
        }
        // Runs after every click, including a null view or an id not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SuppressLint("StringFormatMatches")
    private fun unBindAccount(type: String) {
        // Counts the current bindings, including the one about to be removed. For example, phone
        // plus WeChat gives 2, so the confirmation is shown. WeChat alone gives 1, so only the
        // notice appears. This way the last remaining method cannot be removed here.
        var bindCount = 0
        AccountMgr.getAccountInfo()?.let {
            if (!it.phone.isNullOrEmpty()) {
                bindCount++
            }
            if (it.wechatId != null) {
                bindCount++
            }
            if (it.qqId != null) {
                bindCount++
            }
            if (it.weiboId != null) {
                bindCount++
            }
        }
        if (bindCount < 2) {
            // The button colour is set after show() because AlertDialog.getButton returns a button
            // only once the dialog is shown.
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getS(R.string.tips))
                .setMessage(getS(R.string.bind_type_less_than_2))
                .setPositiveButton(getS(R.string.confirm), null)
                .show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResColor(R.color.colorThemeLight))
        } else {
            // Cancel dismisses the dialog without action. The message differs for phone and for
            // third-party unbinding.
            androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getS(R.string.tips))
                .setMessage(getS(if (type == "phone") R.string.login_use_it_account_when_you_unbind_phone else R.string.login_use_it_account_when_you_unbind_third_platform))
                .setNegativeButton(getS(R.string.cancel), null)
                .setPositiveButton(getS(R.string.confirm)) { dialog, which ->
                    when (type) {
                        "phone" -> {
                            // The phone is not unbound directly. Confirming opens the verify-code
                            // screen with type 2.
                            val intent = Intent(
                                this,
                                CheckVerifyCodeActivity::class.java
                            )
                            intent.putExtras(bundleOf("type" to 2))
                            startActivity(intent)
                        }
                        "wechat" -> {
                            // Unbinding is requested from the ViewModel, and the result comes back
                            // through mUnBindThirdPlatformSuccessObserver.
                            mViewModel.requestUnbindThirdPlatform("wechat")
                        }
                        "qq" -> {
                            mViewModel.requestUnbindThirdPlatform("qq")
                        }
                        "weibo" -> {
                            mViewModel.requestUnbindThirdPlatform("weibo")
                        }
                    }
                    // Tracking runs after the chosen action has started.
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }.show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResColor(R.color.colorThemeLight))
        }
    }


    // Declared as a property initializer, so it already exists when onClick passes it to
    // getPlatformInfo.
    private val authListener = object : UMAuthListener {
        override fun onComplete(
            platform: SHARE_MEDIA,
            action: Int,
            data: MutableMap<String, String>
        ) {
            // The SDK's user-info map is passed on with the platform keys "qq", "wechat" and
            // "weibo", the same keys that unBindAccount and the result observers use. Other
            // platforms are ignored.
            when (platform) {
                SHARE_MEDIA.QQ -> {
                    mViewModel.requestThirdLogin(data, "qq", mPageSource, true)
                }
                SHARE_MEDIA.WEIXIN -> {
                    mViewModel.requestThirdLogin(data, "wechat", mPageSource, true)
                }
                SHARE_MEDIA.SINA -> {
                    mViewModel.requestThirdLogin(data, "weibo", mPageSource, true)
                }
                else -> {

                }
            }
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            // A cancelled authorization only shows the cancel string as a toast, and nothing is
            // sent to the ViewModel.
            ToastUtils.show(getString(R.string.cancel))
            when (platform) {
                SHARE_MEDIA.QQ -> {
                    record("QQ", "失败")
                }
                SHARE_MEDIA.WEIXIN -> {
                    record("wechat", "失败")
                }
                SHARE_MEDIA.SINA -> {
                    record("sina", "失败")
                }
            }
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            // An error toast appears only when the throwable carries a message.
            t.message?.let { err ->
                ToastUtils.show(err)
            }
            when (platform) {
                SHARE_MEDIA.QQ -> {
                    record("QQ", "失败")
                }
                SHARE_MEDIA.WEIXIN -> {
                    record("wechat", "失败")
                }
                SHARE_MEDIA.SINA -> {
                    record("sina", "失败")
                }
            }
        }

        override fun onStart(platform: SHARE_MEDIA) {

        }

        fun record(platform: String, result: String) {
            var map = mutableMapOf<String, String>()
            map["source"] = "登录页"
            map["platform"] = platform
            map["result"] = result
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The SDK receives the results of its authorization screens here. Without this forwarding,
        // the authListener callbacks would not complete the bind flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
