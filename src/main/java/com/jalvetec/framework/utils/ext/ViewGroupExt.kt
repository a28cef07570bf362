/*
 * Extensions that keep a ViewGroup's children in step: swapping a child for a new view at the same
 * index, growing or trimming children of one type to match a list and binding each, and removing
 * the last child of a type.
 */
package com.jalvetec.framework.utils.ext

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.get

fun ViewGroup.replaceChildView(childView: View, newView: View): Boolean {
    val newViewHaveParent = (newView.parent != null)
    // A view that already has a parent cannot be added, so nothing changes and false is returned.
    if (newViewHaveParent) return false
    // If childView is not a child, the index is -1 and addView then appends newView at the end.
    val position = this.indexOfChild(childView)
    this.removeViewInLayout(childView)
    val layoutParams = childView.layoutParams
    if (layoutParams != null)
        this.addView(newView, position, layoutParams)
    else
        this.addView(newView, position)
    return true
}

inline fun <reified LAYOUT : View, DATA> ViewGroup.syncChildToData(
    datas: List<DATA>,
    createLayout: () -> LAYOUT,
    updateView: (position: Int, data: DATA, layout: LAYOUT) -> Unit
) {
    val childCount = this.children.count { it is LAYOUT }
    val diffNumber = datas.size - childCount
    if (diffNumber > 0) {
        for (i in 0 until diffNumber) {
            this.addView(createLayout())
        }
    } else if (diffNumber < 0) {
        val absNum = Math.abs(diffNumber)
        for (i in 0 until absNum) {
            // Each pass removes the last LAYOUT child, so with 5 such children and 3 items the
            // last two go, while other child types stay.
            for (j in this.childCount - 1 downTo 0) {
                if (this[j] is LAYOUT) {
                    this.removeViewAt(j)
                    break
                }
            }
        }
    }

    check(this.children.count{it is LAYOUT} == datas.size) {"数据不一致"}
    // Items are bound by order among LAYOUT children only.
    children.filter { it is LAYOUT }.forEachIndexed { index, view ->
        val data = datas[index]
        updateView(index, data, view as LAYOUT)
    }
}

inline fun <reified LAYOUT : View> ViewGroup.removeChildLayout() {
    for (i in this.childCount - 1 downTo 0) {
        if (this[i] is LAYOUT) {
            this.removeViewAt(i)
            break
        }
    }
}
