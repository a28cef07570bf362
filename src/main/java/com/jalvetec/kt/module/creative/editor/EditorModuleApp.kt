/*
 * On module creation, a background thread waits three seconds, then subscribes to the AI talk
 * draft migration from AiTalkDraftHelper and logs whether it succeeded or failed.
 */
package com.jalvetec.kt.module.creative.editor

import com.jalvetec.framework.module.BaseModuleApp
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkDraftHelper
import com.jalvetec.xlog.JalvetecLogger
import kotlin.concurrent.thread

class EditorModuleApp : BaseModuleApp() {

    override fun onCreate() {
        super.onCreate()
        thread {
            // Sleeping on this worker thread delays the migration without blocking onCreate.
            Thread.sleep(3000L)
            AiTalkDraftHelper.startSPToDb()
                .schedule()
                .subscribe({
                    // Success and failure are logged; the completion callback is empty.
                    JalvetecLogger.i("将AI对话的草稿 由sp转存到数据库了")
                },{
                    JalvetecLogger.i("将AI对话的草稿 由sp转存到数据库失败: ${it.message}")
                },{

                })
        }
    }
}
