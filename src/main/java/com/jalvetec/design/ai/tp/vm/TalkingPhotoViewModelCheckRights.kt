/*
 * Chooses the confirmation dialog to show before a talking-photo export and posts it, with its
 * message, to the view model. It compares the audio length against the remaining talk-photo time,
 * which blockingGet waits for on the calling thread.
 */
package com.jalvetec.design.ai.tp.vm

import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.ui.enums.ConfirmDialogType
import com.jalvetec.design.editor.ui.enums.getMessageBean
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuapublic.utils.TimeTool
import com.jalvetec.media.player.Utils
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.roundToLong

internal fun checkRightsWork(audioUrl: String?, audioSource: AudioAiSource?, model: TalkingPhotoViewModel, debugModel: Boolean) {
    // A null audioUrl is looked up as an empty string, and the result is divided by 1000 as a
    // float.
    val duration = Utils.getNetworkMediaDuration(audioUrl.orEmpty()) / 1000f
    val remainingTime =
        PayRouter.getBalanceProvider().refreshTalkphotoTime().blockingGet()
    JalvetecLogger.d("音频时长$duration,剩余时长$remainingTime")
    //计算需要弹出的弹窗
    var dialogType = if (duration > remainingTime) {
        ConfirmDialogType.TALK_PIC_TIMES_DIALOG
    } else {
        var type = ConfirmDialogType.EXPORT_DIALOG
        //判断是否需要弹出数字人会员弹窗
        if (audioSource != null && !model.isDigitalVIP() && audioSource.isVIP()) {
            type = ConfirmDialogType.USE_VIP_RIGHTS
        }
        type
    }
    // The message is built before the debug override, so debug mode can post EXPORT_DIALOG with
    // another type's message.
    val messageBean = dialogType.getMessageBean(
        TimeTool.formatTimeChinese(duration.roundToLong()).toString(),
        remainingTime
    )
    dialogType = if (debugModel) {
        JalvetecLogger.d("测试的模式，允许导出")
        ConfirmDialogType.EXPORT_DIALOG
    } else {
        dialogType
    }
    model.exportRightsObservable.postValue(Pair(dialogType, messageBean))
}
