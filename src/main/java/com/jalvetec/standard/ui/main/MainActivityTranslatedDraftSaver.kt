/*
 * flatMap step that stores a translated draft locally, then passes the response on unchanged. For
 * a 200 response with data, it parses the draft JSON for its id and writes the JSON to
 * template.json under that id's work-data path. Only if that write succeeds does it insert or
 * replace a DraftEntity pointing at the file.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.business.data.DraftData
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.getRealUrl
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import org.json.JSONObject

object MainActivityTranslatedDraftSaver : Function<ResultData<DraftData>,
        SingleSource<out ResultData<DraftData>>> {
    override fun apply(data: ResultData<DraftData>): SingleSource<out ResultData<DraftData>> {
        if (data.code == 200 && data.data != null) {
            val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
            val modelData = data.data
            // JSONObject and getString throw on malformed JSON or a missing id, which fails the
            // stream instead of re-emitting the response.
            val jsonObject = JSONObject(modelData!!.data)
            val id = jsonObject.getString("id")
            val isHor = jsonObject.getString("optimized") == "Horizontal"
            val templatePath = StorageConstants.getWorkDataPath(id)
            val jsonPath = String.format("%s%s", templatePath, "template.json")
            val saveToFile = FileTools.saveToFile(modelData.data, jsonPath)

            if (saveToFile) {
                val realUrl = if (modelData.thumbnailUrl.isNullOrEmpty()) ""
                else getRealUrl(modelData.thumbnailUrl)
                // The response date is multiplied by 1000, so 1,700,000,000 becomes
                // 1,700,000,000,000. A null or empty thumbnail URL skips getRealUrl.
                val entity =
                    DraftEntity(id, AccountUtils.getUserId(), modelData.title, realUrl, 0,
                        1000L * modelData.date, jsonPath, "0", true, true, 0.0f, 0L,
                        1, 0, 0, "")
                draftEntityDao.insertOrReplace(entity)
            }
        }
        // The same response is re-emitted for any code, so failed or data-less responses still
        // reach the next consumer.
        return Single.just(data)
    }
}
