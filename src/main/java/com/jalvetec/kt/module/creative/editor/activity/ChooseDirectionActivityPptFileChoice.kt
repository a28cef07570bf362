/*
 * Sends a chosen option index to one of two PPT file lists, then closes the activity.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.kt.module.entity.local.ppt.FileTypeEnum
import com.jalvetec.kt.module.router.ppt.PPTRouter

internal class ChooseDirectionActivityPptFileChoice(private val activity: ChooseDirectionActivity) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // Only 0 opens the full list, and every other index, negatives included, opens the
        // WechatQQ list.
        if (index == 0) {
            //全部PPT
            PPTRouter.startFileAllActivity()
        } else {
            //微信QQ ppt
            PPTRouter.startFileOtherActivity(FileTypeEnum.WechatQQ)
        }
        activity.finish()
    }
}
