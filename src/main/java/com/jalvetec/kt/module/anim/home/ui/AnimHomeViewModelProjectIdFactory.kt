/*
 * Each call returns a new String MutableLiveData that holds no value yet.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.lifecycle.MutableLiveData

internal object AnimHomeViewModelProjectIdFactory : Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
