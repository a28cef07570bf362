/*
 * Copies launch-intent extras into the fields of a MetaReportActivity when ARouter calls inject
 * with it. Each string, int and boolean field passes its current value as the default, so a
 * missing key leaves that field unchanged; only the direction field is replaced outright.
 */
package com.jalvetec.design.editor.ui.act

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.design.meta.bean.TemplateDirection

// ARouter resolves this injector by the "$$ARouter$$Autowired" class name suffix
class `MetaReportActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException for any target that is not a MetaReportActivity.
    val substitute = target as MetaReportActivity
    // With null extras the elvis keeps the field as it was; with the key absent getString returns
    // the default, so a preset mSource survives a launch without "source".
    substitute.mSource = substitute.intent.extras?.getString("source", substitute.mSource) ?: substitute.mSource
    substitute.mType = substitute.intent.extras?.getString("type", substitute.mType) ?: substitute.mType
    substitute.mAvatarName = substitute.intent.extras?.getString("avatar_name", substitute.mAvatarName) ?: substitute.mAvatarName
    substitute.mTemplateBg = substitute.intent.extras?.getString("meta_template_bg", substitute.mTemplateBg) ?: substitute.mTemplateBg
    substitute.mDefaultToneId = substitute.intent.extras?.getString("meta_template_tone", substitute.mDefaultToneId) ?: substitute.mDefaultToneId
    substitute.mTemplateId = substitute.intent.extras?.getString("meta_template_id", substitute.mTemplateId) ?: substitute.mTemplateId
    // There is no fallback here: without "meta_template_direction" the extra is null and
    // mDirection is overwritten with null.
    substitute.mDirection = substitute.intent.getSerializableExtra("meta_template_direction") as TemplateDirection?
    substitute.mChartletType = substitute.intent.getIntExtra("meta_chartletType", substitute.mChartletType)
    substitute.mTemplateRoleID = substitute.intent.extras?.getString("meta_role_id", substitute.mTemplateRoleID) ?: substitute.mTemplateRoleID
    substitute.mTemplateDraftJson = substitute.intent.extras?.getString("meta_template_draft_json", substitute.mTemplateDraftJson) ?: substitute.mTemplateDraftJson
    substitute.mTemplateDraftTitle = substitute.intent.extras?.getString("meta_template_title", substitute.mTemplateDraftTitle) ?: substitute.mTemplateDraftTitle
    substitute.forceCreateNew = substitute.intent.getBooleanExtra("meta_template_force_create_new", substitute.forceCreateNew)
  }
}
