/*
 * Makes the views referenced by a ConstraintLayout Group act as radio buttons: clicking one sets
 * its isSelected, clears the others and notifies a listener. The first layout pass with a
 * container binds the click listeners and applies the initial choice. Only after that pass does
 * setCheckViewId act at once; before it, the id is just recorded for that pass. currentCheckId
 * holds the chosen view's id, or -1 while nothing is chosen.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

/**
 * 功能:单选按钮组，包在一组单选按钮外面
 * 支持listener和selected两种方式监听选中
 * 设置[setCheckViewId]则是主动设置选中的项
 */
class ConstraintRadioGroup : Group, View.OnClickListener {

    /**
     * Set at the end of the first updatePreLayout; while it is null the group counts as not yet
     * bound.
     */
    private var container: ConstraintLayout? = null

    private var currentCheckId = -1

    private var listener: ((view: View, id: Int) -> Unit)? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * Binds only once. A stored id that is among the referenced ids wins, otherwise the first
     * referenced id is chosen. A referenced id with no view in the container is skipped, so if the
     * first one has no view, nothing is selected.
     */
    override fun updatePreLayout(container: ConstraintLayout?) {

        super.updatePreLayout(container)
        if (this.container == null) {

            referencedIds.forEachIndexed { index, i ->
                val view = container?.getViewById(i)
                if (view != null) {
                    view.setOnClickListener(this)
                    //首次绑定container时根据currentCheckId设置单个选中，无有效值则选中第一个
                    if (currentCheckId != -1 && referencedIds.contains(currentCheckId)) {
                        if (currentCheckId == i) {
                            view.isSelected = true
                            currentCheckId = view.id
                            listener?.invoke(view, i)
                        } else {
                            view.isSelected = false
                        }
                    } else {
                        if (index == 0) {
                            view.isSelected = true
                            currentCheckId = view.id
                            listener?.invoke(view, i)
                        } else {
                            view.isSelected = false
                        }
                    }
                }
            }
        }
        this.container = container
    }

    override fun onClick(v: View) {
        setCheckView(v)
    }

    fun getViewIds(): IntArray = referencedIds
    //选中的View的id
    fun getCheckViewId() = currentCheckId
    //选中的View
    fun getCheckView(): View? = container?.getViewById(getCheckViewId())

    /**
     * The listener receives the chosen view and its referenced id, which equals view.id; it also
     * fires for the initial choice made in updatePreLayout.
     */
    fun setOnCheckedListener(listener: ((view: View, id: Int) -> Unit)?) {
        this.listener = listener
    }

    fun getOnCheckedListener(): ((view: View, id: Int) -> Unit)? = listener

    //主动设置选中，会通知已注册的listener
    fun setCheckViewId(id: Int) {
        // Before the first layout pass this only stores the id, and the listener fires later when
        // updatePreLayout applies it.
        if (container == null) {
            this.currentCheckId = id
        } else {
            setCheckView(container?.getViewById(id))
        }
    }

    /**
     * Ignores a null view, the already-chosen view and views not in referencedIds; the listener
     * runs before the other views are cleared, so inside it they may still show as selected.
     */
    private fun setCheckView(view: View?) {
        if (view != null && currentCheckId != view.id) {
            val checkViewId = referencedIds.find { refId ->
                refId == view.id
            }
            if (checkViewId != null) {
                view.isSelected = true
                currentCheckId = view.id

                listener?.invoke(view, checkViewId)

                referencedIds
                    .filter { view.id != it }
                    .forEach {
                        val otherView = container?.getViewById(it) ?: return@forEach
                        otherView.isSelected = false
                    }
            }
        }
    }
}
