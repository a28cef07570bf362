package com.jalvetec.kt.module.creative.editor.activity.aitalk

import com.jalvetec.kt.module.creative.editor.widget.talk.TalkVipTipDialog

interface BaseAiTalkInterface {
    fun openVipTipDialog(tipType: TalkVipTipDialog.TipType)

    fun hasVipRights(): Boolean
}
