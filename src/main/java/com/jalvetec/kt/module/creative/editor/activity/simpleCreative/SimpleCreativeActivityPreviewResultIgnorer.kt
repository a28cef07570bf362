/*
 * Preview completion callback that drops both the result and any error.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

//无需关注预览的结果
internal object SimpleCreativeActivityPreviewResultIgnorer: (Boolean?, Throwable?) -> Unit {
    override fun invoke(ignore: Boolean?, error: Throwable?) {

    }
}
