/*
 * Connects report drafts to the shared draft upload flow. It parses the draft JSON, collects the
 * local files the upload must send, and fills the request parameters from the stored entity. After
 * a successful upload it writes the server's id into the matching local row as draftIndex. Because
 * setParams sends draftIndex only when the entity already has one, an entity that holds a server
 * id sends it with its next upload.
 */
package com.jalvetec.design.editor.draft

import androidx.collection.ArraySet
import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.google.gson.Gson
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.router.creative.draft.upload.DraftSyncAdapter

class ReportUploadSyncAdapter : DraftSyncAdapter<ReportTemplate> {
    override fun jsonToObj(json: String): ReportTemplate {
        return Gson().fromJson(json, ReportTemplate::class.java)
    }

    override fun getDraftResources(jsonToObj: ReportTemplate): Set<String> {
        val set = ArraySet<String>()
        // A source counts as a local file when its url is a local path. A source with a null or
        // blank url falls back to its localPath when that path is valid. Sources with a remote url
        // are left out, and the ArraySet drops duplicate paths.
        jsonToObj.networkSources.forEach {
            if (it.url.isLocalPath()) {
                set.add(it.url)
            } else if (it.url.isNullOrBlank() && it.localPath.isValid()) {
                set.add(it.localPath)
            }
        }
        return set
    }

    /**
     * The report's row (EditorFrom 2) with the same id gets the server id; if no row matches, the
     * server id is dropped.
     */
    override fun onUploadSuccess(it: ResultData<DraftUploadData>, draftEntity: DraftEntity) {
        val dao = DaoManager.instance.session.draftEntityDao
        val entity = dao.queryBuilder()
            .where(
                DraftEntityDao.Properties.EditorFrom.eq(2),
                DraftEntityDao.Properties.Id.eq(draftEntity.id)
            ).unique()
        if (entity != null) {
            entity.draftIndex = it.data.id
            dao.insertOrReplace(entity)
        }
    }

    override fun setParams(draftEntity: DraftEntity, params: HashMap<String, Any>) {
        params["title"] = draftEntity.title
        params["data"] = draftEntity.data
        params["thumbnailUrl"] = if (draftEntity.thumbnailUrl.isNullOrEmpty()) "" else draftEntity.thumbnailUrl
        params["time"] = draftEntity.time
        params["style"] = draftEntity.styleId
        params["hidden"] = 0
        // createTime is the moment of upload in seconds, not the draft's stored time.
        params["createTime"] = System.currentTimeMillis() / 1000
        params["createType"] = draftEntity.createType
        val draftIndex = draftEntity.draftIndex
        if (!draftIndex.isNullOrEmpty()) {
            params["draftIndex"] = draftEntity.draftIndex
        }
        params["version"] = 6
        params["platform"] = 2
    }
}
