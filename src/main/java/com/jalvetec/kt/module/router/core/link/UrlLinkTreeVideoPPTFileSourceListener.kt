/*
 * Same behaviour as UrlLinkTreeAppletPPTFileSourceListener: an Int file-source index becomes a
 * PPTRouter page start, with no state.
 */
package com.jalvetec.kt.module.router.core.link

import com.jalvetec.kt.module.entity.local.ppt.FileTypeEnum
import com.jalvetec.kt.module.router.ppt.PPTRouter

// 0 打开全部文件页，其余打开微信/QQ文件页
internal object UrlLinkTreeVideoPPTFileSourceListener : Function1<Int, Unit> {
    override fun invoke(id: Int) {
        // Any value other than 0, including negatives, takes the else branch.
        if (id == 0) {
            PPTRouter.startFileAllActivity()
        } else {
            PPTRouter.startFileOtherActivity(FileTypeEnum.WechatQQ)
        }
    }

}
