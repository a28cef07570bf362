/*
 * Long-press handler for normal items that ignores the item and its position and shows a fixed
 * toast.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.utils.ToastUtils

object AbsListElementFragmentNormalItemLongPressToast : (TemplateData, Int) -> Unit {
    override fun invoke(d: TemplateData, i: Int) {
        ToastUtils.show("长按")
    }
}
