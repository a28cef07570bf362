package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.SimpleNTPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.common.DialogConfig
import com.jalvetec.kt.module.entity.http.common.EULAUpdateBean
import com.jalvetec.kt.module.entity.http.common.UpdateInfoEntity
import com.jalvetec.kt.module.entity.http.msg.HomeMsgBean
import com.jalvetec.kt.module.router.R
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.ppt.PPTRoute
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MainPresenter(var view: MainView) : BasePresenter() {

    private val advApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.AdvApi::class.java)
    private val msgApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.MsgApi::class.java)

    private var mHomeMsgBean: HomeMsgBean? = null

    interface MainView : IBaseView {
        fun update(data: UpdateInfoEntity)
        fun giveVip(success: Boolean)
        fun forcedReminder(data: DialogConfig)
        fun onEULAUpdate(data: EULAUpdateBean)
        fun onPPTXAnimDraftSuccess()
        fun onNewMsgPopup(data: HomeMsgBean?)
        fun showNeedCustom(needCustom: Boolean)
        fun onCloseMsgPopup()
        fun onDisplayFlowPage(display: Boolean)
    }

    fun checkVersion() {
        val api = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.UserApi::class.java)
        val disposable = schedule(api.checkVersion())
            .subscribe({
                view.update(it)
            },{
                ToastUtils.show(it.localizedMessage)
            })
        addDisposable(disposable)
    }

    fun requestGiveVip() {
        JalvetecLogger.w("requestGiveVip: ")
        val disposable = schedule(RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java).requestGiveVip())
            .subscribe ({
                JalvetecLogger.w("requestGiveVip ok ")
                // Codes 2001, 412 and any other non-200 code all report failure. A null result
                // calls nothing.
                it?.let { data ->
                    when (data.code) {
                        200 -> view.giveVip(true)
                        2001 -> view.giveVip(false)
                        412 -> view.giveVip(false)
                        else -> view.giveVip(false)
                    }
                }
            },{
                it.printStackTrace()
                view.giveVip(false)
            })
        addDisposable(disposable)
    }

    fun loadAppConfig() {
        val api = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.HomeApi::class.java)
        val observable = api.loadForcedReminderConfig()
        val d = schedule(observable)
            .subscribe({
                it?.apply {
                    var dialogConfig = JsonUtils.parseJson<DialogConfig>(it.data, DialogConfig::class.java)
                    // The reminder is shown only when the payload parses and its enable flag is
                    // set.
                    if (dialogConfig != null && dialogConfig.enable){
                        view.forcedReminder(dialogConfig)
                    }
                }
            },{
                it.printStackTrace()
            })
        addDisposable(d)

        val d2 = schedule(api.loadCommonConfig())
            .subscribe ({
                it?.run {
                    // The flow page is turned on only when the value parses to 1. An empty or null
                    // value leaves the view unchanged.
                    if (!displayFlowPage.isNullOrEmpty()) view.onDisplayFlowPage(displayFlowPage?.toInt() == 1)
                }
            },{
                it.printStackTrace()
            })
        addDisposable(d2)

        val d3 = schedule(api.loadCommonConfig(142))
            .subscribe ({
                it?.run { view.showNeedCustom(isEnableTap) }
            },{
                it.printStackTrace()
            })
        addDisposable(d3)
    }


    fun checkEULAUpdate() {
        val observable = RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java).loadEULAUpdate()
        val disposable = schedule(observable).subscribe({
            if (it.isSuccess()) {
                val eulaUpdateId = SPUtils.getInt("eula_update_id", -1)
                JalvetecLogger.d("隐私政策最新ID ${it.data.id},当前本地最新ID $eulaUpdateId")
                // On first run with no stored id, the current server id is saved as the baseline
                // and no update dialog is shown. Only a later, higher id shows the dialog.
                if(eulaUpdateId == -1) {
                    SPUtils.putInt("eula_update_id", it.data.id)
                }else if (it.data.id > eulaUpdateId){
                    // The stored id is not overwritten here. It keeps its old value until
                    // something else writes "eula_update_id", so every check before then shows the
                    // dialog again.
                    view.onEULAUpdate(it.data)
                }
            }
        },{
            it.printStackTrace()
        })
        addDisposable(disposable)
    }

    fun isNeedPPTTranslate() {
        val wxDraftId = SPUtils.getString("key_draft_id", "")
        if (wxDraftId.isNotEmpty()) {
            // Draft data is only fetched after the translating request emits. flatMap chains the
            // two calls on the io scheduler.
            val observable = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java).loadPPTTranslating(wxDraftId).observeOn(Schedulers.io())
                .flatMap {
                    RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java).loadDraftData(wxDraftId)
                }
            val disposable = schedule(observable).subscribe( {
                // Any non-200 code clears the pending draft id and start time, so the check is not
                // repeated on the next call.
                if (it.code == 200) {
                    if (it.data != null) {
                        SPUtils.putString("key_draft_id", "")
                        SPUtils.putLong("key_start_translate_time", 0L)
                        view.onPPTXAnimDraftSuccess()
                    }else{
                        val startTranslateTime = SPUtils.getLong("key_start_translate_time", 0)
                        // Retries stop 30 minutes after the recorded start (1000 * 60 * 30 =
                        // 1,800,000 ms). A start time of 0 means no start was recorded, so it
                        // counts as expired too.
                        if (startTranslateTime == 0L || System.currentTimeMillis() - startTranslateTime >= 1000 * 60 * 30) {
                            SPUtils.putString("key_draft_id", "")
                            SPUtils.putLong("key_start_translate_time", 0L)
                            ToastUtils.show(R.string.ppt_translate_failure)
                        } else {
                            // The draft still has no data and the 30-minute window has not run
                            // out, so the translating service is started again for the same id.
                            // The stored id and start time stay, so the next check can retry.
                            ARouterManager.navigation<PPTRoute>("/kt_ppt/provide").startTranslatingService(wxDraftId)
                        }
                    }
                }else{
                    SPUtils.putString("key_draft_id", "")
                    SPUtils.putLong("key_start_translate_time", 0L)
                    ToastUtils.show(R.string.ppt_translate_failure)
                }
            },{
                it.printStackTrace()
            })
            addDisposable(disposable)
        }
    }

    fun requestUnReadMsg() {
        if (mHomeMsgBean == null) {
            mHomeMsgBean = HomeMsgBean()
        }
        // The bean is reused across calls, so its counts and text are reset first. Otherwise
        // numbers from an earlier call would carry over.
        mHomeMsgBean?.rest()
        val d = advApi.requestNewBannerAdv(42,13)
            .observeOn(Schedulers.io())
            .flatMap {
                // The first banner's title becomes the popup text, and the banner count becomes
                // newMsgNum. This runs on the io thread before the unread count request.
                if (it.data.isNotEmpty()) {
                    mHomeMsgBean?.newMsgNum = it.data.size
                    mHomeMsgBean?.msgText = it.data.first().title
                }
                return@flatMap msgApi.requestUnReadMsgNum()
            }
            .run { schedule(this) }
            .subscribe ({ result ->
                result.data?.let {
                    mHomeMsgBean?.autoMsgNum = it.sumNUm
                }
                mHomeMsgBean?.let { msgEntity ->
                    when {
                        // Banner messages take priority. The auto-message popup only shows when
                        // there are no banner messages and more than 5 unread, e.g. 6 gives the
                        // text "6条消息".
                        msgEntity.newMsgNum > 0 -> {
                            countDownNewMsg()
                        }
                        msgEntity.autoMsgNum > 5 -> {
                            mHomeMsgBean?.msgText = "${mHomeMsgBean?.autoMsgNum}条消息"
                            view.onNewMsgPopup(mHomeMsgBean)
                        }
                    }
                }
            },{
                it.printStackTrace()
            })
        addDisposable(d)
    }

    private fun countDownNewMsg() {
        // intervalRange(0, 2, 0, 1s) emits at 0 s and 1 s, then completes. So the popup opens
        // about one second after the call, on the main thread.
        val d = Flowable.intervalRange(0,2,0,1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                view.onNewMsgPopup(mHomeMsgBean)
            }.subscribe()
        addDisposable(d)
    }


    fun countDownCloseMsgPopup() {
        // Five ticks at 0 to 4 s, so the popup closes about four seconds after the call.
        val d = Flowable.intervalRange(0,5,0,1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                view.onCloseMsgPopup()
            }.subscribe()
        addDisposable(d)
    }

    fun syncServerTime() {
        val syncInterval = SimpleNTPUtils.getSyncInterval()
        // Resync only when at least ten minutes have passed since the last calibration. Both the
        // result and any error are ignored here.
        val needSync = syncInterval >= 10 * FkConstants.MINUTE_1
        JalvetecLogger.d("距离上次校准已经过去了${syncInterval}毫秒，是否需要校验? $needSync")
        if (needSync) {
            val d = schedule(RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java).getServerTime())
                .subscribe(
                    {
                        //此处不需要处理
                    }, {
                        //此处不需要处理
                    }
                )
            addDisposable(d)
        }
    }

    /**
     * Defaults to true, so the guide shows until setMigrationGuideShown stores false.
     */
    fun canShowGuide() = SPUtils.getBoolean("migration_tip", true)

    fun setMigrationGuideShown() {
        SPUtils.putBoolean("migration_tip", false)
    }
}
