/*
 * Shows a progress screen for translating a PPT file. On open it reads the file path and origin
 * from the intent extras, and when opened from file selection it starts the translation service
 * with that path. Hiding sends the service to the foreground and closes the screen, and cancelling
 * tells the service to cancel and then closes. A bus event with code 1689 also closes the screen.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.os.Bundle
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.ppt.databinding.KtPptActivityPptTranslatingBinding
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.xlog.JalvetecLogger

/**
 * 翻译ppt页面
 */
class PPTTranslateActivity : BaseBindVMActivity<PPTViewModel,KtPptActivityPptTranslatingBinding>() {

    companion object{
        const val FILE_PATH = "filePath"
        const val FROM_TYPE = "fromType"
        const val FROM_FILE_SELECT = 1
        const val FROM_NOTIFICATION = 2

    }

    private var mFilePath = ""

    override fun initVM(): PPTViewModel = PPTViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.dialog_enter_scale_anim, R.anim.dialog_exit_scale_anim)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        var fromType = FROM_FILE_SELECT
        intent.extras?.let {
            mFilePath = it.getString(FILE_PATH,"")
            // The FROM_FILE_SELECT default only holds when there are no extras at all; extras
            // without FROM_TYPE give 0, which the check below rejects.
            fromType = it.getInt(FROM_TYPE,0)
        }
        layout.tvHideDialog.setOnClickListener {
            PPTTranslateService.startFrontService(this)
            finish()
        }
        layout.tvCancelTranslate.setOnClickListener {
            PPTTranslateService.cancelTranslate(this)
            finish()
        }
        // The buttons are wired before this check, so they still work when the origin is invalid.
        if(fromType != FROM_FILE_SELECT && fromType != FROM_NOTIFICATION){
            JalvetecLogger.e("fromType params Error!!!")
            return
        }
        // A notification origin starts nothing here; only the buttons are active.
        if(fromType == FROM_FILE_SELECT){
            PPTTranslateService.startTranslateService(this,mFilePath)
        }
    }

    @Subscribe(code = 1689)
    fun pptTranslateSuccess(){
        finish()
    }

    override fun initData() {

    }

    override fun initObserve() {

    }


    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.dialog_enter_scale_anim, R.anim.dialog_exit_scale_anim)
    }
}
