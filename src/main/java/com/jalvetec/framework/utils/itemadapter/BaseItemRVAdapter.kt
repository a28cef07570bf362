/*
 * Adapts a nullable list of items to a RecyclerView, leaving view holder creation to subclasses
 * and binding and input handling to callbacks set through the setter methods. onCreateViewHolder
 * decides which listeners to attach from the callbacks that are non-null at that moment, so set
 * click, long-click and touch callbacks before the adapter starts creating holders. Each event
 * maps the holder's adapter position back to its entry in items before a callback is called.
 */
package com.jalvetec.framework.utils.itemadapter

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemRVAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Set by setItemData; while null, getItemCount reports zero and binding and event handling do
     * nothing.
     */
    protected var items: List<T>? = null

    private var itemViewCreate: ((VH) -> Unit)? = null
    private var itemViewData: ((VH, Int, T) -> Unit)? = null
    private var itemDataWithPayloads: ((VH, Int, T, List<Any>) -> Unit)? = null

    private var onItemTouch: ((MotionEvent, Int, T) -> Unit)? = null
    private var onItemClick: ((Int, T) -> Unit)? = null
    private var onItemLongClick: ((Int, T) -> Boolean)? = null


    /**
     * With notify false, the default, the RecyclerView is not told, so the caller must send its
     * own notify call before the new list shows.
     */
    fun setItemData(items: List<T>, notify: Boolean = false) {
        this.items = items
        if (notify) notifyDataSetChanged()
    }

    abstract fun onBaseCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val commonViewHolder = onBaseCreateViewHolder(parent, viewType)

        if (onItemTouch != null) {
            // With a touch listener the click and long-click events are driven by the gesture detector
            val gestureDetectorCompat = GestureDetectorCompat(
                parent.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onLongPress(e: MotionEvent) {
                        // Unlike the tap path, a long press is only forwarded when a long-click
                        // callback exists, and its Boolean result is dropped here.
                        if (onItemLongClick != null) {
                            callLongClickEvent(commonViewHolder)
                        }
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        callClickEvent(commonViewHolder)
                        return false
                    }
                })
            // Returning true consumes every event, so the view's own click listeners would never
            // fire; that is why this branch leaves tap and long-press detection to the gesture
            // detector.
            commonViewHolder.itemView.setOnTouchListener { _, event ->
                callOnTouch(commonViewHolder, event)
                gestureDetectorCompat.onTouchEvent(event)
                return@setOnTouchListener true
            }
        } else {
            if (onItemClick != null) {

                commonViewHolder.itemView.setOnClickListener {
                    callClickEvent(commonViewHolder)
                }
            }
            if (onItemLongClick != null) {
                commonViewHolder.itemView.setOnLongClickListener {
                    callLongClickEvent(commonViewHolder)
                }
            }
        }
        itemViewCreate?.invoke(commonViewHolder)

        return commonViewHolder
    }


    private fun callOnTouch(
        commonViewHolder: VH,
        motionEvent: MotionEvent,
    ) {
        // bindingAdapterPosition is NO_POSITION while the holder is unbound or an adapter update
        // is pending; indexing items with it would throw, hence the check.
        val layoutPosition = commonViewHolder.bindingAdapterPosition
        if (items == null || layoutPosition == RecyclerView.NO_POSITION) return

        onItemTouch?.invoke(motionEvent, layoutPosition, items!![layoutPosition])
    }


    /**
     * Returns the callback's result so that setOnLongClickListener reports whether the long click
     * was consumed; it returns false when no item can be resolved.
     */
    private fun callLongClickEvent(commonViewHolder: VH): Boolean {
        val layoutPosition = commonViewHolder.bindingAdapterPosition
        if (items == null) return false
        if (layoutPosition == RecyclerView.NO_POSITION) return false

        // 回调出去
        return onItemLongClick?.invoke(layoutPosition, items!![layoutPosition]) ?: false
    }

    private fun callClickEvent(commonViewHolder: VH): Boolean {
        val layoutPosition = commonViewHolder.bindingAdapterPosition
        if (items == null) return false
        if (layoutPosition == RecyclerView.NO_POSITION) return false

        // 回调出去
        onItemClick?.invoke(layoutPosition, items!![layoutPosition])
        return true
    }

    fun setItemViewCreate(itemViewCreate: (VH) -> Unit) {
        this.itemViewCreate = itemViewCreate
    }


    fun setItemDataBuild(itemDataBind: (VH, Int, T) -> Unit) {
        this.itemViewData = itemDataBind
    }

    fun setItemDataPayloads(itemDataWithPayloads: (VH, Int, T, List<Any>) -> Unit) {
        this.itemDataWithPayloads = itemDataWithPayloads
    }

    /**
     * Called by RecyclerView for binds without payloads, and also through super from the payload
     * overload below.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null) {
            return
        }

        itemViewData?.invoke(holder, position, items!![position])
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // The super call forwards to the two-argument onBindViewHolder, so itemViewData runs on
        // every bind, payload-only partial updates included, before itemDataWithPayloads receives
        // the payloads list, which may be empty.
        super.onBindViewHolder(holder, position, payloads)
        if (items == null) {
            return
        }

        itemDataWithPayloads?.invoke(holder, position, items!![position], payloads)

    }

    override fun getItemCount(): Int {
        // For example, a five-item list reports 5, and a null list reports 0, so nothing is bound
        // before setItemData is called.
        return items?.size ?: 0
    }

    fun setItemClick(listener: (position: Int, item: T) -> Unit) {
        this.onItemClick = listener
    }

    fun setItemLongClick(listener: (position: Int, item: T) -> Boolean) {
        this.onItemLongClick = listener
    }

    fun setItemTouch(listener: (MotionEvent, position: Int, item: T) -> Unit) {
        this.onItemTouch = listener
    }


}
