/*
 * Element list fragment that sends PropEvent data to loadFileWithCache and CollectStateEvent data
 * to collectStateChange, both on the main thread. It also replaces list loading: outside guide
 * mode the base observable is used unchanged, and in guide mode a fixed local list is emitted
 * instead of the base source.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.fragment.AbsListElementFragment
import com.jalvetec.kt.module.creative.editor.utils.CollectStateEvent
import com.jalvetec.kt.module.creative.editor.utils.PropEvent
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Observable

import java.util.UUID

class PropElementFragment : AbsListElementFragment() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleProp(event: PropEvent) {
        loadFileWithCache(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectStateEvent) {
        JalvetecLogger.d("handleRefreshCollectionEvevt fileType.materialType = ${fileType.materialType} event.materialType = ${event.materialType} prop")
        collectStateChange(event.data)
    }

    override fun getObservable(isLoadMore: Boolean): Observable<ArrayList<TemplateData>> {
        //引导模式
        if (!SceneEntitySetMgr.isGuide) {
            return super.getObservable(isLoadMore)
        } else {
            // In guide mode isLoadMore is ignored; one TemplateData is built with a fresh random
            // UUID, fixed paths and type 3, and a list holding that same instance twice is
            // emitted.
            return Observable.create<ArrayList<TemplateData>> { emitter ->
                val uuid = UUID.randomUUID().toString()
                val data = TemplateData(uuid, "2018-8-9/de6ae6a8-244f-432f-a552-0b6085694a75.png",
                        "2018-8-9/de6ae6a8-244f-432f-a552-0b6085694a75.png", 3)
                emitter.onNext(arrayListOf(data, data))
            }
        }
    }
}
