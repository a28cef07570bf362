/*
 * Exposes draft operations to the screen as LiveData. Each request method subscribes to an Rx
 * source from either the draft business service or the creation service and registers the
 * subscription with the view model's disposables. The result is then published into one of the
 * LiveData fields. Opening a draft and loading a test draft show the loading state first and
 * dismiss it on both success and failure, passing the error message when there is one.
 */
package com.jalvetec.kt.module.home.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.xlog.JalvetecLogger
import java.io.File

open class HomeDraftViewModel : BaseViewModel() {
    /**
     * Created on first use, so the creative service is only looked up once a draft method runs.
     */
    private val draftBusiness: IAnimDraftBusiness by lazy {
        CreativeRouter.getService().newDraftBusiness()
    }

    var mTemplateModel = MutableLiveData<TemplateModel?>()

    /**
     * Holds Int.MAX_VALUE until requestOneWeekCreationNum gets a response, so observers see that
     * value first.
     */
    val mCreationWeekNum: MutableLiveData<Int> = MutableLiveData(Int.MAX_VALUE)

    //0 本地草稿 1 非本地草稿
    var mIntoCreativeTypeObserver = MutableLiveData<Int>()

    val mCrashDraftEntityObserver = MutableLiveData<DraftEntity?>()
    //草稿列表
    val mDraftListObserver = MutableLiveData<List<DraftEntity>>()

    fun loadOpenDraft(id: String, isLocal: Boolean = true, source: String = "作品-打开草稿") {
        setLoadingState()
        mCompositeDisposable.add(draftBusiness.loadOpenDraft(id, isLocal, source).schedule()
            .subscribe({
                setDismissLoadingState()
                mTemplateModel.value = it
                // Set after mTemplateModel, so an observer reacting to this flag can already read
                // the loaded template; 0 means local and 1 means not local.
                mIntoCreativeTypeObserver.value = if (isLocal) 0 else 1
            }, {
                setDismissLoadingState(it.message)
            }))
    }

    /**
     * Reports through the callback instead of LiveData: null on success, or the error on failure,
     * in both cases after the loading state is dismissed.
     */
    fun loadTestDraft(testDraftPath: File, result: (Throwable?) -> Unit) {
        setLoadingState()
        mCompositeDisposable.add(draftBusiness.loadTestDraft(testDraftPath).schedule()
            .subscribe({
                setDismissLoadingState()
                result(null)
            }, {
                setDismissLoadingState(it.message)
                result(it)
            })
        )
    }

    fun requestCrashDraft() {
        // Publishes the draft entity the business layer returns, possibly null; a failure leaves
        // the previous value in place.
        mCompositeDisposable.add(draftBusiness.requestCrashDraft().schedule()
            .subscribe ({
                mCrashDraftEntityObserver.value = it
            },{
            })
        )
    }

    fun requestDeleteCrashDraftStatus() {
        mCompositeDisposable.add(
            draftBusiness.requestDeleteCrashDraftStatus().schedule()
                .subscribe ( {}, {
                })
        )
    }

    fun requestAnimDraftList(platform: Int, pageNum: Int, currentEndTime: Long) {
        addDisposable(CreationRouter.getService().requestDraftList(platform,pageNum,currentEndTime)
            .subscribe({
                // Replaces the whole list with this page's data rather than adding to what was
                // already posted.
                mDraftListObserver.setValue(it.data)
            }, {
                setDismissLoadingState(it.message)
            }))
    }

    fun requestOneWeekCreationNum() {
        addDisposable(CreationRouter.getService().requestUserCreationNum(365)
            .subscribe({
                mCreationWeekNum.value = it.data
            }, {
                JalvetecLogger.d(TAG, "it = $it")
            }))
    }
}
