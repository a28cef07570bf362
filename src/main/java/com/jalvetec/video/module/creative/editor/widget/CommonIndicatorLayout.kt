/*
 * A horizontal row of dot indicators driven by a list of booleans, one per dot, where true marks
 * the selected dot. Whichever adapter is installed shares that list. setIndicatorSize and
 * setCurrentItem rewrite the list in place and call notifyDataSetChanged, and
 * setIndicatorResourceId swaps the item layout while keeping the same data.
 */
package com.jalvetec.video.module.creative.editor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.MainModuleCommonIndicatorLayoutBinding

class CommonIndicatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val mdatas = ArrayList<Boolean>()
    private var mAdapter: BaseQuickAdapter<Boolean, BaseViewHolder>? = null
    private val binding = MainModuleCommonIndicatorLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        // Defaults to three dots with the first selected until setIndicatorSize is called.
        mdatas.add(true)
        mdatas.add(false)
        mdatas.add(false)
        addView(binding.root, -1, -1)
        binding.recIndicator.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = object : BaseQuickAdapter<Boolean, BaseViewHolder>(
                R.layout.main_module_common_circle_indicator_item_layout, mdatas) {
            override fun convert(holder: BaseViewHolder, item: Boolean) {
                holder.getView<View>(R.id.indicator_item).isSelected = item
            }
        }
        binding.recIndicator.adapter = mAdapter
    }

    fun setIndicatorSize(size: Int, currentItem: Int = 0) {
        if (size < 0) return
        // Rebuilds the list with size entries: size 4 with currentItem 1 gives false, true, false,
        // false. A currentItem outside 0 until size leaves no dot selected, and size 0 empties the
        // row.
        mdatas.clear()
        (0 until size).forEach {
            mdatas.add(it == currentItem)
        }
        mAdapter?.notifyDataSetChanged()
    }

    fun setIndicatorResourceId(@LayoutRes layoutId: Int) {
        // -1 means no layout and keeps the current adapter. Any other layout must contain a view
        // with id indicator_item, because convert looks it up.
        if (layoutId == -1) {
            return
        }
        mAdapter = object : BaseQuickAdapter<Boolean, BaseViewHolder>(layoutId, mdatas) {
            override fun convert(holder: BaseViewHolder, item: Boolean) {
                holder.getView<View>(R.id.indicator_item).isSelected = item
            }
        }
        binding.recIndicator.adapter = mAdapter
    }

    fun setCurrentItem(position: Int) {
        // Out-of-range positions are ignored, so the current selection stays as it is.
        if (position < 0 || position >= mdatas.size) return
        val size = mdatas.size
        if (size == 0) return
        (0 until size).forEach {
            mdatas[it] = it == position
        }
        mAdapter?.notifyDataSetChanged()
    }
}
