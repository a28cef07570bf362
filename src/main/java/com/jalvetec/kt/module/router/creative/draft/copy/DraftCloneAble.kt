/*
 * Contract for asynchronously duplicating a stored draft through a type-specific copy adapter. It
 * also has a default helper that writes JSON to disk and verifies the write by reading the file
 * back.
 */
package com.jalvetec.kt.module.router.creative.draft.copy

import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.kt.module.database.entity.DraftEntity
import io.reactivex.Single
import java.io.IOException

/**
 * 模板复制 接口
 */

interface DraftCloneAble {
    /**
     * 复制草稿（异步）
     * @param  originEntity 实体
     * @param draftCopyAdapter 适配器
     */
    fun <T> copyDraft(originEntity: DraftEntity, draftCopyAdapter: DraftCopyAdapter<T>):Single<DraftEntity>
    /**
     * 保存JSON到文件，并读回校验内容是否一致
     * @param saveJson 要保存的JSON
     * @param jsonPath 文件路径
     */
    @Deprecated("不合理的位置")
    fun saveTemplateToFile(saveJson: String, jsonPath: String) {
        // A failed write is reported first, with the path in the IOException cause, under the
        // (0,1) message.
        if (!saveToFile(saveJson, jsonPath)) {
            val e = IOException("保存JSON到文件${jsonPath}失败")
            throw Exception("请检查存储空间是否足够或重试(0,1)", e)
        }
        val getSaveJson = getStringFromFile(jsonPath)
        // A null read-back means the file could not be read back, reported as (0,2).
        if (getSaveJson == null) {
            val e = IOException("读取保存的JSON失败，返回空")
            throw Exception("请检查存储空间是否足够或重试(0,2)", e)
        }
        // The comparison is trimmed, so a copy that differs only by leading or trailing
        // whitespace, such as an added newline, still passes; any other difference throws (0,3).
        if (getSaveJson.trim() != saveJson.trim()) {
            val e = IOException("读取保存的JSON失败，返回不一致")
            throw Exception("请检查存储空间是否足够或重试(0,3)", e)
        }
    }
}
