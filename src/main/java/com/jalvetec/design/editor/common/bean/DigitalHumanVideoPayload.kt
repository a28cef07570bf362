/*
 * Builds request payloads for digital human video synthesis, and embeds a posture action label
 * into script text. One factory sets only the human type and a fixed alpha setting. The other
 * fills driving mode, mp4 output and a 1920x1080 frame. insertAction relies on the posture to pick
 * an action that fits the remaining duration.
 */
package com.jalvetec.design.editor.common.bean

import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.roundToInt
import kotlin.math.roundToLong

data class DigitalHumanVideoPayload(
    var driving_input: String,
    var driving_mode: String?,
    val output_alpha: Boolean?,
    val output_format: String?,
    var enable_subtitle: Boolean?,
    var accompanying_action: Boolean?,
    val speech_synthesis_param: DigitalHumanSpeechConf?,
    val video_synthesis_param: DigitalHumanVideoConf,
    val digital_human_type:Int?)

fun getDigitalHumanVideoPayload(humanType: DigitalHumanType): DigitalHumanVideoPayload {
    return DigitalHumanVideoPayload("",null,null,null,null,null, null,
        DigitalHumanVideoConf("",null,null,null,null, null,null,null, "videoAlpha"),humanType.humanType)
}

fun getTencentVideoPayload(useAudio: Boolean): DigitalHumanVideoPayload {
    val drivingMode = if (useAudio) "audio" else "text"
    return DigitalHumanVideoPayload("",drivingMode,true,"mp4",false,
        true,DigitalHumanSpeechConf(1,""),
        DigitalHumanVideoConf("","","","",
            0,0,1, "1920x1080", null),null)
}


fun insertAction(context: String, posture: DigitalHumanPostureItem):String {
    //汉字发音时长按200毫秒/字预估
    val duration = context.length * 200
    JalvetecLogger.d("预估文本长度${duration}MS")
    // Texts under 10000 ms, meaning fewer than 50 characters, come back unchanged.
    if(duration >= 10000) {
        val actions = posture.getActions()
        JalvetecLogger.d("当前姿态有效动作个数${actions.size}")
        //根据动作时长寻找可插动作
        //从文本后开始查找 找到可插动作后 停止查找
        var percent = 0.7f
        var action:DigitalHumanAction? = null
        if(actions.isNotEmpty()) {
            // Tries positions from 70% down to 30% of the text. For example, 60 characters give
            // 12000 ms, so at 0.7 the remaining time is 3600 ms.
            while (percent>=0.3f) {
                //按照文本长度预估时长
                val startTime = (context.length*200*percent).roundToLong()//毫秒
                var remainLength = duration-startTime
                action = posture.getAction(actions,remainLength)
                JalvetecLogger.d("文本剩余长度${remainLength}MS,插入动作 ${action?.name},duration ${action?.duration}")
                if(action != null) {
                    break
                }
                // Steps down through whole tenths, so 0.7 becomes exactly 0.6 with no float drift.
                percent = ((percent*10).roundToInt()-1)/10f
            }
        }
        val originText = StringBuffer(context)
        // The loop breaks before stepping, so percent is still the value where the action was
        // found. With 60 characters at 0.7, the label goes in at index 42.
        action?.let { act->
            originText.insert((context.length*percent).roundToInt(),act.toLabel())
        }
        return originText.toString()
    }
    return context
}
