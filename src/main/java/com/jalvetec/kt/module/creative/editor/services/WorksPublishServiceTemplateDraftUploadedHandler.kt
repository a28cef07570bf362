/*
 * Continues the publish after the draft upload returns. Non-blank draft data goes on to a publish
 * or an update, while blank data records a failure, broadcasts it and calls stopIfIdle.
 */
package com.jalvetec.kt.module.creative.editor.services

import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean

internal class WorksPublishServiceTemplateDraftUploadedHandler(private val bean: WorksPublishBean, private val service: WorksPublishService) :
    (DraftEntity) -> Unit {
    override fun invoke(entity: DraftEntity) {
        // A templateType other than -1 publishes a new template; -1 updates an existing work.
        if (entity.data.isNotBlank()) {
            when {
                bean.templateType != -1 -> service.publishTemplate(bean, entity.data)//发布模板
                else -> service.updateTemplate(bean, entity.data)//更新作品
            }
        } else {
            //没有草稿信息
            WorksPublishService.addFailInfo("7 上传草稿失败")
            // The failure is recorded and broadcast with code 16386 before stopIfIdle runs.
            RxBus.getDefault().send(16386)
            service.stopIfIdle()
        }
    }

}
