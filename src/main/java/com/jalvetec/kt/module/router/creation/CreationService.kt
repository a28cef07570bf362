/*
 * Declares the creation module's ARouter provider, which CreationRouter.getService obtains at
 * CreationConstants.SERVICE. Network requests return RxJava Single or Observable streams, mostly
 * wrapped in ResultData. The other methods act on a given FragmentActivity or Fragment or on
 * database entities, or hand out helper objects such as DraftSaveAble and IWorksOperationBusiness.
 */
package com.jalvetec.kt.module.router.creation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.PublishData
import com.jalvetec.kt.module.entity.http.user.WorksPublishSuccessBean
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.router.creative.draft.save.DraftSaveAble
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Default arguments apply only to Kotlin callers; Java callers using this interface must pass
 * every parameter.
 */
interface CreationService : IProvider {

    /**
     * 请求用户作品数量
     */
    fun requestUserCreationNum(day : Int = 365): Single<ResultData<Int>>

    /**
     * 请求用户全部作品数量
     */
    fun requestUserAllTimeCreationNum(day : Int = 730): Single<ResultData<Int>>

    /**
     * 申请发布视频
     */
    fun requestPublishCreation(bean: WorksPublishBean): Single<ResultData<WorksPublishSuccessBean>>

    /**
     * 请求动画创作引导
     */
    fun requestAnimCreativeGuide(
        fragmentActivity: FragmentActivity,
        creationNum: Int = Int.MIN_VALUE,
        eventCode: Int = 262145,
        source: String
    ): Boolean

    /**
     * 发布视频
     */
    fun publishVideo(params: HashMap<String, Any>): Observable<PublishData>

    /**
     * 获取草稿保存能力
     */
    fun <T> draftSaveAble():DraftSaveAble<T>

    /**
     * 请求变更作品与草稿箱的关联关系
     */
    fun associateDraft(params: HashMap<String, String>): Observable<ResultData<Any>>

    /**
     * 插入数据库
     */
    fun insertVideoEntity(entity: VideoEditEntity)

    /**
     * 开启/结束管理模式
     */
    fun entryOrExitMangeMode(entry: Boolean, fragment: Fragment)

    /**
     * 请求草稿箱列表数据
     */
    fun requestDraftList(
        platform: Int,
        pageNum: Int = 1,
        currentEndTime: Long = 0L,
        keyword: String? = null,
        pageOffset: Int? = 30
    ): Single<ResultData<List<DraftEntity>>>

    /**
     * 刷新列表数据
     */
    fun refreshData(fragment: androidx.fragment.app.Fragment)

    /**
     * Supplies the IWorksOperationBusiness used for deleting a work, renaming it, changing its
     * cover and downloading it.
     */
    fun newWorksOperationBusiness():IWorksOperationBusiness

}
