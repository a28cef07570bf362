/*
 * Answers a long press on any item with one fixed toast; the item and position go unused.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.entity.http.home.TemplateData

internal object AbsListElementFragmentLongPressToast : (TemplateData, Int) -> Unit {
    override fun invoke(t: TemplateData, p: Int) {
        // Debug placeholder for long press.
        ToastUtils.show("长按")
    }

}
