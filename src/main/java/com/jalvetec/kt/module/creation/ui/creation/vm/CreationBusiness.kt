/*
 * Builds the creation lists, collections, deletions, team-draft calls and publishing as RxJava
 * Singles that mix server results with local database rows. A network call goes through the
 * Retrofit `api` and `jalveTecApiTransformer()`. Where local data is involved, the chain then
 * moves to the io scheduler and flatMaps into a `Single.create` block. That block queries the DAO
 * session from `DaoManager` and merges matching rows into the same `ResultData` before emitting
 * it. The three creation loaders share one merge scheme: it depends on the page number, how many
 * server rows came back, and the time window those rows cover, and only the OriginCreativeType
 * filter differs. Collect, delete and publish pick between a server call and a local database edit
 * from a flag or a path, and the `CreationBusiness...` helper objects passed to flatMap, map and
 * retryWhen hold the steps that follow a network call.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import android.os.Environment
import com.google.gson.GsonBuilder
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.kt.module.creation.utils.translateVideo
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.model.ext.prepareTemplate
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.dao.VideoEditEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.kt.module.entity.http.user.TeamDraftBean
import com.jalvetec.kt.module.entity.http.user.TeamResourceBean
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.http.user.WorksPublishSuccessBean
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Holds no state besides `api`. Every public method returns a Single, and most chains end with
 * `.schedule()`.
 */
class CreationBusiness : BaseBusiness(), ICreationBusiness {

