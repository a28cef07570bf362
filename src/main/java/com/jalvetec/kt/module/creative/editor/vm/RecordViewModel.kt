/*
 * Drives a RecordObserver recorder for the editor and publishes its state, progress, errors and
 * saved file through LiveData. The view model passes itself as the recorder's (Int) -> Unit
 * callback, so each state the recorder reports lands in mRecordState, while progress arrives
 * through the listener set in init. As a LifecycleObserver it pauses and stops recording on the
 * owner's ON_PAUSE and ON_STOP events. setRecordName must run before saveRecord, which writes a
 * wav file into the cache inside an Rx Single and posts either the audio info or the error
 * message.
 */
package com.jalvetec.kt.module.creative.editor.vm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.jalvetec.business.creative.recorder.RecordObserver
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.editor.utils.RecordAudioInfo
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.CacheMgr
import io.reactivex.Single

class RecordViewModel : BaseViewModel(), (Int) -> Unit, LifecycleObserver {


	var mRecordFilePath: MutableLiveData<RecordAudioInfo> = MutableLiveData()
	var mRecordError: MutableLiveData<String> = MutableLiveData()
	var mRecordState: MutableLiveData<Int> = MutableLiveData()
	var mRecordProgress = MutableLiveData<Long>()
	var mRecordExit = MutableLiveData<Boolean>()

	/**
	 * The recorder is built once per view model, with the current Unix time in seconds as its
	 * first argument and this instance as the state callback.
	 */
	private val mRecord = RecordObserver((System.currentTimeMillis() / 1000).toString(), this)

	private var mFileName = ""

	init {
		mRecord.setOnRecordProgressListener {
			mRecordProgress.value = it
		}
	}

	override fun invoke(state: Int) {
		mRecordState.value = state
	}

	fun setRecordName(fileName: String) {
		mFileName = fileName
		mRecord.setFileName(mFileName)
		mRecord.setMCurrentTime(0L)
	}

	fun setRecordMaxTime(maxTimeMs: Long) {
		mRecord.setMMaxTime(maxTimeMs)
	}

	fun startRecord() {
		// onPrepare runs only while the recorder reports status 0, and onStart runs in every case.
		if (mRecord.getMStatus() == 0) {
			mRecord.onPrepare()
		}
		mRecord.onStart()
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	fun pauseRecord() {
		mRecord.onPause()
	}


	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun stopRecord() {
		mRecord.onStop()
	}

	/**
	 * An active recording is paused and stopped first, and the reset happens only when PCM files
	 * exist; exit is posted either way.
	 */
	fun deleteRecord(exit: Boolean = false) {
		if (mRecord.isAudioRecording()) {
			mRecord.onPause()
			mRecord.onStop()
		}
		if (!mRecord.isEmptyPCMFlies()) {
			mRecord.onReset()
		}
		mRecordExit.value = exit
	}

	fun saveRecord() {
		if (mRecord.isAudioRecording()) {
			mRecord.onPause()
			mRecord.onStop()
		}
		// An empty name means setRecordName was never called, so there is no file name for the
		// wav.
		if (mFileName.isEmpty()) {
			mRecordError.value = "请先开始录音"
			return
		}

		val single = Single.create<RecordAudioInfo> {
			val audioPath = CacheMgr.getFileLocalFilePath(mFileName, "wav", false)
			val saveAudio = mRecord.saveAudioFile(audioPath)
			if (saveAudio) {
				// Temporary files are cleared only after the wav was written, so a failed save
				// keeps them.
				mRecord.clearTempFile()
				val duration = getAudioDurationMs(audioPath)
				val audioInfo = RecordAudioInfo(
					audioPath,
					duration,
					1.0f,
					1.0f,
					0,
					duration,
					mFileName
				)
				it.onSuccess(audioInfo)
			} else {
				it.onError(Throwable("保存录音出错"))
			}

		}.schedule()

		// Success posts the RecordAudioInfo; failure posts the throwable's message, such as the
		// save error above.
		mCompositeDisposable.add(single.subscribe({ mRecordFilePath.value = it }, { mRecordError.value = it.message }))

	}

	override fun onCleared() {
		super.onCleared()
		mRecord.onReset()
		mRecord.onRelease()
	}
}
