/*
 * Holds editor state. loadData parses a JSON list of VideoInfoModel into mVideoInfoModes,
 * publishing null on empty input or failure. exportVideo wraps VideoExportManager.export in a
 * Single and reports progress through mExportProgress and status codes through mExportStatus. The
 * Single records its running thread in mExportThread and doFinally clears it. While that field is
 * set, a further exportVideo call cancels instead of starting, and cancelExport interrupts the
 * thread and disposes the subscription.
 */
package com.jalvetec.recordedit.vm

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.recordedit.R
import com.jalvetec.recordedit.manager.EditVideoInfoMgr
import com.jalvetec.recordedit.manager.VideoExportManager
import com.jalvetec.recordedit.sensors.TRACKEVENT_EDITOR_EXPORT_VIDEO
import com.jalvetec.recordedit.sensors.trackEvent
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.disposables.Disposable

class RecordEditViewModel : BaseViewModel() {

    private val mGson by lazy { Gson() }

    /**
     * Set inside the Single and cleared in doFinally and cancelExport; it is read by exportVideo,
     * so writes must be visible across threads.
     */
    @Volatile
    private var mExportThread: Thread? = null
    private var mExportDisposable: Disposable? = null
    private val mVideoCompoundManager by lazy {
        VideoExportManager()
    }
    val mVideoInfoModes = MutableLiveData<ArrayList<VideoInfoModel>?>()

    private val mExportTimeLimit = 300001L

    val mExportStatus = MutableLiveData<Pair<Int, Any?>>() // 1: 开始导出， 2：导出成功 3:导出失败
    val mExportProgress = MutableLiveData<Int>()

    fun loadData(mDatas: String) {
        if (mDatas.isEmpty()) {
            ToastUtils.show(ViewUtils.getString(R.string.recordedit_module_data_error))
            mVideoInfoModes.value = null
            return
        }
        // A JSON array such as "[]" parses to an empty list and goes to onError; a parse exception
        // thrown by Gson also ends in the error branch, which shows a toast and publishes null.
        val subscribe = Single.create<ArrayList<VideoInfoModel>> {
            val type = object : TypeToken<List<VideoInfoModel>>() {}.type
            mGson.fromJson<ArrayList<VideoInfoModel>>(mDatas, type).apply {
                if (this.isEmpty()) {
                    it.onError(RuntimeException("数据为空"))
                } else {
                    it.onSuccess(this)
                }
            }
        }.schedule().subscribe({
            mVideoInfoModes.value = it
        }, {
            it.printStackTrace()
            ToastUtils.show("预处理视频失败" + it.localizedMessage)
            mVideoInfoModes.value = null
        })
        addDisposable(subscribe)
    }

    fun exportVideo(mResolution: Float) {
        // A second call while an export is running cancels that export instead of starting a
        // new one.
        if (mExportThread != null) {
            cancelExport()
            // Posts failure status 3 for the cancelled export so observers leave the exporting
            // state.
            mExportStatus.postValue(Pair(3, null))
            return
        }
        trackEvent(TRACKEVENT_EDITOR_EXPORT_VIDEO)
        val subscribe =
            Single.create<String> {
                // Recorded before export begins so that cancelExport has a thread to interrupt.
                mExportThread = Thread.currentThread()
                val path = mVideoCompoundManager.export(resolution = mResolution) { progress ->
                    mExportProgress.postValue(progress.toInt())
                }
                // After an interrupt, neither onSuccess nor onError fires, so the subscriber
                // callbacks stay silent; the cancel path posts status 3 itself.
                if (!Thread.currentThread().isInterrupted) {
                    if (path != null) {
                        it.onSuccess(path)
                    } else {
                        it.onError(RuntimeException("导出失败"))
                    }
                }
            }
                .doOnSubscribe {
                    addDisposable(it)
                    // Status 1 is posted at subscription time, before export does any work.
                    mExportStatus.postValue(Pair(1, null))
                }
                .doFinally {
                    // Clearing the field here lets the next exportVideo call start a new export
                    // instead of cancelling.
                    mExportThread = null
                }
        mExportDisposable = subscribe.schedule().subscribe({
            // On success, the path string travels as the second element of the status pair.
            mExportStatus.value = Pair(2, it)
        }, {
            mExportStatus.value = Pair(3, null)
            JalvetecLogger.i(TAG, "导出失败:$it")
        })
    }

    private fun calculateTotalTime(): Long {
        var totalTime = -1L
        EditVideoInfoMgr.getVideoTrackPlayerList().forEach {
            totalTime += it.playEndTime - it.playStartTime
        }
        return totalTime
    }

    /**
     * Interrupts first, so an export checking its interrupt flag can stop, then drops the thread
     * reference and disposes the subscription only if it is still active.
     */
    fun cancelExport() {
        mExportThread?.interrupt()
        mExportThread = null
        mExportDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

}
