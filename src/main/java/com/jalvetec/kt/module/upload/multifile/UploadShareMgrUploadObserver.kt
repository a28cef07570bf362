package com.jalvetec.kt.module.upload.multifile

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadWithUserData
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import io.reactivex.ObservableEmitter
import io.reactivex.observers.ResourceObserver
import java.util.concurrent.CopyOnWriteArrayList

class UploadShareMgrUploadObserver internal constructor(
    private val useUrls: CopyOnWriteArrayList<UploadCloudData>,
    private val cloud: UploadCloudData,
    private val mgr: UploadShareMgr,
    private val emitter: ObservableEmitter<Int>
) : ResourceObserver<ResultData<UploadWithUserData>>() {
    /**
     * Each success moves the item from the pending list to the uploaded list, reports how many are
     * done, then starts the next upload or completes the stream once the list is empty.
     */
    override fun onNext(t: ResultData<UploadWithUserData>) {
        useUrls.remove(cloud)
        if (useUrls !== mgr.waitUrls) mgr.mistakeUrls.remove(cloud)
        mgr.alreadyUploadedUrls.add(cloud)
        //发射进度
        emitter.onNext(mgr.alreadyUploadedUrls.size)
        //检查是否还有
        if (useUrls.iterator().hasNext()) {
            //继续上传
            mgr.tryUpload(emitter, useUrls)
        } else {
            emitter.onComplete()
        }
    }

    /**
     * A failed item is removed from useUrls and, in the first pass, recorded in mistakeUrls (in a
     * retry it stays there); the stream still completes rather than erroring, so callers must check
     * mistakeUrls for failures.
     */
    override fun onError(e: Throwable) {
        useUrls.remove(cloud)
        if (useUrls === mgr.waitUrls) mgr.mistakeUrls.add(cloud)
        //检查是否还有
        if (useUrls.iterator().hasNext()) {
            //继续上传
            mgr.tryUpload(emitter, useUrls)
        } else {
            emitter.onComplete()
        }
    }

    /**
     * Completion is driven from onNext and onError, so nothing is done here.
     */
    override fun onComplete() {

    }
}
