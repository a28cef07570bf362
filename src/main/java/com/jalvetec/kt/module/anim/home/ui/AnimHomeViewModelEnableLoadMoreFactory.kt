/*
 * Returns a new Boolean LiveData with no value on each call, so no two holders share one.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.lifecycle.MutableLiveData

internal object AnimHomeViewModelEnableLoadMoreFactory : Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
