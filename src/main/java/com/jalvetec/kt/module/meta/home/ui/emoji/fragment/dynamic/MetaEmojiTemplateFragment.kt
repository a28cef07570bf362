/*
 * Shows a four-column grid of emoji thumbnails with one item framed as selected, and reports picks
 * and close taps to the Listener. The grid and its adapter are only built after the RecyclerView
 * has been laid out. Any list passed in before that is kept in a field and applied once the
 * adapter exists, and again each time the fragment becomes visible. Every bind compares its
 * position with currentItem to decide whether to show the frame.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji.fragment.dynamic

import com.jalvetec.framework.utils.ext.dpInt
import android.os.Bundle
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.entity.http.meta.MetaEmoji
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeFragmentEmojiTemplateBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemEmojiTemplateBinding
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.BaseEmojiFragment
import com.jalvetec.laihuabase.utils.loadCommonImg

class MetaEmojiTemplateFragment : BaseEmojiFragment<KtMetaHomeFragmentEmojiTemplateBinding>() {


    /**
     * Stays null until the posted setup in init runs, and setEmojiData skips the adapter while it
     * is null.
     */
    private var adapter: ItemBindAdapter<MetaEmoji>? = null

    var listener: Listener? = null

      /**
       * Rebinds the whole list so both the old and the new selected item update their frame.
       */
      fun setCurrentItem(value: Int){
        this.currentItem = value
        layout.rv.adapter?.notifyDataSetChanged()
    }

    /**
     * Starts at 0, so the first item shows the frame before any click.
     */
    internal var currentItem = 0

    override fun init(savedInstanceState: Bundle?) {
        layout.ivClose.click {
            listener?.onCloseTemplate()
        }
        // Posted so the RecyclerView width is known when sizing the items
        layout.rv.post {
            val gm = GridLayoutManager(context, 4)
            // Gives each column's pixel width. For example, a 400 px wide list gives 100 px, and
            // the corner radius becomes 10 px.
            val width = layout.rv.width / gm.spanCount
            layout.rv.layoutManager = gm
            adapter = itemBindingAdapterBuilder<MetaEmoji> {
                items.add(ItemAdapterBuilder<MetaEmoji, KtMetaHomeItemEmojiTemplateBinding>().apply {
                    setItemDataBuild { binding, position, data ->
                        val top = gm.spanSizeLookup.getSpanGroupIndex(position, gm.spanCount) == 0
                        binding.root.updateLayoutParams<RecyclerView.LayoutParams> {
                            // Only span group 0 gets the margin, which here means positions 0 to
                            // 3, because every item takes one of the four spans.
                            topMargin = if (top) 14f.dpInt else 0
                        }
                        val select = currentItem == position
                        binding.ivFrame.setVisibleOrInvisible(select)
                        binding.iv.setCornerSize((width * 0.1f).toInt())
                        loadCommonImg(requireContext(), data.thumbnailUrl, binding.iv)
                    }
                    setItemClick { _, layoutPosition, data ->
                        setCurrentItem(layoutPosition)
                        listener?.onSelectedEmoji(data)
                    }
                    bindingClass = KtMetaHomeItemEmojiTemplateBinding::class.java
                })
            }
            layout.rv.adapter = adapter
            // Applies a list that arrived before the layout pass.
            setEmojiData(data)
        }
    }

    private var data :List<MetaEmoji>? = null

    fun setEmojiData(data: List<MetaEmoji>?) {
        this.data = data
        // A null or empty list leaves the shown items as they are but is still stored.
        if(adapter!=null&&data?.isNotEmpty() == true){
            adapter?.setItemData(data)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            // Reapplies the stored list whenever the fragment is shown.
            setEmojiData(this.data)
        }
    }

    interface Listener {
        fun onSelectedEmoji(emoji: MetaEmoji)

        fun onCloseTemplate()
    }
}
