/*
 * RxJava Throwable consumer that prints each error's stack trace and does nothing else.
 */
package com.jalvetec.standard.base

import io.reactivex.functions.Consumer

/**
 *  自定义订阅处理异常方案
 */
internal object JalveTecApplicationCheckWatermarkFreeClosure2 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()

    }
}
