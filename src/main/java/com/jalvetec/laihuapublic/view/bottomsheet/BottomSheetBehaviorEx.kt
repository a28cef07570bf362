package com.jalvetec.laihuapublic.view.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

/**
 * The material BottomSheetBehavior with two additions the draggable sheets use: the nested
 * scrolling child can be pointed at a given view (a list deeper in the sheet), and the slide
 * callback also gets the sheet's top in pixels.
 */
class BottomSheetBehaviorEx<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, newState: Int)

        abstract fun onSlide(bottomSheet: View, slideOffset: Float, slideOffsetPx: Int)
    }

    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) =
                callback.onStateChanged(bottomSheet, newState)

            override fun onSlide(bottomSheet: View, slideOffset: Float) =
                callback.onSlide(bottomSheet, slideOffset, bottomSheet.top)
        })
    }

    /** Makes view the child whose nested scrolling drags the sheet. */
    fun setNestedScrollingChildRef(view: View) {
        runCatching {
            val field = BottomSheetBehavior::class.java.getDeclaredField("nestedScrollingChildRef")
            field.isAccessible = true
            field.set(this, WeakReference(view))
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): BottomSheetBehaviorEx<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            val behavior = params.behavior
            if (behavior is BottomSheetBehaviorEx<*>) return behavior as BottomSheetBehaviorEx<V>
            return BottomSheetBehaviorEx<V>().also { params.behavior = it }
        }
    }
}
