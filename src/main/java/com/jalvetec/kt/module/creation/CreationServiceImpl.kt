/*
 * Implements CreationService as a thin layer that hands each call to CreationBusiness,
 * DraftMangerBusiness, Retrofit APIs, the DAO session or a BaseTabListFragment. The two
 * creation-count methods check stored preference flags first. When a flag says the guide or
 * questionnaires no longer apply, they return a ready-made ResultData with code 200 and
 * Int.MIN_VALUE instead of making a request.
 */
package com.jalvetec.kt.module.creation

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creation.business.DraftMangerBusiness
import com.jalvetec.kt.module.creation.draft.save.DraftSaveImpl
import com.jalvetec.kt.module.creation.ui.base.BaseTabListFragment
import com.jalvetec.kt.module.creation.ui.creation.vm.CreationBusiness
import com.jalvetec.kt.module.creation.ui.creation.vm.WorksOperationBusiness
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.PublishData
import com.jalvetec.kt.module.entity.http.user.WorksPublishSuccessBean
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.creation.CreationService
import com.jalvetec.kt.module.router.creative.draft.save.DraftSaveAble
import io.reactivex.Observable
import io.reactivex.Single

class CreationServiceImpl : CreationService {
    override fun init(context: Context) {
    }

    override fun newWorksOperationBusiness(): WorksOperationBusiness {
        // A fresh instance per call, so no state is shared between callers.
        return WorksOperationBusiness()
    }

    override fun requestPublishCreation(bean: WorksPublishBean):
            Single<ResultData<WorksPublishSuccessBean>> {
        return CreationBusiness().requestPublishCreation(bean)
    }

    override fun requestAnimCreativeGuide(
        fragmentActivity: FragmentActivity,
        creationNum: Int,
        eventCode: Int,
        source: String
    ): Boolean {

        // Returns false for every input.
        return false
    }

    override fun associateDraft(params: HashMap<String, String>): Observable<ResultData<Any>> {
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.MineApi::class.java).associateDraft(params)
    }

    override fun publishVideo(params: HashMap<String, Any>): Observable<PublishData> {
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.MineApi::class.java).publishVideo(params)
    }

    @SuppressLint("CheckResult")
    override fun requestUserCreationNum(day: Int):
            Single<ResultData<Int>> {

        // The no-remind flag short-circuits before any request, so callers get the Int.MIN_VALUE
        // result synchronously wrapped in a Single.
        if (SPUtils.getBoolean("KEY_ANIM_CREATIVE_GUIDE_NO_REMIND", false)) {
            return Single.just(ResultData(200, "", Int.MIN_VALUE, 0))
        }

        return CreationBusiness().requestUserCreationNum()
    }

    override fun requestUserAllTimeCreationNum(day: Int): Single<ResultData<Int>> {
        val accountInfo = AccountRouter.accountMgr.getAccountInfo()
        if (accountInfo != null) {
            //1,2问卷都完成就免走了
            if (SPUtils.getBoolean("KEY_ANIM_CREATIVE_QUESTIONNAIRE_SHOW" + accountInfo.id, false) &&
                SPUtils.getBoolean("KEY_ANIM_CREATIVE_QUESTIONNAIRE_2_SHOW" + accountInfo.id, false)
            ) {
                return Single.just(ResultData(200, "", Int.MIN_VALUE, 0))
            }
            return CreationBusiness().requestUserAllTimeCreationNum(day)
        }
        // Without account info, the same canned Int.MIN_VALUE result is returned rather than an
        // error.
        return Single.just(ResultData(200, "", Int.MIN_VALUE, 0))
    }

    override fun requestDraftList(
        platform: Int,
        pageNum: Int,
        currentEndTime: Long,
        keyword: String?,
        pageOffset: Int?
    ): Single<ResultData<List<DraftEntity>>> {
        // The list result is cast to ResultData<List<DraftEntity>> without a check; a mismatched
        // element type would only fail where elements are read.
        return DraftMangerBusiness(0).requestDraftList(platform, pageNum, currentEndTime, keyword, pageOffset).map { it as ResultData<List<DraftEntity>> }
    }

    override fun insertVideoEntity(entity: VideoEditEntity) {
        // Inserts the entity, or overwrites an existing row with the same key.
        DaoManager.getInstance().session.videoEditEntityDao.insertOrReplace(entity)
    }

    override fun entryOrExitMangeMode(entry: Boolean, fragment: Fragment) {
        // Fragments other than BaseTabListFragment are silently ignored, both here and in
        // refreshData.
        if (fragment is BaseTabListFragment<*>) {
            fragment.setInMangeMode(entry)
        }
    }

    override fun refreshData(fragment: Fragment) {
        if (fragment is BaseTabListFragment<*>) {
            fragment.autoRefresh()
        }
    }

    override fun <T> draftSaveAble(): DraftSaveAble<T> {
        // T is erased, so this cast is unchecked; each call creates a new DraftSaveImpl, whatever
        // T the caller asks for.
        return DraftSaveImpl<Any>() as DraftSaveAble<T>
    }

}
