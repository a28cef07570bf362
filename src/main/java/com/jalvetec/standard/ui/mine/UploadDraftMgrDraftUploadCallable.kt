/*
 * Callable that reads the entity's template JSON file and throws when the content is blank or
 * parseJsonTemplateModel returns null. Otherwise it returns mgr.handleModel's result for the raw
 * content and draftEntity. The parsed model itself is discarded; parsing only gates the call.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.framework.utils.file.FileTools

import java.util.concurrent.Callable

internal class UploadDraftMgrDraftUploadCallable<V>(
    private val entity: DraftEntity,
    private val mgr: UploadDraftMgr,
    private val draftEntity: DraftEntity,
    private val isHidden: Boolean
) : Callable<String> {
    override fun call(): String {
        val content = FileTools.getStringFromFile(entity.templateJsonPath)
        if (content.isNullOrBlank()) throw Throwable("Json string is null")
        parseJsonTemplateModel(content)
                ?: throw Throwable("解析草稿失败")
        return mgr.handleModel(content, draftEntity)
    }
}
