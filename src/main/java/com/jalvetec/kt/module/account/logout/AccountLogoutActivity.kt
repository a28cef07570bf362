/*
 * Shows the account deletion notice screen, with bold runs set on three explanatory strings
 * through lazy spans built on first access in initView. An observer mirrors the view model's UI
 * state as a loading dialog and error toasts. The next button leads to the final logout screen
 * when the account has no phone number, otherwise to code verification with type 3.
 */
package com.jalvetec.kt.module.account.logout

import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountActivityAccountLogoutBinding
import com.jalvetec.kt.module.account.login.CheckVerifyCodeActivity
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import androidx.lifecycle.ViewModelProvider

class AccountLogoutActivity : BaseBindVMActivity<AccountViewModel, KtAccountActivityAccountLogoutBinding>(),
    View.OnClickListener {

    override fun initVM(): AccountViewModel {
        // The view model comes from a factory wrapping a new AccountBusiness.
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(AccountBusiness()))
            .get(AccountViewModel::class.java)
    }
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    private val mBoldSpan1 by lazy {
        SpannableString(getString(R.string.account_logout_tips_1)).apply {
            // Offsets are fixed character positions with exclusive end, so any change to the
            // string resource needs matching offsets, and a shorter string makes setSpan throw.
            setSpan(StyleSpan(Typeface.BOLD), 5, 15, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private val mBoldSpan2 by lazy {
        SpannableString(getString(R.string.account_logout_tips_2)).apply {
            setSpan(StyleSpan(Typeface.BOLD), 6, 11, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), 13, 20, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private val mBoldSpan3 by lazy {
        SpannableString(getString(R.string.account_logout_detail_des)).apply {
            val str = this.toString()
            // Bolds the first character on its own, because the loop's first search starts at
            // index 2 and never sees a marker at the start.
            setSpan(StyleSpan(Typeface.BOLD), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Bold every "· " bullet marker
            var starIndex = 0
            do{
                // Each search starts two characters past the last hit, i.e. after the
                // two-character marker; e.g. for "· a· b" it finds 3, bolds [3,4), then searches
                // from 5, gets -1 and stops.
                starIndex = str.indexOf("· ", starIndex+2)
                JalvetecLogger.d("starIndex = $starIndex")
                if(starIndex != -1 && starIndex+1 < str.length){
                    // Only the dot is bolded, not the space after it.
                    setSpan(StyleSpan(Typeface.BOLD), starIndex, starIndex+1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }while (starIndex != -1)

        }
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener(this)
        layout.tvNext.setOnClickListener(this)
        layout.tvDes.text = mBoldSpan1
        layout.tvDes2.text = mBoldSpan2
        layout.tvDes3.text = mBoldSpan3
    }

    override fun initData() {

    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this, Observer {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            // Every emitted state with a non-null error shows a toast, alongside the loading
            // dialog update.
            it.showError?.let {
                ToastUtils.show(it)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.tvNext -> {
                // Without account info the tap is ignored silently.
                val accountInfo = AccountRouter.getAccountMgr().getAccountInfo() ?: return
                val phone = accountInfo.phone
                // A null or empty phone skips verification and goes straight to the final step.
                if (phone.isNullOrEmpty()) {
                    startActivity(Intent(this, AccountLogoutFinallyActivity::class.java))
                } else {
                    startActivity(Intent(this, CheckVerifyCodeActivity::class.java).apply {
                        // Passes type 3 under the key "type" to the verification screen.
                        putExtras(bundleOf("type" to 3))
                    })
                }
            }
        }
    }
}
