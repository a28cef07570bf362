/*
 * Fills the fields of KTTemplateGenKtActivity from its launch Intent extras, reading the keys
 * PPTPrecisCreateType and PPTPrecisValue.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 自动生成的注入类::ARouter
 */
class `KTTemplateGenKtActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as KTTemplateGenKtActivity
        // When the key is missing, getString returns the field's current value, and the elvis
        // keeps that value when extras is null.
        substitute.ktFormType = substitute.intent.extras?.getString("PPTPrecisCreateType", substitute.ktFormType) ?: substitute.ktFormType
        substitute.ktFormValue = substitute.intent.extras?.getString("PPTPrecisValue", substitute.ktFormValue) ?: substitute.ktFormValue
    }
}
