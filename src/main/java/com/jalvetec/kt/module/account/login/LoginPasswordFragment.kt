/*
 * Runs the password login screen: it checks the account and password text as the user types,
 * requires the privacy checkbox before sending credentials to an activity-scoped AccountViewModel,
 * and routes to the forgot-password, contact, guest and register flows. showGuestLogin only stores
 * a flag that initView reads once, so it must be called before the view is set up to have any
 * effect. setAccOrPwdErrorShow is the entry point for showing login failures and drives the retry
 * counter kept by the account manager.
 */
package com.jalvetec.kt.module.account.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.animation.startShakeAnimate
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.validation.ChineseUtil
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountFragmentLoginPasswordBinding
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.operations.sensor.EventTrackerManager
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import java.util.regex.Pattern

class LoginPasswordFragment : BaseBindVMFragment<AccountViewModel, KtAccountFragmentLoginPasswordBinding>(), View.OnClickListener {

    /**
     * Built once, on first access, and then reused across view recreations, so the fragment must
     * be attached when it is first read because getString needs a context. Each term gets a span
     * only on its first occurrence in the sentence, and a term that indexOf cannot find (-1) is
     * left as plain text.
     */
    private val clickSpan by lazy {
        val clickContent = getString(R.string.login_privacy_2)
        val userAgreementString = getString(R.string.login_privacy_user_agreement)
        val privacyPolicyString = getString(R.string.login_privacy_policy)

        val spannableString = SpannableString(clickContent)
        var clickStart = clickContent.indexOf(userAgreementString)
        var clickEnd: Int
        if (clickStart != -1) {
            clickEnd = clickStart + userAgreementString.length
            val userAgreementClickSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#FF867A")
                }

                override fun onClick(widget: View) {
                    AccountRouter.buildJalvetecProtocolWebpage()?.navigation()
                }
            }
            spannableString.setSpan(userAgreementClickSpan, clickStart, clickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        clickStart = clickContent.indexOf(privacyPolicyString)
        if (clickStart != -1) {
            clickEnd = clickStart + privacyPolicyString.length
            val privacyPolicyClickSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#FF867A")
                }

                override fun onClick(widget: View) {
                    AccountRouter.buildJalvetecPrivacyWebpage()?.navigation()
                }
            }
            spannableString.setSpan(privacyPolicyClickSpan, clickStart, clickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannableString
    }

    private var mShowGuestLogin: Boolean = false

    override fun initVM(): AccountViewModel {
        // The owner is the host activity, so this fragment, the activity and any sibling fragments
        // share one view model instance.
        return ViewModelProvider(activity as ViewModelStoreOwner, Injection.provideJalvetecViewModelFactory(AccountBusiness()))
            .get(AccountViewModel::class.java)
    }

    override fun initView() {
        layout.ivLoginPhoneClear.setOnClickListener(this)
        layout.ivLoginPwdEye.setOnClickListener(this)
        layout.btnLogin.setOnClickListener(this)
        layout.btnEmailRegister.setOnClickListener(this)
        layout.tvForgetPwd.setOnClickListener(this)
        layout.tvContactService.setOnClickListener(this)

        // Tag "1" marks the password as hidden. The eye click handler flips this tag and reads it
        // back to decide which way to toggle.
        layout.ivLoginPwdEye.tag = "1"
        layout.loginPrivacyTv.text = clickSpan
        // ClickableSpan only receives clicks when the TextView has a LinkMovementMethod, and the
        // transparent highlight removes the pressed-link background.
        layout.loginPrivacyTv.movementMethod = LinkMovementMethod.getInstance()
        layout.loginPrivacyTv.highlightColor = ViewUtils.getColor(android.R.color.transparent)
        // The character filter runs first and the 30-character cap is applied to what it lets
        // through.
        layout.edLoginAccount.filters = arrayOf(JalveTecAccountInputFilter(), InputFilter.LengthFilter(30))
        layout.edLoginAccount.inputType = InputType.TYPE_CLASS_TEXT
        layout.edLoginAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The selected state only changes how the button looks. Both watchers use
                // untrimmed lengths, so a password such as "  abc  " (7 chars) selects the button,
                // but the trimmed check in onClick still rejects it.
                layout.btnLogin.isSelected = layout.edLoginPassword.text.length > 5 && (s?.length ?: 0) >= 2
                layout.ivLoginPhoneClear.setVisible(s != null && s.isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        layout.edLoginPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                layout.btnLogin.isSelected = (s?.length ?: 0) > 5 && layout.edLoginAccount.length() >= 2
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        layout.vCheckBox.setOnClickListener {
            layout.cbPrivacy.isChecked = !layout.cbPrivacy.isChecked
        }
        // The watchers are attached before this restore, so filling in the saved account also
        // updates the button state and the clear icon.
        layout.edLoginAccount.setText(SPUtils.getString("KEY_LOGIN_NAME"))

        layout.btnLoginWithGuest.setOnClickListener(this)
        // The flag is read only here, which is why showGuestLogin has no effect once the view
        // exists.
        layout.btnLoginWithGuest.setVisible(mShowGuestLogin)
        layout.tvContactService.isVisible = !KtModuleApp.instance.isVinabotShell
    }

    override fun initObserve() {
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_login_phone_clear -> layout.edLoginAccount.clearContent()
            R.id.btn_login -> {
                // Login goes ahead only when the trimmed password is at least 6 chars and the
                // trimmed account is at least 2.
                if (layout.edLoginPassword.editableText.toString().trim().length > 5 && layout.edLoginAccount.editableText.toString().trim().length >= 2) {
                    if (!layout.cbPrivacy.isChecked) {
                        toastS("请先勾选同意《来画用户协议》 《隐私政策》")
                        layout.clPrivacyGroup.startShakeAnimate(500L)
                        // The early return also skips the email click event below, so that event
                        // is only recorded when the privacy box is ticked.
                        return
                    }

                    trackEvent("registerLoginButtonClick")
                    val accountText = layout.edLoginAccount.editableText.toString().trim()
                    val pwdText = layout.edLoginPassword.editableText.toString().trim()
                    // This cast throws if the fragment is hosted by any other activity.
                    // mPageSource and productFrom are forwarded to the view model from here.
                    val loginActivity = activity as LoginActivity
                    mViewModel.requestLogin(accountText, pwdText, loginActivity.mPageSource, loginActivity.productFrom, this.requireActivity())
                }

                // This runs whether or not the length check passed, as long as the account
                // contains "@".
                if (layout.edLoginAccount.editableText.toString().trim().contains("@")) {
                    EventTrackerManager.trackEvent(KtModuleApp.instance.application, EventTrackerManager.EventType.CONTINUE_BUTTON_CLICK, hashMapOf<String, Any>("button_name" to "Continue With Email"))
                }
            }
            R.id.iv_login_pwd_eye -> {
                if (v.tag == "1") {
                    v.tag = "0"
                    (v as ImageView).setImageResource(R.drawable.ic_eye_open)
                    layout.edLoginPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    (v as ImageView).setImageResource(R.drawable.ic_eye_closed)
                    layout.edLoginPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    v.tag = "1"
                }
                // Swapping the transformation method can move the caret, so it is put back at the
                // end of the password.
                layout.edLoginPassword.selectionMoveEnd()
            }
            R.id.tv_forget_pwd -> {
                val account = layout.edLoginAccount.editableText?.toString()
                // The regex accepts exactly 11 digits starting with 1, such as "1" followed by ten
                // digits, and that value is prefilled as the "phone" extra. An email or a shorter
                // number opens the same screen with no extra.
                if (!account.isNullOrEmpty() && account.isNotEmpty() && account.length > 0 && Pattern.matches("^[1]\\d{10}$", account)) {
                    val intent = Intent(activity, ForgetPasswordActivity::class.java)
                    intent.putExtras(bundleOf("phone" to account))
                    startActivity(intent)
                } else {
                    startActivity(Intent(activity, ForgetPasswordActivity::class.java))
                }
            }
            R.id.tvContactService ->{
                UnclassedRouter.startNoParamsMQActivity(requireContext())
            }
            R.id.btn_login_with_guest -> {
                // Setting this value is the only action here. Whatever observes this LiveData in
                // the shared view model performs the guest login.
                mViewModel.mGuestResultObserver.value = true
            }
            R.id.btn_email_register ->{
                // When the register page reports success, this login activity also closes with
                // RESULT_OK so its caller sees the completed sign-in.
                AccountRouter.buildRegisterPage().navigationForResult(requireActivity()){ code, _ ->
                    if (code){
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }

                }
            }
        }
    }

