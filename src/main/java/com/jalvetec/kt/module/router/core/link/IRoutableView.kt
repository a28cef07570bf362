/*
 * Host handed to context-aware routables: it supplies a Context, a loading-state hook and a sink
 * for Rx disposables.
 */
package com.jalvetec.kt.module.router.core.link

import android.content.Context

import androidx.fragment.app.FragmentActivity

import io.reactivex.disposables.Disposable

interface IRoutableView {
    fun getContext(): Context?
    val fragmentActivity: FragmentActivity?
        get() {
            val act = getContext()
            // This is null when there is no context or it is not a FragmentActivity, such as an
            // application context.
            return if (act is FragmentActivity) act
            else null
        }

    fun onLoadingStateChanged(isLoading: Boolean)

    fun addDispose(d: Disposable)
}
