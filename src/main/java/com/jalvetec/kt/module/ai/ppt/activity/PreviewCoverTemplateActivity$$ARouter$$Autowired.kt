/*
 * Injects the "data" intent extra into PreviewCoverTemplateActivity.templateEntity when that extra
 * is a PPTTemplateEntity. It does this through ARouter's ISyringe contract, whose inject receives
 * the target activity.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity

class `PreviewCoverTemplateActivity$$ARouter$$Autowired` : ISyringe {
    
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PreviewCoverTemplateActivity
        val serializableExtra = substitute.intent.getSerializableExtra("data")
        // An absent extra, or one of another type, leaves templateEntity unchanged, and initView
        // then treats a null value as missing data.
        if (serializableExtra is PPTTemplateEntity) {
            substitute.templateEntity = serializableExtra
        }
    }
}
