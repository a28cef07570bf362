/*
 * Runs a login screen where the user signs in with a phone number and an SMS code, or through a
 * social platform. initView wires the click handlers, and its text watchers enable "get code" and
 * mark the login button as ready. onClick sends each tap to the AccountViewModel, which is scoped
 * to the host activity. A successful code send, seen in initObserve, starts a 60-second countdown,
 * and mVerifyCodeEnable is shared by the watcher, the observer and the timer. Social taps start
 * authorization through shareService, and the result comes back asynchronously to authListener,
 * which forwards it to requestThirdLogin.
 */
package com.jalvetec.kt.module.account.login

import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.animation.startShakeAnimate
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountFragmentLoginVerifyCodeBinding
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.router.developer.DeveloperRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.unclassed.service.share.IShare
import com.jalvetec.kt.module.router.unclassed.service.share.UMAuthListener
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject
import java.util.HashMap
import java.util.regex.Pattern

class LoginVerifyCodeFragment: BaseBindVMFragment<AccountViewModel, KtAccountFragmentLoginVerifyCodeBinding>(), View.OnClickListener {

    /**
     * The ViewModelProvider is keyed on the host activity, so every fragment in that activity that
     * asks the same way gets the same AccountViewModel instance.
     */
    override fun initVM(): AccountViewModel {
        return ViewModelProvider(activity as ViewModelStoreOwner,
                Injection.provideJalvetecViewModelFactory(AccountBusiness())
        ).get(AccountViewModel::class.java)
    }

    /**
     * This is read only once, in initView, so showGuestLogin must be called before the view is set
     * up for it to affect the guest button.
     */
    private var mShowGuestLogin = false

    /**
     * Created on first access, which is in initView, before any social icon can be tapped.
     */
    private val shareService: IShare by lazy(LoginVerifyCodeFragmentShareServiceInitializer)

