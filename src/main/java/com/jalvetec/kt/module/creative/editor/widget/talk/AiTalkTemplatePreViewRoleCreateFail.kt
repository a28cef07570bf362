/*
 * Failure handler for role creation that prints the trace, then sends a fixed message to fail.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

//创建ROLE失败的回调
internal class AiTalkTemplatePreViewRoleCreateFail(
    private val fail: (String) -> Unit
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        fail("加载角色出现异常")
    }
}
