/*
 * Supplies the animation-specific steps of draft syncing. It fills the upload request parameters
 * from a DraftEntity. After a successful upload it stores the server's id on the matching local
 * draft. It also lists the draft's resources to upload through AnimDraftBusiness. JSON parsing
 * comes from the base adapter.
 */
package com.jalvetec.kt.module.creative.editor.draft.anim

import com.jalvetec.kt.module.creative.editor.business.AnimDraftBusiness
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.creative.draft.upload.DraftSyncAdapter

class DraftAnimSyncAdapter : DraftAnimBaseDraftAdapter<TemplateModel>(),
    DraftSyncAdapter<TemplateModel> {

    /**
     * Adds entries to the caller's map in place. thumbnailUrl becomes an empty string when it is
     * null or empty, and hidden is always 0. createTime is whole seconds at call time, so 12,345
     * ms gives 12. draftIndex is added only when the entity has one, so a draft that has never
     * been uploaded leaves it out.
     */
    override fun setParams(draftEntity: DraftEntity, params: java.util.HashMap<String, Any>) {
        params["title"] = draftEntity.title
        params["data"] = draftEntity.data
        params["thumbnailUrl"] = if (draftEntity.thumbnailUrl.isNullOrEmpty()) "" else draftEntity.thumbnailUrl
        params["time"] = draftEntity.time
        params["style"] = draftEntity.styleId
        params["hidden"] = 0
        params["createTime"] = System.currentTimeMillis() / 1000
        params["createType"] = draftEntity.createType
        if (!draftEntity.draftIndex.isNullOrEmpty()) {
            params["draftIndex"] = draftEntity.draftIndex
        }
    }

    override fun onUploadSuccess(it: ResultData<DraftUploadData>, draftEntity: DraftEntity) {
        // Looks up the local draft with EditorFrom 0 and the same id. If unique() finds none,
        // nothing is written. Otherwise the returned data id becomes draftIndex, so later
        // setParams calls send it.
        val dao = DaoManager.instance.session.draftEntityDao
        //更新本地草稿的侧边关联id
        val localEntity = dao.queryBuilder()
            .where(DraftEntityDao.Properties.EditorFrom.eq(0))
            .where(DraftEntityDao.Properties.Id.eq(draftEntity.id))
            .unique()
        localEntity?.let { entity ->
            entity.draftIndex = it.data.id
            dao.insertOrReplace(entity)
        }
    }

    /**
     * Builds a new AnimDraftBusiness on each call and returns its set of sources from the parsed
     * model that need uploading.
     */
    override fun getDraftResources(jsonToObj: TemplateModel): Set<String> {
        return AnimDraftBusiness().fitterNeedUploadDraftSource(jsonToObj)
    }

}
