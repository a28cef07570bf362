/*
 * ARouter autowiring injector for PreviewVideoKTTemplateActivity. inject reads the launching
 * intent and copies its serializable "data" extra into templateEntity. This must run before code
 * that reads templateEntity, such as the export check, which returns early when it is null.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.content.Intent
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity

class `PreviewVideoKTTemplateActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    val substitute: PreviewVideoKTTemplateActivity = target as PreviewVideoKTTemplateActivity
    val intent: Intent = substitute.intent
    // templateEntity
    val serializableExtra = intent.getSerializableExtra("data")
    // A missing extra, or one of another type, leaves templateEntity as it was instead of clearing
    // it.
    if (serializableExtra is KTTemplateEntity) {
      substitute.templateEntity = serializableExtra
    }
  }
}