    /**
     * Created once per instance from the shared common Retrofit. Every server call in this class
     * goes through it.
     */
    val api: JalveTecApi.CreationApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)

    /**
     * The query map is built first and one of two endpoints is picked from it. The result then
     * passes through the transformer, switches to io and is handed to
     * `CreationBusinessRecentLocalWorksMerger` along with the tab, this business, pageNum and
     * currentEndTime, which adds local works to it.
     */
    override fun loadRecentCreationList(
        workTab: WorkTab,
        pageNum: Int,
        pageSize: Int,
        platform: Int,
        currentEndTime: Long
    ): Single<ResultData<ArrayList<WorkData>>> {
        //请求后台数据
        val param = HashMap<String, Any>()
        // This default is replaced for tab types 4, 5 and 888888888, and the whole map is rebuilt
        // for tab type 6.
        param["type"] = workTab.toPlatformType()
        param["pIndex"] = pageNum
        param["sOfPage"] = pageSize
        param["platform"] = platform
        // fileType is sent only when the tab yields a non-null value; otherwise the key is left
        // out of the map.
        workTab.toFileType()?.run {
            param["fileType"] = this
        }
        // Defaults to "1". The two large tab type values below replace it with "0,2".
        param["hasTransformed"] = "1"
        //根据tab类型调整请求参数
        when (workTab.tabType) {
            // For tab types 4 and 5 the tab type itself is sent as getType, and type goes out as
            // an empty string instead of the platform type.
            4, 5 -> {
                param["getType"] = workTab.tabType
                param["type"] = ""
            }

            6 -> {
                //如果是PPT新建参数需要改变下
                param.clear()
                param["pIndex"] = pageNum
                param["sOfPage"] = pageSize
            }
            // Only hasTransformed changes here; type, platform and fileType keep the values set
            // above.
            777777777 -> {
                param["hasTransformed"] = "0,2"
            }
            // Sends the same getType and empty type as tab 5, plus the "0,2" hasTransformed value.
            888888888 -> {
                param["getType"] = 5
                param["type"] = ""
                param["hasTransformed"] = "0,2"
            }
        }

        // The map must be complete before this point, because tab 6 adds mutilPlat here and is the
        // only tab routed to the PPT list endpoint.
        val single = if (workTab.tabType == 6) {
            param["mutilPlat"] = "1"
            api.loadPPTList(param)
        } else {
            api.loadRecentCreationList(param)
        }
        //请求数据之后请求数据库
        return single.compose(jalveTecApiTransformer()).observeOn(Schedulers.io())
            .flatMap(CreationBusinessRecentLocalWorksMerger(workTab, this, pageNum, currentEndTime))
            .schedule()
    }

    /**
     * 动画制作数据库数据分页请求
     */
    internal fun loadAnimCreationDataBaseList(
        platformType: Int, pageNum: Int, resultData: ResultData<ArrayList<WorkData>>,
        currentEndTime: Long
    ): Single<ResultData<ArrayList<WorkData>>> {
        // Runs when subscribed. It fills `resultData` in place with local VideoEditEntity rows
        // whose OriginCreativeType is not 2 and emits that same object. Server times
        // (realCreateTime, currentEndTime) are multiplied by 1000 before being compared with
        // Create_time, so seconds from the server meet milliseconds in the database: 900 s becomes
        // 900,000.
        return Single.create { emitter ->
            DaoManager.instance.clearSession()
            val videoEditEntityDao: VideoEditEntityDao = DaoManager.instance.session.videoEditEntityDao
            val entityQueryBuilder = videoEditEntityDao.queryBuilder()
            var videoEditEntityList: MutableList<VideoEditEntity>
            val entityList = ArrayList<WorkData>()
            // When the server refuses the list, the server payload is discarded and replaced with
            // every matching local row, newest first. For platformType 2 it is replaced with an
            // empty list.
            if (resultData.code == 403) {
                //请求创作列表没权限，直接查询本地数据
                if (platformType != 2) {
                    videoEditEntityList = entityQueryBuilder.orderDesc(VideoEditEntityDao.Properties.Create_time)
                        .where(VideoEditEntityDao.Properties.OriginCreativeType.notEq(2)).list()
                    for (videoEditEntity in videoEditEntityList) {
                        entityList.add(videoEditEntity.translateVideo())
                    }
                }
                resultData.data = entityList
            } else {
                if (platformType != 2) {
                    // A null or empty server page is treated as having nothing to compare against,
                    // so only local rows are used.
                    if (resultData.data == null || resultData.data.isEmpty()) {
                        //如果拉取创作列表没数据（相当于断网情况），则直接将全部请求出本地数据，所有数据都是根据日期排序
                        if (pageNum == 1) {
                            //如果第一页没有数据，这个操作就是全部的本地数据
                            videoEditEntityList = entityQueryBuilder.orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(VideoEditEntityDao.Properties.OriginCreativeType.notEq(2)).list()
                            // Page 1 with no server rows takes every matching local row, with no
                            // time bound.
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                        } else {
                            //这里数据库请求到的数据有可能为空
                            videoEditEntityList =
                                entityQueryBuilder.where(VideoEditEntityDao.Properties.Create_time.lt(currentEndTime * 1000L))
                                    .orderDesc(VideoEditEntityDao.Properties.Create_time)
                                    .where(VideoEditEntityDao.Properties.OriginCreativeType.notEq(2)).list()
                            // Later pages take only rows created before currentEndTime. With
                            // currentEndTime 950 that means Create_time < 950,000, and the result
                            // can be empty.
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                        }
                        // The server may send data as null, so the local list is either assigned
                        // or appended.
                        if (resultData.data == null) resultData.data = entityList else resultData.data.addAll(entityList)
                    } else if (resultData.data.size < 10) {
                        //请求的云端数据少于十条，因为可能有断网发生，所以要全部拉取本地数据
                        //获取云端请求最新一条数据发布时间
                        val recentCreateTime = resultData.data[0].realCreateTime * 1000L
                        //第一页时请求最新创作时间之后的本地数据，放在列表前面
                        if (pageNum == 1) {
                            // Index 0 is read as the newest server row. On page 1, local rows at
                            // or after that time are added in front. Example: newest server time
                            // 1,000 s and a local row at 1,200,000 ms; the local row goes first.
                            videoEditEntityList = entityQueryBuilder.where(VideoEditEntityDao.Properties.Create_time.ge(recentCreateTime))
                                .orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(VideoEditEntityDao.Properties.OriginCreativeType.notEq(2)).list()
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                            if (entityList.isNotEmpty()) {
                                resultData.data.addAll(0, entityList)
                                entityList.clear()
                            }
                        }
                        //查询最新发布时间前的本地数据
                        videoEditEntityList =
                            videoEditEntityDao.queryBuilder().where(VideoEditEntityDao.Properties.Create_time.lt(recentCreateTime))
                                .orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(VideoEditEntityDao.Properties.OriginCreativeType.notEq(2)).list()
                        // Rows older than the newest server row are added on every page in this
                        // branch, not only page 1, so a short server page is padded with all
                        // earlier local work.
                        for (videoEditEntity in videoEditEntityList) {
                            entityList.add(videoEditEntity.translateVideo())
                        }
                        resultData.data.addAll(entityList)
                    } else {
                        //云端分页数据数量不少于十条，时间跨度使用本页数据最新与最老的时间
                        if (pageNum == 1) {
                            //1请求该页数据跨度内本地数据以及请求到的数据最新数据时间后的数据
                            videoEditEntityList = entityQueryBuilder.whereOr(
                                VideoEditEntityDao.Properties.Create_time.ge(resultData.data[0].realCreateTime * 1000L),
                                VideoEditEntityDao.Properties.Create_time.between(
                                    resultData.data[resultData.data.size - 1].realCreateTime * 1000,
                                    resultData.data[0].realCreateTime * 1000L
                                )
                            ).orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(VideoEditEntityDao.Properties.OriginCreativeType.notEq(2)).list()
                            // The whereOr keeps rows at or after the newest server time, or
                            // between the oldest and newest server times. For a page spanning 500
                            // s to 900 s, that means every local row with Create_time from 500,000
                            // ms upward.
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                            resultData.data.addAll(entityList)
                        } else {
                            //2请求该页数据跨度内本地数据以及请求到的数据
                            videoEditEntityList = entityQueryBuilder.where(
                                VideoEditEntityDao.Properties.Create_time.ge(
                                    resultData.data[resultData.data.size - 1].realCreateTime * 1000L
                                ),
                                VideoEditEntityDao.Properties.Create_time.lt(currentEndTime * 1000L)
                            ).orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(VideoEditEntityDao.Properties.OriginCreativeType.notEq(2)).list()
                            // Later full pages take local rows from the oldest server time up to,
                            // but not including, currentEndTime. With an oldest time of 500 and
                            // currentEndTime 950, that is [500,000, 950,000) ms.
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                            resultData.data.addAll(entityList)
                        }
                    }
                    // Merged rows are interleaved by WorkData's own ordering, since the local rows
                    // were appended without regard to their position.
                    resultData.data.sort()
                }
            }
            // Emits the same `resultData` instance that was passed in, now changed in place.
            emitter.onSuccess(resultData)
        }
    }

    /**
     * 视频制作数据库数据分页请求
     */
    internal fun loadVideoCreationDataBaseList(
        platformType: Int, pageNum: Int, resultData: ResultData<ArrayList<WorkData>>,
        currentEndTime: Long
    ): Single<ResultData<ArrayList<WorkData>>> {
        // Works like the loader above, except every local query keeps only rows whose
        // OriginCreativeType equals 2. This makes the two loaders split the VideoEditEntity table
        // between them.
        return Single.create { emitter ->
            DaoManager.instance.clearSession()
           val videoEditEntityDao: VideoEditEntityDao = DaoManager.instance.session.videoEditEntityDao
            val entityQueryBuilder = videoEditEntityDao.queryBuilder()
            var videoEditEntityList: MutableList<VideoEditEntity>
            val entityList = ArrayList<WorkData>()
            // On a 403 the server rows are replaced by the type-2 local rows, or by an empty list
            // when platformType is 2.
            if (resultData.code == 403) {
                //请求创作列表没权限，看看是否有视频制作数据
                if (platformType != 2) {
                    videoEditEntityList = entityQueryBuilder.orderDesc(VideoEditEntityDao.Properties.Create_time)
                        .where(VideoEditEntityDao.Properties.OriginCreativeType.eq(2)).list()
                    for (videoEditEntity in videoEditEntityList) {
                        entityList.add(videoEditEntity.translateVideo())
                    }
                }
                resultData.data = entityList
            } else {
                if (platformType != 2) {
                    // No server rows: page 1 takes all type-2 rows, and later pages take those
                    // created before currentEndTime × 1000.
                    if (resultData.data == null || resultData.data.isEmpty()) {
                        //如果拉取创作列表没数据（相当于断网情况），则直接将全部请求出本地数据，所有数据都是根据日期排序
                        if (pageNum == 1) {
                            //如果第一页没有数据，这个操作就是全部的本地数据
                            videoEditEntityList = entityQueryBuilder.orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(VideoEditEntityDao.Properties.OriginCreativeType.eq(2)).list()
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                        } else {
                            //这里数据库请求到的数据有可能为空
                            videoEditEntityList =
                                entityQueryBuilder.where(VideoEditEntityDao.Properties.Create_time.lt(currentEndTime * 1000L))
                                    .orderDesc(VideoEditEntityDao.Properties.Create_time)
                                    .where(VideoEditEntityDao.Properties.OriginCreativeType.eq(2)).list()
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                        }
                        // Handles a null data field by assigning the list instead of appending to
                        // it.
                        if (resultData.data == null) resultData.data = entityList else resultData.data.addAll(entityList)
                    } else if (resultData.data.size < 10) {
                        //请求的云端数据少于十条，因为可能有断网发生，所以要全部拉取本地数据
                        //获取云端请求最新一条数据发布时间
                        val recentCreateTime = resultData.data[0].realCreateTime * 1000L;
                        //第一页时请求最新创作时间之后的本地视频制作数据，放在列表前面
                        if (pageNum == 1) {
                            // Page 1 puts local type-2 rows at or after the newest server time, in
                            // milliseconds, in front of the server rows.
                            videoEditEntityList = entityQueryBuilder.where(VideoEditEntityDao.Properties.Create_time.ge(recentCreateTime))
                                .orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(
                                    VideoEditEntityDao.Properties.OriginCreativeType.eq(2)
                                ).list()
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                            // The list is emptied after the front insert so the older-row query
                            // below starts from an empty list.
                            if (entityList.isNotEmpty()) {
                                resultData.data.addAll(0, entityList)
                                entityList.clear()
                            }
                        }
                        //查询最新发布时间前的本地数据
                        videoEditEntityList = videoEditEntityDao.queryBuilder()
                            .where(VideoEditEntityDao.Properties.Create_time.lt(recentCreateTime))
                            .orderDesc(VideoEditEntityDao.Properties.Create_time)
                            .where(
                                VideoEditEntityDao.Properties.OriginCreativeType.eq(2)
                            ).list()
                        // All older type-2 rows are appended whatever the page number, so a short
                        // page is padded with every earlier local video.
                        for (videoEditEntity in videoEditEntityList) {
                            entityList.add(videoEditEntity.translateVideo())
                        }
                        resultData.data.addAll(entityList)
                    } else {
                        //云端分页数据数量不少于十条，时间跨度使用本页数据最新与最老的时间
                        if (pageNum == 1) {
                            //1请求该页数据跨度内本地数据以及请求到的数据最新数据时间后的数据
                            videoEditEntityList = entityQueryBuilder.whereOr(
                                VideoEditEntityDao.Properties.Create_time.ge(resultData.data[0].realCreateTime * 1000L),
                                VideoEditEntityDao.Properties.Create_time.between(
                                    resultData.data[resultData.data.size - 1].realCreateTime * 1000L,
                                    resultData.data[0].realCreateTime * 1000L
                                )
                            ).orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(
                                    VideoEditEntityDao.Properties.OriginCreativeType.eq(2)
                                ).list()
                            // Page 1 of a full server page adds type-2 rows that are newer than,
                            // or inside, the server page's time span.
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                            resultData.data.addAll(entityList)
                        } else {
                            //2请求该页数据跨度内本地数据以及请求到的数据
                            videoEditEntityList = entityQueryBuilder.where(
                                VideoEditEntityDao.Properties.Create_time.ge(
                                    resultData.data[resultData.data.size - 1].realCreateTime * 1000L
                                ),
                                VideoEditEntityDao.Properties.Create_time.lt(currentEndTime * 1000L)
                            ).orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(
                                    VideoEditEntityDao.Properties.OriginCreativeType.eq(2)
                                ).list()
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                            resultData.data.addAll(entityList)
                        }
                    }
                    // Sorting happens only when platformType is not 2; the 403 branch is never
                    // sorted.
                    resultData.data.sort()
                }
            }
            emitter.onSuccess(resultData)
        }
    }

    /**
     * 按来源类型的数据库数据分页请求
     */
    internal fun newQueryCreationDataBaseList(
        platformType: Int, originType: MutableList<Int>, pageNum: Int, resultData: ResultData<ArrayList<WorkData>>,
        currentEndTime: Long
    ): Single<ResultData<ArrayList<WorkData>>> {
        // Works like the other two loaders, but the caller passes the set of OriginCreativeType
        // values to keep, and any row whose type is in `originType` qualifies. The result is
        // sorted with `CreationBusinessNewestWorkFirstComparator` rather than WorkData's own
        // ordering.
        return Single.create { emitter ->
            DaoManager.instance.clearSession()
            val videoEditEntityDao: VideoEditEntityDao = DaoManager.instance.session.videoEditEntityDao
            val entityQueryBuilder = videoEditEntityDao.queryBuilder()
            var videoEditEntityList: MutableList<VideoEditEntity>
            val entityList = ArrayList<WorkData>()
            // On a 403 the server payload is replaced by the local rows of the given origin types,
            // or by an empty list for platformType 2.
            if (resultData.code == 403) {
                //请求创作列表没权限，直接查询本地数据
                if (platformType != 2) {
                    videoEditEntityList = entityQueryBuilder.orderDesc(VideoEditEntityDao.Properties.Create_time)
                        .where(VideoEditEntityDao.Properties.OriginCreativeType.`in`(originType)).list()
                    for (videoEditEntity in videoEditEntityList) {
                        entityList.add(videoEditEntity.translateVideo())
                    }
                }
                resultData.data = entityList
            } else {
                if (platformType != 2) {
                    // `isNullOrEmpty` covers both a null and an empty server list in one check.
                    if (resultData.data.isNullOrEmpty()) {
                        //如果拉取创作列表没数据（相当于断网情况），则直接将全部请求出本地数据，所有数据都是根据日期排序
                        if (pageNum == 1) {
                            //如果第一页没有数据，这个操作就是全部的本地数据
                            videoEditEntityList = entityQueryBuilder.orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(VideoEditEntityDao.Properties.OriginCreativeType.`in`(originType)).list()
                            // Page 1 with no server rows returns every matching local row.
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                        } else {
                            //这里数据库请求到的数据有可能为空
                            videoEditEntityList =
                                entityQueryBuilder.where(VideoEditEntityDao.Properties.Create_time.lt(currentEndTime * 1000L))
                                    .orderDesc(VideoEditEntityDao.Properties.Create_time)
                                    .where(VideoEditEntityDao.Properties.OriginCreativeType.`in`(originType)).list()
                            // Later pages take rows created before currentEndTime. For
                            // currentEndTime 950, that is Create_time below 950,000 ms.
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                        }
                        // Assigns the list when data is null; otherwise appends to it.
                        if (resultData.data == null) resultData.data = entityList else resultData.data.addAll(entityList)
                    } else if (resultData.data.size < 10) {
                        //请求的云端数据少于十条，因为可能有断网发生，所以要全部拉取本地数据
                        //获取云端请求最新一条数据发布时间
                        val recentCreateTime = resultData.data[0].realCreateTime * 1000L;
                        //第一页时请求最新创作时间之后的本地数据，放在列表前面
                        if (pageNum == 1) {
                            // The newest server row's time, converted to milliseconds, is the
                            // lower bound for local rows placed at the front on page 1.
                            videoEditEntityList = entityQueryBuilder.where(VideoEditEntityDao.Properties.Create_time.ge(recentCreateTime))
                                .orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(VideoEditEntityDao.Properties.OriginCreativeType.`in`(originType)).list()
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                            // Clearing after the front insert keeps those rows from being added
                            // again with the older rows.
                            if (entityList.isNotEmpty()) {
                                resultData.data.addAll(0, entityList)
                                entityList.clear()
                            }
                        }
                        //查询最新发布时间前的本地数据
                        videoEditEntityList = videoEditEntityDao.queryBuilder().where(VideoEditEntityDao.Properties.Create_time.lt(recentCreateTime))
                            .orderDesc(VideoEditEntityDao.Properties.Create_time)
                            .where(
                                VideoEditEntityDao.Properties.OriginCreativeType.`in`(originType)
                            ).list()
                        for (videoEditEntity in videoEditEntityList) {
                            entityList.add(videoEditEntity.translateVideo())
                        }
                        resultData.data.addAll(entityList)
                    } else {
                        //云端分页数据数量不少于十条，时间跨度使用本页数据最新与最老的时间
                        if (pageNum == 1) {
                            //1请求该页数据跨度内本地数据以及请求到的数据最新数据时间后的数据
                            videoEditEntityList = entityQueryBuilder.whereOr(
                                VideoEditEntityDao.Properties.Create_time.ge(resultData.data[0].realCreateTime * 1000L),
                                VideoEditEntityDao.Properties.Create_time.between(
                                    resultData.data[resultData.data.size - 1].realCreateTime * 1000L,
                                    resultData.data[0].realCreateTime * 1000L
                                )
                            ).orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(
                                    VideoEditEntityDao.Properties.OriginCreativeType.`in`(originType)
                                ).list()
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                            resultData.data.addAll(entityList)
                        } else {
                            //2请求该页数据跨度内本地数据以及请求到的数据
                            videoEditEntityList = entityQueryBuilder.where(
                                VideoEditEntityDao.Properties.Create_time.ge(
                                    resultData.data[resultData.data.size - 1].realCreateTime * 1000L
                                ),
                                VideoEditEntityDao.Properties.Create_time.lt(currentEndTime * 1000L)
                            ).orderDesc(VideoEditEntityDao.Properties.Create_time)
                                .where(
                                    VideoEditEntityDao.Properties.OriginCreativeType.`in`(originType)
                                ).list()
                            for (videoEditEntity in videoEditEntityList) {
                                entityList.add(videoEditEntity.translateVideo())
                            }
                            resultData.data.addAll(entityList)
                        }
                    }
                    //多于一条时倒序排序
                    resultData.data.run {
                        // The comparator runs only for two or more items, since a list of zero or
                        // one is already in order.
                        if (this.size > 1) {
                            sortWith(
                                CreationBusinessNewestWorkFirstComparator()
                            )
                        }
                    }
                }
            }
            // The emitted object is the caller's `resultData`, with its data list replaced or
            // extended.
            emitter.onSuccess(resultData)
        }
    }

    /**
     * Sends only the page index and page size. The server result is then merged with local
     * collected drafts by `loadDataBaseCollectCreationList` on the io scheduler.
     */
    override fun loadCollectCreationList(
        pageNum: Int,
        pageSize: Int,
        currentEndTime: Long
    ): Single<ResultData<ArrayList<WorkData>>> {
        //请求后台数据
        val param = HashMap<String, Any>()
        param["pIndex"] = pageNum
        param["sOfPage"] = pageSize
        return api.loadCollectCreationList(param).compose(jalveTecApiTransformer()).observeOn(Schedulers.io())
            .flatMap { ResultData ->
                //请求数据之后请求数据库
                return@flatMap loadDataBaseCollectCreationList(
                    pageNum, ResultData, currentEndTime
                )
            }.schedule()
    }

    /**
     * Merges DraftEntity rows whose CollectTime is above 0. Unlike the creation loaders, collect
     * times are compared without multiplying by 1000, and `loadCreationCollect` stores them in
     * seconds. There is no platform filter, and the list is sorted by collectTime, highest first.
     */
    private fun loadDataBaseCollectCreationList(
        pageNum: Int, resultData: ResultData<ArrayList<WorkData>>,
        currentEndTime: Long
    ): Single<ResultData<ArrayList<WorkData>>> {
        return Single.create { emitter ->

            //查询草稿数据库数据，只要收藏时间不是0的
            DaoManager.instance.clearSession()
            // Holds the draft DAO despite its name, and every query in this method goes through
            // it.
            val videoEditEntityDao: DraftEntityDao = DaoManager.instance.session.draftEntityDao
            val entityQueryBuilder = videoEditEntityDao.queryBuilder()
            var videoEditEntityList: MutableList<DraftEntity>
            val entityList = ArrayList<WorkData>()
            // On a 403 the server list is replaced by every collected local draft, most recently
            // collected first.
            if (resultData.code == 403) {
                //请求创作列表没权限，直接查询收藏时间不为0的本地数据
                videoEditEntityList = entityQueryBuilder
                        .where(DraftEntityDao.Properties.CollectTime.gt(0))
                        .orderDesc(DraftEntityDao.Properties.CollectTime)
                        .list()
                for (videoEditEntity in videoEditEntityList) {
                    entityList.add(videoEditEntity.translateVideo())
                }
                resultData.data = entityList
            } else {
                if (resultData.data == null || resultData.data.isEmpty()) {
                    // With no server rows, page 1 takes all collected drafts.
                    if (pageNum == 1) {
                        //如果第一页没有数据，这个操作就是全部的本地收藏创作数据
                        videoEditEntityList =  entityQueryBuilder
                                .where(DraftEntityDao.Properties.CollectTime.gt(0))
                                .orderDesc(DraftEntityDao.Properties.CollectTime)
                                .list()
                        for (videoEditEntity in videoEditEntityList) {
                            entityList.add(videoEditEntity.translateVideo())
                        }
                    } else {
                        //这里数据库请求到的数据有可能为空
                        videoEditEntityList =  entityQueryBuilder
                                .where(
                                        DraftEntityDao.Properties.CollectTime.gt(0),
                                        DraftEntityDao.Properties.CollectTime.lt(currentEndTime)
                                )
                                .orderDesc(DraftEntityDao.Properties.CollectTime)
                                .list()
                        for (videoEditEntity in videoEditEntityList) {
                            entityList.add(videoEditEntity.translateVideo())
                        }
                    }
                    // A null server list is replaced; an empty one is extended.
                    if (resultData.data == null) resultData.data = entityList else resultData.data.addAll(entityList)
                } else if (resultData.data.size < 10) {
                    //请求的云端数据少于十条，因为可能有断网发生，所以要全部拉取本地数据
                    //获取云端请求最新一条数据收藏时间
                    val recentCreateTime = resultData.data[0].collectTime

                    //第一页时请求最新收藏时间之后的本地收藏数据，放在列表前面
                    if (pageNum == 1) {
                        // On page 1, drafts collected at or after the newest server collect time
                        // go in front. For a newest time of 1,000, a draft collected at 1,050 is
                        // placed first.
                        videoEditEntityList =  entityQueryBuilder
                                .where(DraftEntityDao.Properties.CollectTime.ge(recentCreateTime))
                                .orderDesc(DraftEntityDao.Properties.CollectTime)
                                .list()
                        for (videoEditEntity in videoEditEntityList) {
                            entityList.add(videoEditEntity.translateVideo())
                        }
                        // The front rows are cleared from the working list before the older drafts
                        // are appended, so they appear only once.
                        if (entityList.isNotEmpty()) {
                            resultData.data.addAll(0, entityList)
                            entityList.clear()
                        }
                    }

                    //查询最新收藏时间前的本地收藏数据
                    videoEditEntityList =  videoEditEntityDao.queryBuilder()
                            .where(
                                    DraftEntityDao.Properties.CollectTime.gt(0),
                                    DraftEntityDao.Properties.CollectTime.lt(recentCreateTime))
                            .orderDesc(DraftEntityDao.Properties.CollectTime)
                            .list()
                    // The drafts appended here are those collected after 0 and before the newest
                    // server collect time, on every page of this branch.
                    for (videoEditEntity in videoEditEntityList) {
                        entityList.add(videoEditEntity.translateVideo())
                    }
                    resultData.data.addAll(entityList)
                } else {
                    //云端分页数据数量不少于十条，时间跨度使用本页数据最新与最老的收藏时间
                    //请求该页数据跨度内本地数据以及请求到的数据
                    videoEditEntityList = entityQueryBuilder.where(
                            DraftEntityDao.Properties.CollectTime.between(
                                    resultData.data[resultData.data.size - 1].collectTime,
                                    resultData.data[0].collectTime
                            )
                    ).orderDesc(DraftEntityDao.Properties.CollectTime).list()
                    // For full pages, only drafts whose collect time falls between the page's
                    // oldest and newest server collect times are added. Page 1 adds nothing newer,
                    // and currentEndTime is not used.
                    for (videoEditEntity in videoEditEntityList) {
                        entityList.add(videoEditEntity.translateVideo())
                    }
                    resultData.data.addAll(entityList)
                }
                // Sorts by collect time in descending order so server and local entries
                // interleave, highest first. This sort also runs on the 403 list.
                resultData.data.sortByDescending { it.collectTime }
            }
            emitter.onSuccess(resultData)
        }
    }

    /**
     * Toggles the collection state of an item. A non-null, non-zero collectTime means the item is
     * already collected, so it is uncollected; null or 0 means it is collected. isDataBase picks
     * between the server endpoints and editing the local draft row.
     */
    override fun loadCreationCollect(id: String, collectTime: Long?, position: Int, isDataBase: Boolean): Single<ResultData<Any>> {
        // The returns inside run leave the whole method. When collectTime is 0, run finishes
        // without returning and control falls through to the collect branch below.
        collectTime?.run {
            if (collectTime != 0L) {
                //已经点击过收藏再点击收藏就是取消收藏
                if (!isDataBase) {
                    return api.loadUnCollectCreation(id).compose(jalveTecApiTransformer()).schedule()
                } else {
                    //是草稿箱则修改本地库的收藏时间
                    return Single.create { emitter ->
                        val draftEntityDao: DraftEntityDao = DaoManager.instance.session.draftEntityDao
                        val draftEntity = draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.Id.eq(id)).unique()
                        //将收藏时间改为0
                        draftEntity.collectTime = 0L
                        // Uncollecting a local draft writes collectTime 0 back with
                        // insertOrReplace. A return value of -1 becomes an error, and anything
                        // else becomes a code-200 result.
                        if (draftEntityDao.insertOrReplace(draftEntity) != -1L) {
                            emitter.onSuccess(ResultData(
                                    200,
                                    "已取消收藏",
                                    Any(),
                                    0
                            ))
                        } else {
                            emitter.onError(Throwable("取消收藏失败"))
                        }
                    }.schedule()
                }
            }
        }
        //没有点击过就是去收藏
        if (!isDataBase) {
            // The server collect endpoint is used for items that are not local drafts.
            return api.loadCollectCreation(id).compose(jalveTecApiTransformer()).schedule()
        } else {
            //是草稿箱则修改本地库，增加一个收藏排序时间就行了
            return Single.create { emitter ->
                val draftEntityDao: DraftEntityDao = DaoManager.instance.session.draftEntityDao
                val draftEntity = draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.Id.eq(id)).unique()
                //收藏时间设为当前时间（秒）
                draftEntity.collectTime = System.currentTimeMillis()/1000
                // collectTime was set just above from milliseconds divided by 1000: 123,456,789 ms
                // is stored as 123,456. That keeps it on the seconds scale that the collect loader
                // compares against.
                if (draftEntityDao.insertOrReplace(draftEntity) != -1L) {
                    emitter.onSuccess(ResultData(
                            200,
                            "已收藏",
                            Any(),
                            0
                    ))
                } else {
                    // An insert result of -1 is reported as an error rather than as a result code.
                    emitter.onError(Throwable("收藏失败"))
                }
            }.schedule()

        }
    }

    /**
     * Local edits (isVideoEdit) are removed from the database, and their output file is deleted
     * too unless its path mentions the DCIM folder. Other items go to the server delete endpoint.
     */
    override fun loadDeleteCreation(id: String, isVideoEdit: Boolean): Single<ResultData<Any>> {
        //请求删除
        if (isVideoEdit) {
            return Single.create { emitter ->
                //是视频制作则删除本地库数据
                DaoManager.instance.clearSession()
                // The row is looked up by Id, and an id with no row skips both the file and the
                // row delete.
                val videoEditEntityDao: VideoEditEntityDao = DaoManager.instance.session.videoEditEntityDao
                val videoEditEntity = videoEditEntityDao.queryBuilder()
                    .where(VideoEditEntityDao.Properties.Id.eq(id))
                    .unique()
                //本地库中可能查不到该数据
                videoEditEntity?.run {
                    // The DCIM test is a plain substring match anywhere in save_path, so any path
                    // containing "DCIM" keeps its file. An empty or null path deletes nothing on
                    // disk.
                    if (save_path != null && save_path.isNotEmpty() && (!this.save_path.contains(
                            Environment.DIRECTORY_DCIM
                        ))
                    ) {
                        val file = File(this.save_path)
                        // Only an existing regular file is deleted, so a directory at that path is
                        // left alone.
                        if (file.exists() && file.isFile) {
                            file.delete()
                        }
                    }
                    videoEditEntityDao.delete(this)
                }
                // Success is emitted whether or not a row was found.
                emitter.onSuccess(ResultData(200, "删除成功", Any(), 0))
            }.schedule()
        } else {
            // Non-local items are deleted through the server endpoint, passed through the API
            // transformer.
            return api.loadDeleteCreation(id).compose(jalveTecApiTransformer()).schedule()
        }
    }

    /**
     * Deletes local and server works in one chain. Local rows and files go first. The server ids
     * then go to `CreationBusinessNetWorksDeleter`, and `CreationBusinessDeletedPositionsResult`
     * builds the final result from pList.
     */
    override fun requestBatchDeleteWorks(
        list: List<WorkData>,
        pList: List<Int>
    ): Single<ResultData<List<Int>>> {
        val idResultList = mutableListOf<String>()
        val webIdList = mutableListOf<String>()
        //１、先根据本地类型分类任务,查出本地的数据和需要请求删除的云端数据
        for (entity in list) {
            if (entity.isVideoEdit) {
                // The `!!` here runs when the method is called, before any Single exists, so a
                // work without an id throws directly to the caller.
                idResultList.add(entity.id!!)
            } else {
                webIdList.add(entity.id!!)
            }
        }

        return Single.create<ResultData<List<Int>>> { emitter ->
            DaoManager.instance.clearSession()
            val videoEditEntityDao: VideoEditEntityDao = DaoManager.instance.session.videoEditEntityDao
            // Each local id is looked up only to find its file. Missing rows are skipped.
            for (id in idResultList) {
                val entity = videoEditEntityDao.queryBuilder()
                    .where(VideoEditEntityDao.Properties.Id.eq(id))
                    .unique()
                // Here only paths under DCIM/JalvetecVideo are kept. This is narrower than the DCIM
                // check in loadDeleteCreation.
                if (entity?.save_path != null && entity.save_path.isNotEmpty()
                    && (!entity.save_path.contains("${Environment.DIRECTORY_DCIM}/JalvetecVideo"))
                ) {
                    //不是保存在DCIM视频目录内才删除原始文件
                    val file = File(entity.save_path)
                    if (file.exists() && file.isFile) {
                        file.delete()
                    }
                }
            }
            // Removes every local id in one transaction after the file loop, including ids whose
            // rows were not found.
            videoEditEntityDao.deleteByKeyInTx(idResultList)
            // The local step emits pList unchanged, and the next steps in the chain receive it as
            // their input.
            emitter.onSuccess(ResultData(200, "删除成功", pList, 0))
        }.observeOn(Schedulers.io())
            //2,再判断是否需要调用云端接口
            .flatMap(CreationBusinessNetWorksDeleter(webIdList, this))
            .observeOn(Schedulers.io())
            .flatMap(CreationBusinessDeletedPositionsResult(pList))
            .schedule()

    }

    /**
     * Passes the paging arguments straight to the team draft list endpoint.
     */
    override fun loadTeamDraftList(pIndex: Int, sOfPage: Int, fPage: Int): Single<ResultData<List<TeamDraftBean>>> {
        return api.loadTeamDraftList(pIndex, sOfPage, fPage)
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    /**
     * Loads one team draft by id through the API transformer.
     */
    override fun loadTeamDraftDetail(id: String): Single<ResultData<TeamDraftBean>> {
        return api.loadTeamDraftDetail(id)
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    /**
     * Downloads a team draft, parses the JSON string in `data.data` into a TemplateModel on the io
     * scheduler, tags it with the draft id and prepares it. `progressCallback` is not referenced
     * in this method.
     */
    override fun loadTeamDraftEdit(id: String, progressCallback: (current: Int, total: Int) -> Unit): Single<TemplateModel> {
        return api.loadTeamDraftEdit(id)
            .compose(jalveTecApiTransformer())
            .observeOn(Schedulers.io())
            .flatMap {
                val data = it.data
                if (data != null) {
                    // `SpriteConverter` is registered for the Sprite type, so Sprite values in the
                    // template JSON are read through it.
                    val model = GsonBuilder()
                        .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                        .serializeSpecialFloatingPointValues().create()
                        .fromJson(data.data, TemplateModel::class.java)
                    model.teamDraftUpdateId = data.id
                    // The update id is set before `prepareTemplate()` runs on the model.
                    model.prepareTemplate()
                    return@flatMap Single.just(model)
                } else {
                    // A throw inside flatMap reaches subscribers as onError, carrying this
                    // message.
                    throw NullPointerException("草稿数据缺失")
                }
            }
            .schedule()
    }

    override fun loadTeamDraftUpdate(params: HashMap<String, Any>): Single<ResultData<Any>> {
        TODO("Not yet implemented")
    }

    /**
     * Maps the raw heartbeat result through `CreationBusinessHeartBeatResultMapper` via the
     * adapter. `CreationBusinessHeartBeatRetryHandler` decides whether a failure causes the
     * heartbeat request to be subscribed to again.
     */
    override fun loadTeamHeartBeat(id: String): Single<Any> {
        return api.loadTeamHeartBeat(id)
            .map(CreationBusinessRxFunctionAdapter<ResultData<Any>, Any>(CreationBusinessHeartBeatResultMapper))
            .retryWhen(CreationBusinessHeartBeatRetryHandler)
            .schedule()
    }

    /**
     * An IllegalStateException that carries only a message, visible inside this module.
     */
    internal class TeamDraftEditException(msg: String): IllegalStateException(msg)

    /**
     * Passes the type and paging arguments straight to the team resource endpoint.
     */
    override fun loadTeamResourceList(
        type: Int,
        pIndex: Int,
        sOfPage: Int,
        fPage: Int
    ): Single<ResultData<ArrayList<TeamResourceBean>>> {
        return api.loadTeamResourceList(type, pIndex, sOfPage, fPage).compose(jalveTecApiTransformer()).schedule()
    }

    /**
     * Sends the draft id to the endpoint that cancels a PPT translation.
     */
    override fun loadCancelPPTTranslate(draftId: String): Single<ResultData<Any>> {
        return api.loadCancelPPTTranslate(draftId).compose(jalveTecApiTransformer())
            .schedule()
    }

    /**
     * Sends the new title with the item id and platform, through the API transformer.
     */
    override fun loadModifyTitle(
        id: String,
        title: String,
        platform: Int
    ): Single<ResultData<Any>> {
        return api.loadModifyTitle(id, title, platform).compose(jalveTecApiTransformer())
            .schedule()
    }

    /**
     * Uploads the cover file first. The update call runs only after the upload succeeds, on the io
     * scheduler.
     */
    override fun loadModifyCover(
        id: String,
        file: File,
        platform: Int
    ): Single<ResultData<Any>> {
        return uploadFile(file, CreationBusinessCoverUploadProgressListener)
            .observeOn(Schedulers.io())
            .flatMap {
                // The uploaded file name fills both file-name arguments of the cover update.
                api.loadModifyCover(id, it.data.filename, it.data.filename, platform)
                    .compose(jalveTecApiTransformer())
            }.schedule()
    }

    override fun loadDraftData(id: String): Single<ResultData<DraftData>> {
        TODO("Not yet implemented")
    }

    companion object {

        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
         */
        private const val ONE_DAY = 24 * 60 * 60 * 1000L
    }

    /**
     * A local cover path must point to an existing file, which is uploaded and then published by
     * `CreationBusinessUploadedCoverPublisher`. A remote cover is wrapped as an UploadData with
     * the URL in both fields and published by `CreationBusinessRemoteCoverPublisher`. This chain
     * has no `.schedule()` call.
     */
    override fun requestPublishCreation(bean: WorksPublishBean): Single<ResultData<WorksPublishSuccessBean>> {
        val local = bean.coverPath
        return if (local.isLocalPath()) {
            //封面是本地路径，需要先进行上传
            if (File(local).exists()) {
                uploadFile(File(local), CreationBusinessPublishCoverUploadProgressListener)
                    .observeOn(Schedulers.io())
                    .flatMap(CreationBusinessUploadedCoverPublisher(bean, this))
                    .compose(jalveTecApiTransformer())
            } else {
                // A missing local file fails at once with an error that includes the path, and no
                // upload is attempted.
                Single.create<ResultData<WorksPublishSuccessBean>> { emitter ->
                    emitter.onError(IllegalArgumentException("文件不存在$local"))
                }
            }
        } else {
            //封面是网络路径直接进行发布
            Single.create<ResultData<UploadData>> { emitter ->
                emitter.onSuccess(ResultData(200, null, UploadData(local, local), 0))
            }.flatMap(CreationBusinessRemoteCoverPublisher(bean, this))
                .compose(jalveTecApiTransformer())
        }
    }

    /**
     * Adds the local creation count for `day` to the server count through
     * `CreationBusinessLocalCreationNumAdder`. Any server or transformer error is replaced by a
     * count of 0, so the local part still runs.
     */
    override fun requestUserCreationNum(day: Int): Single<ResultData<Int>> {
        return api.requestExportCreationNum(day).compose(jalveTecApiTransformer())
            //此处增加错误处理发射空数据，保证另一个请求不受影响
            .observeOn(Schedulers.io())
            .onErrorReturnItem(ResultData(200, "", 0, 0))
            .flatMap(CreationBusinessLocalCreationNumAdder(day))
            .schedule()
    }

    /**
     * Has no error fallback, so a server failure goes to the subscriber and
     * `CreationBusinessAllTimeLocalCreationNumAdder` does not run.
     */
    override fun requestUserAllTimeCreationNum(day: Int): Single<ResultData<Int>> {
        return api.requestExportCreationNum(day).compose(jalveTecApiTransformer())
            .observeOn(Schedulers.io())
            .flatMap(CreationBusinessAllTimeLocalCreationNumAdder(day))
            .schedule()
    }
}
