/*
 * A RecyclerView for the scenes manager that draws its children in reverse index order, so child 0
 * paints on top of later children, and it turns off item change animations.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class ScenesMgrRecycler(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)  {

    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        //改变轮询（绘制）顺序
        //默认情况下，传递过来的i依次为 0 1 2 3 4 5
        //返回值等于绘制的顺序，我们将返回值变换之后，实现了绘制顺序的颠倒
        //最后返回的顺序如下： 5 4 3 2 1 0
        return childCount - i - 1
    }


    /**
     * Without this call, getChildDrawingOrder is never consulted and the reversal above has no
     * effect.
     */
    init {
        //开启自定义绘制顺序
        setChildrenDrawingOrderEnabled(true)
        // Change animations are turned off only when the current animator is a SimpleItemAnimator,
        // so a rebound item updates in place.
        if (itemAnimator != null && itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

}
