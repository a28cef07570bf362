/*
 * Handles an error from loading a third-party material by printing its stack trace, then showing a
 * fixed toast.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.utils.ToastUtils
import io.reactivex.functions.Consumer

object AbsListElementFragmentThirdMaterialLoadErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        ToastUtils.show("添加素材失败")
    }
}
