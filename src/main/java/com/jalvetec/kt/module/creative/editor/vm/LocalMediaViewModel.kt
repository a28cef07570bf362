/*
 * Loads local images or videos through the injected business and publishes the resulting list to
 * the screen. Both loaders write to the same list LiveData, so the latest result replaces the
 * earlier one. Failures go to mUiState as an error message, with loading switched off.
 */
package com.jalvetec.kt.module.creative.editor.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.creative.editor.business.LocalMediaBusiness
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel

class LocalMediaViewModel(private val mBusiness: LocalMediaBusiness) : BaseViewModel() {

    val mMediaMaterialListObserver = MutableLiveData<List<MediaMaterial>>()

    fun loadLocalImg(context: Context, isGif : Boolean = true) {
        // No scheduler is applied here. Because the code sets value, the business stream must emit
        // on the main thread.
        mCompositeDisposable.add(mBusiness.loadLocalImg(context, isGif)
                .subscribe({ list ->
                    mMediaMaterialListObserver.value = list
                }, { t ->
                    mUiState.value = UiState(showLoading = false, showError = t.message)
                }))
    }

    /**
     * The duration bounds default to 0 and are passed to the business unchanged.
     */
    fun loadLocalVideo(context: Context, videoMaxS : Long = 0, videoMinS : Long = 0) {
        mCompositeDisposable.add(mBusiness.loadLocalVideo(context, videoMaxS,videoMinS)
                .subscribe({ list ->
                    mMediaMaterialListObserver.value = list
                }, { t ->
                    mUiState.value = UiState(showLoading = false, showError = t.message)
                }))
    }
}
