/*
 * Lets the user pick one of three fixed regeneration modes and hands the chosen label to
 * selectTypeConfirmAction. initView inflates one row per Item into generateTypeGroup and keeps
 * each row's binding on its Item. A tap on a row changes selectIndex, and updateItem restyles
 * every row from it. Confirm maps selectIndex back to the label strings.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogGenerateTypeBinding
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemGenraterTypeBinding
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment

class GenerateTypeSelectDialog : BaseBottomSheetDialogFragment<KtAiPptDialogGenerateTypeBinding>() {

    /**
     * Pairs a label with its inflated row; view is lateinit and is set in initView before
     * updateItem first reads it.
     */
    private data class Item(val name: String) {
        lateinit var view: KtAiPptItemGenraterTypeBinding
    }

    /**
     * Assigned by the caller; if it stays null, confirm only closes the dialog.
     */
    var selectTypeConfirmAction: ((String) -> Unit)? = null

    private val dataList = mutableListOf<Item>()

    /**
     * Index into dataList, from 0 to 2; it picks the highlighted row and the label sent on
     * confirm.
     */
    private var selectIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            initView()
            setCanceledOnTouchOutside(false)
        }
    }

    private fun initView() {
        layout.generateTypeClose.setOnClickListener {
            this@GenerateTypeSelectDialog.dismissAllowingStateLoss()
        }
        layout.generateTypeCancel.setOnClickListener {
            this@GenerateTypeSelectDialog.dismissAllowingStateLoss()
        }
        layout.generateTypeConfirm.setOnClickListener {
            // The dialog is dismissed before the callback runs; selectIndex is read afterwards,
            // and dismissal does not change it.
            this@GenerateTypeSelectDialog.dismissAllowingStateLoss()
            // These strings must follow the order of the rows added below; an index outside 0 to 2
            // throws.
            val type = when (selectIndex) {
                0 -> "AI重新整理格式再生成"
                1 -> "AI提炼原文内容再生成"
                2 -> "AI扩写补充原文内容再生成"
                else -> throw IllegalStateException()
            }
            selectTypeConfirmAction?.invoke(type)
        }
        dataList.add(Item("AI重新整理格式再生成"))
        dataList.add(Item("AI提炼原文内容再生成"))
        dataList.add(Item("AI扩写补充原文内容再生成"))
        dataList.forEachIndexed { index, item ->
            item.view = KtAiPptItemGenraterTypeBinding
                .inflate(layoutInflater, layout.generateTypeGroup, true)
            item.view.generateTv.text = item.name
            item.view.root.setOnClickListener {
                // Tapping the row that is already selected does nothing.
                if (selectIndex != index) {
                    selectIndex = index;
                    updateItem()
                }
            }
        }
        selectIndex = 0
        updateItem()
    }

    private fun updateItem() {
        dataList.forEachIndexed { index, item ->
            if (selectIndex == index) {
                item.view.root.setBackgroundResource(R.drawable.bg_radius_12dp_gradient_focus)
                item.view.generateIc.setImageResource(com.jalvetec.kt.module.ai.ppt.R.mipmap.kt_ai_ppt_ic_generate_type_select)
                item.view.generateTv.setTextColorResource(R.color.D_FFFFFF)
            } else {
                item.view.root.setBackgroundResource(com.jalvetec.kt.module.ai.ppt.R.drawable.bg_radius_12dp_010101)
                item.view.generateIc.setImageResource(com.jalvetec.kt.module.ai.ppt.R.drawable.bg_radius_circle_010101)
                item.view.generateTv.setTextColorResource(R.color.C_999999)
            }
        }
    }
}
