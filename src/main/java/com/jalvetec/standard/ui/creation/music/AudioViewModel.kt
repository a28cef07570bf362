/*
 * Loads lists of media materials through MusicBusiness streams and republishes them on LiveData
 * the UI can observe. Each load subscribes at once and adds its subscription to the inherited
 * mCompositeDisposable. A failure publishes no list and only forwards its message to
 * setDismissLoadingState.
 */
package com.jalvetec.standard.ui.creation.music

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.jalvetec.business.creative.music.MusicBusiness
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.kt.module.entity.base.ResultData

class AudioViewModel(private val mBusiness: MusicBusiness) : BaseViewModel() {

    /**
     * Filled by both loadLocalAudio and loadShareAudio, so whichever stream emits last decides
     * what observers see.
     */
    val mAudioListObserver = MutableLiveData<List<MediaMaterial>>()
    val mMusicListObserver = MutableLiveData<List<MediaMaterial>>()
    val mRecordListObserver = MutableLiveData<List<MediaMaterial>>()

    fun loadLocalAudio(context: Context) {
        mCompositeDisposable.add(
            mBusiness.loadLocalAudio(context)
                .subscribe({
                    // Assigning value uses LiveData.setValue, so the emission has to arrive on the
                    // main thread.
                    mAudioListObserver.value = it
                }, {
                    // On error the list keeps its previous value; only the throwable's message
                    // goes to the loading-state handler.
                    setDismissLoadingState(it.message)
                })
        )
    }

    fun loadLocalMusic(context: Context) {
        mCompositeDisposable.add(
            mBusiness.loadLocalMusic(context)
                .subscribe({
                    mMusicListObserver.value = it
                }, {
                    setDismissLoadingState(it.message)
                })
        )
    }

    fun loadLocalRecord(context: Context) {
        mCompositeDisposable.add(
            mBusiness.loadLocalRecord(context)
                .subscribe({
                    mRecordListObserver.value = it
                }, {
                    setDismissLoadingState(it.message)
                })
        )
    }

    fun loadShareAudio(pageIndex: Int, musicType: Int) {
        mCompositeDisposable.add(
            mBusiness.loadShareAudio(pageIndex, musicType)
                .subscribe({
                    // Only the data field of the shared-audio result is published; the wrapper
                    // around it is dropped.
                    mAudioListObserver.value = it.data
                }, {
                    setDismissLoadingState(it.message)
                })
        )
    }
}
