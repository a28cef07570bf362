/*
 * A password-login screen that takes an account and a password, enables the login button only when
 * both have valid lengths, and hands the trimmed text to the presenter when the button is tapped.
 * The presenter arrives through initPresenter, init wires click listeners and two text watchers
 * that each read the other field, and onClick dispatches on the tapped view's id. The eye icon's
 * tag holds the show or hide state, which init sets and onClick reads and flips. The presenter
 * reports progress back through the LoginView callbacks; only showLoading and hideLoading act
 * here, forwarding to the base dialog helpers.
 */
package com.jalvetec.standard.ui.mine

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.jalvetec.business.mine.account.LoginContract
import com.jalvetec.framework.utils.function.clearContent
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.umeng.analytics.AnalyticsConfig

class LoginPasswordFragment : BaseFragment<LoginContract.Presenter>(),
    View.OnClickListener,
    LoginContract.LoginView {

    /**
     * Reads the channel value from the Umeng AnalyticsConfig for the host activity.
     */
    override fun getChannelName(): String {
        return AnalyticsConfig.getChannel(activity)
    }

    override fun getResId(): Int {
        return R.layout.fragment_login_password
    }

    /**
     * onClick calls login on mPresenter, so this assignment has to happen before the login button
     * can be tapped.
     */
    fun initPresenter(presenter: LoginContract.Presenter) {
        mPresenter = presenter
    }

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        fragmentConfig.applyRxBus = true
    }

    /**
     * Every lookup goes through requireView, so this depends on the layout from getResId already
     * being inflated.
     */
    override fun init(savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_login_phone_clear).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_login_pwd_eye).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener(this)
        // "1" marks the password as hidden
        requireView().findViewById<ImageView>(R.id.iv_login_pwd_eye).tag = "1"
        requireView().findViewById<EditText>(R.id.ed_login_account)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Enabled only when the account is exactly 11 characters and the password has
                    // more than 5, e.g. 11 and 6 enables, 11 and 5 does not; the password watcher
                    // below uses the same rule.
                    requireView().findViewById<Button>(R.id.btn_login).isEnabled =
                        requireView().findViewById<EditText>(R.id.ed_login_password).text.length > 5 && s!!.length == 11

                    // Tracks the current text rather than the last action, so the clear icon hides
                    // whenever the account becomes empty, however that happened.
                    requireView().findViewById<ImageView>(R.id.iv_login_phone_clear).setVisible(s!!.isNotEmpty())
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
        requireView().findViewById<EditText>(R.id.ed_login_password)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Uses a password length over 5, the same as the account watcher, so the
                    // state does not depend on which field was edited last.
                    requireView().findViewById<Button>(R.id.btn_login).isEnabled =
                        s!!.length > 5 && requireView().findViewById<EditText>(R.id.ed_login_account).text.length == 11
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
    }

    override fun onClick(v: View?) {
        // Only the four views registered in init send clicks here, so the else branch is reached
        // only if another view gets this listener.
        when (v!!.id) {
            R.id.btn_login -> {
                // Both values are trimmed before being sent, while the enable rule in the watchers
                // measures the raw field length.
                mPresenter.login(
                    requireView().findViewById<EditText>(R.id.ed_login_account).editableText.toString().trim(),
                    requireView().findViewById<EditText>(R.id.ed_login_password).editableText.toString().trim()
                )
            }
            R.id.iv_login_pwd_eye -> {
                // A tag of "1" means the password is currently masked, so this tap reveals it: the
                // tag becomes "0", the icon shows an open eye, and HideReturnsTransformationMethod
                // displays the characters as typed.
                if (v.tag == "1") {
                    v.tag = "0"
                    (v as ImageView).setImageResource(R.drawable.ic_eye_open)
                    requireView().findViewById<EditText>(R.id.ed_login_password).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    (v as ImageView).setImageResource(R.drawable.ic_eye_closed)
                    requireView().findViewById<EditText>(R.id.ed_login_password).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    v.tag = "1"
                }
                // Swapping the transformationMethod can move the caret, so it is put after the
                // last character; for an 8-character password the selection becomes 8.
                requireView().findViewById<EditText>(R.id.ed_login_password).setSelection(
                    requireView().findViewById<EditText>(R.id.ed_login_password).editableText.length
                )
            }
            R.id.iv_login_phone_clear -> {
                // Clearing the account text fires the account watcher, which disables the login
                // button and hides this clear icon.
                requireView().findViewById<EditText>(R.id.ed_login_account).clearContent()
            }
            R.id.tv_forget_pwd -> {
                // Opens ForgetPwdActivity from the host activity; nothing is passed with the
                // intent.
                val intent = Intent(activity, ForgetPwdActivity::class.java)
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    /**
     * The presenter calls this while login runs; the dialog comes from the base fragment, and
     * hideLoading below closes it.
     */
    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun updateVerifyCode(count: Int, integer: Int) {
    }

    override fun resultVerifyCode(success: Boolean) {
    }

    override fun loginSuccess(platform: String) {
    }

    override fun loginFailure() {
    }

    override fun enableVerifyCode(enable: Boolean) {
    }
}
