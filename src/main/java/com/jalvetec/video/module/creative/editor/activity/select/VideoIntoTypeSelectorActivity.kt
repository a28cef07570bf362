/*
 * Lets the user choose between two editing entries for content handed over in the launching
 * intent. Each button ignores rapid repeat taps, shows a loading dialog, loads the intent's string
 * list into IllustrateModelMgr with a mode flag, and asks the view model to download draft
 * resources. mInitFinishIntoTypeObserver then delivers a pair. The dialog is closed, and a first
 * value of -1 shows a failure toast. Otherwise the second value picks which editor opens, the
 * first value is passed on as KEY_INTO_TYPE, and this screen finishes.
 */
package com.jalvetec.video.module.creative.editor.activity.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEventStartEdit
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateFreedomEditActivity
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateLegacyEditActivity
import com.jalvetec.video.module.creative.editor.business.IllustrateDraftBusiness
import com.jalvetec.video.module.creative.editor.databinding.ActivityVideoIntoTypeSelectorBinding
import com.jalvetec.video.module.creative.editor.vm.VideoDraftOpenSaveViewModel

class VideoIntoTypeSelectorActivity : BaseBindVMActivity<VideoDraftOpenSaveViewModel, ActivityVideoIntoTypeSelectorBinding>() {

    /**
     * Read once on first access; a missing "data" extra becomes an empty list rather than null, so
     * IllustrateModelMgr.init always receives a list.
     */
    private val mData: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("data") ?: arrayListOf()
    }

    //创作入口
    private val creativeTypeEntry : String by lazy {
        // Falls back to the fixed default text when the intent has no "data_two" extra; it reaches
        // IllustrateModelMgr.setTemplateEntryType only after a successful download.
        intent.getStringExtra("data_two") ?: "导入本地PPT"
    }

    /**
     * Builds the view model through the injected factory with a new IllustrateDraftBusiness,
     * scoped to this activity.
     */
    override fun initVM(): VideoDraftOpenSaveViewModel {
        val repository = IllustrateDraftBusiness()
        return ViewModelProvider(this,
            Injection.provideJalvetecViewModelFactory(repository))
            .get(VideoDraftOpenSaveViewModel::class.java)
    }

    override fun initView() {
        with(ImmersionBar.with(this)) {
            titleBar(R.id.clTop)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            init()
        }

        layout.ivBack.setOnClickListener { onBackPressed() }
        layout.templateBtn.setOnClickListener {
            if (mTooFastChecker.isTooFast()) return@setOnClickListener
            showLoadingDialog()
            // The two buttons differ only in the boolean given to init and the second request
            // argument (1 here, 2 below); init runs before the request, so the manager holds the
            // list before any result is observed.
            IllustrateModelMgr.init(mData, false)
            mViewModel.requestDownloadIllustrateDraftRes(3, 1)
        }

        layout.freedomBtn.setOnClickListener {
            if (mTooFastChecker.isTooFast()) return@setOnClickListener
            showLoadingDialog()
            IllustrateModelMgr.init(mData, true)
            mViewModel.requestDownloadIllustrateDraftRes(3, 2)
        }
    }


    override fun initData() {

    }


    override fun initObserve() {
        mViewModel.mInitFinishIntoTypeObserver.observe(this) {
            dismissLoadingDialog()
            // A first value of -1 marks a failed download. If the second value is neither 1 nor 2,
            // the dialog closes without opening an editor or finishing.
            if (it.first != -1) {
                trackEventStartEdit("导入PPT/PDF","视频")
                IllustrateModelMgr.setTemplateEntryType(creativeTypeEntry)
                when(it.second) {
                    1 -> {
                        val context: Context = this
                        val intent = Intent(context, IllustrateLegacyEditActivity::class.java)
                        intent.putExtras(bundleOf("KEY_INTO_TYPE" to it.first))
                        if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                        finish()
                    }
                    2 -> {
                        val context: Context = this
                        val intent = Intent(context, IllustrateFreedomEditActivity::class.java)
                        intent.putExtras(bundleOf("KEY_INTO_TYPE" to it.first))
                        if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                        finish()
                    }
                }

            } else {
                toastS(R.string.download_illustrate_draft_failure)
            }
        }
    }

}
