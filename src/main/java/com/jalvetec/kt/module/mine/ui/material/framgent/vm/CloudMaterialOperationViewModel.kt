/*
 * Holds LiveData for sharing an operation as an integer pair, the selected count and the selected
 * materials between observers; it has no logic.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel

class CloudMaterialOperationViewModel : BaseViewModel() {
    val mOperationObserver = MutableLiveData<Pair<Int,Int>>()
    val mSelectedNumObserver = MutableLiveData<Int>()
    val mSelectedDataObserver = MutableLiveData<List<MediaMaterial>>()

}
