/*
 * Extensions that configure a RecyclerView from DSL blocks and cap its fling speed.
 * itemBindingBuilder runs the block on a RecyclerViewBindingBuilder, builds an anonymous adapter
 * that inflates BINDING by reflection, and copies each non-null callback onto it. It then attaches
 * the adapter, decorations, layout manager and animator to the view. The style builders apply only
 * layout settings. Both fling helpers replace onFlingListener, so only the later call takes
 * effect.
 */
package com.jalvetec.framework.utils.itemadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.framework.utils.itemadapter.dsl.ItemStyleBuilder
import kotlin.math.abs
import kotlin.math.sign

inline fun <DATA, reified BINDING : ViewBinding>
        RecyclerView.itemBindingBuilder(init: RecyclerViewBindingBuilder<DATA, BINDING>.() -> Unit):
        ItemViewBindingRVAdapter<DATA, BINDING> {
    val content = RecyclerViewBindingBuilder<DATA, BINDING>(this)
    content.init()
    return object : ItemViewBindingRVAdapter<DATA, BINDING>() {
        override fun onCreateBindingViewHolder(
            parent: ViewGroup, viewType: Int
        ): Holder<BINDING> {
            // Looks up the static inflate(LayoutInflater, ViewGroup, boolean) method on the
            // generated binding class, which needs the reified type and so the inline function.
            // Passing false leaves attaching the view to RecyclerView.
            val binding = BINDING::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, parent.layoutInflater, parent, false) as BINDING
            return Holder(binding)
        }
    }.apply {
        setItemData(content._itemData)
        // Each wrapper adapts the adapter's holder-based callback to the builder's binding-based
        // one by passing holder.binding.
        content._itemViewCreate?.let { f ->
            this.setItemViewCreate { f(it.binding, it)  }
        }
        content._itemDataBindingBuild?.let { f ->
            this.setItemDataBuild { holder, position, data -> f(holder.binding, position, data) }
        }
        content._itemDataBindingWithPayloads?.let { f ->
            this.setItemDataPayloads { holder, position, data, payloads ->
                f(holder.binding, position, data, payloads)
            }
        }
        content._itemClick?.let { f ->
            this.setItemClick(f)
        }
        content._itemLongClick?.let { f ->
            this.setItemLongClick(f)
        }
        content._itemTouch?.let { f ->
            this.setItemTouch(f)
        }
    }.also {
        this.adapter = it
        // addItemDecoration appends, so running this builder twice on one RecyclerView stacks
        // duplicate decorations.
        content._itemDecorations?.forEach { f ->
            addItemDecoration(f)
        }
        layoutManager = content._itemStyle
        itemAnimator = content._itemAnimator
    }
}


@Suppress("UNCHECKED_CAST")
fun <BINDING : ViewBinding> RecyclerView.findItemBindingViewHolderForAdapterPosition(
    position: Int
): ItemViewBindingRVAdapter.Holder<BINDING>? {
    // Returns null when no holder is laid out at that position or it is not a Holder. BINDING is
    // unchecked, so a wrong type fails only when the binding is used.
    return findViewHolderForAdapterPosition(position) as? ItemViewBindingRVAdapter.Holder<BINDING>
}

/**
 * 设置（X轴方向）最大滑动速度惯性
 */
fun RecyclerView.setFlingVelocityX(maxVelocityX: Int) {
    this.onFlingListener = object : RecyclerView.OnFlingListener() {
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            val ax = abs(velocityX)
            // Example: cap 4000 and velocityX -6000 give ax 6000, which is over the cap, so c =
            // 4000 * -1 = -4000. The re-entered listener sees exactly the cap and returns false,
            // letting the normal fling run. Returning true consumes the original fling; velocityY
            // passes through unchanged.
            return if (ax > maxVelocityX) {
                val c = maxVelocityX * sign(velocityX.toDouble()).toInt()
                this@setFlingVelocityX.fling(c, velocityY)
                true
            } else {
                false
            }
        }
    }
}

/**
 * 设置（Y轴方向）最大滑动速度惯性
 */
fun RecyclerView.setFlingVelocityY(maxVelocityY: Int) {
    this.onFlingListener = object : RecyclerView.OnFlingListener() {
        override fun onFling(velocityX: Int, velocityY: Int): Boolean {
            val ax = abs(velocityY)
            return if (ax > maxVelocityY) {
                // Same clamp on the Y axis: velocityY 5000 with cap 3000 flings at 3000, keeping
                // velocityX as is.
                val c = maxVelocityY * sign(velocityY.toDouble()).toInt()
                this@setFlingVelocityY.fling(velocityX, c)
                true
            } else {
                false
            }
        }
    }
}

/**
 *  RecyclerView.Adapter 通用绑定构建者
 * **/
fun <DATA> RecyclerView.itemBindingAdapterBuilder(
    init: ItemManager<DATA>.() -> Unit
): ItemBindAdapter<DATA> {
    // Unlike the overload below, this one also installs the new adapter on the RecyclerView.
    return ItemBindAdapter<DATA>(init).also {
        this.adapter = it
    }
}

/**
 *  RecyclerView.Adapter 通用绑定构建者
 * **/
fun <DATA> itemBindingAdapterBuilder(
    init: ItemManager<DATA>.() -> Unit
): ItemBindAdapter<DATA> {
    return ItemBindAdapter(init)
}

/**
 *  构建设置 RecyclerView.LayoutManager
 * **/
inline fun RecyclerView.itemStyleBuilder(init: ItemStyleBuilder.() -> Unit) {
    // Takes the builder's context from this RecyclerView; itemStyleBuilder2 does the same from the
    // rv argument.
    val content = ItemStyleBuilder(context)
    content.init()
    layoutManager = content._itemStyle
    itemAnimator = content._itemAnimator
    content._itemDecorations?.forEach { f ->
        addItemDecoration(f)
    }
}

/**
 *  构建设置 RecyclerView.LayoutManager
 * **/
inline fun itemStyleBuilder2(rv: RecyclerView, init: ItemStyleBuilder.() -> Unit) {
    val content = ItemStyleBuilder(rv.context)
    content.init()
    rv.layoutManager = content._itemStyle
    rv.itemAnimator = content._itemAnimator
    content._itemDecorations?.forEach { f ->
        rv.addItemDecoration(f)
    }
}