    override fun initView() {
        // The long-press shortcut to the developer info screen is registered only on the dev
        // channel; other builds leave the title without a long-click handler.
        if(KtModuleApp.instance.isDevChannel()){
            layout.tvVerificationTitle.setOnLongClickListener {
                DeveloperRouter.startDevelopInfoActivity()
                true
            }
        }
        layout.ivLoginPhoneClear.setOnClickListener(this)
        layout.tvLoginGetCode.setOnClickListener(this)
        layout.btnLogin.setOnClickListener(this)
        layout.ivLoginWechat.setOnClickListener(this)
        layout.ivLoginWeibo.setOnClickListener(this)
        layout.ivLoginQq.setOnClickListener(this)
        layout.tvContactService.setOnClickListener(this)

        shareService.setUMShareConfigIsNeedAuthOnGetUserInfo(true)

        layout.loginPrivacyTv.text = clickSpan
        layout.loginPrivacyTv.movementMethod = LinkMovementMethod.getInstance()
        layout.loginPrivacyTv.highlightColor = ViewUtils.getColor(android.R.color.transparent)
        layout.edLoginAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Both conditions must hold: an 11-character number and no countdown running. For
                // example, typing the 11th digit during a countdown leaves the button disabled,
                // because mVerifyCodeEnable is false.
                layout.tvLoginGetCode.isEnabled = (s!!.length == 11 && mVerifyCodeEnable)
                // isSelected only changes how the button looks; the btn_login branch of onClick
                // checks the lengths again itself.
                layout.btnLogin.isSelected = (layout.edLoginCode.text.length == 4 && s.length == 11)
                layout.ivLoginPhoneClear.setVisible(s.isNotEmpty())
            }
        })
        layout.edLoginCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // This mirrors the rule in the account watcher, so the button state is correct
                // whichever field the user fills in last.
                layout.btnLogin.isSelected = (s!!.length == 4 && layout.edLoginAccount.text.length == 11)
            }
        })
        // This toggles cbPrivacy, the checkbox that every login path tests before going on.
        layout.vCheckBox.setOnClickListener { layout.cbPrivacy.isChecked = !layout.cbPrivacy.isChecked }

        val lastLoginType = SPUtils.getString("KEY_LAST_LOGIN_TYPE")
        // If the last login was social, a badge marks that icon. Otherwise a saved name is
        // prefilled only if it is "1" followed by 10 digits: "12345678901" matches, while
        // "+8612345678901" does not.
        if (lastLoginType == "wechat" || lastLoginType == "qq" || lastLoginType == "weibo"){
            layout.ivLastLogin.visibility = View.VISIBLE
            // anchor the "last login" badge to the matching platform icon
            layout.ivLastLogin.updateLayoutParams<ConstraintLayout.LayoutParams> {
                leftToLeft = if (lastLoginType == "wechat") R.id.iv_login_wechat else if (lastLoginType == "qq") R.id.iv_login_qq else R.id.iv_login_weibo
                rightToRight = if (lastLoginType == "wechat") R.id.iv_login_wechat else if (lastLoginType == "qq") R.id.iv_login_qq else R.id.iv_login_weibo
            }
        }else{
            layout.ivLastLogin.visibility = View.GONE
            val lastLoginName = SPUtils.getString("KEY_LOGIN_NAME")
            if (lastLoginName.isNotEmpty() && lastLoginName.isNotEmpty() && Pattern.matches("^[1]\\d{10}$", lastLoginName)){
                // setText fires the account TextWatcher, so the clear icon and the get-code button
                // update at once.
                layout.edLoginAccount.setText(lastLoginName)
            }
        }

        layout.btnLoginWithGuest.setOnClickListener(this)
        layout.btnLoginWithGuest.setVisible(mShowGuestLogin)
    }

    override fun initObserve() {
        // Only true has an effect. A false result leaves the get-code button as it was, so the
        // user can tap again.
        mViewModel.mSendVerifyCodeSuccessObserver.observe(this) { success ->
            if (success) {
                toastS(R.string.register_verify_code_send_success)
                layout.tvLoginGetCode.isEnabled = false
                mVerifyCodeEnable = false
                mCountDown.start()
            }
        }
    }

    /**
     * Built lazily, because getString needs the fragment to be attached. The second span runs from
     * its start offset to the end of the string, whatever its length.
     */
    private val clickSpan by lazy {
        SpannableString(getString(R.string.login_privacy_2)).apply {
            this.setSpan(LoginVerifyCodeFragmentProtocolLinkSpan(), 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setSpan(LoginVerifyCodeFragmentPrivacyLinkSpan(), 11, getString(R.string.login_privacy_2).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun initData() {}

    /**
     * A null view or an unknown id matches no branch, so the tap is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_login_get_code -> {
                val trackMap = JSONObject().apply {
                    put("service_type", "注册")
                }
                trackEvent("getCode", trackMap)
                // The trimmed number is sent without a length check here; the button is enabled
                // only when the number has 11 characters.
                mViewModel.requestSendVerifyCode(layout.edLoginAccount.editableText.toString().trim())
            }
            R.id.btn_login -> {
                // If the number is not 11 characters or the code is not 4, the tap does nothing,
                // with no message. The call below casts the activity to LoginActivity, so the
                // fragment needs that host.
                if ((layout.edLoginAccount.editableText.toString().trim().length == 11)
                    && (layout.edLoginCode.editableText.toString().trim().length == 4)) {
                    if (!layout.cbPrivacy.isChecked) {
                        toastS("请先勾选同意《来画用户协议》 《隐私政策》")
                        layout.clPrivacyGroup.startShakeAnimate(500)
                        return
                    }
                    trackEvent("registerLoginButtonClick")

                    mViewModel.requestVerifyCodeLogin(
                            layout.edLoginAccount.editableText.toString().trim(),
                            layout.edLoginCode.editableText.toString().trim(),
                            (activity as LoginActivity).mPageSource,
                            requireContext().applicationInfo.processName, (activity as LoginActivity).productFrom)
                }
            }
            R.id.iv_login_phone_clear -> layout.edLoginAccount.clearContent()
            // platform codes: 4 = weibo, 6 = QQ, 8 = wechat
            R.id.iv_login_qq -> {
                if (!layout.cbPrivacy.isChecked) {
                    toastS("请先勾选同意《来画用户协议》 《隐私政策》")
                    layout.clPrivacyGroup.startShakeAnimate(500)
                    return
                }
                // The result arrives later in authListener, which is keyed by the same code passed
                // here.
                shareService.getUMShareApiPlatformInfo(requireActivity(),6,authListener)
            }
            R.id.iv_login_wechat -> {
                if (!layout.cbPrivacy.isChecked) {
                    toastS("请先勾选同意《来画用户协议》 《隐私政策》")
                    layout.clPrivacyGroup.startShakeAnimate(500)
                    return
                }
                shareService.getUMShareApiPlatformInfo(requireActivity(),8,authListener)
            }
            R.id.iv_login_weibo -> {
                if (!layout.cbPrivacy.isChecked) {
                    toastS("请先勾选同意《来画用户协议》 《隐私政策》")
                    layout.clPrivacyGroup.startShakeAnimate(500)
                    return
                }
                shareService.getUMShareApiPlatformInfo(requireActivity(),4,authListener)
            }
            R.id.tvContactService -> UnclassedRouter.startNoParamsMQActivity(requireContext())
            R.id.btn_login_with_guest -> {
                // Guest login only sets this LiveData to true; whatever observes it does the
                // actual work.
                mViewModel.mGuestResultObserver.value = true
            }

        }
    }

    /**
     * False from a successful code send until the countdown finishes.
     */
    private var mVerifyCodeEnable = true

    private val authListener: UMAuthListener = object : UMAuthListener {

        fun record(login_platform: String, login_result: String) {
            val trackMap = HashMap<String?, String?>()
            trackMap["source"] = "登录页"
            trackMap["platform"] = login_platform
            trackMap["result"] = login_result
        }

        override fun onStart(share_media: Int) {

        }

        override fun onComplete(share_media: Int, action: Int, data: Map<String, String>) {
            // The callback can arrive after the fragment has left its activity. Returning here
            // avoids the requireContext call and the LoginActivity cast, which need an attached
            // host.
            if (activity == null){
                return
            }
            when(share_media){
                4 -> {
                    mViewModel.requestThirdLogin(
                        data, "weibo",
                        sensorAppId = requireContext().applicationInfo.processName, source = (activity as LoginActivity).mPageSource, productFrom = (activity as LoginActivity).productFrom, activity = activity
                    )
                    record("weibo","成功")
                }
                6 -> {
                    mViewModel.requestThirdLogin(
                        data, "qq",
                        sensorAppId = requireContext().applicationInfo.processName, source = (activity as LoginActivity).mPageSource, productFrom = (activity as LoginActivity).productFrom, activity = activity
                    )
                    record("QQ","成功")
                }
                8 ->{
                    mViewModel.requestThirdLogin(
                        data, "wechat",
                        sensorAppId = requireContext().applicationInfo.processName, source = (activity as LoginActivity).mPageSource, productFrom = (activity as LoginActivity).productFrom, activity = activity
                    )
                    record("wechat","成功")
                }
                else -> JalvetecLogger.e("第三方登录类型异常")
            }
        }

        override fun onError(share_media: Int, action: Int, t: Throwable) {
            // The toast is shown only when the throwable has a message; error codes with no branch
            // below get only the toast.
            t.message?.let { ToastUtils.show(it) }
            when(share_media){
                4 -> record("sina","失败")
                6 -> record("QQ","失败")
                8 ->record("wechat","失败")
            }
        }

        override fun onCancel(share_media: Int, action: Int) {
            // getString throws IllegalStateException when the fragment is not attached, so a
            // cancel that arrives after detach skips the toast instead of crashing.
            try {
                ToastUtils.show(getString(com.jalvetec.kt.module.base.R.string.cancel))
            }catch (e: Exception){
            }

            when(share_media){
                4 -> record("sina","失败")
                6 -> record("QQ","失败")
                8 ->record("wechat","失败")
            }
        }
    }

    /**
     * 倒计时
     */
    private val mCountDown: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down, so 59400 ms left shows "59s".
            layout.tvLoginGetCode.text = (millisUntilFinished / 1000).toString() + "s"
        }

        override fun onFinish() {
            // The flag is restored before the button is enabled, so the account watcher again
            // enables the button on later edits.
            mVerifyCodeEnable = true
            layout.tvLoginGetCode.isEnabled = true
            layout.tvLoginGetCode.text = getString(R.string.hint_get_verify_code)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks that would otherwise keep writing to layout after the fragment is
        // destroyed.
        mCountDown.cancel()
    }

    fun showGuestLogin(isShow: Boolean) {
        // This only stores the flag; visibility is applied in initView.
        mShowGuestLogin = isShow
    }

}
