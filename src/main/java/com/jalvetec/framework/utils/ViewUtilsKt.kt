/*
 * Top-level helpers that read string resources through ViewUtils and set up a RecyclerView's
 * layout and change animations.
 */
package com.jalvetec.framework.utils

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

fun getS(@StringRes id: Int): String = ViewUtils.getString(id)

fun getS(@StringRes resId: Int,  vararg formatArgs: Any?) = ViewUtils.getString(resId,*formatArgs)

fun RecyclerView.linear(){
    layoutManager =LinearLayoutManager(context)
}

fun RecyclerView.closeDefAnim(){
    (itemAnimator  as SimpleItemAnimator).run {
        supportsChangeAnimations = false
        changeDuration = 0L
    }
}
