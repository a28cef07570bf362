/*
 * Fills VideoImportActivity's mToolsId from the launching intent's "TOOLS_ID" int extra, and keeps
 * the activity's current value when the extra is absent.
 */
package com.jalvetec.kt.module.video_editor.imported

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoImportActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as VideoImportActivity
        // If reading the current value throws NullPointerException, the stack trace is printed and
        // 0 becomes the default instead.
        val toolsId = try {
            target.mToolsId
        } catch (e: NullPointerException) {
            e.printStackTrace()
            0
        }
        target.mToolsId = target.intent.getIntExtra("TOOLS_ID", toolsId)
    }

}
