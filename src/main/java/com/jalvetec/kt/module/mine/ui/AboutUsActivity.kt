/*
 * A screen that shows a title, a back button and the app version. Its view model is empty, and
 * nothing is observed or loaded.
 */
package com.jalvetec.kt.module.mine.ui

import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineActivityAboutUsBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

/**
 * About us (route /kt_mine/aboutUs): the app's version.
 */
class AboutUsActivity : BaseBindVMActivity<EmptyViewModel, KtMineActivityAboutUsBinding>() {

    override fun initVM(): EmptyViewModel {
        // The view model is scoped to this activity and built by the shared factory with a null
        // argument.
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(EmptyViewModel::class.java)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Set after the base config so this value wins over the base's.
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.tvTitle.text = getS(R.string.kt_mine_about_us)
        layout.ivBack.setOnClickListener { finish() }
        // For a version name of 2.3.1, this shows V2.3.1.
        layout.tvVersion.text = "V${AppUtils.getAppVersionName()}"
    }

    /**
     * Left empty because the screen has nothing to observe.
     */
    override fun initObserve() {
    }

    /**
     * Left empty because the screen loads no data.
     */
    override fun initData() {
    }
}
