package com.belrelia.simpleadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * A RecyclerView holder over one inflated item layout; [item] is the data bound last.
 */
class ViewHolder<T>(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    private var bound: Any? = NOT_BOUND

    @Suppress("UNCHECKED_CAST")
    val item: T
        get() {
            check(bound !== NOT_BOUND) { "no item bound yet" }
            return bound as T
        }

    internal fun bindItem(item: T) {
        bound = item
    }

    private companion object {
        val NOT_BOUND = Any()
    }
}

/** Runs [action] with the holder's current item when [view] is clicked. */
fun <T> ViewHolder<T>.onClick(view: View, action: (T) -> Unit) {
    view.setOnClickListener { action(item) }
}

/** Runs [action] with the holder's current item on a long press; its result consumes the press. */
fun <T> ViewHolder<T>.onLongClick(view: View, action: (T) -> Boolean) {
    view.setOnLongClickListener { action(item) }
}

/**
 * An adapter of one kind of row, made by [createView] (or inflated from a layout): [bind] fills
 * a holder for an item, with the payloads of a partial update (an empty list for a full bind);
 * [bindEvent] sets up a holder once, when it is created.
 */
class SimpleAdapter<T>(
    val data: List<T>,
    private val createView: (ViewGroup, Int) -> View,
    private val bind: ViewHolder<T>.(T, Any?) -> Unit
) : RecyclerView.Adapter<ViewHolder<T>>() {

    /**
     * Rows inflated from [layoutId]. A bind lambda that declares no parameters takes the
     * one-parameter form below.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @kotlin.internal.LowPriorityInOverloadResolution
    constructor(data: List<T>, layoutId: Int, bind: ViewHolder<T>.(T, Any?) -> Unit) :
            this(data, { parent: ViewGroup, _: Int -> LayoutInflater.from(parent.context).inflate(layoutId, parent, false) }, bind)

    constructor(data: List<T>, layoutId: Int, bind: ViewHolder<T>.(T) -> Unit) :
            this(data, layoutId, { item: T, _: Any? -> bind(item) })

    private var event: (ViewHolder<T>.(Int) -> Unit)? = null

    fun bindEvent(event: ViewHolder<T>.(Int) -> Unit): SimpleAdapter<T> {
        this.event = event
        return this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> {
        val view = createView(parent, viewType)
        return ViewHolder<T>(view).also { holder -> event?.invoke(holder, viewType) }
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        val item = data[position]
        holder.bindItem(item)
        holder.bind(item, emptyList<Any>())
    }

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val item = data[position]
        holder.bindItem(item)
        holder.bind(item, payloads)
    }

    override fun getItemCount(): Int = data.size
}
