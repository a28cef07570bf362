/*
 * Handles a tap on a normal background cell. A usable url becomes the fragment's selection and is
 * passed to changeBg; otherwise a toast is shown.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.editor.databinding.ItemTalkBgBinding
import com.jalvetec.kt.module.entity.http.aitalk.TalkBackgroundBean

class SelectBackgroundFragmentNormalItemClickListener(
    private val fragment: SelectBackgroundFragment
) : (ItemTalkBgBinding, Int, TalkBackgroundBean) -> Unit {
    override fun invoke(binding: ItemTalkBgBinding, position: Int, data: TalkBackgroundBean) {
        if (data.url.isValid()) {
            fragment.currentSelectBgUrl = data.url
            // The force-unwrap depends on isValid having ruled out null. If changeBg is unset,
            // only the selection changes.
            fragment.changeBg?.invoke(data.url!!)
        } else {
            toastS("暂无法使用该背景")
        }
    }

}
