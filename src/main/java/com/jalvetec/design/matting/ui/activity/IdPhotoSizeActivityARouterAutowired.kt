/*
 * Reads the optional "param_source" string from the launching intent's extras into mSource.
 */
package com.jalvetec.design.matting.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the route extras into the activity's fields.
class `IdPhotoSizeActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as IdPhotoSizeActivity
        // A missing key returns the current value as default, and null extras fall back through
        // the elvis, so mSource is never cleared.
        target.mSource = target.intent.extras?.getString("param_source", target.mSource) ?: target.mSource
    }
}
