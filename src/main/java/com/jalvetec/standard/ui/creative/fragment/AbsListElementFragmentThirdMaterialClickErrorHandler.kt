/*
 * Handles an error from a third-party material click by printing its stack trace and then showing
 * a fixed toast.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.utils.ToastUtils
import io.reactivex.functions.Consumer

object AbsListElementFragmentThirdMaterialClickErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        ToastUtils.show("添加素材失败")
    }
}
