/*
 * Deletes one draft and drops its row from the list. A draft with no local template path goes
 * through the delete API, and its row is removed only in the success callback. A local draft is
 * deleted from the database and its row is removed at once.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.callBack

class MineDraftFragmentDraftDeleter(val fragment: MineDraftFragment, val entity: DraftEntity):() -> Unit {
    override fun invoke() {
        if(entity.templateJsonPath == null){
            fragment.mPresenter.addDisposable(RetrofitMgr.commonRetrofit.create(JalveTecApi.MineApi::class.java)
                .deleteDraft(entity.id.toString())
                .buildScheduler().callBack({
                    fragment.removeItem(entity)
                }))
        }else{
            DaoManager.instance.session.draftEntityDao.delete(entity)
            fragment.removeItem(entity)
        }
    }
}
