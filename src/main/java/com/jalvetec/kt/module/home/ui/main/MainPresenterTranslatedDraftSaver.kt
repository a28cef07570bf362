/*
 * Step in a reactive chain that stores a fetched draft locally, then passes the same result on. On
 * code 200 with data, it writes the draft JSON to template.json in the work's data folder, and
 * after a successful write inserts or replaces a DraftEntity under the constructor's draftId.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.draft.DraftData
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import io.reactivex.Single
import io.reactivex.SingleSource
import org.json.JSONObject

/**
 * 把草稿json保存到本地, 存入数据库
 */
internal class MainPresenterTranslatedDraftSaver(val draftId: String) : (ResultData<DraftData>) -> SingleSource<out ResultData<DraftData>> {
    override fun invoke(it: ResultData<DraftData>): SingleSource<out ResultData<DraftData>> {

        // Any other code, or null data, skips all saving; the result is still re-emitted.
        if (it.code == 200 && it.data != null) {
            val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
            val draft = it.data!!
            // getString throws a JSONException if "id" or "optimized" is missing, so the exception
            // leaves invoke and nothing is saved.
            val jsonObj = JSONObject(draft.data)
            val workId = jsonObj.getString("id")
            val optimized = jsonObj.getString("optimized")

            val isLand = optimized == "Horizontal"

            val path = String.format("%s%s", StorageConstants.getWorkDataPath(workId), "template.json")

            // The database row is written only when saveToFile reports success, so a failed write
            // stores no row.
            val saveSuccess = saveToFile(draft.data, path)
            if (saveSuccess) {
                // Created and modified times are both draft.date times 1000, e.g. 5 becomes 5000;
                // a null or empty thumbnail URL is stored as an empty string.
                val localDraft = DraftEntity(
                    draftId,
                    null,
                    AccountUtils.userId,
                    draft.title,
                    if (draft.thumbnailUrl.isNullOrEmpty()) "" else getRealUrl(draft.thumbnailUrl),
                    0,
                    draft.date * 1000L,
                    draft.date * 1000L,
                    path,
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
                draftEntityDao.insertOrReplace(localDraft)
            }
        }

        return Single.just(it)
    }
}
