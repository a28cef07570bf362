/*
 * Shows one thumbnail per MultiCanvasList entry and reports a double tap on a canvas with that
 * row's position. setCanvasAndContainerSize stores the canvas and container sizes, which are used
 * to size the placeholder for entries without a thumbnail. Each bind builds a GestureDetector that
 * reads the double-tap callback as it is at that moment.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.mutli.MultiCanvasList
import com.jalvetec.laihuapublic.ext.fullRatioResizeOnContainer
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadImgNoScale
import com.jalvetec.laihuapublic.ext.localPathOrFullResourceUrl
import com.jalvetec.laihuapublic.ext.visible

class CanvasManagerAdapter : BaseQuickAdapter<MultiCanvasList,BaseViewHolder>(R.layout.d_item_canvas_manager) {

    /**
     * All four sizes start at 0 and are changed only by setCanvasAndContainerSize.
     */
    private var mContainerWidth = 0
    private var mContainerHeight = 0
    private var mCanvasWidth = 0
    private var mCanvasHeight = 0
    private var mOnDoubleTapListener: ((Int) -> Unit)? = null



    override fun convert(holder: BaseViewHolder, item: MultiCanvasList) {
        val canvas = holder.getView<ImageView>(R.id.iv_canvas)
        val emptyCanvas = holder.getView<View>(R.id.empty_canvas_view)
        if (item.thumbnail.isNullOrBlank()) {
            emptyCanvas.visible()
            emptyCanvas.fullRatioResizeOnContainer(mCanvasWidth, mCanvasHeight, mContainerWidth, mContainerHeight)
            canvas.setImageResource(com.jalvetec.laihuapublic.R.drawable.d_shape_empty_place_holder)
        } else {
            emptyCanvas.gone()
            canvas.loadImgNoScale(item.thumbnail?.localPathOrFullResourceUrl())
        }

        // The detector is rebuilt on every bind and captures the position and the callback as they
        // are at bind time. A listener set later only reaches rows bound afterwards.
        val gestureDetector = GestureDetector(context, GestureListener(holder.bindingAdapterPosition, mOnDoubleTapListener))
        canvas.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

    }

    fun setCanvasAndContainerSize(canvasWidth: Int, canvasHeight: Int, containerWidth: Int, containerHeight: Int) {
        mCanvasWidth = canvasWidth
        mCanvasHeight = canvasHeight
        mContainerWidth = containerWidth
        mContainerHeight = containerHeight
        // Rebinds all rows so existing placeholders are resized with the new dimensions.
        this.notifyDataSetChanged()
    }

    private class GestureListener(val position: Int, val listener: ((Int) -> Unit)?) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true from onDown keeps the detector receiving the rest of the gesture. Without
         * it, onDoubleTap would not fire.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.invoke(position)
            return true
        }
    }

    fun setonDoubleTapListener(listener: (Int) -> Unit) {
        mOnDoubleTapListener = listener
    }

}
