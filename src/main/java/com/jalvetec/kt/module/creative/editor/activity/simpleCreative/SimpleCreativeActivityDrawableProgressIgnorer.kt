/*
 * A progress callback for drawable downloads that discards every ProgressInfo it receives.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import com.jalvetec.downloader.ProgressInfo

//无需关注进度
internal object SimpleCreativeActivityDrawableProgressIgnorer: (ProgressInfo) -> Unit {
    override fun invoke(ignore: ProgressInfo) {

    }
}
