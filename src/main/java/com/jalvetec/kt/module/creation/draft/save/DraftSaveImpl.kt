/*
 * Saves editor data of any type as a draft, using a SaveDraftAdapter to supply the cover bitmap,
 * draft id, save folder, editor type id and optional title. saveDraft writes the cover image and a
 * Gson JSON of the data under that folder, then upserts a DraftEntity into the database. The work
 * runs inside a Single's map. saveDraftWithContext turns the same Single into a suspending call.
 */
package com.jalvetec.kt.module.creation.draft.save

import android.graphics.Bitmap
import com.google.gson.Gson
import com.jalvetec.exception.JalvetecExpection
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.file.deleteFileOrFolder
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.file.rename
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.creative.draft.save.DraftSaveAble
import com.jalvetec.kt.module.router.creative.draft.save.SaveDraftAdapter
import com.jalvetec.laihuabase.http.AccountUtils
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class DraftSaveImpl<T : Any> : DraftSaveAble<T> {
    override fun saveDraft(data: T, saveAdapter: SaveDraftAdapter<T>): Single<DraftEntity> {
        // All work runs inside map, so it happens only when the Single is subscribed. Any
        // exception thrown here, including a failed JSON write, becomes the Single's error.
        return saveAdapter.getCoverBitmap(data)
                .map { coverBmp: Bitmap ->
                    val draftId = saveAdapter.getDraftId(data)
                    (saveAdapter.getDraftSavePath(draftId)).let { draftSavePath ->
                        val coverPath = LhStorageManager.getDraftCommonCoverPath(draftSavePath)
                        // Removes any previous cover file now; the bitmap written below lands at
                        // this path.
                        File(coverPath).delete()
                        // The title starts as a default prefix plus the creation time formatted to
                        // the minute. The adapter's title at 70 replaces it only when that title
                        // is non-null.
                        DraftEntity().apply {
                            id = draftId
                            date = System.currentTimeMillis()
                            from = 0
                            platform = 0
                            templateJsonPath = ""
                            title = "未命名草稿-" + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date)
                            userId = AccountUtils.userId
                            modifyDate = System.currentTimeMillis()
                            editorFrom = saveAdapter.draftTypeId()
                            // Only a valid bitmap is written and recycled; otherwise thumbnailUrl
                            // is not set and the old cover file stays deleted.
                            if (coverBmp.isValidate()) {
                                saveToFile(coverBmp, coverPath)
                                thumbnailUrl = coverPath
                                ImageUtils.recycle(coverBmp)
                            }
                            //保存草稿数据到json
                            val jsonStr = Gson().toJson(data)
                            val jsonPath = LhStorageManager.getDraftCommonJsonPath(draftSavePath)
                            // Throws JalvetecExpection if the write fails, which errors the Single
                            // before any database insert.
                            saveAiTalkDraftToFile(jsonStr, jsonPath)
                            templateJsonPath = jsonPath
                            saveAdapter.getDraftTitle(data)?.let {
                                title = it
                            }
                        }.apply {
                            // Runs after the entity is fully built. insertOrReplace means a repeat
                            // save with the same draftId overwrites that row instead of adding a
                            // second one.
                            DaoManager.getInstance().session.draftEntityDao.insertOrReplace(this)
                        }
                    }
                }
    }

    // 先写入临时文件并校验内容，再替换正式文件
    @Deprecated("不合理的位置")
    private fun saveAiTalkDraftToFile(saveJson: String, jsonPath: String) {
        var tmpJsonPath = jsonPath + "_tmp"
        // Each failure carries its own code: (0,1) is the write, (0,2) is the read-back and (0,3)
        // is the content mismatch.
        if (!saveToFile(saveJson, tmpJsonPath)) {
            throw JalvetecExpection("请检查存储空间是否足够或重试(0,1)", IOException("保存JSON到文件${tmpJsonPath}失败"))
        }

        val str = getStringFromFile(tmpJsonPath)
        if (str == null) {
            throw JalvetecExpection("请检查存储空间是否足够或重试(0,2)", IOException("读取保存的JSON失败，返回空"))
        } else {
            // Whitespace at either end is ignored when comparing. If the check fails, the existing
            // JSON file at jsonPath is left untouched.
            if (saveJson.trim() == str.trim()) {
                // The old file is removed first so the temp file can take its name.
                deleteFileOrFolder(jsonPath)
                rename(tmpJsonPath, jsonPath)
            } else {
                throw JalvetecExpection("请检查存储空间是否足够或重试(0,3)", IOException("读取保存的JSON不一致，返回空"))
            }
        }
    }

    /**
     * Subscribes to saveDraft after applying schedule() and suspends until the Single finishes. On
     * success it resumes with the entity, and on error it rethrows the Single's exception to the
     * caller.
     */
    override suspend fun saveDraftWithContext(data: T, saveAdapter: SaveDraftAdapter<T>): DraftEntity {
        return suspendCoroutine { continuation ->
            saveDraft(data, saveAdapter).schedule().subscribe({
                continuation.resume(it)
            }, {
                continuation.resumeWithException(it)
            })
        }
    }
}
