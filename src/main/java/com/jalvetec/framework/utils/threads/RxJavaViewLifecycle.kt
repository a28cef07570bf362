/*
 * Ties an RxJavaScope to a View so that everything the scope holds is disposed each time the view
 * detaches from its window.
 */
package com.jalvetec.framework.utils.threads

import android.view.View

class RxJavaViewLifecycle(view: View) {

    val rxJavaScope = RxJavaScope()

    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                rxJavaScope.disposeAll()
            }

            override fun onViewAttachedToWindow(v: View) {
            }
        })
    }
}
