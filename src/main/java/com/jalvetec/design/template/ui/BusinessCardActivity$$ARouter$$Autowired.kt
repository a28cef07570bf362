/*
 * Copies the usage type from the launching intent into a BusinessCardActivity when ARouter
 * injection runs.
 */
package com.jalvetec.design.template.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BusinessCardActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = `object` as BusinessCardActivity
        // If the extra is absent, the field keeps its current value, which starts as 2.
        substitute.usageType = substitute.intent.getIntExtra("param_design_template_usage_type",
                substitute.usageType)
    }
}
