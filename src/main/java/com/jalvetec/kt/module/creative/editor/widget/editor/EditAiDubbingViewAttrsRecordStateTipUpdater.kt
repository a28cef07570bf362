/*
 * Observable Int property that rewrites dubbingView.binding.tvTips after each assignment. The
 * values -1 and 3 show the same hint, 1 shows the overlap warning, and 2 depends on mDuration. Any
 * other value, such as 0, keeps the current text.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class EditAiDubbingViewAttrsRecordStateTipUpdater(
    initialValue: Int,
    private val dubbingView: EditAiDubbingView
): ObservableProperty<Int>(initialValue){
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Int,
        newValue: Int
    ) {
        when (newValue) {
            -1 -> {
                dubbingView.binding.tvTips.text = "拖动指针选择进场时刻"
            }
            3 -> {
                dubbingView.binding.tvTips.text = "拖动指针选择进场时刻"
            }
            1 -> {
                dubbingView.binding.tvTips.text = "音频不能重叠，请拖动指针更换起始点"
            }
            2 -> {
                // The too-long warning appears only when mDuration is above zero. With zero or a
                // negative value, state 2 falls back to the same hint as -1.
                val msg = if (dubbingView.mDuration > 0f) "音频太长，无法在当前位置插入时间轴" else "拖动指针选择进场时刻"
                dubbingView.binding.tvTips.text = msg
            }
        }
    }
}
