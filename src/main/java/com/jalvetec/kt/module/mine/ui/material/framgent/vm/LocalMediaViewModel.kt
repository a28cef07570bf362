/*
 * Exposes local image and video loads to the UI. Each call subscribes to LocalMediaBusiness, posts
 * the list to one shared LiveData, and reports failures through mUiState with the throwable's
 * message.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel

class LocalMediaViewModel(private val mBusiness: LocalMediaBusiness = LocalMediaBusiness()) : BaseViewModel() {
    val mMediaMaterialListObserver = MutableLiveData<List<MediaMaterial>>()

    fun loadLocalImg(context: Context, isGif: Boolean = true) {
        // No schedulers are applied, so the MediaStore query and both callbacks run on the calling
        // thread, which must be the main thread because LiveData.value is assigned.
        mCompositeDisposable.add(
            mBusiness.loadLocalImg(context, isGif).subscribe({
                mMediaMaterialListObserver.value = it
            },{
                mUiState.value = UiState(false, it.message)
            })
        )
    }

    /**
     * Zero defaults turn off both duration bounds. Images and videos share one LiveData, so
     * whichever load finishes last overwrites the other.
     */
    fun loadLocalVideo(context: Context, videoMaxS: Long = 0, videoMinS: Long = 0) {
        mCompositeDisposable.add(
            mBusiness.loadLocalVideo(context, videoMaxS, videoMinS).subscribe({
                mMediaMaterialListObserver.value = it
            },{
                mUiState.value = UiState(false, it.message)
            })
        )
    }
}
