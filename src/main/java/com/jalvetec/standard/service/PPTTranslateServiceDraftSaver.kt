/*
 * Turns one polled draft response into a locally saved draft and returns the id read from the
 * draft JSON. A non-200 code or a failed file write throws the service's
 * DraftTranslateErrorException. A null payload throws DraftDataNullException until 30 minutes
 * after startTime, and PPTTranslateServicePollRetryHandler answers that exception by retrying
 * after 5 seconds. After 30 minutes a null payload throws TimeoutException instead. On success the
 * raw JSON is written to template.json and a DraftEntity row keyed by draftId is inserted or
 * replaced.
 */
package com.jalvetec.standard.service

import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.draft.DraftData
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl

import java.util.concurrent.TimeoutException

import org.json.JSONObject

internal class PPTTranslateServiceDraftSaver(
    private val startTime: Long,
    private val service: PPTTranslateService,
    private val draftId: String
) : Function1<ResultData<DraftData>, String> {
    override fun invoke(it: ResultData<DraftData>): String {
        if (it.code != 200) {
            throw service.DraftTranslateErrorException("PPT转换失败code = ${it.code} msg = ${it.msg}")
        }
        if (it.data == null) {
            // keep polling until 30 minutes have passed
            return if (System.currentTimeMillis() - startTime < 30 * 60 * 1000) {
                // Both branches throw, so this return never yields a value: an elapsed time of
                // 1,799,999 ms still throws the retryable exception, while 1,800,000 ms or more
                // times out.
                throw service.DraftDataNullException()
            } else {
                throw TimeoutException("转换时间超时")
            }
        }
        val draftDao = DaoManager.getInstance().session.draftEntityDao
        val data = it.data!!
        val draft = JSONObject(data.data)
        // org.json's getString throws JSONException when "id" or "optimized" is missing.
        val id = draft.getString("id")
        val isHorizontal = draft.getString("optimized") == "Horizontal"
        // No separator is added, so the file name is appended directly to what getWorkDataPath
        // returns for this id.
        val absolutePath = String.format("%s%s", StorageConstants.getWorkDataPath(id), "template.json")
        // The row is inserted only when the file was written; otherwise the conversion fails.
        if (saveToFile(data.data, absolutePath)) {
            // The row key is draftId from the constructor, not the JSON id. data.date is scaled by
            // 1000 (e.g. 1,700 becomes 1,700,000) and passed in two positions.
            draftDao.insertOrReplace(
                DraftEntity(
                    draftId,
                    null,
                    AccountUtils.getUserId(),
                    data.title,
                    if (!data.thumbnailUrl.isNullOrEmpty()) getRealUrl(data.thumbnailUrl) else "",
                    0,
                    data.date * 1000L,
                    data.date * 1000L,
                    absolutePath,
                    true,
                    true,
                    0.0f,
                    0L,
                    1,
                    0,
                    0,
                    "",
                    2,
                    null,
                    0
                )
            )
            // The caller receives the JSON id, which can differ from the draftId used as the row
            // key.
            return id
        }
        throw service.DraftTranslateErrorException("PPT模板保存失败")
    }
}
