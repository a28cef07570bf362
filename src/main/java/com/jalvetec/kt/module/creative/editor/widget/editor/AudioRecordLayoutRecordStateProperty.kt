/*
 * Observable Int property that restyles an AudioRecordLayout after every assignment: it sets the
 * title, the tip colour and text, the timer and the record button image to match the new value.
 * The values -1, 0 and 2 cancel the timer and the recording animation, and differ only in the tip
 * and button. The value 1 starts a countdown from recordLimitInfoBean. Any other value leaves the
 * layout untouched. afterChange runs on every set, even when the value is unchanged, so assigning
 * 1 twice starts the timer again.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.framework.utils.time.secondToMillisecond
import com.jalvetec.kt.module.creative.editor.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AudioRecordLayoutRecordStateProperty(
    initialValue: Int,
    private val layout: AudioRecordLayout
): ObservableProperty<Int>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Int,
        newValue: Int
    ) {
        // The -1 branch is the only stopped state with the grey tip and the start icon. States 0
        // and 2 use the orange tip and the disabled icon.
        when (newValue) {
            -1 -> {
                layout.binding.tvTitle.text = "录音"
                layout.binding.tvRecordTips.setTextColor(0xFFABABAB.toInt())
                layout.binding.tvRecordTips.text = "拖动指针设置起始点，然后开始录制"
                layout.timer.cancel()
                layout.isShowRecordingAnimation = false
                layout.binding.ivRecordButton.setImageResource(R.drawable.ic_record_start)
            }
            0 -> {
                layout.binding.tvTitle.text = "录音"
                layout.binding.tvRecordTips.setTextColor(0xFFFF612B.toInt())
                layout.binding.tvRecordTips.text = "音频不能重叠，请拖动指针更换起始点"
                layout.timer.cancel()
                layout.isShowRecordingAnimation = false
                layout.binding.ivRecordButton.setImageResource(R.drawable.ic_record_disable)
            }
            2 -> {
                layout.binding.tvTitle.text = "录音"
                layout.binding.tvRecordTips.setTextColor(0xFFFF612B.toInt())
                layout.binding.tvRecordTips.text = "预留时间太短，无法录制声音"
                layout.timer.cancel()
                layout.isShowRecordingAnimation = false
                layout.binding.ivRecordButton.setImageResource(R.drawable.ic_record_disable)
            }
            1 -> {
                // If recordLimitInfoBean is null, assigning 1 changes nothing on screen and starts
                // no timer, yet the property still holds 1.
                val bean = layout.recordLimitInfoBean
                if (bean != null) {
                    layout.isShowRecordingAnimation = true
                    val time = secondToMillisecond(bean.maxTime)
                    layout.timer.start(time, 100L)
                    layout.binding.tvTitle.text = "录音中"
                    layout.binding.tvRecordTips.setTextColor(0xFFABABAB.toInt())
                    // The tip is filled at once from generateCountdownTime, given the full time as
                    // both arguments, so it shows text before the timer's first tick.
                    layout.binding.tvRecordTips.text = layout.generateCountdownTime(time, time)
                    layout.binding.ivRecordButton.setImageResource(R.drawable.ic_record_end)
                }
            }
        }
    }
}
