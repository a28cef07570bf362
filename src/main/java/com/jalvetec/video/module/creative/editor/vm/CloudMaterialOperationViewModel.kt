/*
 * Holds LiveData with no logic of its own: an operation pair of ints, a selected count and the
 * list of selected materials.
 */
package com.jalvetec.video.module.creative.editor.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel

class CloudMaterialOperationViewModel : BaseViewModel() {
    val mOperationObserver = MutableLiveData<Pair<Int, Int>>()
    val mSelectedNumObserver = MutableLiveData<Int>()
    val mSelectedDataObserver = MutableLiveData<List<MediaMaterial>>()
}
