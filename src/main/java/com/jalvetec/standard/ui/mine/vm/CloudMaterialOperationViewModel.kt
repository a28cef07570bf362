/*
 * Shared LiveData channels for cloud-material screens: an operation event carried as an Int pair,
 * the selected count and the selected MediaMaterial list. There is no logic here.
 */
package com.jalvetec.standard.ui.mine.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.model.MediaMaterial
import kotlin.Pair

class CloudMaterialOperationViewModel : BaseViewModel() {
    val mOperationObserver = MutableLiveData<Pair<Int, Int>>()
    //选中数量修改
    val mSelectedNumObserver = MutableLiveData<Int>()
    //选中数据观察
    val mSelectedDataObserver = MutableLiveData<List<MediaMaterial>>()

}
