/*
 * Decides what happens when the user confirms export, based on remaining play-time balance and use
 * of VIP-only content. It fetches the balance on the IO dispatcher and compares it with the total
 * duration in whole seconds. VIP audio and characters count only when the account is not a digital
 * VIP. One of four dialog types follows from the two checks, and a source tag is built from the
 * same checks. The coroutine then suspends until a dialog button resumes it.
 */
package com.jalvetec.design.editor.ui.utils

import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.ui.dialog.ExportDialog
import com.jalvetec.design.editor.ui.enums.ConfirmDialogType
import com.jalvetec.design.editor.ui.enums.getMessageBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuapublic.utils.TimeTool
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AIReportVipHelper {

    /**
     * A null account, or any exception during lookup, counts as not a digital VIP.
     */
    fun isDigitalVIP(): Boolean {
        return try {
            AccountRouter.getAccountMgr().getAccountInfo()?.isVipDigital() ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun isUseVIAudio(pageDataMgr: PageDataMgr): Boolean {
        return pageDataMgr.pageDataStores.any { it.audioAiSource?.isVIP() == true }
    }

    private fun isUseVIPResource(pageDataMgr: PageDataMgr): Boolean {
        // Digital VIP accounts are never treated as using VIP resources, whatever the pages
        // contain.
        if (isDigitalVIP()) return false
        return isUseVIAudio(pageDataMgr) || isUseVipCharacter(pageDataMgr)
    }

    /**
     * true: 不是自定义, 并且没有购买或者购买过期, 并且是 VIP
     */
    private fun intercept(it: RoleWithActionBean) =
        !it.isCustomFlag() && (!it.isBought() || it.isExpire()) && it.isVIP()

    private fun isUseVipCharacter(pageDataMgr: PageDataMgr): Boolean {
        pageDataMgr.pageDataStores.forEach {
            // Stores without an action are skipped, and the loop returns on the first action that
            // intercept flags.
            it.action?.let { action ->
                if (intercept(action)) return true
            }
        }
        return false
    }


    suspend fun verifyConfirm(
            showDialogFromActivity: FragmentActivity,
            pageDataMgr: PageDataMgr,
            next: (String) -> Unit,
            onHasWaterMark: ((Boolean) -> Unit)
    ): Boolean {
        val totalDurationMs = pageDataMgr.getTotalDurationMs()
        // Integer division truncates, so 1999 ms becomes 1 s and a partial second is not charged
        // against the balance.
        val totalDurationSec = totalDurationMs / 1000
        var remaining = 0
        withContext(Dispatchers.IO) {
            // blockingGet blocks an IO thread, not the caller, and any error it throws propagates
            // out of verifyConfirm.
            remaining = PayRouter.getBalanceProvider().refreshPlayTime().blockingGet()
        }
        val haveTimes = totalDurationSec <= remaining
        val haveVIP = isUseVIPResource(pageDataMgr)
        // Example: 90 s total, 60 s remaining, and no VIP content gives TIMES_DIALOG. With enough
        // time but VIP content present, the result is USE_VIP_RIGHTS.
        val dialogType = if (haveTimes && !haveVIP) {
            ConfirmDialogType.EXPORT_DIALOG
        } else if (!haveTimes && haveVIP) {
            ConfirmDialogType.USE_VIP_AND_TIME
        } else if (!haveTimes && !haveVIP) {
            ConfirmDialogType.TIMES_DIALOG
        } else {
            ConfirmDialogType.USE_VIP_RIGHTS
        }

        // Example: short balance plus VIP audio yields "编辑器-时长不足-vip配音-开通会员", which is passed to
        // next.
        var src = "编辑器"
        if (!haveTimes) {
            src += "-时长不足"
        }
        if (isUseVipCharacter(pageDataMgr)) {
            src += "-VIP数字人"
        }
        if (isUseVIAudio(pageDataMgr)) {
            src += "-vip配音"
        }
        src += "-开通会员"
        return suspendCoroutine {
            dialogType.getMessageBean(TimeTool.formatTimeChinese(totalDurationSec).toString(), remaining).run {
                val dialog = ExportDialog(dialogType, this, onHasWaterMark = onHasWaterMark)
                // Only a confirm on EXPORT_DIALOG returns true. Other types hand the tag to next
                // and return false.
                dialog.positiveAction = { _, _ ->
                    if (dialogType != ConfirmDialogType.EXPORT_DIALOG) {
                        next.invoke(src)
                        it.resume(false)
                    } else {
                        it.resume(true)
                    }
                }
                // Declining always resumes with false.
                dialog.negativeAction = { _, _ ->
                    it.resume(false)
                }
                dialog.cancelByOutside = false
                dialog.show(showDialogFromActivity)
            }
        }
    }
}
