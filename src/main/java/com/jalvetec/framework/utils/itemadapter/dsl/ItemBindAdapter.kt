/*
 * Builds a RecyclerView adapter by running a DSL block on an ItemManager, which holds the data
 * list, the item builders for each view type, an optional display cap and the diff rules. The
 * adapter reads all of its state through that manager. getItemViewType picks the index of the
 * builder that accepts an item. onCreateViewHolder inflates that builder's ViewBinding by
 * reflection and wires click, long-click or touch handling, and the bind methods hand the binding
 * and the item back to the same builder. setItemDataCalcDiff needs diff rules set in the init
 * block before it is called.
 */
package com.jalvetec.framework.utils.itemadapter.dsl

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.ext.getSafeNull

/**
 * 支持diffutil
 *setItemDataCalcDiff
 */
open class ItemBindAdapter<DATA>(
    init: ItemManager<DATA>.() -> Unit
) : RecyclerView.Adapter<ItemBindAdapter.Holder<DATA>>() {

    companion object {
        private const val TAG = "ItemBindAdapter"
    }
    /**
     * Built once by running init on a fresh ItemManager; this is the only way callers reach its
     * setters, such as setItemDSLBuild and setItemDataCalcDiffRule.
     */
    private val itemManager = ItemManager<DATA>().also(init)

    /**
     * A live view of the manager's single ArrayList, not a copy, so every read below sees changes
     * made there.
     */
    private val datas get() = itemManager.datas

    override fun getItemCount(): Int {
        val size = datas.size
        // The cap hides items past the limit: a cap of 3 with 10 items shows 3 rows, and with no
        // cap all 10 show.
        return itemManager._maxItemCount?.let {
            kotlin.math.min(it, size)
        } ?: size
    }

    fun setItemData(datas: List<DATA>?, notify: Boolean = true) {
        // The stored list is cleared and refilled in place, and null leaves it empty. With notify
        // false, the RecyclerView is not told until the caller notifies it.
        itemManager.setItemData(datas)
        if (notify)
            notifyDataSetChanged()
    }

    /**
     * 建议使用此方法 引入 DiffUtil 判断更新
     * 调用方需要通过 itemManager.setItemDataCalcDiffRule 设置比较规则
     */
    fun setItemDataCalcDiff(newData: List<DATA>?) {
        // Copied first because ItemManager.setItemData clears this same ArrayList in place.
        // Without the copy, the diff would compare against a list that was being emptied.
        val oldItemData: ArrayList<DATA> = ArrayList(datas)
        // A null new list is diffed as empty, so every shown row is reported as removed.
        val newItemData: ArrayList<DATA> = if (newData != null) {
            ArrayList(newData)
        } else {
            ArrayList()
        }
        calculateDiffAndNotifyItemChanged(oldItemData, newItemData)
        itemManager.setItemData(newItemData)
    }

    fun updateItemIf(
        findFirst: DATA.() -> Boolean,
        changeItAndApplyChange: (DATA.() -> Unit)
    ) {
        // Index of the first stored item that matches; -1 means none, which is the case skipped
        // below.
        val index = datas.findIndex(findFirst)
        if (index != -1) {
            // The lambda mutates the stored item itself, and then only that row is notified.
            changeItAndApplyChange(
                datas[index]
            )
            updateItemIf(index)
        }
    }

    fun updateItemIf(index: Int) {
        // Only indices below the capped count are notified, so an item hidden by the cap changes
        // silently.
        if (index < itemCount) {
            notifyItemChanged(index)
        }
    }

    fun updateItemEach(forEach: (DATA.() -> Unit)) {
        // The lambda runs on every stored item, including those hidden by the cap.
        datas.forEach(forEach)
        updateItems()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems() {
        // The range runs from 0 to the full stored size, not the capped count.
        notifyItemRangeChanged(0, datas.size)
    }

    private fun calculateDiffAndNotifyItemChanged(
        oldData: ArrayList<DATA>,
        newData: ArrayList<DATA>
    ) {
        val diffCallBack = object : DiffUtil.Callback() {
            // Sizes are capped the same way as getItemCount, so the diff only covers visible rows:
            // with a cap of 5, an old list of 8 and a new list of 3 give sizes 5 and 3.
            override fun getOldListSize(): Int = itemManager._maxItemCount?.let { kotlin.math.min(it, oldData.size) } ?: oldData.size
            override fun getNewListSize(): Int = itemManager._maxItemCount?.let { kotlin.math.min(it, newData.size) } ?: newData.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Throws when no rule was set. Both rules are assigned together by
                // setItemDataCalcDiffRule, so they are either both present or both absent.
                return itemManager.areItemsTheSame?.invoke(
                    oldData[oldItemPosition], newData[newItemPosition]
                ) ?: throw IllegalArgumentException("请在setItemDSLBuild 方法作用域下设置diff对比规则setItemDataCalcDiffRule")
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return itemManager.areContentsTheSame?.invoke(
                    oldData[oldItemPosition], newData[newItemPosition]
                ) ?: throw IllegalArgumentException("请在setItemDSLBuild 方法作用域下设置diff对比规则setItemDataCalcDiffRule")
            }
        }
        // calculateDiff runs synchronously on the calling thread, and move detection is on by
        // default, so onMoved can fire.
        val diffResult = DiffUtil.calculateDiff(diffCallBack)
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    /**
     * Forwards each DiffUtil update one-to-one to the matching adapter notify call.
     */
    internal class AdapterListUpdateCallback(private val mAdapter: RecyclerView.Adapter<*>) :
        ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            mAdapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            mAdapter.notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            mAdapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            mAdapter.notifyItemRangeChanged(position, count, payload)
        }
    }

    /**
     * Returns the live stored list, so changes made through it bypass notifications.
     */
    fun getItemData() = datas

    /**
     * Keeps the builder that inflated the view, so binding and event calls reach that same builder
     * later.
     */
    open class Holder<DATA>(
        internal val binding: ViewBinding,
        val itemAdapterBuilder: ItemAdapterBuilder<DATA, out ViewBinding>
    ) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<DATA> {
        /**
         * viewType is an index into items, as returned by getItemViewType.
         */
        val builder = itemManager.items[viewType]
        //反射调用 ViewBinding.inflate
        val binding =
            builder.bindingClass!!.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, parent.getLayoutInflater(), parent, false) as ViewBinding
        val holder = Holder<DATA>(binding, builder)
        /**
         * With a touch handler, the touch listener returns true for every event, so taps and long
         * presses come from the gesture detector instead of click listeners.
         */
        if (builder.onItemTouch != null) {
            val mGestureDetector = GestureDetectorCompat(parent.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    if (builder.onItemLongClick != null) {
                        callLongClickEvent(builder, holder)
                    }
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // A confirmed single tap is forwarded whether or not onItemClick is set.
                    callClickEvent(builder, holder)
                    return false
                }
            })
            holder.itemView.setOnTouchListener { _, event ->
                callOnTouch(builder, holder, event)
                mGestureDetector.onTouchEvent(event)
                true
            }
        }else {
            // Without a touch handler, a listener is registered only for the handlers the builder
            // defines.
            if (builder.onItemClick != null) {
                holder.itemView.setOnClickListener {
                    callClickEvent(builder, holder)
                }
            }
            if (builder.onItemLongClick != null) {
                holder.itemView.setOnLongClickListener {
                    callLongClickEvent(builder, holder)
                }
            }

        }
        /**
         * Runs once per holder, after listeners are attached.
         */
        builder.innerOnViewCreate(holder.binding, parent, holder)
        return holder
    }

    override fun onBindViewHolder(holder: Holder<DATA>, position: Int) {
        val datas = datas ?: return
        // position comes from RecyclerView and stays below the capped count, so the index is
        // within datas.
        holder.itemAdapterBuilder.innerSetItemDataBuild(
            holder.binding,
            position,
            datas[position]
        )
    }

    override fun onBindViewHolder(holder: Holder<DATA>, position: Int, payloads: MutableList<Any>) {
        // The super call binds fully through the two-argument overload. The payload bind then runs
        // in addition, and only when payloads are present.
        super.onBindViewHolder(holder, position, payloads)
        val datas = datas
        if (datas != null && payloads.isNotEmpty()) {
            holder.itemAdapterBuilder.innerSetItemDataBuildWithPayloads(
                holder.binding,
                position,
                datas[position],
                payloads
            )
        }
    }

    /**
     * Returns the index of the first builder whose itemTypeListener accepts the item. With
     * builders [A, B] and only B accepting, the type is 1. With a single builder, or no match, the
     * type is 0.
     */
    override fun getItemViewType(position: Int): Int {
        //数据为空
        if (itemCount == 0) return 0
        val dataList = datas ?: return 0
        val items = itemManager.items ?: return 0
        //转serviceType
        if (items.size > 1) {
            items.forEachIndexed { index, itemAdapterBuilder ->
                dataList.getSafeNull(position)?.let {
                    if (itemAdapterBuilder.itemTypeListener?.invoke(
                            position,
                            it
                        ) == true
                    ) {
                        return index
                    }

                }

            }
        }
        return 0
    }


    private fun callOnTouch(itemAdapterBuilder: ItemAdapterBuilder<DATA, out ViewBinding>, commonViewHolder: Holder<DATA>, motionEvent: MotionEvent?) {
        // The position is read when the event happens, so it reflects moves since the bind.
        // NO_POSITION, seen for example during removal, drops the event.
        val position = commonViewHolder.bindingAdapterPosition
        val dataList = datas ?: return
        if (position == RecyclerView.NO_POSITION || motionEvent == null) return
        itemAdapterBuilder.innerCallItemTouch(commonViewHolder.binding, motionEvent, position, dataList[position])
    }


    private fun callLongClickEvent(
        itemAdapterBuilder: ItemAdapterBuilder<DATA, out ViewBinding>,
        commonViewHolder: Holder<DATA>
    ): Boolean {
        val position = commonViewHolder.bindingAdapterPosition
        val dataList = datas ?: return false
        if (position == RecyclerView.NO_POSITION) return false
        // A null result counts as not consumed, and the return value is what the
        // OnLongClickListener reports.
        return itemAdapterBuilder.innerCallItemLongClick(
            commonViewHolder.binding,
            position,
            dataList[position]
        ) ?: false
    }

    private fun callClickEvent(
        itemAdapterBuilder: ItemAdapterBuilder<DATA, out ViewBinding>,
        commonViewHolder: Holder<DATA>
    ): Boolean {
        val position = commonViewHolder.bindingAdapterPosition
        val dataList = datas ?: return false
        if (position == RecyclerView.NO_POSITION) return false
        itemAdapterBuilder.innerCallItemClick(
            commonViewHolder.binding,
            position,
            dataList[position]
        )
        // Reports the click as handled whatever the builder did.
        return true
    }
}
