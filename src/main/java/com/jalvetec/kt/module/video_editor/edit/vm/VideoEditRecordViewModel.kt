/*
 * Exposes a RecordObserver-driven audio recorder to the UI through LiveData fields. The ViewModel
 * passes itself to RecordObserver as its (Int) -> Unit callback, so recorder state changes arrive
 * in invoke and are posted to mRecordState. setRecordName must be called before saveRecord, which
 * otherwise only posts an error. When this is registered as a lifecycle observer, pause and stop
 * events are forwarded to the recorder. saveRecord writes a WAV file inside an Rx Single and
 * delivers the resulting AudioInfoModel or error message.
 */
package com.jalvetec.kt.module.video_editor.edit.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.jalvetec.business.creative.recorder.RecordObserver
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.kt.module.video_editor.data.AudioInfoModel
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.CacheMgr

import io.reactivex.Single

class VideoEditRecordViewModel : BaseViewModel(), LifecycleObserver, (Int) -> Unit {

    var mRecordFilePath = MutableLiveData<AudioInfoModel>()  //录音文件路径
    var mRecordError = MutableLiveData<String>()  //录音错误
    var mRecordState = MutableLiveData<Int>()  //录音状态
    var mRecordProgress = MutableLiveData<Long>() //录音时长
    var mRecordExit = MutableLiveData<Boolean>() //结束


    /**
     * The recorder gets the current Unix time in seconds as a string, plus this ViewModel as its
     * state callback.
     */
    private val mRecord = RecordObserver((System.currentTimeMillis() / 1000).toString(), this)
    /**
     * Stays empty until setRecordName; saveRecord refuses to save while it is empty.
     */
    private var mFileName = ""

    init {
        mRecord.setOnRecordProgressListener {
            mRecordProgress.value = it
        }
    }

    fun setRecordName(fileName: String) {
        mFileName = fileName
        mRecord.setFileName(fileName)
        mRecord.setMCurrentTime(0)
    }

    fun setRecordMaxTime(maxTimeMs: Long) {
        mRecord.setMMaxTime(maxTimeMs)
    }

    fun startRecord() {
        // 初始状态需先准备录音
        if (mRecord.getMStatus() == 0) {
            mRecord.onPrepare()
        }
        mRecord.onStart()
    }

    /**
     * Runs only if this instance is added as an observer of a lifecycle owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseRecord() {
        mRecord.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopRecord() {
        mRecord.onStop()

    }

    fun deleteRecord(exit: Boolean = false) {
        // An active recording is paused and then stopped before anything else, the same order
        // saveRecord uses.
        if (mRecord.isAudioRecording()) {
            mRecord.onPause()
            mRecord.onStop()
        }
        // A reset happens only when temporary PCM files exist.
        if (!mRecord.isEmptyPCMFlies()) {
            mRecord.onReset()
        }
        // The exit flag is posted in every case, even when nothing was recorded.
        mRecordExit.setValue(exit)
    }

    /**
     * 保存录音
     */
    fun saveRecord() {
        if (mRecord.isAudioRecording()) {
            mRecord.onPause()
            mRecord.onStop()
        }
        // With no name set, the user is asked to start recording first and nothing is written.
        if (mFileName.length == 0) {
            mRecordError.value = "请先开始录音"
            return
        }
        // The WAV write and the duration read happen in the Single body. Success and failure land
        // in the two subscribe lambdas.
        val subscribe = Single.create<AudioInfoModel> {
                val audioPath = CacheMgr.getFileLocalFilePath(mFileName, "wav", false)
                if (mRecord.saveAudioFile(audioPath)) {
                    //结束录音，删除pcm文件
                    mRecord.clearTempFile()
                    val duration = getAudioDurationMs(audioPath)
                    // The measured duration is passed twice, alongside the fixed 1f, 1f and 0
                    // arguments.
                    it.onSuccess(AudioInfoModel(audioPath, duration, 1f, 1f, 0, duration, mFileName))
                } else {
                    it.onError(Throwable("保存录音出错"))
                }
            }.schedule().subscribe({
            mRecordFilePath.value = it
        }, {
            mRecordError.value = it.message
        })
        // The subscription is kept in BaseViewModel's mCompositeDisposable.
        mCompositeDisposable.add(subscribe)
    }

    /**
     * Uses the LiveData value setter, so the recorder must call this on the main thread.
     */
    override fun invoke(state: Int) {
        mRecordState.value = state
    }

    override fun onCleared() {
        super.onCleared()
        // The recorder is reset and then released when the ViewModel is cleared.
        mRecord.onReset()
        mRecord.onRelease()
    }
}
