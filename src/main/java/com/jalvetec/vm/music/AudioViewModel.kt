/*
 * Publishes audio lists to observers through LiveData fields; each load method subscribes to a
 * MusicBusiness Single, stores the list in one of three fields, and on error passes the
 * throwable's message to setDismissLoadingState. Every subscription is added to
 * mCompositeDisposable inherited from BaseViewModel.
 */
package com.jalvetec.vm.music

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel

class AudioViewModel(private val mBusiness: MusicBusiness) : BaseViewModel() {

    /**
     * Written by both loadLocalAudio and loadShareAudio, so whichever result arrives last replaces
     * the other.
     */
    val mAudioListObserver = MutableLiveData<List<MediaMaterial>>()
    val mMusicListObserver = MutableLiveData<List<MediaMaterial>>()
    val mRecordListObserver = MutableLiveData<List<MediaMaterial>>()

    fun loadLocalAudio(context: Context) {
        mCompositeDisposable.add(
            mBusiness.loadLocalAudio(context).subscribe({
                mAudioListObserver.value = it
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    fun loadLocalMusic(context: Context) {
        mCompositeDisposable.add(
            mBusiness.loadLocalMusic(context).subscribe({
                mMusicListObserver.value = it
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    fun loadLocalRecord(context: Context) {
        mCompositeDisposable.add(
            mBusiness.loadLocalRecord(context).subscribe({
                mRecordListObserver.value = it
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    fun loadShareAudio(pageIndex: Int, musicType: String) {
        mCompositeDisposable.add(
            mBusiness.loadShareAudio(pageIndex, musicType).subscribe({
                // Only the data payload of the ResultData envelope is published; the envelope
                // itself is dropped here.
                mAudioListObserver.value = it.data
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }
}
