package com.jalvetec.design.editor.ui.act

import com.alibaba.android.arouter.facade.template.ISyringe
import com.jalvetec.design.meta.bean.TemplateDirection

// ARouter resolves this class by name, so it keeps the generated name. The keys are the route's
// parameters (design_editor group); each field keeps its default when its extra is absent.
class `MetaReportActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(host: Any) {
        val target = host as MetaReportActivity
        val extras = target.intent.extras ?: return
        target.mDirection = extras.getSerializable("meta_template_direction") as TemplateDirection? ?: target.mDirection
        target.mTemplateDraftJson = extras.getString("meta_template_draft_json", target.mTemplateDraftJson)
        target.mTemplateDraftTitle = extras.getString("meta_template_title", target.mTemplateDraftTitle)
        target.forceCreateNew = extras.getBoolean("meta_template_force_create_new", target.forceCreateNew)
        target.mTemplateBg = extras.getString("meta_template_bg", target.mTemplateBg)
        target.mAvatarName = extras.getString("avatar_name", target.mAvatarName)
        target.mChartletType = extras.getInt("meta_chartletType", target.mChartletType)
        target.mSource = extras.getString("source", target.mSource)
        target.mType = extras.getString("type", target.mType)
        target.mDefaultToneId = extras.getString("meta_template_tone", target.mDefaultToneId)
        target.mTemplateId = extras.getString("meta_template_id", target.mTemplateId)
        target.mTemplateRoleID = extras.getString("meta_role_id", target.mTemplateRoleID) ?: target.mTemplateRoleID
    }
}
