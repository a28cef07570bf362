/*
 * Exposes a business object's local image and video queries to the UI. Each load subscribes once,
 * publishes the resulting media list on one shared LiveData, and reports a failure as a UiState
 * carrying the error message, with the subscription kept in the base class's composite disposable.
 */
package com.jalvetec.video.module.creative.editor.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.video.module.creative.editor.business.LocalMediaBusiness

class LocalMediaViewModel(private val mBusiness: LocalMediaBusiness) : BaseViewModel() {
    val mMediaMaterialListObserver = MutableLiveData<List<MediaMaterial>>()

    fun loadLocalImg(context: Context, isGif: Boolean = true) {
        mCompositeDisposable.add(mBusiness.loadLocalImg(context, isGif).subscribe({
            mMediaMaterialListObserver.value = it
        }, {
           mUiState.value = UiState(false, it.message)
        }))
    }

    /**
     * Both duration bounds default to 0 and are passed unchanged to the business call.
     */
    fun loadLocalVideo(context: Context, videoMaxS: Long = 0, videoMinS: Long = 0) {
        mCompositeDisposable.add(
            mBusiness.loadLocalVideo(context, videoMaxS, videoMinS).subscribe({
            mMediaMaterialListObserver.value = it
        }, {
           mUiState.value = UiState(false, it.message)
        }))
    }
}
