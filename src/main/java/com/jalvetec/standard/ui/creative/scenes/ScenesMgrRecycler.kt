/*
 * A RecyclerView that draws its children in reverse order, so earlier items paint over later ones,
 * with change animations turned off.
 */
package com.jalvetec.standard.ui.creative.scenes

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class ScenesMgrRecycler : RecyclerView {

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        //设置子类的交错绘制才会生效
        setChildrenDrawingOrderEnabled(true)
        val itemAnimator = itemAnimator
        if (null != itemAnimator && itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
    }


    /**
     * With childCount 3, drawing step 0 draws child 2 and step 2 draws child 0.
     */
    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        return childCount - i - 1
    }

}
