/*
 * Turns a successful publish response into the publish bean. It stores the returned id on the
 * bean, then deletes the matching local draft row and its saved video file, and finally emits the
 * same bean.
 */
package com.jalvetec.kt.module.creative.editor.services

import android.os.Environment
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoEditEntityDao
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.WorksPublishSuccessBean
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.File

internal class WorksPublishServiceAnimPublishedHandler(private val bean: WorksPublishBean) :
    (ResultData<WorksPublishSuccessBean>) -> SingleSource<out WorksPublishBean> {
    override fun invoke(data: ResultData<WorksPublishSuccessBean>): SingleSource<out WorksPublishBean> {
        return Single.create { emitter ->
            val successBean = data.data
            bean.videoId = successBean.id
            // Clears the DAO session cache so the query below reads the row from the database
            // instead of returning a cached entity.
            DaoManager.getInstance().clearSession()
            val videoEditDao = DaoManager.getInstance().session.videoEditEntityDao
            //查询出草稿
            val entity = videoEditDao.queryBuilder()
                .where(VideoEditEntityDao.Properties.Id.eq(bean.videoDbId)).unique()
            if (entity != null) {
                //删除缓存文件
                if (!entity.save_path.isNullOrEmpty() && !entity.save_path.contains(Environment.DIRECTORY_DCIM)) {
                    val videoFile = File(entity.save_path)
                    if (videoFile.exists() && videoFile.isFile) {
                        videoFile.delete()
                    }
                }
                videoEditDao.delete(entity)
            }
            //上传成功返回videoId
            emitter.onSuccess(bean)
        }
    }
}
