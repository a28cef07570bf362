/*
 * A horizontal filter row: a title label followed by a horizontally scrolling list of
 * AudioAiTypeBean options, one of which is drawn as selected. setOption loads the options, and the
 * item binder draws the highlight from currentSelectTabIndex. A tap or selectOption moves that
 * index and rebinds only the old and new rows. Only taps report the chosen bean through
 * onSelectOption; selectOption changes the highlight silently.
 */
package com.jalvetec.kt.module.media_selector.dub.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.measureManually
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.ItemDubFilterOptionBinding
import kotlin.math.max

class FilterOptionWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    theme: Int = 0
) : LinearLayout(context, attributeSet, theme) {
    /**
     * Called after a tap has already moved the selection, so currentSelect() inside the callback
     * returns the tapped bean; it also fires when the tapped row was already selected.
     */
    var onSelectOption: ((AudioAiTypeBean) -> Unit)? = null
    private val mAdapter by lazy { getItemAdapter() }
    private val filterOptions = mutableListOf<AudioAiTypeBean>()
    /**
     * Starts at 0, so the first option is highlighted before any tap. setOption does not reset it,
     * so after a new list it points at the same position in that list.
     */
    internal var currentSelectTabIndex = 0
    /**
     * Read at bind time, so a new value only shows on rows that rebind afterwards, for example
     * after notifyDataSetChanged().
     */
    var selectBgResId = R.drawable.bg_filter_item_orange
    private val textView: TextView
    private val rcl: RecyclerView
    /**
     * Inflated without a parent and used only in onMeasure to learn the height of one option row.
     */
    private val adapterItemView by lazy {
        ItemDubFilterOptionBinding.inflate(layoutInflater)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.widget_filter_option, this)
        textView = findViewById(R.id.filterTitle)
        rcl = findViewById(R.id.filterRcl)
        // In the layout editor only a preview title is shown, with no padding and no adapter.
        if (isInEditMode) {
            textView.text = "筛选项"
        } else {
            setPadding(23f.dpInt, 0, 0, 0)
        }

        // A title from android:text in XML is used as given, without the colon that setTitleText
        // appends; a missing attribute gives an empty title.
        attributeSet?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.FilterOptionWidget)
            val text =
                ta.getString(R.styleable.FilterOptionWidget_android_text) ?: ""
            textView.text = text
            ta.recycle()
        }
        rcl.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        if (rcl.isInEditMode) {
            rcl.addItemDecoration(FirstLastMarginItemDecoration(8, 24))
        } else {
            rcl.adapter = mAdapter
            rcl.addItemDecoration(FirstLastMarginItemDecoration(0, 6f.dpInt))
            // Size the list to the height of a single option item
            val view: View = rcl.layoutInflater.inflate(R.layout.item_dub_filter_option, null)
            // The list height is set once from this measurement and is not recomputed when the
            // options change.
            view.measureManually()
            rcl.updateLayoutParams {
                height = view.measuredHeight
            }
        }
    }

    fun setTitleText(text: String) {
        // The colon is added here, so getTitleText() returns it too: setTitleText("Style") reads
        // back as "Style:".
        this.textView.text = "$text:"
    }

    fun getTitleText(): String {
        return this.textView.text.toString()
    }

    /**
     * The internal list is refilled rather than replaced, so currentSelect() and selectOption()
     * look up the same items that were handed to the adapter.
     */
    fun setOption(options: List<AudioAiTypeBean>) {
        filterOptions.clear()
        filterOptions.addAll(options)
        mAdapter.setItemData(filterOptions)
    }

    fun currentSelect(): AudioAiTypeBean? {
        // The result is nullable and should be checked, since the list may have no entry at the
        // current index, for example after a shorter list replaces a longer one.
        return filterOptions.getSafeNull(currentSelectTabIndex)
    }

    private fun getItemAdapter(): ItemBindAdapter<AudioAiTypeBean> = itemBindingAdapterBuilder<AudioAiTypeBean> {
        val adapterBuilder = ItemAdapterBuilder<AudioAiTypeBean, ItemDubFilterOptionBinding>()
        adapterBuilder.bindingClass = ItemDubFilterOptionBinding::class.java
        adapterBuilder.setItemDataBuild { b, pos, d ->
            b.filterOptionTv.text = d.name
            b.filterOptionWrap.text = d.name
            // Both branches set bold and background, so a recycled row never keeps the highlight
            // of a row it showed before.
            if (currentSelectTabIndex == pos) {
                b.filterOptionTv.setBold(true)
                b.filterOptionTv.setBackgroundResource(selectBgResId)
            } else {
                b.filterOptionTv.setBold(false)
                b.filterOptionTv.background = null
            }
        }
        adapterBuilder.setItemClick { b, pos, d ->
            val oldPosition = currentSelectTabIndex
            currentSelectTabIndex = pos
            mAdapter.notifyItemChanged(oldPosition)
            mAdapter.notifyItemChanged(currentSelectTabIndex)
            onSelectOption?.invoke(d)
        }
        items.add(adapterBuilder)
    }

    /**
     * Rebinds every row, which is the way to apply a changed selectBgResId to the selected row.
     */
    fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        textView.measureManually()
        adapterItemView.root.measureManually()
        // The height becomes the taller of the title and one option row, and the width from super
        // is kept: a 20px title and a 32px row give a 32px widget.
        val height =
            max(textView.measuredHeight, adapterItemView.root.measuredHeight)
        setMeasuredDimension(measuredWidth, height)
    }

    fun selectOption(type: AudioAiTypeBean) {
        // Matching uses AudioAiTypeBean equality. An absent bean or the already selected one
        // changes nothing, and onSelectOption is never called from here.
        val indexOf = filterOptions.indexOf(type)
        if (indexOf != -1 && indexOf != currentSelectTabIndex) {
            val old = currentSelectTabIndex
            currentSelectTabIndex = indexOf
            mAdapter.notifyItemChanged(old)
            mAdapter.notifyItemChanged(currentSelectTabIndex)
        }
    }
}
