/*
 * Screen whose only action opens login through LoginResultContract; back is ignored, so it closes
 * only after login succeeds.
 */
package com.jalvetec.kt.module.account.login

import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.account.databinding.KtAccountActivityMultiDeviceLoginBinding
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.standard.vm.Injection

class MultiDeviceLoginActivity :
    BaseBindVMActivity<BaseViewModel, KtAccountActivityMultiDeviceLoginBinding>() {

    override fun initVM() =
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(BaseViewModel::class.java)

    override fun initView() {
        layout.tvLoginAgain.round(10f, getResColor(R.color.colorThemeLight))
        layout.tvLoginAgain.setOnClickListener {
            // The pair becomes a "source" extra in the login intent's bundle.
            mLoginLauncher.launch(arrayOf("source" to "多端设备被踢"))
        }
    }

    override fun onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Registered as a property so it exists before the activity starts, as the result API
     * requires; a false result leaves this screen open.
     */
    private val mLoginLauncher = registerForActivityResult(LoginResultContract()) { loginSuccess ->
        if (loginSuccess) {
            finish()
        }
    }

    override fun initData() {

    }

    override fun initObserve() {

    }
}
