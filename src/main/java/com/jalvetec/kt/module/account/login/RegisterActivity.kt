/*
 * Runs an email sign-up screen. The user enters an email and a password, requests a verification
 * code through the view model, ticks the privacy checkbox and submits. Text watchers on the three
 * fields recompute whether the get-code and register buttons are enabled, based on field lengths,
 * and hide error tips once the input becomes valid. The get-code button is locked through
 * mVerifyCodeEnable and a 60-second countdown, which start only after the view model reports the
 * code was sent. A successful login result posts two bus events, sets RESULT_OK and finishes the
 * activity.
 */
package com.jalvetec.kt.module.account.login

import android.app.Activity
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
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

import androidx.lifecycle.ViewModelProvider

import com.jalvetec.business.sensors.eventSensorLogin
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.animation.startShakeAnimate
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.validation.ChineseUtil
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountActivityRegisterBinding
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.operations.sensor.EventTrackerManager
import com.jalvetec.standard.vm.Injection

class RegisterActivity : BaseBindVMActivity<AccountViewModel, KtAccountActivityRegisterBinding>(),
  View.OnClickListener {
  /**
   * Cleared when the code is sent and set again only in mCountDown.onFinish, so
   * getGetCodeBtnHasEnable stays false for the whole countdown even while the account text
   * changes.
   */
  private var mVerifyCodeEnable = true
  /**
   * Read once, on first access, from the intent extra; a missing extra falls back to the built-in
   * default, and the value is passed on to requestRegister.
   */
  val productFrom: String by lazy { intent.getStringExtra("PRODUCT_FROM") ?: "动画创作" }
  /**
   * The factory is only called when no AccountViewModel is stored yet; on recreation
   * ViewModelProvider returns the stored instance.
   */
  override fun initVM(): AccountViewModel {
    val mAccountBusiness = AccountBusiness()
    return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(mAccountBusiness))[AccountViewModel::class.java]
  }

  override fun initActivityConfig(activityConfig: ActivityConfig) {
    super.initActivityConfig(activityConfig)
    activityConfig.isSteep = true
  }

  override fun initView() {
    val view = layout.root
    setWindowInspect(view)
    layout.vBack.setBackgroundResource(R.drawable.kt_account_login_back)
    layout.btnRegister.setOnClickListener(this)
    layout.vCheckBox.setOnClickListener(this)
    layout.tvLoginGetCode.setOnClickListener(this)
    layout.ivLoginPhoneClear.setOnClickListener(this)
    layout.ivLoginPwdEye.setOnClickListener(this)
    // Tag "1" means the password is masked; changerPwdEye flips it between "1" and "0".
    layout.ivLoginPwdEye.tag = "1"
    // First access here builds clickSpan lazily, after resources are available.
    layout.loginPrivacyTv.text = clickSpan
    // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight hides
    // the pressed background.
    layout.loginPrivacyTv.movementMethod = LinkMovementMethod.getInstance()
    layout.loginPrivacyTv.highlightColor = ViewUtils.getColor(android.R.color.transparent)
    // The custom filter runs first and drops disallowed characters, then LengthFilter caps the
    // text at 30; pasting "a b!c" leaves "abc".
    layout.edLoginAccount.filters = arrayOf<InputFilter>(JalveTecAccountInputFilter(), InputFilter.LengthFilter(30))
    layout.edLoginAccount.inputType = InputType.TYPE_CLASS_TEXT
    layout.edLoginAccount.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        // With 5 or more characters (length > 4) the button enables, but only while
        // mVerifyCodeEnable is true.
        layout.tvLoginGetCode.isEnabled = getGetCodeBtnHasEnable()
        updateRegisterButtonStatus()
        setVisible(s != null && s.isNotEmpty(), layout.ivLoginPhoneClear)
        // This only hides the email tip; it is shown again only by the button handlers.
        if (layout.tvTipEmailError.visibility == View.VISIBLE &&
          isEmailValid(s.toString())) {
          setVisible(false, layout.tvTipEmailError)
        }
      }
    })
    layout.edLoginPassword.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        updateRegisterButtonStatus()
        if (layout.tvTipPwdError.visibility == View.VISIBLE &&
          isPasswordValid(s.toString())) {
          setVisible(false, layout.tvTipPwdError)
        }
      }
    })
    layout.edLoginCode.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        updateRegisterButtonStatus()
      }
    })
    layout.ivBack.setOnClickListener { onBackPressed() }
    // Initial call so the register button starts disabled while the fields are empty.
    updateRegisterButtonStatus()
  }

  private fun updateRegisterButtonStatus() {
    val registerBtnHasEnable = getRegisterBtnHasEnable()
    // isSelected drives the button's drawable state, while isEnabled blocks clicks and is what
    // emailRegister checks.
    layout.btnRegister.isSelected = registerBtnHasEnable
    layout.btnRegister.isEnabled = registerBtnHasEnable
  }


  override fun initData() {}

  override fun onClick(v: View?) {
    when (v?.id) {
      // vCheckBox is a separate view whose tap toggles cbPrivacy.
      R.id.vCheckBox -> layout.cbPrivacy.isChecked = !layout.cbPrivacy.isChecked
      R.id.btn_register -> emailRegister()
      R.id.tv_login_get_code -> getEmailCode()
      R.id.iv_login_phone_clear -> {
        val editable = layout.edLoginAccount.text
        editable?.clear()
      }
      R.id.iv_login_pwd_eye -> changerPwdEye(v)
    }
  }

  private fun changerPwdEye(v: View) {
    if ("1" == v.tag) {
      v.tag = "0"
      (v as ImageView).setImageResource(R.drawable.ic_eye_open)
      layout.edLoginPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
    } else {
      (v as ImageView).setImageResource(R.drawable.ic_eye_closed)
      layout.edLoginPassword.transformationMethod = PasswordTransformationMethod.getInstance()
      v.tag = "1"
    }
    // Keeps the cursor at the end of the text after the transformation changes.
    layout.edLoginPassword.selectionMoveEnd()
  }

  /**
   * Ticks each second for 60 seconds; the label uses whole seconds by integer division, e.g. 42700
   * ms shows "42s".
   */
  private val mCountDown: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
      layout.tvLoginGetCode.text = (millisUntilFinished / 1000).toString() + "s"
    }

    override fun onFinish() {
      mVerifyCodeEnable = true
      layout.tvLoginGetCode.isEnabled = true
      layout.tvLoginGetCode.text = getString(R.string.hint_get_verify_code)
    }
  }

  /**
   * This only sends the request; the button is locked and the countdown starts in initObserve once
   * mSendVerifyCodeSuccessObserver emits true.
   */
  private fun getEmailCode() {
    if (getGetCodeBtnHasEnable()) {
      val email = layout.edLoginAccount.editableText.toString().trim()
      if (!isEmailValid(email)) {
        layout.tvTipEmailError.visibility = View.VISIBLE
        return
      }
      mViewModel.requestSendVerifyCode("", email)

    }
  }

  /**
   * Checks run in order: email format, password rules, the length rule, then the privacy checkbox.
   * Each failure shows its tip or toast and stops. The tracking event is sent before any check.
   */
  private fun emailRegister() {
    if (layout.btnRegister.isEnabled) {
      EventTrackerManager.trackEvent(KtModuleApp.instance.application,
        EventTrackerManager.EventType.CONTINUE_BUTTON_CLICK, hashMapOf(
        "button_name" to "Continue With Email"))
      val email = layout.edLoginAccount.editableText.toString().trim()
      if (!isEmailValid(email)) {
        layout.tvTipEmailError.visibility = View.VISIBLE
        return
      }
      val pwd = layout.edLoginPassword.editableText.toString().trim()
      if (!isPasswordValid(pwd)) {
        layout.tvTipPwdError.visibility = View.VISIBLE
        layout.tvTipPwdError.text = getString(R.string.register_pwd_format_error)
        return
      }
      // Same rule as the button state: password longer than 5, account at least 2, code not empty.
      if (getRegisterBtnHasEnable()) {
        if (!layout.cbPrivacy.isChecked) {
          toastS(R.string.login_protocol_tip)
          layout.clPrivacyGroup.startShakeAnimate(500)
          return
        }
        val code = layout.edLoginCode.editableText.toString().trim()
        // mPageSource comes from the base activity and is passed on unchanged.
        val pageSource = mPageSource
        mViewModel.requestRegister(this, email, pwd, code, pageSource,productFrom)
      }
    }
  }

  override fun initObserve() {
    // Only true locks the button and starts the timer; false leaves the button usable for another
    // try.
    mViewModel.mSendVerifyCodeSuccessObserver.observe(this, { b: Boolean ->
      if (b) {
        toastS(R.string.register_verify_code_send_email_success)
        mVerifyCodeEnable = false
        layout.tvLoginGetCode.isEnabled = false
        mCountDown.start()
      }
    })
    // Every state toggles the loading dialog, then shows msg and showError as toasts when they are
    // non-null, msg first.
    mViewModel.mUiState.observe(this, { uiState ->
      if (uiState.showLoading)
        showLoadingDialog()
      else dismissLoadingDialog()
      uiState.msg?.let { ToastUtils.showAndCancelLast(it) }
      uiState.showError?.let { ToastUtils.showAndCancelLast(it) }
    })
    mViewModel.mLoginResultObserver.observe(this, {
      // Only a first value of true acts: it posts bus codes 769 and 2050, then returns RESULT_OK
      // to the caller and closes.
      if (it.first) {
        eventSensorLogin(AccountUtils.getUserId())
        RxBus.getDefault().send(769)
        RxBus.getDefault().send(2050)
        setResult(Activity.RESULT_OK)
        finish()
      }
    })
  }

  /**
   * Example: password "abc12" (5 chars) keeps the button off, "abc123" turns it on if the other
   * two fields qualify.
   */
  private fun getRegisterBtnHasEnable(): Boolean {
    return (layout.edLoginPassword.text.length > 5
      && layout.edLoginAccount.text.length >= 2 && layout.edLoginCode.text.isNotEmpty())
  }

  private fun getGetCodeBtnHasEnable(): Boolean {
    return (layout.edLoginAccount.text.length > 4 && mVerifyCodeEnable)
  }


  override fun onDestroy() {
    super.onDestroy()
    // Stops the timer so onTick and onFinish no longer touch the views after the activity is
    // destroyed.
    mCountDown.cancel()
  }

  /**
   * Under the InputFilter contract, returning null keeps the inserted text as typed, while a
   * returned string replaces the range start..end.
   */
  private inner class JalveTecAccountInputFilter : InputFilter {
    override fun filter(
      source: CharSequence?,
      start: Int,
      end: Int,
      dest: Spanned?,
      dstart: Int,
      dend: Int,
    ): CharSequence? {
      // Deletions arrive with an empty source and pass through untouched.
      if (source == null || source.isEmpty()) return null
      val sb = StringBuilder()
      for (i in start until end) {
        val c = source[i]
        if (c == '_' || c == '@' || c == '-' || c == '.' || isEngChar(c) || isMathChar(c) ||
          ChineseUtil.ischinesebyrange(c.toString())
        ) {
          sb.append(c)
        }
      }
      // Example: source "a#b", start 0, end 3 keeps "ab"; length 2 differs from 3, so "ab"
      // replaces the insert. When every character is kept, null leaves the original text and its
      // spans.
      return if (sb.length == end - start) {
        null
      } else sb.toString()
    }

    fun isEngChar(c: Char): Boolean {
      // Codes 65..90 and 97..122 are 'A'..'Z' and 'a'..'z', leaving out the symbols between them.
      return c.code in 65..90 || c.code in 97..122
    }

    fun isMathChar(c: Char): Boolean {
      // Codes 48..57 are '0'..'9'.
      return c.code in 48..57
    }
  }

  private fun isPasswordValid(password: String): Boolean { //不能小于6位
    if (password.length < 6) {
      return false
    }

    //至少包含字母和数字
    var isContainsLetter = false
    var isContainsDigit = false

    // Each loop stops at its first match. Character.isLetter also accepts non-ASCII letters;
    // "abcdef" fails for lack of a digit, "abc123" passes.
    for (element in password) {
      if (Character.isLetter(element)) {
        isContainsLetter = true
        break
      }
    }

    for (element in password) {
      if (Character.isDigit(element)) {
        isContainsDigit = true
        break
      }
    }
    return isContainsLetter && isContainsDigit
  }

  private fun isEmailValid(email: String): Boolean {
    return FormatValidationTools.isEmail(email)
  }

  /**
   * Built once. Each phrase is made clickable only if indexOf finds it in the full text, and only
   * at its first occurrence; a missing phrase stays plain text.
   */
  private val clickSpan by lazy {
    val str = getString(R.string.login_privacy_2)
    val userAgreeStr = getString(R.string.login_privacy_user_agreement)
    val privacyPolicyStr = getString(R.string.login_privacy_policy)
    val spannableString = SpannableString(str)
    val startIndex1 = str.indexOf(userAgreeStr)
    if (startIndex1 != -1) {
      spannableString.setSpan(object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          // Drops the default underline and applies a fixed link colour.
          ds.isUnderlineText = false
          ds.color = 0xFFFF867A.toInt()
        }

        override fun onClick(widget: View) {
          val naviAgreement = AccountRouter.buildJalvetecProtocolWebpage()
          // The safe call skips navigation when the router returns null.
          naviAgreement?.navigation()
        }
      }, startIndex1, startIndex1 + userAgreeStr.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    val startIndex2 = str.indexOf(privacyPolicyStr)
    if (startIndex2 != -1) {
      spannableString.setSpan(RegisterActivityPrivacyLinkSpan(), startIndex2, startIndex2 + privacyPolicyStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    spannableString
  }
}
