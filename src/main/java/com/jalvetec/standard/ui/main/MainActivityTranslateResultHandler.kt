package com.jalvetec.standard.ui.main

import com.jalvetec.business.data.DraftData
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.widget.MainNavBar
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateService
import io.reactivex.functions.Consumer

/**
 * Handles a PPT translation status response for draftId. A 200 response with data clears the
 * stored draft id and start time, then shows a success dialog whose confirm button moves the main
 * nav bar to position 3. A 200 response without data restarts the translating service while the
 * stored start time is recent. In every other case the stored state is cleared and a failure toast
 * is shown.
 */
class MainActivityTranslateResultHandler(
    private val activity: MainActivity,
    private val draftId: String
) : Consumer<ResultData<DraftData>> {

    override fun accept(data: ResultData<DraftData>) {
        if (data.code == 200) {
            if (data.data != null) {
                SPUtils.putString("key_draft_id", "")
                SPUtils.putLong("key_start_translate_time", 0L)
                getDialogInstance(
                    getS(R.string.cancel),
                    getS(R.string.sure),
                    getS(R.string.ppt_translate_success_tips),
                    true
                ).apply {
                    callback(sure = {
                        activity.findViewById<MainNavBar>(R.id.mainNavBar).setCurrentPosition(3)
                    })
                    show(activity.supportFragmentManager, "quitPPTDialog")
                }
            } else {
                val startTime = SPUtils.getLong("key_start_translate_time", 0L)
                // The window is 1000 * 60 * 30 = 1,800,000 ms. A start 10 minutes ago (600,000 ms
                // elapsed) restarts the service. A zero start time, or 31 minutes elapsed, takes
                // the failure branch.
                if (startTime != 0L && System.currentTimeMillis() - startTime < (1000 * 60 * 30)) {
                    PPTTranslateService.startTranslatingService(activity, draftId)
                } else {
                    SPUtils.putString("key_draft_id", "")
                    SPUtils.putLong("key_start_translate_time", 0L)
                    ToastUtils.show(R.string.ppt_translate_failure)
                }
            }
        } else {
            SPUtils.putString("key_draft_id", "")
            SPUtils.putLong("key_start_translate_time", 0L)
            ToastUtils.show(R.string.ppt_translate_failure)
        }
    }
}
