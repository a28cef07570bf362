/*
 * Makes a separate Boolean LiveData per call; observers get nothing until a value is set or
 * posted.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.lifecycle.MutableLiveData

internal object AnimHomeViewModelRefreshSuccessStateFactory : Function0<MutableLiveData<Boolean>> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
