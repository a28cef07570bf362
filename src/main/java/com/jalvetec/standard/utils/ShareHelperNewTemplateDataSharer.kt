/*
 * Binds a ShareHelper to its shareNewTemplate method as a two-argument function over ShareData and
 * a SHARE_MEDIA platform.
 */
package com.jalvetec.standard.utils

import com.umeng.socialize.bean.SHARE_MEDIA
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The name and signature strings describe the method that invoke calls, so they must change
 * together with it.
 */
internal class ShareHelperNewTemplateDataSharer(helper: ShareHelper) : FunctionReferenceImpl(
        2, helper, ShareHelper::class.java, "shareNewTemplate",
        "shareNewTemplate(Lcom/jalvetec/standard/utils/ShareData;Lcom/umeng/socialize/bean/SHARE_MEDIA;)V", 0
), Function2<ShareData, SHARE_MEDIA, Unit> {

    override fun invoke(shareData: ShareData, media: SHARE_MEDIA) {
        (receiver as ShareHelper).shareNewTemplate(shareData, media)
    }
}
