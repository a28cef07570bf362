/*
 * Keeps the user's video works list by merging a paged server result with local VideoEditEntity
 * rows, and deletes, renames, re-covers and saves works either locally or through the remote API.
 * Each request returns an RxJava Single. Database work runs inside Single.create, and network
 * results are chained with flatMap on an IO scheduler. A per-call flag (isVideoEdit or isLocal)
 * chooses between the database and the server. Local deletes also remove the video file unless its
 * path lies inside DCIM/JalvetecVideo. Most local paths call DaoManager clearSession before
 * querying; requestSaveWorks does not.
 */
package com.jalvetec.video.module.creation.business

import android.media.ThumbnailUtils
import android.os.Environment
import android.provider.MediaStore

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoEditEntityDao
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.video.module.api.LhVideoApi
import com.jalvetec.kt.module.creation.utils.translateVideo

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class VideoWorksBusiness : BaseBusiness(), IVideoWorksBusiness {

    companion object {

        // 1 微动画
        const val VIDEO_FROM_ANIM = 1

        // 2 图文转视频
        const val VIDEO_FROM_ILLUSTRATE = 2

        // 3 视频剪辑
        const val VIDEO_FROM_VIDEO_CUT = 3

        // 4 配音x字幕
        const val VIDEO_FROM_VOICE_X_SUBTITLE = 4

        // 5 云端视频
        const val VIDEO_FROM_CLOUD = 5
    }

    /**
     * Built once per instance from the common Retrofit. The remote branches of listing, deleting,
     * renaming and cover changes all go through it.
     */
    internal val api: LhVideoApi = RetrofitMgr.getCommonRetrofit().create(LhVideoApi::class.java)

    /**
     * Fetches one server page, then on an IO thread passes the unwrapped result to
     * requestDataBaseCreationList, which mixes in local rows before the final schedule().
     * currentEndTime is read only there, as seconds, when the server page is empty and pageNum is
     * above 1.
     */
    override fun requestWorksList(platformType: Int, pageNum: Int, pageSize: Int, currentEndTime: Long): Single<ResultData<MutableList<WorkData>>> {
        val map = HashMap<String, Any>()
        map["type"] = platformType
        map["pIndex"] = pageNum
        map["sOfPage"] = pageSize
        // The map keys are the server's parameter names; fileType and platform are fixed for every
        // call.
        map["fileType"] = 49
        map["platform"] = 13
        return api.requestVideoWorksList(map)
            .compose<ResultData<MutableList<WorkData>>>(jalveTecApiTransformer<MutableList<WorkData>>())
            .observeOn(Schedulers.io())
            .flatMap {
                requestDataBaseCreationList(platformType, pageNum, it, currentEndTime)
            }.schedule()
    }

    /**
     * Merges local rows into the server result in place and emits the same ResultData object. For
     * platformType 2, local rows are never added: a 403 gives an empty list, and any other result
     * passes through unsorted. realCreateTime is multiplied by 1000 before it is compared with
     * Create_time, which requestSaveWorks fills from System.currentTimeMillis().
     */
    private fun requestDataBaseCreationList(platformType: Int, pageNum: Int, resultData: ResultData<MutableList<WorkData>>, currentEndTime: Long): Single<ResultData<MutableList<WorkData>>> {
        return Single.create<ResultData<MutableList<WorkData>>> {
            DaoManager.instance.clearSession()
            val manager = DaoManager.instance.session
            val entityDao = manager.videoEditEntityDao
            val queryBuilder = entityDao.queryBuilder()

            val temp = mutableListOf<WorkData>()
            // A 403 replaces the server data entirely, with every local row newest Create_time
            // first, or with an empty list for platformType 2.
            if (resultData.code == 403) {
                if (platformType != 2) {
                    val localData = queryBuilder.orderDesc(VideoEditEntityDao.Properties.Create_time).list()
                    localData.forEach {
                        temp.add(translateVideo(it))
                    }
                }
                resultData.data = temp
            } else if (platformType != 2) {
                val netData = resultData.data
                if (!netData.isNullOrEmpty()) {
                    // A page of fewer than 10 items uses its first item's time as the one split
                    // point. Example: a first realCreateTime of 1700 gives 1,700,000 ms. On page
                    // 1, local rows at or after that time go to the front, and on every page, rows
                    // before it are appended.
                    if (netData.size < 10) {
                        val lastCreateTime = netData[0].realCreateTime * 1000L
                        if (pageNum == 1) {
                            val beforeNetList = queryBuilder.where(VideoEditEntityDao.Properties.Create_time.ge(lastCreateTime)).orderDesc(VideoEditEntityDao.Properties.Create_time).list()
                            beforeNetList.forEach { t ->
                                temp.add(translateVideo(t))
                            }
                            if (temp.isNotEmpty()) {
                                netData.addAll(0, temp)
                                // Cleared so that the rows already put at the front are not
                                // appended a second time below.
                                temp.clear()
                            }
                        }
                        // Uses a new query builder because on page 1 queryBuilder already carries
                        // the ge condition, and reusing it would AND that condition with lt.
                        val afterNetData = entityDao.queryBuilder().where(VideoEditEntityDao.Properties.Create_time.lt(lastCreateTime)).orderDesc(VideoEditEntityDao.Properties.Create_time).list()
                        afterNetData.forEach { t ->
                            temp.add(translateVideo(t))
                        }
                        netData.addAll(temp)
                    } else {
                        // A full page spans from its last item's time to its first item's time.
                        // Local rows inside that span are appended, and page 1 also takes rows
                        // newer than the first item.
                        if (pageNum == 1) {
                            val localData = queryBuilder.whereOr(
                                    VideoEditEntityDao.Properties.Create_time.ge(netData[0].realCreateTime * 1000L),
                                    VideoEditEntityDao.Properties.Create_time.between(netData[netData.size - 1].realCreateTime * 1000L,
                                            netData[0].realCreateTime * 1000L)
                            ).orderDesc(VideoEditEntityDao.Properties.Create_time).list()

                            localData.forEach {
                                temp.add(translateVideo(it))
                            }
                            netData.addAll(temp)
                        } else {

                            val localData = queryBuilder.where(VideoEditEntityDao.Properties.Create_time.between(netData[netData.size - 1].realCreateTime * 1000L,
                                    netData[0].realCreateTime * 1000L)).orderDesc(VideoEditEntityDao.Properties.Create_time).list()
                            localData.forEach {
                                temp.add(translateVideo(it))
                            }
                            netData.addAll(temp)
                        }
                    }
                } else {
                    // With no server items, page 1 takes every local row and later pages take rows
                    // older than currentEndTime scaled to milliseconds. For example, 1700 keeps
                    // rows before 1,700,000.
                    if (pageNum == 1) {
                        val localData = queryBuilder.orderDesc(VideoEditEntityDao.Properties.Create_time).list()
                        localData.forEach {
                            temp.add(translateVideo(it))
                        }
                    } else {
                        val localData = queryBuilder.where(VideoEditEntityDao.Properties.Create_time.lt(currentEndTime * 1000)).orderDesc(VideoEditEntityDao.Properties.Create_time).list()
                        localData.forEach {
                            temp.add(translateVideo(it))
                        }
                    }
                    resultData.data!!.addAll(temp)
                }
                // Appended rows are out of place, so after every merge branch the whole list is
                // sorted by WorkData's own ordering.
                resultData.data!!.sort()
            }
            it.onSuccess(resultData)
        }

    }

    /**
     * Local works are removed from disk and from the database, and cloud works are deleted by the
     * API. The local branch emits code 200 even when no row matched the id.
     */
    override fun requestDeleteWorks(id: String, isVideoEdit: Boolean): Single<ResultData<Any>> {
        return if (isVideoEdit) {
            Single.create<ResultData<Any>> {
                DaoManager.instance.clearSession()
                val builder = DaoManager.instance.session.videoEditEntityDao.queryBuilder()
                val entity = builder.where(VideoEditEntityDao.Properties.Id.eq(id)).unique()
                if (entity != null && !entity.save_path.isNullOrEmpty()) {
                    // Files inside DCIM/JalvetecVideo are kept on disk; only the database row is
                    // removed.
                    if (!entity.save_path.contains(Environment.DIRECTORY_DCIM + "/JalvetecVideo")) {
                        val file = File(entity.save_path)
                        if (file.exists() && file.isFile) {
                            file.delete()
                        }
                    }
                }
                // The builder already holds the same Id condition from the lookup above, so adding
                // it again selects the same row.
                builder.where(VideoEditEntityDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities()
                it.onSuccess(ResultData(200, "删除成功", Any(), 0))
            }.schedule()
        } else {
            api.requestDeleteWorks(id).compose(jalveTecApiTransformer()).schedule()
        }
    }

    /**
     * Splits the selection by isVideoEdit, so every id must be non-null. Local rows lose their
     * files (except those under DCIM/JalvetecVideo) and are removed in one transaction by primary
     * key. The chain then emits pList unchanged as the data of a 200 result.
     */
    override fun requestBatchDeleteWorks(list: List<WorkData>, pList: List<Int>): Single<ResultData<List<Int>>> {
        val localList = mutableListOf<String>()
        val cloudList = mutableListOf<String>()
        list.forEach {
            if (it.isVideoEdit) {
                localList.add(it.id!!)
            } else {
                cloudList.add(it.id!!)
            }
        }

        return Single.create<ResultData<List<Int>>> {
            DaoManager.instance.clearSession()
            val manager = DaoManager.instance.session
            val entityDao = manager.videoEditEntityDao
            localList.forEach { id ->
                // a fresh builder per id, otherwise the where conditions pile up
                val entity = entityDao.queryBuilder().where(VideoEditEntityDao.Properties.Id.eq(id)).unique()
                if (entity != null && !entity.save_path.isNullOrEmpty()) {
                    if (!entity.save_path.contains(Environment.DIRECTORY_DCIM + "/JalvetecVideo")) {
                        val file = File(entity.save_path)
                        if (file.exists() && file.isFile) {
                            file.delete()
                        }
                    }
                }
            }
            entityDao.deleteByKeyInTx(localList)
            it.onSuccess(ResultData(200, "删除成功", pList, 0))
        }.observeOn(Schedulers.io())
                .flatMap {
                    val netIds = StringBuilder()
                    cloudList.forEach { t ->
                        if (netIds.isNotEmpty()) {
                            netIds.append(",").append(t)
                        } else {
                            netIds.append(t)
                        }
                    }
                    Single.create<ResultData<Any>> { emitter ->
                        emitter.onSuccess(ResultData(200, "删除成功", Any(), 0))
                    }
                }.observeOn(Schedulers.io())
                .flatMap {
                    Single.create<ResultData<List<Int>>> { emitter ->
                        emitter.onSuccess(ResultData(200, "删除成功", pList, 0))
                    }
                }.schedule()
    }

    /**
     * A local title change loads the row, sets title and writes the row back with insertOrReplace;
     * other works are renamed by the server.
     */
    override fun requestModifyTitle(id: String, title: String, isLocal: Boolean): Single<ResultData<Any>> {
        return if (isLocal) {
            Single.create<ResultData<Any>> {
                DaoManager.instance.clearSession()
                val manager = DaoManager.instance.session
                val entityDao = manager.videoEditEntityDao
                val queryBuilder = entityDao.queryBuilder()
                val entity = queryBuilder.where(VideoEditEntityDao.Properties.Id.eq(id)).unique()
                entity.title = title
                entityDao.insertOrReplace(entity)
                it.onSuccess(ResultData(200, "修改成功", Any(), 0))
            }
        } else {
            api.requestModifyWorksTitle(id = id, title = title).compose(jalveTecApiTransformer())
        }
    }

    override fun requestModifyCover(id: String, path: String, position: Int, isLocal: Boolean): Single<ResultData<String>> {
        // Shared by the two remote steps below and starting as an empty string. The local branch
        // does not use it.
        val ref = AtomicReference<String?>("")
        return if (isLocal) {
            // A local cover change only stores the given path as thumb_path and emits that path as
            // data; no image is copied.
            Single.create<ResultData<String>> {
                DaoManager.instance.clearSession()
                val manager = DaoManager.instance.session
                val entityDao = manager.videoEditEntityDao
                val queryBuilder = entityDao.queryBuilder()
                val entity: VideoEditEntity = queryBuilder.where(VideoEditEntityDao.Properties.Id.eq(id)).unique()
                entity.thumb_path = path
                entityDao.insertOrReplace(entity)
                it.onSuccess(ResultData(200, "修改成功", path, 0))
            }
        } else {
            val modifyCover = VideoWorksBusinessCoverModifier(ref, this, id)
            val finishModify = VideoWorksBusinessCoverNameResult(ref)
            // The upload's progress callback is ignored. The upload result then passes on an IO
            // thread through modifyCover and then finishModify, and both were built with ref.
            uploadFile(File(path)) { _, _ -> }.compose(jalveTecApiTransformer()).observeOn(Schedulers.io())
                    .flatMap { modifyCover(it) }
                    .flatMap { finishModify(it) }
        }
    }

    /**
     * Creates or updates the local record for the video at path and emits the stored entity. A
     * missing or unknown id creates a new work with a fresh UUID. An existing work only gets a new
     * save_path and, when one is given, a new title, so its cover and duration stay as they were.
     */
    override fun requestSaveWorks(id: String?, path: String, title: String?): Single<ResultData<VideoEditEntity>> {
        return Single.create<ResultData<VideoEditEntity>> {
            // Unlike the other local operations, this lookup is not preceded by a clearSession
            // call.
            val manager = DaoManager.instance.session
            val entityDao = manager.videoEditEntityDao

            var entity: VideoEditEntity? = if (id.isNullOrEmpty()) {
                null
            } else {
                entityDao.queryBuilder().where(VideoEditEntityDao.Properties.Id.eq(id)).unique()
            }
            if (entity == null) {
                val workId = UUID.randomUUID().toString()
                val workDirPath = LhStorageManager.getWorkDirPath(workId)
                val thumb = LhStorageManager.getWorkCoverPath(workDirPath)
                // The thumbnail is written only when a bitmap was produced; if it is null, nothing
                // is written, but thumb is still stored as the cover path.
                val bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)
                bitmap?.let {
                    saveToFile(bitmap, thumb)
                    ImageUtils.recycle(bitmap)
                }
                // Used only for the default title, which is 来画 followed by this time as formatted
                // by DateTools. The creation time passed next comes from a separate clock read.
                val lastTime = System.currentTimeMillis()
                entity = VideoEditEntity(
                        workId,
                        System.currentTimeMillis(),
                        path,
                        thumb,
                        if (title.isNullOrEmpty()) "来画${DateTools.formatTimeDefault(lastTime)}" else title,
                        VideoDemuxer.getVideoDurationMs(path),
                        AccountUtils.getUserId(),
                        "",
                        2,
                        0
                )
            } else {
                entity.save_path = path
                if (!title.isNullOrEmpty()) {
                    entity.title = title
                }
            }
            // For an existing entity the new path and any given title are set before
            // insertOrReplace writes it back.
            entityDao.insertOrReplace(entity)
            it.onSuccess(ResultData(200, "", entity, 0))
        }
    }
}
