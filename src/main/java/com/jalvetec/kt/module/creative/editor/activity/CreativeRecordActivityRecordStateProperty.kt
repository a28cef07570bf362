/*
 * Applies an integer record status to the record screen's views and to the view model's recorder.
 * After every assignment, afterChange sets the labels, button enablement, visibility and recording
 * animation for the new value. Only -1, 1, 2 and 3 are handled, and any other value changes
 * nothing. The recorder calls happen inside this observer, so assigning the status is what starts,
 * pauses or stops recording. Every assignment of 1 calls startRecord, including a repeat of the
 * same value and a resume from 2.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.view.View
import com.jalvetec.kt.module.creative.editor.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CreativeRecordActivityRecordStateProperty(
    status: Int,
    private val activity: CreativeRecordActivity
) : ObservableProperty<Int>(status) {

    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        when (newValue) {
            // idle
            -1 -> {
                // vShieldScroll is hidden only in the idle state. Recording, paused and finished
                // all make it visible.
                activity.layout.vShieldScroll.visibility = View.INVISIBLE
                activity.layout.tvRecordStatue.text = "添加录音"
                activity.layout.tvRecordTips.text = "单击开始录音"
                activity.layout.ivCancelRecord.isEnabled = true
                activity.layout.ivConfirmRecord.isEnabled = true
                activity.layout.ivCancelRecord.alpha = 1f
                activity.layout.ivConfirmRecord.alpha = 1f
                activity.isShowRecordingAnimation = false
                activity.layout.vBgRecording.visibility = View.INVISIBLE
                // Idle hides pgbRecord, but the paused branch never touches it. A progress bar
                // shown while recording therefore stays visible after pausing.
                activity.layout.pgbRecord.visibility = View.INVISIBLE
                activity.layout.ivRecordButton.setImageResource(R.drawable.ic_record_start)
            }
            // recording
            1 -> {
                activity.layout.vShieldScroll.visibility = View.VISIBLE
                activity.layout.tvRecordStatue.text = "录音中"
                activity.layout.tvRecordTips.text = "点击暂停录音"
                // Cancel and confirm are disabled and dimmed to 0.3 alpha only while recording.
                // The other three states re-enable them at full opacity.
                activity.layout.ivCancelRecord.isEnabled = false
                activity.layout.ivConfirmRecord.isEnabled = false
                activity.layout.ivCancelRecord.alpha = .3f
                activity.layout.ivConfirmRecord.alpha = .3f
                activity.layout.vBgRecording.visibility = View.VISIBLE
                activity.layout.pgbRecord.visibility = View.VISIBLE
                activity.isShowRecordingAnimation = true
                activity.layout.ivRecordButton.setImageResource(R.drawable.ic_record_start)
                // Recording calls the view model only after its views are updated. Paused and
                // finished call it before touching their views.
                activity.mViewModel.startRecord()
            }
            // paused
            2 -> {
                activity.layout.vShieldScroll.visibility = View.VISIBLE
                activity.mViewModel.pauseRecord()
                activity.layout.tvRecordStatue.text = "添加录音"
                activity.layout.tvRecordTips.text = "单击继续录音"
                activity.layout.ivCancelRecord.isEnabled = true
                activity.layout.ivConfirmRecord.isEnabled = true
                activity.layout.ivCancelRecord.alpha = 1f
                activity.layout.ivConfirmRecord.alpha = 1f
                activity.layout.vBgRecording.visibility = View.INVISIBLE
                activity.isShowRecordingAnimation = false
                activity.layout.ivRecordButton.setImageResource(R.drawable.ic_record_start)
            }
            // finished
            3 -> {
                activity.layout.vShieldScroll.visibility = View.VISIBLE
                activity.mViewModel.stopRecord()
                activity.layout.tvRecordStatue.text = "添加录音"
                // No other branch sets the visibility of tvRecordTips, ivRecordButton or
                // tvRecordEnd. After finishing, these three keep what this branch set, even if the
                // status later returns to -1.
                activity.layout.tvRecordTips.visibility = View.INVISIBLE
                activity.layout.ivRecordButton.visibility = View.INVISIBLE
                activity.layout.tvRecordEnd.visibility = View.VISIBLE
                activity.layout.ivCancelRecord.isEnabled = true
                activity.layout.ivConfirmRecord.isEnabled = true
                activity.layout.ivCancelRecord.alpha = 1f
                activity.layout.ivConfirmRecord.alpha = 1f
                activity.layout.vBgRecording.visibility = View.INVISIBLE
                activity.isShowRecordingAnimation = false
            }
        }
    }

}
