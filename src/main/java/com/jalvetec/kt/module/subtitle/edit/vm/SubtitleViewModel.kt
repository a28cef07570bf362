/*
 * Drives subtitle generation and editing through LiveData that the UI observes. Generation chains
 * business calls: an optional quota check, then a request on the video list whose audio result
 * feeds a create request, and the resulting map is posted with the caller's createType. Every
 * subscription joins the shared composite disposable, and the create step is also kept in
 * mDisposable so it can be cancelled. Text, font and edit requests just set a LiveData value.
 */
package com.jalvetec.kt.module.subtitle.edit.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.creative.subtitle.SubtitleBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.core.model.bean.SubtitleEditBean
import com.jalvetec.kt.module.entity.http.common.SubtitleLimitBean
import com.jalvetec.kt.module.entity.http.common.SubtitleModel
import com.jalvetec.kt.module.entity.local.creative.subtitle.VideoToSubtitleBean
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.http.JalveTecApiException
import io.reactivex.disposables.Disposable

class SubtitleViewModel(private val mBusiness: SubtitleBusiness): BaseViewModel() {

    /**
     * Holds only the latest create-step subscription, and each new generation overwrites it, so
     * cancelling reaches just that one.
     */
    private var mDisposable:Disposable? = null

    /**
     * First is the caller's createType, so observers can tell which flow produced the map; second
     * is the created subtitles, which may be null.
     */
    val mSubtitlePairHashMapObserver = MutableLiveData<Pair<Int, HashMap<String, List<SubtitleModel>>?>>()

    val mSubtitleTextChangeObserver = MutableLiveData<Pair<String?, String>>()

    val mSubtitleFontChangeObserver = MutableLiveData<Boolean>()

    val mSubtitleEditObserver = MutableLiveData<SubtitleEditBean>()

    val mSubtitleLimitBeanObserver = MutableLiveData<Pair<SubtitleLimitBean, List<VideoToSubtitleBean>>>()

    fun requestSubtitle(
        list:List<VideoToSubtitleBean>,
        isVip:Boolean = false, createType:Int
    ) {
        setLoadingState()
        // Loading stays shown through the whole chain, and each failure ends it with the error
        // message.
        mCompositeDisposable.add(mBusiness.requestSubtitleLimit().schedule()
        .subscribe({
                // VIP users under their quota get subtitles created right away; otherwise the limit info is posted
                if(isVip && it.data.used < it.data.limit) {
                    mCompositeDisposable.add(
                        mBusiness.requestSubtitle(list,isVip).schedule()
                        .subscribe({ audioList ->
                            mDisposable = mBusiness.requestSubtitleCreate(audioList, isVip).schedule()
                            .subscribe({
                                setDismissLoadingState()
                                mSubtitlePairHashMapObserver.value = Pair(createType, it.data)
                            }, { e ->
                                val integer = (e as? JalveTecApiException)?.code
                                // Only API exceptions carry a code; any other failure passes null.
                                setDismissLoadingState(e.message, integer)
                            })
                            mCompositeDisposable.add(mDisposable!!)
                        }, { e ->
                            setDismissLoadingState(e.message)
                        })
                    )
                }else{
                    setLoadingState()
                    // Writes createType into the returned limit bean so the observer gets it along
                    // with the quota and the original list.
                    it.data.createType = createType
                    mSubtitleLimitBeanObserver.value = Pair(it.data, list)
                }
        }, { e ->
            setDismissLoadingState(e.message)
        }))
    }

    /**
     * Same chain as the VIP path but with no quota check, and isVip is false for the create call.
     */
    fun requestImmediateSubtitle(list:List<VideoToSubtitleBean>,createType:Int) {
        setLoadingState()
        mCompositeDisposable.add(
            mBusiness.requestSubtitle(list).schedule()
            .subscribe({ audioList ->
                mDisposable = mBusiness.requestSubtitleCreate(audioList, false).schedule()
                .subscribe({
                    setDismissLoadingState()
                    mSubtitlePairHashMapObserver.value = Pair(createType,it.data)
                }, { e ->
                    val integer = (e as? JalveTecApiException)?.code
                    setDismissLoadingState(e.message, integer)
                })
                mCompositeDisposable.add(mDisposable!!)
            }, { e ->
                setDismissLoadingState(e.message)
            })
        )
    }

    fun requestSubtitleTextChange(id:String?,text:String){
        mSubtitleTextChangeObserver.value = Pair(id,text)
    }

    fun requestChangeFont() {
        mSubtitleFontChangeObserver.value = true
    }

    fun requestSubtitleEdit(bean: SubtitleEditBean?) {
        mSubtitleEditObserver.value = bean
    }

    fun requestCancelSubtitle() {
        mDisposable?.let {
            // RxJava's CompositeDisposable.remove also disposes the subscription, which stops the
            // create request; the first-step subscription is left untouched.
            mCompositeDisposable.remove(it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the business layer's cache after the base class's own cleanup.
        mBusiness.clearCache()
    }

}
