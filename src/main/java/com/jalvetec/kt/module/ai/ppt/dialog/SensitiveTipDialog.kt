/*
 * Shows a centered dialog that lists flagged words as tags, limited to two lines, with an OK
 * button that runs an optional callback and a "view all" button that routes to a preview screen
 * with the full word array. show() wires both buttons, then makes the number of ConstraintLayout
 * tag children match the word list by inflating or removing items. It then writes each word into
 * its tag and picks the prompt text from type. The lateinit binding is set in initView, which must
 * run before show() reads it.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.core.view.isVisible
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogSensitiveTipBinding
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptItemSensitiveBinding
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.ppt_ai.AIPPTConstants
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import kotlin.math.abs

class SensitiveTipDialog(
    context: Context,
    @AIPPTConstants.AIPPTCreateType val type: Int,
    private val data: List<String>,
    private val okAction: (() -> Unit)? = null
) :
    BaseCenterDialog(context) {
    private lateinit var sensitiveTipBinding: KtAiPptDialogSensitiveTipBinding

    override fun getResId(): Int {
        return R.layout.kt_ai_ppt_dialog_sensitive_tip
    }

    override fun initView(contentView: View) {
        sensitiveTipBinding = KtAiPptDialogSensitiveTipBinding.bind(contentView)
    }

    override fun show() {
        // Both buttons dismiss the dialog before their action, so the callback or navigation runs
        // after it closes.
        sensitiveTipBinding.sensitiveTipOk.setOnClickListener {
            dialog.dismiss()
            okAction?.invoke()
        }
        sensitiveTipBinding.sensitiveTipAll.setOnClickListener {
            dialog.dismiss()
            ARouterManager.navigation(
                "/kt_ai_ppt/PreviewSensitive",
                "data" to data.toTypedArray()
            )
        }
        val tag = sensitiveTipBinding.pptPreviewSensitiveTag
        tag.initParam(getDpInt(16f), getDpInt(16f), getDpInt(16f), getDpInt(20f), getDpInt(16f), 0)
        // Words past the second line are hidden, and the layout reports this through
        // onLayoutLastView.
        tag.showMaxLine = (2)
        // index is used straight into data, which relies on tag children being in the same order
        // as the words; a word such as "abcd" becomes "abc..." when more are hidden, and the "view
        // all" row shows only in that case.
        tag.onLayoutLastView = { index, hasMoreView, lastView ->
            val itemBinding = KtAiPptItemSensitiveBinding.bind(lastView)
            val s = data[index]
            // Shorten the last visible tag when more words are hidden
            if (hasMoreView && s.length >= 2) {
                itemBinding.itemSensitiveTv.text = s.substring(0, s.length - 1) + "..."
            }
            sensitiveTipBinding.sensitiveTipAllParent.isVisible = hasMoreView
        }
        // Only ConstraintLayout children count as word items; children of other types are neither
        // counted nor removed.
        val currentCount = tag.children.count { it is ConstraintLayout }
        val diff = data.size - currentCount
        if (diff > 0) {
            repeat(diff) {
                val itemTag = KtAiPptItemSensitiveBinding.inflate(tag.getLayoutInflater())
                tag.addView(itemTag.root)
            }
        } else if (diff < 0) {
            // Each round scans from the end and removes the last word item, so with 3 words and 5
            // items two trailing items go.
            repeat(abs(diff)) {
                for (i in tag.childCount - 1 downTo 0) {
                    if (tag[i] is ConstraintLayout) {
                        tag.removeViewAt(i)
                        break
                    }
                }
            }
        }
        val taggs = tag.children.filter { it is ConstraintLayout }
        // A count that still differs from data.size throws IllegalStateException through error().
        if (taggs.count() == data.size) {
            taggs.forEachIndexed { index, view ->
                val s = data[index]
                val itemBinding = KtAiPptItemSensitiveBinding.bind(view as ConstraintLayout)
                itemBinding.itemSensitiveTv.text = s
            }
        } else {
            error("数据不一致")
        }
        // Type 0 and type 1 get their own prompts; any other value uses the generic text.
        when (type) {
            0 -> {
                sensitiveTipBinding.sensitiveTipTv.text = "当前输入的动画视频主题文案中以下词语涉嫌违规，请删除后重试~"
            }
            1 -> {
                sensitiveTipBinding.sensitiveTipTv.text = "当前输入的PPT主题文案中以下词语涉嫌违规，请删除后重试~"
            }
            else -> {
                sensitiveTipBinding.sensitiveTipTv.text = "当前输入的文案中以下词语涉嫌违规，请删除后重试~"
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        super.show()
    }
}
