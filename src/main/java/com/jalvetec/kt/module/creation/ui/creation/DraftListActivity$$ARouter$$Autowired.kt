/*
 * Copies the "draft_list_platform" int extra from the launching intent into
 * DraftListActivity.platform, keeping its current value as the default when the extra is absent.
 */
package com.jalvetec.kt.module.creation.ui.creation

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DraftListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService?=null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DraftListActivity
        // Falls back to 0 when no platform has been set yet
        val defaultValue = try {
            substitute.platform!!
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            0
        }
        // getIntExtra returns defaultValue only when the extra is missing, so a null field with no
        // extra becomes 0, while an extra of 3 always wins.
        substitute.platform = substitute.intent.getIntExtra("draft_list_platform", defaultValue)
    }
}
