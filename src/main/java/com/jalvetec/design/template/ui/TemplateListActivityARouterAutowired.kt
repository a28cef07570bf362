/*
 * Fills TemplateListActivity's mSource and mSourceTemplate from the "param_source" and
 * "param_source_template" intent extras, keeping each field's current value when the extras or key
 * are absent. The injected object must be a TemplateListActivity, or the cast throws.
 */
package com.jalvetec.design.template.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TemplateListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: TemplateListActivity = `object`as TemplateListActivity
    substitute.mSource = substitute.intent.extras?.getString("param_source", substitute.mSource) ?: substitute.mSource
    substitute.mSourceTemplate = substitute.intent.extras?.getString("param_source_template", substitute.mSourceTemplate) ?: substitute.mSourceTemplate

  }
}
