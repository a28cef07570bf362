/*
 * Shows one image full-screen: initView logs previewUrl and passes it to loadImage together with
 * the ivScalingImage view. The ViewModel is a plain BaseViewModel, and the data and observe hooks
 * do nothing.
 */
package com.jalvetec.kt.module.unclassed.ui

import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedActivityComFullImgPreviewBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.xlog.JalvetecLogger

class FullImagePreviewActivity : BaseBindVMActivity<BaseViewModel,KtUnclassedActivityComFullImgPreviewBinding>() {

    @JvmField
    var previewUrl:String? = null

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }
    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        JalvetecLogger.d("加载大图 $previewUrl")
        loadImage(this, previewUrl, layout.ivScalingImage)
    }

    override fun initData() {

    }

    override fun initObserve() {

    }
}
