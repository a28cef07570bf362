/*
 * A dialog that lists four fixed help lines in a vertical RecyclerView and closes when its close
 * button is tapped. Each row has a play button that stores that row's index in currentPlayIndex
 * and then redraws every row.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.DialogTalkHelpBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemTalkHelpBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration

class TalkHelpDialog : BaseBindDialogFragment<DialogTalkHelpBinding>(){

    private val helpData = listOf(
        HelpContent(text = "1. 点击头像，可添加对话。"),
        HelpContent(text = "2. 点击对话框，可编辑对话。"),
        HelpContent(text = "3. 长按拖动调整排序。"),
        HelpContent(text = "4. 长按可删除对话。")
    )

    /**
     * Null until a play button is tapped; after that it holds the zero-based index of the last
     * tapped row, for example 2 for the third help line.
     */
    var currentPlayIndex: Int? = null

    override fun init(savedInstanceState: Bundle?) {
        //帮助说明列表
        layout.talkHelpRcl.apply {
            layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
            // A new adapter is built here and filled with the fixed list before it is attached.
            adapter = getRclAdapter().apply {
                setItemData(helpData)
            }
            addItemDecoration(FirstLastMarginItemDecoration(0,16f.dpInt,16f.dpInt))
        }
        //关闭弹窗
        layout.talkHelpClose.onClick {
            dismiss()
        }

    }

    /**
     * Binds each HelpContent to an ItemTalkHelpBinding row by setting its text and its play click
     * handler.
     */
    private fun getRclAdapter() = itemBindingAdapterBuilder<HelpContent>{
        setItemDSLBuild<ItemTalkHelpBinding> {
            setItemDataBuild { binding, index, data ->
                with(binding) {
                    itemHelpText.text = data.text
                    itemHelpPlay.onClick {
                        currentPlayIndex = index
                        // Reaches the adapter through the RecyclerView instead of a stored
                        // reference, and refreshes all rows, not just the tapped one.
                        layout.talkHelpRcl.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        // Uses the half-black colour resource as the dialog's backdrop.
        setBackgroundRes(R.color.half_black)
    }

    data class HelpContent(val text: String)
}
