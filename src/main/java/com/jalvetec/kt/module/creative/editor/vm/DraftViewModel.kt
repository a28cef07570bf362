/*
 * Saves editor drafts through a draft business obtained lazily from the creative router, and
 * reports the outcome to the screen through LiveData. A manual save reports success or failure,
 * and can also signal whether the editor may close. Auto-save runs inside the business, and this
 * class holds its subscription so a restart or cancel can dispose it. It also looks up each draft
 * sound online and posts the URL of any sound the server no longer treats as valid.
 */
package com.jalvetec.kt.module.creative.editor.vm

import io.reactivex.functions.Consumer
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.exception.JalvetecExpection
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class DraftViewModel: BaseViewModel() {

    /**
     * Created on first use, so the router service is not touched until a draft call is made.
     */
    private val draftBusiness : IAnimDraftBusiness by lazy {
        CreativeRouter.service.newDraftBusiness()
    }

    /**
     * Holds the running auto-save subscription so that starting again or cancelling can dispose
     * it.
     */
    private var mAutoSaveDisposable : Disposable? = null

    var mTemplateModel = MutableLiveData<TemplateModel>()

    /**
     * Set to true after a manual save succeeds and to false after it fails.
     */
    val mDraftSavedObserver = MutableLiveData<Boolean>()

    // 离开编辑，手动保存时，通知关闭
    val mDraftCloseObserver = MutableLiveData<Boolean>()

    private val elementApi by lazy {
        RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
    }

    /**
     * Receives the sound's url, even when the lookup was done by resourceId.
     */
    val mDraftMusicOffline = MutableLiveData<String>()

    /**
     * The blocking save is wrapped in a Completable so any exception it throws reaches the error
     * branch instead of the caller. The work runs inside rxjavaScope.single under the key
     * "requestSaveDraft".
     */
    fun requestSaveDraft(id: String, model: TemplateModel, cover: String? = null, coverBmp : Bitmap? = null, isClose : Boolean = false) {
        rxjavaScope.single("requestSaveDraft"){
            Completable.create { emitter ->
                try {
                    draftBusiness.requestSaveDraft(id, model,false, cover,coverBmp)
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }.schedule()
                .subscribe(
                    {
                        mDraftSavedObserver.value = true
                        // The close signal is sent only for saves made on leaving, and true means
                        // the draft is stored and the editor may close.
                        if (isClose) {
                            mDraftCloseObserver.value = true
                        }
                    },
                    {
                        it.printStackTrace()
                        // JalvetecExpection carries its own message, shown after the prefix; any
                        // other failure shows the generic failure string.
                        if (it is JalvetecExpection) {
                            toastS("保存草稿失败 ${it.autoMsg()}")
                        } else {
                            toastS(R.string.draft_save_failure)
                        }
                        mDraftSavedObserver.value = false
                        // 返回数据保存失败，继续编辑
                        if (isClose) {
                            mDraftCloseObserver.value = false
                        }
                    }
                )
        }
    }

    /**
     * Runs the same save synchronously on the caller's thread, updates no LiveData, and lets
     * JalvetecExpection propagate.
     */
    @Throws(JalvetecExpection::class)
    fun testSave(id: String, model: TemplateModel, cover: String? = null, coverBmp : Bitmap? = null){
        draftBusiness.requestSaveDraft(id, model, false, cover,coverBmp)
    }

    fun requestStartAutoSaveDraft(id: String,
                                  model: TemplateModel) {
        // Disposes any earlier subscription before replacing it, so at most one auto-save
        // subscription is held here.
        mAutoSaveDisposable?.dispose()
        mAutoSaveDisposable = draftBusiness.requestStartAutoSaveDraft(id,
                model)
    }

    fun pauseAutoSave() {
        draftBusiness.pauseAutoSaveDraft()
    }

    fun resumeAutoSave() {
        draftBusiness.resumeAutoSaveDraft()
    }

    fun cancelAutoSave() {
        // The business is paused first, and then the held subscription is disposed if it is still
        // live.
        pauseAutoSave()
        mAutoSaveDisposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    fun getDraftJsonPath(id: String) : String {
        return draftBusiness.getDraftJsonPath(id)
    }

    fun checkMusicStatus(sounds: List<Sound>) {
        for (sound in sounds) {
            JalvetecLogger.i("检测音乐是否下架:$sound")
            // Sounds with neither a valid resourceId nor a valid url are skipped, and resourceId
            // is preferred when both are valid.
            if(sound.resourceId.isValid() || sound.url.isValid()){
                val single = if (sound.resourceId.isValid()){
                    elementApi.getMaterialsInfo(sound.resourceId)
                }else{
                    elementApi.getMaterialsInfo(url = sound.url)
                }
                val disposable = single.schedule().subscribe(Consumer {
                    JalvetecLogger.i("判断音乐是否过期 $it")
                    // Nothing is posted when data is null. Inside apply, id is the returned data's
                    // id, and an invalid one marks the sound as offline.
                    it.data?.apply {
                        if(!id.isValid()){
                            mDraftMusicOffline.postValue(sound.url)
                        }
                    }
                }, Consumer<Throwable> {
                    // A failed lookup is only printed and posts no offline signal.
                    it.printStackTrace()
                })
                // Each request is registered with addDisposable, so several may be in flight, one
                // for each sound.
                addDisposable(disposable)
            }
        }
    }

}
