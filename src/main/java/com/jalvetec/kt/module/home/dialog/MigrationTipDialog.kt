package com.jalvetec.kt.module.home.dialog

import android.os.Bundle
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.kt.module.home.databinding.KtHomeDialogMigrationBinding

/**
 * The one-time tip on the main page (MainPresenter keeps whether it was shown); either button
 * closes it.
 */
class MigrationTipDialog : BaseBindDialogFragment<KtHomeDialogMigrationBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        layout.tvOk.setOnClickListener { dismissAllowingStateLoss() }
        layout.tvCancel.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onBack() {
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }
}
