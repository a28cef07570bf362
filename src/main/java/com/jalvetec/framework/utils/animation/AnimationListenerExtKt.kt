/*
 * Builds a listener in a DSL block: a fresh AnimListenerHelper is configured by init and then
 * attached to the animator.
 */
package com.jalvetec.framework.utils.animation

import android.animation.ValueAnimator
import android.view.ViewPropertyAnimator

fun ViewPropertyAnimator.setListener(init: AnimListenerHelper.()->Unit){
    val listener = AnimListenerHelper()
    listener.init()
    setListener(listener)
}

fun ValueAnimator.addListener(init: AnimListenerHelper.()->Unit){
    val listener = AnimListenerHelper()
    listener.init()
    addListener(listener)
}
