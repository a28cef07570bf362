/*
 * Copies the "id" intent extra into IPDetailsActivity._ipId for ARouter's @Autowired field.
 */
package com.jalvetec.kt.module.ip.ui.details

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `IPDetailsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as IPDetailsActivity

        if (substitute.intent.extras != null) {
            // The default and the elvis both fall back to the current _ipId, so a missing key or
            // null value leaves it unchanged.
            substitute._ipId = substitute.intent.extras?.getString("id",substitute._ipId) ?: substitute._ipId
        }
    }
}
