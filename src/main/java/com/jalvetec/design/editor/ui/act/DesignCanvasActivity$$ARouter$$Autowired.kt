/*
 * Copies route parameters into a DesignCanvasActivity. inject casts the host, then copies three
 * string extras from its launch intent onto the activity's fields.
 */
package com.jalvetec.design.editor.ui.act

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this class by name, so it keeps the generated name
class `DesignCanvasActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(host: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any host that is not a DesignCanvasActivity throws ClassCastException here.
        val target = host as DesignCanvasActivity
        // Each field's current value serves both as the getString default and after the elvis, so
        // a missing key or null extras leaves the field unchanged; with no param_source extra,
        // mSource keeps its value.
        target.templateUUId = target.intent.getExtras()?.getString("param_design_template_id",
                target.templateUUId) ?: target.templateUUId
        target.mSource = target.intent.getExtras()?.getString("param_source",
                target.mSource) ?: target.mSource
        target.mSourceTemplate = target.intent.getExtras()?.getString("param_source_template",
                target.mSourceTemplate) ?: target.mSourceTemplate
    }
}
