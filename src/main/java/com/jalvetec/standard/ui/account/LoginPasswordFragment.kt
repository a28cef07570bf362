/*
 * Password login screen. It wires click handlers and text watchers to the layout's views, builds a
 * two-link agreement text, and on a valid login tap sends the trimmed account and password to the
 * shared AccountViewModel. The text watchers only switch the login button's selected look. The
 * click handler re-checks the same length rules on trimmed text and also requires the agreement
 * checkbox. The eye icon's tag keeps the password visibility state between clicks.
 */
package com.jalvetec.standard.ui.account

import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.jalvetec.business.sensors.trackEvent
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.clearContent
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kotlin.view.setVisible
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.utils.startShakeAnimate
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.vm.AccountViewModel
import com.jalvetec.standard.utils.gotoWebActivity
import com.jalvetec.standard.vm.Injection
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.fragment_login_password.*

/**
 * desc    : 密码登陆
 */
class LoginPasswordFragment : BaseVMFragment<AccountViewModel>(), View.OnClickListener {

    //隐私协议
    private val clickSpan by lazy {
        // The string is built once, on first access in initView, and holds two clickable ranges.
        // Characters 2 up to 10 open the protocol page, and characters 11 to the end open the
        // privacy page, with the character at 10 left plain. If the resource text changes, these
        // offsets must be checked again.
        SpannableString(getString(R.string.login_privacy_2)).apply {
            setSpan(object : ClickableSpan() {
                // Removes the default underline and uses the theme colour, so both links read as
                // coloured text.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = getResColor(R.color.colorThemeLight)
                }

                // context is null once the fragment is detached, and then only the tracking call
                // runs.
                override fun onClick(widget: View) {
                    context?.let {
                        gotoWebActivity(it, UrlHelper.jalvetec_protocol)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = getResColor(R.color.colorThemeLight)
                }

                override fun onClick(widget: View) {
                    context?.let {
                        gotoWebActivity(it, UrlHelper.jalvetec_privacy)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }, 11, getString(R.string.login_privacy_2).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // The provider is keyed on the hosting activity, so this fragment gets the same
    // AccountViewModel instance as the activity and any sibling fragment that asks the same way.
    override fun initVM(): AccountViewModel {
        return ViewModelProvider(
            activity as ViewModelStoreOwner,
            Injection.provideViewModelFactory()
        ).get(AccountViewModel::class.java)
    }

    override fun getLayoutResId() = R.layout.fragment_login_password

    override fun initView() {
        iv_login_phone_clear.setOnClickListener(this)
        iv_login_pwd_eye.setOnClickListener(this)
        btn_login.setOnClickListener(this)
        tv_forget_pwd.setOnClickListener(this)
        // Tag "1" means the password is masked, and onClick flips the tag between "1" and "0".
        iv_login_pwd_eye.tag = "1"

        login_privacy_tv.text = clickSpan
        // Without LinkMovementMethod the ClickableSpans would never receive taps. The transparent
        // highlight hides the background flash on the tapped range.
        login_privacy_tv.movementMethod = LinkMovementMethod.getInstance()
        login_privacy_tv.highlightColor = ViewUtils.getColor(android.R.color.transparent)

        ed_login_account.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button only looks active when the account is exactly 11 characters and the
                // password is at least 6, e.g. 11 digits plus "abc123". This is visual only, and
                // onClick does the real check.
                btn_login.isSelected =
                    ed_login_password.text.length > 5 && s!!.length == 11
                iv_login_phone_clear.setVisible(s!!.isNotEmpty())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        ed_login_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Same rule as the account watcher, checked from the password side so that an edit
                // in either field refreshes the button.
                btn_login.isSelected =
                    s!!.length > 5 && ed_login_account.text.length == 11
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        // Tapping vCheckBox flips cbPrivacy, whose state onClick checks before it logs in.
        vCheckBox.setOnClickListener {
            cbPrivacy.isChecked = !cbPrivacy.isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    override fun initData() {
    }

    override fun initObserve() {
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_login_phone_clear -> {
                ed_login_account.clearContent()

            }
            R.id.iv_login_pwd_eye -> {
                // Tag "1" means masked, so this branch switches to plain text and the open-eye
                // icon. The else branch goes back to masking.
                if (v?.tag == "1") {
                    v?.tag = "0"//开眼睛
                    (v as ImageView).setImageResource(R.drawable.ic_eye_open)
                    ed_login_password.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    v?.tag = "1"
                    (v as ImageView).setImageResource(R.drawable.ic_eye_closed)
                    ed_login_password.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                // Puts the caret after the last character once the transformation is swapped, so
                // further typing appends.
                ed_login_password.setSelection(ed_login_password.editableText.length)
            }
            R.id.btn_login -> {
                val password = ed_login_password.editableText.toString()
                // Lengths are measured after trimming. "  abc12  " passes the watcher's untrimmed
                // test at 9 characters but fails here at 5, and the tap does nothing.
                val isCanLogin =
                    password.trim().length > 5 && ed_login_account.editableText.toString()
                        .trim().length == 11
                if (isCanLogin) {
                    // With valid fields but no consent, the user gets a toast and a 500 ms shake
                    // of the agreement group. The click is tracked here because the return skips
                    // the final tracking line.
                    if (!cbPrivacy.isChecked) {
                        toastS("请先勾选同意《来画用户协议》 《隐私政策》")
                        startShakeAnimate(clPrivacyGroup, 500)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    trackEvent("registerLoginButtonClick")
                    mViewModel.requestLogin(
                        ed_login_account.editableText.toString().trim(),
                        password.trim()
                    )
                }
            }
            R.id.tv_forget_pwd -> {
                startActivity(Intent(activity, ForgetPasswordActivity::class.java))
            }
        }
       // Every other path, including invalid input, reaches this single tracking call.
       SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
