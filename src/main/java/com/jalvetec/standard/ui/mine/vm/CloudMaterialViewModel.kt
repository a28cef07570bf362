/*
 * Loads one page of cloud media material through CloudMaterialBusiness and publishes the resulting
 * list on a LiveData. Failures are reported through the base UiState instead.
 */
package com.jalvetec.standard.ui.mine.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.material.CloudMaterialBusiness
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.model.MediaMaterial

class CloudMaterialViewModel(private val mBusiness:CloudMaterialBusiness) : BaseViewModel() {
    val mMediaMaterialListObserver = MutableLiveData<List<MediaMaterial>>()
    /**
     * fileType is 34 unless the caller passes another value. The subscription is kept in
     * mCompositeDisposable alongside the base class's other subscriptions.
     */
    fun loadCloudMaterial(mediaType: Int, pIndex: Int, fileType: Int? = 34) {
        mCompositeDisposable.add(mBusiness.loadCloudMaterial(mediaType,pIndex, fileType = fileType)
                .subscribe({ result -> mMediaMaterialListObserver.value = result.data }, {t -> mUiState.value = UiState(false, t.message) }))


    }
}
