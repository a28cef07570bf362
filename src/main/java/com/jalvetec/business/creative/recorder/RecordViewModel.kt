/*
 * View-model that drives a RecordObserver and publishes its file path, state and progress to the
 * UI as LiveData. The observer calls back into this object both through invoke, since the class is
 * itself an (Int)->Unit, and through a progress listener. When registered as a lifecycle observer,
 * ON_PAUSE and ON_STOP pause and stop the recording. saveRecord turns the segments into a WAV on
 * the scheduler from schedule and posts the path on success. onCleared resets and then releases
 * the recorder.
 */
package com.jalvetec.business.creative.recorder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.schedule
import io.reactivex.Single

class RecordViewModel : BaseViewModel(), LifecycleObserver, (Int)->Unit {
    //保存录音文件对应的地址
    var mRecordFilePath = MutableLiveData<String>()
    //录音的过程中状态，会有暂停等操作引入录音状态
    var mRecordState: MutableLiveData<Int> = MutableLiveData()
    //录音的过程中进度
    var mRecordProgress = MutableLiveData<Long>()
    private val mRecord: RecordObserver
    //文件名称，不包含地址后缀
    private var mFileName = ""

    init {
        // 录音的bean，状态变化回调给当前对象
        mRecord = RecordObserver(System.currentTimeMillis().div(1000).toString(), this)
        mRecord.setOnRecordProgressListener{
            mRecordProgress.value = it
        }
    }

    /**
     * Uses setValue, so the observer must call this on the main thread.
     */
    override fun invoke(state: Int) {
        mRecordState.value = state
    }



    /**
     * 设置文件名称
     */
    fun setRecordName(fileName: String) {
        mFileName = fileName
        mRecord.setFileName(fileName)
        // Zeroes the elapsed time so progress restarts for the new name.
        mRecord.mCurrentTime = 0L
    }

    /**
     * 设置最大录制时间
     */
    fun setRecordMaxTime(maxTime: Long) {
        mRecord.mMaxTime = maxTime
    }


    /**
     * 开始录音，未准备时先进行准备
     */

    fun startRecord() {
        // 0 is the value of STATE_IDLE, so prepare runs only once before the first start.
        if (mRecord.mStatus == 0) {
            mRecord.onPrepare()
        }
        mRecord.onStart()
    }

    /**
     * 暂停录音
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
     fun pauseRecord() {
        mRecord.onPause()
    }

    /**
     * 停止录音
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
     fun stopRecord() {
        mRecord.onStop()
    }

    /**
     * 删除录音文件
     */
     fun deleteRecord() {
        // An active capture is paused and then stopped before the segments are discarded.
        if (mRecord.isAudioRecording) {
            mRecord.onPause()
            mRecord.onStop()
        }
        if(!mRecord.isEmptyPCMFlies){
            mRecord.onReset()
        }
    }



    /**
     * 保存录音文件。将pcm文件转换为wav文件
     */
     fun saveRecord() {
         if (mRecord.isAudioRecording) {
             mRecord.onPause()
             mRecord.onStop()
         }
        // Temp files are cleared only after a successful save, so a failed save keeps the
        // segments.
        val single = Single.create<String> {
            val path = CacheMgr.getFileLocalFilePath(mFileName, "wav", false)
            if(mRecord.saveAudioFile(path)){
                mRecord.clearTempFile()
                it.onSuccess(path)
            }else{
                it.onError(Throwable("保存录音出错"))
            }
        }
        // Errors are ignored, so on failure mRecordFilePath keeps its old value.
        val subscribe = schedule(single).subscribe({
            mRecordFilePath.value = it
        }, {

        })
        mCompositeDisposable.add(subscribe)
    }



    /**
     * 在界面销毁时解除对录音的控制
     */

    override fun onCleared() {
        super.onCleared()
        // Reset deletes the segments before release frees the recorder.
        mRecord.onReset()
        mRecord.onRelease()
    }
}
