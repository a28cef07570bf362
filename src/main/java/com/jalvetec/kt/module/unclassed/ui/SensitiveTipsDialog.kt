/*
 * Shows a dialog that lists flagged words from the "data" string-list argument in a vertical list.
 * It takes its title from "data_one" or a built-in default and closes when the back text is
 * tapped. Its arguments are meant to be set through getDialogInstance before the fragment
 * initializes.
 */
package com.jalvetec.kt.module.unclassed.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.R
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedDialogSensitiveTipsBinding
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedItemSensitiveWordsBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class SensitiveTipsDialog: BaseBindDialogFragment<KtUnclassedDialogSensitiveTipsBinding>(),View.OnClickListener {
    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(com.jalvetec.kt.module.base.R.color.translucent_dark)
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.tvSensitiveBack.setOnClickListener(this)
        layout.tvSensitiveBack.round(5f, Color.parseColor("#d20000"))
        // Throws NullPointerException if the "data" list is missing, so every caller must supply
        // it.
        val stringArrayList = requireArguments().getStringArrayList("data")!!
        // The default title is used only when "data_one" is absent from the arguments.
        val string =
            requireArguments().getString("data_one", "在你的视频草稿中，以下文本存在风险，请修改后重新导出")
        layout.tvTitle.text = string
        layout.rvSensitiveList.itemBindingBuilder<String, KtUnclassedItemSensitiveWordsBinding> {
            setItemData(stringArrayList)
            setItemStyle(verticalStyle())
            // Binds each word to one row; the position parameter is ignored.
            setItemDataBuild { binding, _, item ->
                binding.tvSensitiveWord.text = item
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss raises after the state
            // has been saved.
            com.jalvetec.kt.module.unclassed.R.id.tv_sensitive_back -> {
                dismissAllowingStateLoss()
            }
        }
    }
}
