/*
 * An RxJava Throwable consumer that prints the stack trace and shows a fixed toast message.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.utils.ToastUtils
import io.reactivex.functions.Consumer

internal object MaterialListFragmentThirdMaterialErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
        ToastUtils.show("添加素材失败")
    }
}
