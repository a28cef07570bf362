/*
 * Base for text-setting fragments: it holds a Text given through onSettingInitialize and passes it
 * to onSettingApplyingListener when applyingSetting runs.
 */
package com.jalvetec.design.editor.ui.dialog.text

import androidx.viewbinding.ViewBinding
import com.elrerex.studio.editor.ai_report.render.renders.data.Text
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment

abstract class BaseMetaTextSettingFragment<VB : ViewBinding> : BaseBindVMFragment<BaseViewModel, VB>() {

    var onSettingApplyingListener: ((Text) -> Unit)? = null
    /**
     * Must be set through onSettingInitialize before applyingSetting, since reading an unset
     * lateinit throws.
     */
    protected lateinit var text: Text

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    fun onSettingInitialize(init: Text) {
        text = init
    }

    fun applyingSetting() {
        onSettingApplyingListener?.invoke(text)
    }
}
