/*
 * Failure handler for restoring a role that prints the trace and logs the constructor index to
 * identify the failed entry.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import com.jalvetec.xlog.JalvetecLogger

//角色还原失败的回调
internal class AiTalkTemplatePreViewRoleRestoreFail(
    private val index: Int
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        JalvetecLogger.i("角色还原失败 $index")
    }
}
