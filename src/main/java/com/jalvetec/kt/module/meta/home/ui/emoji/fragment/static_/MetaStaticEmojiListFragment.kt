/*
 * Shows the emoji in a four-column grid and passes each bind and click to overridable hooks.
 * initRv sets the layout manager, builds the adapter over the given data and attaches it to the
 * RecyclerView before returning it to the base class. Each item gets a top margin only in the
 * first row. The default hooks draw a frame on the selected item and a fixed drawable for the
 * empty placeholder.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.entity.http.meta.MetaEmoji
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeFragmentStaticEmojiListBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemStaticEmojiListBinding
import com.jalvetec.laihuabase.utils.loadCommonImg

open class MetaStaticEmojiListFragment : BaseMetaStaticEmojiFragment<KtMetaHomeFragmentStaticEmojiListBinding>() {

    override fun initRv(data: List<MetaEmoji>): ItemBindAdapter<MetaEmoji> {
        val layoutManager = GridLayoutManager(requireContext(), 4)
        layout?.rv?.layoutManager = layoutManager
        return itemBindingAdapterBuilder<MetaEmoji> {
            setItemData(data)
            setItemDSLBuild<KtMetaHomeItemStaticEmojiListBinding> {
                setItemDataBuild { binding, index, data ->
                    val i = layoutManager.spanSizeLookup.getSpanGroupIndex(index, layoutManager.spanCount)
                    // The row index comes from the span lookup: with 4 columns, indices 0 to 3 are
                    // row 0 and get 4dp, while index 5 is row 1 and gets 0. Setting 0 explicitly
                    // matters because item views are reused.
                    binding.root.apply {
                        layoutParams = (layoutParams as RecyclerView.LayoutParams).apply {
                            topMargin = if(i == 0) 4f.getDpInt() else 0
                        }
                    }
                    onBindItem(binding, index, data)
                }
                setItemClick { binding, index, data ->
                    onClickItem(binding, index, data)
                }
            }
        }.also {
            layout?.rv?.adapter = it
        }
    }

    protected open fun onBindItem(binding: KtMetaHomeItemStaticEmojiListBinding, index: Int, data: MetaEmoji) {
        // The frame follows mSelectIndex; the setter's notifyDataSetChanged redraws all items when
        // the selection moves.
        binding.ivFrame.setVisible(mSelectIndex == index)
        // The placeholder item added for types 1 and 2 shows a fixed drawable, since it has no
        // thumbnail.
        if (data.isEmpty) {
            binding.iv.setImageResource(R.drawable.kt_meta_home_static_emoji_icon_empty)
        } else {
            loadCommonImg(requireContext(), data.thumbnailUrl, binding.iv)
        }
    }

    protected open fun onClickItem(binding: KtMetaHomeItemStaticEmojiListBinding, index: Int, data: MetaEmoji) {
        // Tapping the item that is already selected neither refreshes the list nor calls the
        // listener again.
        if (mSelectIndex != index) {
            mSelectIndex = index
        }
    }

}
