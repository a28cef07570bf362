/*
 * Loads one page of cloud media materials through the business object. On success it publishes the
 * list to a LiveData; on failure it posts a UiState carrying the error message.
 */
package com.jalvetec.video.module.creative.editor.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.video.module.creative.editor.business.CloudMaterialBusiness
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class CloudMaterialViewModel(
    private val mBusiness: CloudMaterialBusiness,
) : BaseViewModel() {
    private val scope = CoroutineScope(Dispatchers.Default + Job())
    val mMediaMaterialListObserver = MutableLiveData<List<MediaMaterial>>()

    /**
     * Omitting fileType sends 34. An explicit null passes through to the business call unchanged.
     */
    fun loadCloudMaterial(mediaType: Int, pIndex:Int, fileType: Int? = 34) {
        mCompositeDisposable.add(mBusiness.loadCloudMaterial(mediaType, pIndex, fileType)
            .schedule()
            .subscribe({
                mMediaMaterialListObserver.value = it.data
            }, {
                mUiState.value = UiState(false, it.message)
            }))
    }
}
