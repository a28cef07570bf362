/*
 * Provides a debug screen that opens the image selector as soon as its view is set up. Click
 * handlers open the AI talk page, the crop screen or the selector again. Selector results return
 * under request code 11, and the image_select_result extra is shown in a toast.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.content.Intent
import android.view.View
import com.jalvetec.framework.utils.toastS
import com.jalvetec.image.crop.ImageCropActivity
import com.jalvetec.imgselector.ImageSelectActivity
import com.jalvetec.kt.module.creative.editor.databinding.ActivityModuleDebugBinding
import com.jalvetec.kt.module.router.aitalk.AITalkRouter
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.xlog.JalvetecLogger

class ModuleDebugActivity : BaseBindVMActivity<BaseViewModel, ActivityModuleDebugBinding>() {

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        // Set first so that logging from this point on uses the LogWithLine format.
        JalvetecLogger.setPrinterFormat(JalvetecLogger.PrinterFormat.LogWithLine)
        // Opens the selector at startup with no click needed; its result is handled in
        // onActivityResult under code 11.
        startActivityForResult(Intent(this, ImageSelectActivity::class.java), 11)
    }

    fun onClickTalk(view: View) {
        AITalkRouter.buildAITalkMainPage("调试入口").navigation()
    }

    fun onClickCrop(view: View) {
        startActivity(Intent(this, ImageCropActivity::class.java))
    }

    fun onClickSelect(view: View) {
        startActivityForResult(Intent(this, ImageSelectActivity::class.java), 11)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 11 is handled. Null data or a missing image_select_result extra leaves the
        // screen silent.
        if (requestCode == 11) {
            data?.apply {
                getStringExtra("image_select_result")?.apply {
                    toastS("选择了图片:$this")
                }
            }
        }
    }

    /**
     * Left empty because this screen loads no data.
     */
    override fun initData() {

    }

    /**
     * Left empty because this screen observes nothing.
     */
    override fun initObserve() {
    }
}
