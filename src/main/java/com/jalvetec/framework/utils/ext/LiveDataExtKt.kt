/*
 * LiveData helpers for a one-shot mediator source and for setting a value from any thread.
 */
package com.jalvetec.framework.utils.ext

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <M, S> MediatorLiveData<M>.observeOnce(source: LiveData<S>, func: (S) -> Unit) {
    // Removing the source first lets a repeat call replace the earlier registration, since
    // addSource rejects a source already added with a different observer.
    removeSource(source)
    val function: (S) -> Unit = {
        func(it)
        removeSource(source)
    }
    addSource(source, function)
}

fun <T> MutableLiveData<T>.safeSetValue(value: T?) {
    // Calls setValue directly on the main thread; on other threads postValue delivers the value
    // later on the main thread.
    if (Looper.getMainLooper().thread === Thread.currentThread()) {
        setValue(value)
    } else {
        postValue(value)
    }
}

fun <T> MutableLiveData<T>.refreshValue() {
    // Sets the current value again so observers are notified again.
    safeSetValue(value)
}
