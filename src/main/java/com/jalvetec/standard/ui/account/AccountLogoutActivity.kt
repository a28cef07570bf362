/*
 * Shows three notice texts with selected characters bolded and lets the user go on toward account
 * removal. The spans are built lazily and first read in initView, so each resource string is
 * spanned once per activity instance. Tapping next reads the stored account: without a phone
 * number it opens AccountLogoutFinallyActivity with no extras, otherwise it opens
 * CheckVerifyCodeActivity with type 3. The view model's UI state drives a loading dialog and error
 * toasts.
 */
package com.jalvetec.standard.ui.account

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.vm.AccountViewModel
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger

class AccountLogoutActivity : BaseVMActivity<AccountViewModel>(), View.OnClickListener {

    /**
     * Bolds characters 5 through 14, since the end index 15 is exclusive; setSpan throws if the
     * resource text is shorter than 15 characters.
     */
    private val mBoldSpan1 by lazy {
        val string = SpannableString(getString(R.string.account_logout_tips_1))
        string.setSpan(
            StyleSpan(Typeface.BOLD), 5, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        string
    }
    /**
     * Two bold ranges, characters 6 to 10 and 13 to 19, so the text needs at least 20 characters.
     */
    private val mBoldSpan2 by lazy {
        val string = SpannableString(getString(R.string.account_logout_tips_2))
        string.setSpan(StyleSpan(Typeface.BOLD), 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(StyleSpan(Typeface.BOLD), 13, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string
    }
    private val mBoldSpan3 by lazy {
        val string = SpannableString(getString(R.string.account_logout_detail_des))
        // The first character is bolded here because the loop below starts searching at index 2
        // and never looks at a marker at index 0 or 1.
        string.setSpan(StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        var index = 0
        val str = string.toString()
        // Bold every "· " bullet marker in the description
        while (index != -1) {
            // Each search starts two past the last hit, skipping the two-character marker, and
            // only the dot is bolded. For "· ab· cd" the first search from 2 finds 4 and bolds 4
            // to 5, then the search from 6 returns -1 and ends the loop.
            index = str.indexOf("· ", index + 2)
            // Logs each search result, the final -1 included.
            JalvetecLogger.d(TAG,"starIndex = $index")
            if (index != -1 && (index + 1) < str.length) {
                string.setSpan(
                    StyleSpan(Typeface.BOLD), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        string
    }

    override fun initView() {
        val barConfig = ImmersionBar.with(this)
            .titleBar(R.id.cl_title_bar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
        barConfig.init()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNext).setOnClickListener(this)
        val tvDes_1 = findViewById<TextView>(R.id.tvDes)
        tvDes_1.text = mBoldSpan1
        val tvDes_2 = findViewById<TextView>(R.id.tvDes2)
        tvDes_2.text = mBoldSpan2
        val tvDes_3 = findViewById<TextView>(R.id.tvDes3)
        tvDes_3.text = mBoldSpan3

    }

    override fun initData() {
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) { uiModel ->
            if (uiModel.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            uiModel.showError?.let {
                ToastUtils.show(it)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.tvNext -> {
                val accountInfo = AccountMgr.getAccountInfo()
                // When no account is stored, tapping next does nothing.
                accountInfo?.let {
                    if (accountInfo.phone.isNullOrEmpty()) {
                        val intent = Intent(this, AccountLogoutFinallyActivity::class.java)
                        startActivity(intent)
                    } else {
                        val  intent = Intent(this,CheckVerifyCodeActivity::class.java)
                        intent.putExtras(bundleOf("type" to 3))
                        startActivity(intent)
                    }
                }

            }
        }
    }

    override fun initVM(): AccountViewModel {
        return ViewModelProvider(
            this,
            Injection.provideViewModelFactory()
        ).get(AccountViewModel::class.java)
    }

    override fun getLayoutResId(): Int = R.layout.activity_account_logout
}
