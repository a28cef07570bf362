/*
 * Copies the template_type int extra from the intent into MetaTemplateActivity.type.
 */
package com.jalvetec.kt.module.meta.home.ui.template

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `MetaTemplateActivity$$ARouter$$Autowired` :ISyringe {
    private var serializationService:SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java)
        val substitute: MetaTemplateActivity = target as MetaTemplateActivity
        // The fallback is the current type, or 0 when it is null: the !! throws and the catch
        // supplies 0, so a null type with no extra becomes 0.
        val defaultType = try {
            substitute.type!!
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            0
        }
        substitute.type = substitute.intent.getIntExtra("template_type", defaultType)
    }
}
