/*
 * Copies the launch intent's extras into a TemplateKTEditActivity: the serializable "data" extra
 * becomes pptData only when it is a KTTemplateEntity, while "PPTPrecisCreateType" and
 * "PPTPrecisValue" overwrite ktFormType and ktFormValue.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity

public class `TemplateKTEditActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as TemplateKTEditActivity
    run {
      val serializableResult = substitute.intent.getSerializableExtra("data")
      if (serializableResult is KTTemplateEntity) {
        substitute.pptData = serializableResult
      }
    }
    // The current field value is passed as the default, so null extras or a missing key leave the
    // field unchanged.
    substitute.ktFormType = substitute.intent.extras?.getString("PPTPrecisCreateType", substitute.ktFormType) ?: substitute.ktFormType
    substitute.ktFormValue = substitute.intent.extras?.getString("PPTPrecisValue", substitute.ktFormValue) ?: substitute.ktFormValue
  }
}
