/*
 * Makes sure each entry of a fixed list of resource paths exists in the local resource cache,
 * downloading missing ones synchronously inside a `Single`. Completion is then reported through
 * `mPreloadFinish`. The loading state is set before the work starts and dismissed on either
 * outcome. A failure shows a retry-later message instead of updating `mPreloadFinish`.
 */
package com.jalvetec.kt.module.creative.editor.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import io.reactivex.Single

class CreativeGuideViewModel : BaseViewModel() {

    val mPreloadFinish = MutableLiveData<Boolean>()

    private val guideElements = arrayListOf(
        "2020-12-23/261bae18-6214-4aaa-b031-81ec731e2e70.json",
        "2022-7-6/0772f5f0-df73-4c53-980d-5374c97eb622.png",
        "2022-8-30/feafef60-2849-11ed-8488-2fd1183f225d.png",
        "2018-8-9/de6ae6a8-244f-432f-a552-0b6085694a75.png")

    fun preDownloadGuideElement(){
        setLoadingState()
        val observable = Single.create<Boolean> {
            // Entries are checked in list order, and already-cached files skip the network. The
            // first failed download emits an error and returns, so later entries are not
            // attempted.
            guideElements.forEach { uri->
                val filePath = CacheMgr.getResourceCachePath(uri)
                var isFileExist=filePath.isFileExists()
                if(!isFileExist){
                    val realUrl= uri.getRealUrl()
                    isFileExist=FileCacheMgr.requestDownloadSync(realUrl,filePath)
                }
                if(!isFileExist){
                    it.onError(IllegalArgumentException("下载失败"))
                    return@create
                }
            }
            // This is reached only when every entry is present, so `mPreloadFinish` only ever
            // receives true.
            it.onSuccess(true)
        }.schedule()
        val disposable = observable.subscribe({
            setDismissLoadingState()
            mPreloadFinish.value = it
        },{
            setDismissLoadingState("加载失败，稍后再试")
        })
        addDisposable(disposable)
    }
}
