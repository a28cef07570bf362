/*
 * Loads device images or videos through LocalMediaBusiness. Both loaders write to the same list
 * LiveData, so observers see whichever query delivered last. Errors set mUiState with a false flag
 * and the throwable's message.
 */
package com.jalvetec.standard.ui.mine.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.material.LocalMediaBusiness
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.model.MediaMaterial

class LocalMediaViewModel(private val mBusiness: LocalMediaBusiness) : BaseViewModel() {

    val mMediaMaterialListObserver = MutableLiveData<List<MediaMaterial>>()

    /**
     * isGif defaults to true and is passed to the business loader unchanged.
     */
    fun loadLocalImg(context: Context, isGif: Boolean = true) {
        mCompositeDisposable.add(mBusiness.loadLocalImg(context,isGif).subscribe({result -> mMediaMaterialListObserver.value = result},
                {t -> mUiState.value = UiState(false, t.message) }))
    }

    /**
     * Both duration bounds default to 0 and are forwarded as given. How a 0 bound is treated is up
     * to LocalMediaBusiness.
     */
    fun loadLocalVideo(context: Context, videoMaxS: Long = 0L, videoMinS: Long = 0L) {
        mCompositeDisposable.add(mBusiness.loadLocalVideo(context, videoMaxS, videoMinS)
                .subscribe({ list -> mMediaMaterialListObserver.value = list },
                        { t -> mUiState.value = UiState(false, t.message) }))
    }
}
