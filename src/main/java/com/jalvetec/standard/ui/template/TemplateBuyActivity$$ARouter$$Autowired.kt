/*
 * When ARouter injects TemplateBuyActivity, copies its "template_buy_data" intent extra into mData
 * if that extra is a TemplateData.
 */
package com.jalvetec.standard.ui.template

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.entity.http.home.TemplateData

class `TemplateBuyActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any target that is not a TemplateBuyActivity makes this cast throw.
    val substitute = target as TemplateBuyActivity
    // Fields
    (substitute.intent.getSerializableExtra("template_buy_data") as? TemplateData)?.let {
      // Because of the safe cast, a missing extra or one of another type leaves mData unchanged.
      substitute.mData = it
    }
  }
}
