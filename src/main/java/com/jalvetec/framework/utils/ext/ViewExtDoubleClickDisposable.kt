/*
 * A Disposable tied to one view: disposing marks it disposed and removes that view from clickEvent
 * and clickTime, and isDisposed reports the flag.
 */
package com.jalvetec.framework.utils.ext

import android.view.View
import io.reactivex.disposables.Disposable

class ViewExtDoubleClickDisposable internal constructor(private val view: View?) : Disposable {
    private var isDispose = false
    override fun dispose() {
        isDispose = true
        clickEvent.remove(view)
        clickTime.remove(view)
    }

    override fun isDisposed(): Boolean {
        return isDispose
    }

}
