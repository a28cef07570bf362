/*
 * Shows a text element's font size and font choice in one grid list, writing each change straight
 * back to text and then calling applyingSetting. initView builds the list: position 0 is a
 * full-width header with a size seek bar, position 1 is the default font, and later positions are
 * fonts from the view model. initData asks the view model for fonts, and initObserve fills the
 * adapter and marks the current font when results arrive. updateItemSelect moves the highlight and
 * applies the chosen font. lastSelectedIndex is shared by updateItemSelect, the row binder and the
 * observer.
 */
package com.jalvetec.design.editor.ui.dialog.text

import androidx.fragment.app.viewModels
import com.jalvetec.design.editor.ui.dialog.text.vm.MetaTextFontViewModel
import com.jalvetec.design.editor.ui.listener.IMetaReportCommonListener
import com.jalvetec.design.meta.R
import com.jalvetec.design.meta.databinding.DFontItemTopBinding
import com.jalvetec.design.meta.databinding.DFontListItemBinding
import com.jalvetec.design.meta.databinding.DFragmentTextStyleSettingBinding
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.laihuabase.widget.VolumeSeekBar
import com.jalvetec.framework.utils.ext.setVisible

class MetaTextStyleFragment(val activityLister: IMetaReportCommonListener?) :
    BaseMetaTextSettingFragment<DFragmentTextStyleSettingBinding>() {

    /**
     * Adapter position of the highlighted font row, counting the two leading placeholders; -1
     * means no row is highlighted.
     */
    private var lastSelectedIndex = -1

    internal val vm: MetaTextFontViewModel by viewModels()

    private var fontAdapter: ItemBindAdapter<FontData>? = null

    override fun initView() {
        layout.rvFontList.itemStyleBuilder {
            // Three columns; the span lookup gives position 0 all three spans so the header fills
            // its own row.
            gridStyle(3) {
                // 第一位是顶部位置，独占一行
                if (it == 0) 3 else 1
            }.setItemStyle()
            val space = getDpInt(10f)
            // Each cell gets half the gap on its left and right, so two neighbouring cells end up
            // 10dp apart, with the full gap below.
            itemDecoration {
                _, _, outRect ->
                outRect.left = space / 2
                outRect.right = space / 2
                outRect.top = 0
                outRect.bottom = space
            }.setItemDecoration()
        }
        fontAdapter = layout.rvFontList.itemBindingAdapterBuilder<FontData> {
            setItemDSLBuild<DFontItemTopBinding> {
                setItemType { i, _ ->
                    i == 0
                }
                setItemViewCreate { binding, _,_ ->
                    binding.tvFontSize.text = text.fontSize.toString()
                    binding.fontSeek.max = 95
                    // The bar covers sizes 5 to 100: size 24 gives progress 19, and progress 95
                    // gives size 100.
                    binding.fontSeek.progress = text.fontSize - 5
                    binding.fontSeek.setOnSeekBarChangeListener(object :
                        VolumeSeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: VolumeSeekBar,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            // This runs for every change, whether or not fromUser is set, so the
                            // size is written and applied live while dragging.
                            text.fontSize = progress + 5
                            binding.tvFontSize.text = (progress + 5).toString()
                            applyingSetting()
                        }

                        override fun onStartTrackingTouch(seekBar: VolumeSeekBar) {

                        }

                        override fun onStopTrackingTouch(seekBar: VolumeSeekBar) {

                        }
                    })
                }
            }
            setItemDSLBuild<DFontListItemBinding> {
                setItemType { i, _ ->
                    i != 0
                }
                setItemDataBuild { binding, i, data ->
                    val bgId =
                        if (lastSelectedIndex == i) R.drawable.d_ai_dub_item_select else R.drawable.d_ai_dub_item_unselect
                    binding.root.setBackgroundResource(bgId)
                    // Position 1 is the empty default-font placeholder, shown as a label instead
                    // of a preview image.
                    val defaultFont = i == 1
                    binding.ivFontImage.setVisible(!defaultFont)
                    binding.tvFontDef.setVisible(defaultFont)
                    if (!defaultFont) {
                        loadRoundImgCenterCrop(requireContext(), data.fontUrl, binding.ivFontImage)
                    }
                }
                setItemClick(MetaTextStyleFragmentFontClickListener(this@MetaTextStyleFragment))
            }
        }
        layout.loadMoreLayout.setOnLoadMoreListener {
            vm.loadMore()
        }
    }

    override fun initData() {
        vm.loadFontList()
    }

    override fun initObserve() {
        vm.loadFontListResult.observe(this) {
            // Each result is rebuilt with two empty FontData in front, filling position 0 for the
            // header and position 1 for the default font.
            val data = arrayListOf<FontData>().apply {
                this.add(FontData())
                this.add(FontData())
                this.addAll(it!!)
            }
            val font = text.font
            // 匹配到顶部位置时改为选中默认字体
            val index = data.indexOfFirst { item ->
                item.url == font
            }.let { url ->
                if (url == 0) null else url
            } ?: 1
            // Example: a url match at position 0 becomes 1, a match at 4 stays 4, and no match
            // gives -1, so nothing is highlighted.
            lastSelectedIndex = index
            fontAdapter?.setItemData(data)
            // Ends the load-more indicator started by the listener set in initView.
            layout.loadMoreLayout.finishLoadMore()
        }
    }

    internal fun updateItemSelect(index: Int, data: FontData) {
        val lastId = lastSelectedIndex
        // The old row is refreshed first so its background drops the highlight; -1 means there is
        // nothing to clear.
        if (lastId != -1) {
            fontAdapter?.updateItemIf(lastId)
        }
        lastSelectedIndex = index
        fontAdapter?.updateItemIf(index)
        // Stores the chosen font's url on the text, and applyingSetting then applies it.
        text.font = data.url
        applyingSetting()
    }
}
