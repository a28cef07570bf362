/*
 * Failure handler for the role resource download that prints the trace, then passes a fixed
 * message to fail.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

//角色资源下载失败的回调
internal class AiTalkTemplatePreViewRoleDownloadFail(
    private val fail: (String) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        fail("下载角色资源出错")
    }

}
