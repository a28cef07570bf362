/*
 * Opens the digital-human VIP center through PayRouter, passing a fixed page source for the
 * insufficient-count case.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.kt.module.router.pay.PayRouter

/**
 * 次数不足时跳转数字人会员中心.
 */
internal object MetaReportContentEditActivityShowNoTimeDialogClosure1x2 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        PayRouter.startDigitalVipCenterActivity(pageSource = "编辑器-一键成文次数不足")
    }
}
