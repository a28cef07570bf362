/*
 * Copies the intent extras "param_source" and "param_source_template" into the matching fields of
 * TemplateCenterActivity. A field keeps its current value when there are no extras or when its key
 * is missing.
 */
package com.jalvetec.design.template.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by name
class `TemplateCenterActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // The cast throws if inject receives any object other than TemplateCenterActivity.
        val substitute = `object` as TemplateCenterActivity
        substitute.mSource = if (substitute.intent.extras == null) substitute.mSource
            else substitute.intent.extras!!.getString("param_source", substitute.mSource)
        substitute.mSourceTemplate = if (substitute.intent.extras == null) substitute.mSourceTemplate
            else substitute.intent.extras!!.getString("param_source_template", substitute.mSourceTemplate)
    }
}
