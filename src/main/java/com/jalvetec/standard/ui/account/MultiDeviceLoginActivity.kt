/*
 * Shows a screen whose rounded tvLoginAgain button opens LoginActivity, while back navigation does
 * nothing. The base activity's hooks supply the layout and an EmptyViewModel built through the
 * Injection factory. initData and initObserve are empty, so the screen loads no data and observes
 * nothing.
 */
package com.jalvetec.standard.ui.account

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.empty.EmptyViewModel
import com.jalvetec.standard.vm.Injection
import kotlinx.android.synthetic.main.activity_multi_device_login.*

class MultiDeviceLoginActivity : BaseVMActivity<EmptyViewModel>() {

    override fun initData() {
    }

    override fun initView() {
        tvLoginAgain.round(10f, getResColor(R.color.colorThemeLight))
        tvLoginAgain.setOnClickListener {
            // No finish() follows startActivity, so this screen stays on the back stack beneath
            // LoginActivity.
            val intent = Intent(this@MultiDeviceLoginActivity, LoginActivity::class.java)
            startActivity(intent)
        }
    }

    // Back navigation is swallowed; the user has to log in again.
    override fun onBackPressed() {

    }

    override fun initVM(): EmptyViewModel {
        val factory = Injection.provideViewModelFactory()
        return ViewModelProvider(this, factory)[EmptyViewModel::class.java]
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_multi_device_login
    }

    override fun initObserve() {
    }

}
