/*
 * Walks a view tree depth-first and calls onRevoke or onRedo on every descendant view that
 * implements RevokeListener. The descendants of a nested ViewGroup are notified before that
 * ViewGroup itself.
 */
@file:JvmName("RevokeListenerKt")

package com.jalvetec.kt.module.creative.editor.utils.revoke

import android.view.ViewGroup

fun callViewGroupRevoke(group: ViewGroup) {
    for (i in 0..group.childCount) {
        val childAt = group.getChildAt(i)
        if (childAt is ViewGroup) {
            callViewGroupRevoke(childAt)
        }
        if (childAt is RevokeListener) {
            childAt.onRevoke()
        }
    }
}

fun callViewGroupRedo(group: ViewGroup) {
    for (i in 0..group.childCount) {
        val childAt = group.getChildAt(i)
        if (childAt is ViewGroup) {
            callViewGroupRedo(childAt)
        }
        if (childAt is RevokeListener) {
            childAt.onRedo()
        }
    }
}
