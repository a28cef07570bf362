/*
 * Lists the export and import confirmation dialogs the editor can show and builds the text for
 * each. Each constant carries a short trackName label, and getMessageBean turns a constant into an
 * ExportDialog.MessageBean holding a title and button texts. Callers pass the estimated video time
 * text and the remaining balance only for the types whose titles show them.
 */
package com.jalvetec.design.editor.ui.enums

import com.jalvetec.design.editor.ui.dialog.ExportDialog
import com.jalvetec.laihuapublic.utils.TimeTool

/**
 * trackName is a short label for each type, separate from the dialog title built in
 * getMessageBean.
 */
enum class ConfirmDialogType(val trackName: String) {
   EXPORT_DIALOG("导出确认"),
    TIMES_DIALOG("导出时长不足"),
    TALK_PIC_TIMES_DIALOG("照片数字人导出时长不足"),
    VIDEO_PIC("图片或视频数量超过一个"),
    VIDEO_TIMES("视频超过台本长度"),
    ROLE_TIMEOUT("角色过期"),
    GET_TIME("购买时长包"),
    USE_VIP_RIGHTS("使用VIP素材"),
    USE_VIP_AND_TIME("使用VIP素材并且时长不够"),
    DURATION_OF_COLLECTIONS("领取播报时长"),
    NOT_SATISFIED_THE_CONDITIONS("前置条件未满足")
}

/**
 * The balance is formatted once with TimeTool.formatTimeForMinutes, whatever the type. videoTime
 * is interpolated as given, so a null value appears as the text null in the four titles that embed
 * it.
 */
fun ConfirmDialogType.getMessageBean(videoTime: String? = null, timeBalance: Int = 0): ExportDialog.MessageBean{
    val timeBalanceString = TimeTool.formatTimeForMinutes(timeBalance.toLong())
    return when (this) {
        ConfirmDialogType.EXPORT_DIALOG ->{
            ExportDialog.MessageBean(title = "本次导出视频时长预计${videoTime}，当前剩余导出时长$timeBalanceString",
                leftText = "取消导出",
                rightText = "确认导出")
        }
        ConfirmDialogType.TIMES_DIALOG ->{
            ExportDialog.MessageBean(title = "本次导出视频时长预计${videoTime}，当前剩余导出时长${timeBalanceString}，时长余额不足，请开通会员或购买时长包补充时长",
                leftText = "再想想",
                rightText = "开通会员")
        }
        // This is the only type that sets rightLinkUrl, pointing its right button at a contact
        // route instead of a purchase.
        ConfirmDialogType.TALK_PIC_TIMES_DIALOG ->{
            ExportDialog.MessageBean(title = "本次导出时长预计${videoTime}，当前剩余导出时长${timeBalanceString}，请联系客服补充时长",
                leftText = "再想想",
                rightText = "联系客服",
                rightLinkUrl = "common/wechat")
        }
        // leftText is null here and for NOT_SATISFIED_THE_CONDITIONS, so these two dialogs supply
        // only a right-button text.
        ConfirmDialogType.VIDEO_PIC ->{
            ExportDialog.MessageBean(title = "一次只能添加一个视频或者图片，如需替换请先删除已有视频或图片", leftText = null, rightText = "我知道了")
        }
        ConfirmDialogType.VIDEO_TIMES ->{
            ExportDialog.MessageBean(title = "当前导入视频时长超过台本播报时长，可能无法完整播放视频", leftText = "取消导入", rightText = "继续导入")
        }
        ConfirmDialogType.ROLE_TIMEOUT ->{
            ExportDialog.MessageBean(title = "当前使用角色已过期，如需导出请先续费角色或更换角色进行导出", leftText = "再想想",
                rightText = "立即续费")
        }
        ConfirmDialogType.GET_TIME ->{
            ExportDialog.MessageBean(title = "时长可通过购买时长包和开通会员两种方式获取，请选择补充方式。", leftText = "购买时长包",
                rightText = "开通会员")
        }
        ConfirmDialogType.USE_VIP_RIGHTS ->{
            ExportDialog.MessageBean(title = "本次导出使用了VIP专属素材，请开通会员后继续导出。", leftText = "再想想",
                rightText = "开通会员")
        }
        ConfirmDialogType.USE_VIP_AND_TIME ->{
            ExportDialog.MessageBean(title = "本次导出可能使用VIP专属素材且导出时长包不足，请开通会员后继续导出。", leftText = "再想想",
                rightText = "开通会员")
        }
        // This has the same balance message as TIMES_DIALOG, but the right button offers a free
        // minute instead of a membership.
        ConfirmDialogType.DURATION_OF_COLLECTIONS ->{
            ExportDialog.MessageBean(title = "本次导出视频时长预计${videoTime}，当前剩余导出时长${timeBalanceString}，时长余额不足，请补充时长", leftText = "再想想",
                rightText = "免费领取1分钟")
        }

        ConfirmDialogType.NOT_SATISFIED_THE_CONDITIONS ->{
            ExportDialog.MessageBean(title = "未满足条件导出条件", leftText = null, rightText = "我知道了")
        }
        else -> {
            ExportDialog.MessageBean(title = "未知错误${this}", leftText = null, rightText = "我知道了")
        }
    }
}