    /**
     * The count is read before it is incremented, so the message reflects the attempts made before
     * this failure. With max 5 and count 2, it shows 3 remaining and the count becomes 3. At or
     * above the max, it shows the lock time in minutes (limit / MINUTE_1). Hiding the error resets
     * the counter.
     */
    fun setAccOrPwdErrorShow(isShow: Boolean, msg: String? = null) {
        layout.tvPwdError.setVisible(isShow)
        if (isShow) {
            val retryCount = AccountRouter.getAccountMgr().getRetryCount()
            val maxRetryCount = AccountRouter.getAccountMgr().getMaxRetryCount()
            layout.tvPwdError.text =
                when {
                    retryCount == 0 -> {
                        getString(R.string.login_pwd_or_acc_error)
                    }
                    retryCount < maxRetryCount -> {
                        getString(R.string.login_pwd_or_acc_error_count, maxRetryCount - retryCount)
                    }
                    else -> {
                        getString(R.string.login_pwd_or_acc_error_too_max, AccountRouter.getAccountMgr().getRetryTimeLimit() / FkConstants.MINUTE_1)
                    }
                }
            AccountRouter.getAccountMgr().addRetryCount()
        } else {
            AccountRouter.getAccountMgr().resetRetryCount()
        }
    }

    fun showGuestLogin(visible: Boolean) {
        mShowGuestLogin = visible
    }

    private inner class JalveTecAccountInputFilter : InputFilter {

        /**
         * Returning null tells Android to accept the input unchanged. Returning a CharSequence
         * replaces the inserted text with it.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // Deletions arrive as an empty source, so they always pass through unchanged.
            if (source.isNullOrEmpty()) {
                return null
            }
            val builder = StringBuilder()
            // The loop reads only start until end of source, matching the length check below
            // against end - start.
            for (i in start until end) {
                val iChar = source[i]
                if (iChar == '_' || iChar == '@' || iChar == '-' || iChar == '.' ||
                    isEngChar(iChar) || isMathChar(iChar) || ChineseUtil.ischinesebyrange(iChar.toString())) {
                    builder.append(iChar)
                }
            }

            // Example: pasting "ab#c" keeps "abc", whose length of 3 differs from 4, so "abc" is
            // inserted instead of the pasted text.
            if (builder.length == end - start) {
                //未做筛选
                return null
            }

            return builder.toString()
        }

        fun isEngChar(c: Char): Boolean {
            // These ranges cover only the upper- and lower-case letters, leaving out the few
            // symbols that sit between them in code order.
            return c in 'A'..'Z' || c in 'a'..'z'
        }

        fun isMathChar(c: Char): Boolean {
            // Only ASCII digits count. Full-width or other script digits are rejected unless the
            // Chinese range check accepts them.
            return c in '0'..'9'
        }
    }
}
