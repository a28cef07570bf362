package com.jalvetec.standard.business.creative

import com.jalvetec.business.file.uploadFileMain
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.laihuabase.rxbus2.event.WorksUploadSucceedEvent
import java.io.File

/**
 * The older app's upload of a finished work (written from its callers): the video file goes up through the
 * common upload, then it is added to the user's videos (the newer publish call); the result is told on the
 * bus, a [WorksUploadSucceedEvent] or code 702.
 */
class UpLoadMgr private constructor() {
    companion object {
        private val sInstance = UpLoadMgr()

        @JvmStatic
        fun getInstance() = sInstance
    }

    private var mUploadingPath: String? = null

    fun isUpLoading() = mUploadingPath != null

    fun isMatchUrl(videoPath: String?) = videoPath != null && videoPath == mUploadingPath

    fun uploadFile(videoPath: String, title: String?, duration: Int, cover: String?) {
        mUploadingPath = videoPath
        val file = File(videoPath)
        uploadFileMain(file, success = { result ->
            val params = hashMapOf<String, Any>("url" to (result.data?.filename ?: ""), "thumbnailUrl" to (cover ?: ""),
                "title" to (title ?: ""), "duration" to duration)
            CreationRouter.service.publishVideo(params).schedule().callBack({
                mUploadingPath = null
                RxBus.getDefault().post(WorksUploadSucceedEvent(file.name, it.id, title))
            }, { onFailure() })
        }, failed = { onFailure() })
    }

    private fun onFailure() {
        mUploadingPath = null
        RxBus.getDefault().send(702)
    }
}
