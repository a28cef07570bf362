/*
 * Handles an error while fetching third-party material for a click: it prints the stack trace and
 * shows a fixed failure toast.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.framework.utils.ToastUtils

internal object AbsListElementFragmentThirdMaterialClickErrorHandler :(Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
        ToastUtils.show("添加素材失败")
    }

}
