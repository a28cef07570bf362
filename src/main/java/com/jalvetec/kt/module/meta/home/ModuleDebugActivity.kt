/*
 * A small activity on the shared binding/view-model base: it turns on isSteep, uses a plain
 * BaseViewModel, and at view setup only shows a toast with the base API URL. It loads no data and
 * observes nothing.
 */
package com.jalvetec.kt.module.meta.home

import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.meta.home.databinding.KtMetaModuleDebugActivityBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

class ModuleDebugActivity : BaseBindVMActivity<BaseViewModel, KtMetaModuleDebugActivityBinding>() {
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.isSteep = true
    }

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        // The URL is read from UrlHelper when the view is set up, so the toast shows whichever
        // server the build is using.
        toastS("服务器:${UrlHelper.baseAPIUrl}")
    }

    override fun initData() {
    }

    override fun initObserve() {
    }
}
