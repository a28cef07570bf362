/*
 * Connects AI talk drafts to cloud sync. It builds the upload parameters from a stored DraftEntity
 * and, after a successful upload, saves the server's id on the matching local row. It also lists
 * the local background paths a draft refers to.
 */
package com.jalvetec.kt.module.creative.editor.draft.talk

import androidx.collection.ArraySet

import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkWork
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.router.creative.draft.upload.DraftSyncAdapter

class DraftAiTalkSyncAdapter : DraftAiTalkBaseAdapter(), DraftSyncAdapter<AiTalkWork> {

    override fun setParams(draftEntity: DraftEntity, params: HashMap<String, Any>) {
        params["title"] = draftEntity.title
        params["data"] = draftEntity.data
        // A missing thumbnail is sent as an empty string, not as null.
        params["thumbnailUrl"] = draftEntity.thumbnailUrl ?: ""
        params["time"] = draftEntity.time
        // Upload time in whole seconds, not the entity's own time; for example, 1234567 ms gives
        // 1234.
        params["createTime"] = System.currentTimeMillis() / 1000
    }

    override fun onUploadSuccess(it: ResultData<DraftUploadData>, draftEntity: DraftEntity) {
        //添加同步id
        val daoSession = DaoManager.instance.session.draftEntityDao
        // The AI talk's row (EditorFrom 4) with this draft id is updated; when no row matches,
        // nothing is written.
        daoSession.queryBuilder().where(DraftEntityDao.Properties.EditorFrom.eq(4))
            .where(DraftEntityDao.Properties.Id.eq(draftEntity.id)).unique()
            ?.apply {
                // it.data must be non-null, or this throws. The server id becomes draftIndex, and
                // insertOrReplace writes the same row back.
                draftIndex = it.data!!.id
                daoSession.insertOrReplace(this)
            }
    }

    /**
     * Only scene backgrounds are scanned. A missing template, scene list, background or url adds
     * nothing, and remote urls are skipped. ArraySet keeps one copy of a path that several scenes
     * share.
     */
    override fun getDraftResources(jsonToObj: AiTalkWork): Set<String> {
        val local = ArraySet<String>()
        jsonToObj.templateWork?.scenes?.forEach {
            it.background?.url?.apply {
                if (isLocalPath()){
                    local.add(this)
                }
            }
        }
        return local
    }
}
