/*
 * Consumer for a restored template model. For a non-null model, it clears the application's
 * crash-draft status and loads the model into SceneEntitySetMgr along with the draft entity's
 * style, origin, template, time and title fields. It then starts the creative activity from the
 * holder's activity. A null model does nothing.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.utils.startCreativeActivity
import io.reactivex.functions.Consumer

class MainActivityRestoredTemplateConsumer(private val permissionConsumer: RestoreDraftLetLambda) :
    Consumer<TemplateModel> {
    override fun accept(model: TemplateModel?) {
        model?.apply {
            JalveTecApplication.instance.deleteCrashDraftStatus()
            SceneEntitySetMgr.setTemplateData(
                this,
                permissionConsumer.entity.styleId,
                permissionConsumer.entity.isFromTemplate,
                permissionConsumer.entity.templateId,
                permissionConsumer.entity.collectTime,
                permissionConsumer.entity.from,
                permissionConsumer.entity.templateId,
                permissionConsumer.entity.title
            )
            permissionConsumer.activity.startCreativeActivity()
        }
    }
}
