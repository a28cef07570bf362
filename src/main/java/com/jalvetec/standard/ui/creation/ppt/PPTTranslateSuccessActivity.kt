/*
 * Shows a screen after a PPT translation succeeds and closes it on its own after five seconds
 * unless the user taps the button first. initView reads the draft id from the intent, asks
 * CreativeRouter whether the creative page is live, wires the button and starts the timer. Tapping
 * the button cancels the timer and goes to goCreative. If the page is live, the screen just
 * closes. Otherwise the draft is loaded through draftBusiness, the creative main page is opened,
 * and the screen closes whether the load succeeds or fails.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.os.Bundle
import android.os.CountDownTimer
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.ppt.databinding.KtPptActivityPptTranslateSuccessBinding
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEventStartEdit
import com.jalvetec.xlog.JalvetecLogger

class PPTTranslateSuccessActivity :
    BaseBindVMActivity<BaseViewModel, KtPptActivityPptTranslateSuccessBinding>() {

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    /**
     * Set once in initView; decides both the button label and whether goCreative only closes the
     * screen.
     */
    private var isLive: Boolean = false

    companion object {
        const val DRAFT_ID = "draftId"

    }

    private val draftBusiness: IAnimDraftBusiness by lazy {
        CreativeRouter.service.newDraftBusiness()
    }

    /**
     * Empty when the intent carries no DRAFT_ID extra; that empty id is still passed to
     * loadOpenDraft.
     */
    private var mDraftId = ""


    /**
     * A 5000 ms countdown that ticks every 1000 ms; ticks do nothing, and only the final onFinish
     * closes the screen.
     */
    private val timer = object : CountDownTimer(5000, 1000) {

        override fun onFinish() {
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .titleBar(com.jalvetec.kt.module.ppt.R.id.clTop)
            .statusBarDarkFont(false)
            .init()

        mDraftId = intent.getStringExtra(DRAFT_ID) ?: ""
        JalvetecLogger.d(TAG, "mDraftId = $mDraftId")
        isLive = CreativeRouter.service.animCreativePageLive()
        if (isLive) {
            layout.tvGoEdit.text = getS(R.string.i_know)
        }

        layout.tvGoEdit.setOnClickListener {
            JalvetecLogger.i("点击了跳转按钮")
            // Cancelled first so the countdown cannot call finish while the draft is still
            // loading.
            timer.cancel()
            goCreative()
        }
        timer.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the custom enter animation replaces the default one.
        overridePendingTransition(R.anim.anim_top_in, R.anim.anim_top_out)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    private fun goCreative() {
        if (isLive) {
            finish()
        } else {
            openDraft(mDraftId)
        }
    }

    private fun openDraft(id: String) {
        trackEventStartEdit("导入PPT/PDF", "动画")
        loadOpenDraft(id);
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.anim_top_in, R.anim.anim_top_out)
    }

    override fun onDestroy() {
        // Stops a pending countdown so onFinish cannot fire on a destroyed activity.
        timer.cancel()
        super.onDestroy()
    }

    private fun loadOpenDraft(id: String) {
        showLoadingDialog()
        // Added to mCompositeDisposable; the loading dialog shown above is dismissed in both
        // callbacks.
        mCompositeDisposable.add(draftBusiness.loadOpenDraft(id, true, "作品-PPT转视频").schedule()
            .subscribe({
                dismissLoadingDialog()
                CreativeRouter.buildCreativeMainPage("编辑草稿", pageSource = "导入ppt").navigation()
                finish()
            }) {
                dismissLoadingDialog()
                // A toast appears only for a non-blank message, but the screen closes on every
                // failure.
                if (!it?.message.isNullOrBlank()) {
                    ToastUtils.show(it?.message)
                }
                finish()
            })
    }
}
