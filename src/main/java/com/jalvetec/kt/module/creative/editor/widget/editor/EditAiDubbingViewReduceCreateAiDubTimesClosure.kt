/*
 * Singleton callback that accepts a ResultData and does nothing with it.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.entity.base.ResultData

internal object EditAiDubbingViewReduceCreateAiDubTimesClosure: (ResultData<Any>)->Unit {
    override fun invoke(data: ResultData<Any>) {
    }
}
