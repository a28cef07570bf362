/*
 * Holds one LiveData through which scroll state integers are shared between observers.
 */
package com.jalvetec.vm.adv

import androidx.lifecycle.MutableLiveData
import com.jalvetec.laihuabase.base.BaseViewModel

class RvScrollStateViewModel : BaseViewModel() {
    val newStateObserver = MutableLiveData<Int>()
}
