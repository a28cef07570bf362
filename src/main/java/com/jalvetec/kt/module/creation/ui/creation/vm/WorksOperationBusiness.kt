/*
 * Carries out the edit actions on a work: renaming it, changing its cover and deleting it. Each
 * action returns a Single of ResultData and runs either against the local VideoEditEntity table or
 * against the creation API. For titles and deletion, shareType 8 picks the local database, 12
 * picks the form-encoded PPT endpoints, and any other value picks the generic creation endpoints.
 * Cover changes branch on isLocal instead.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import android.content.Context
import android.os.Environment
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoEditEntityDao
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.router.creation.IWorksOperationBusiness
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.FormBody
import java.io.File

class WorksOperationBusiness: BaseBusiness(), IWorksOperationBusiness {
    /**
     * Retrofit proxy for the creation endpoints, created once per instance from the shared common
     * Retrofit.
     */
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java)

    override fun requestModifyTitle(id: String, title: String, platform: Int, shareType: Int): Single<ResultData<Any>> {
        if (shareType == 8) {   //修改本地视频的title
            // The local work runs inside Single.create, so it happens only on subscription. An
            // exception thrown inside the block reaches the subscriber's error callback instead of
            // escaping here.
            return Single.create {
                DaoManager.getInstance().clearSession()
                val dao = DaoManager.getInstance().session.videoEditEntityDao
                val entity = dao.queryBuilder().where(VideoEditEntityDao.Properties.Id.eq(id)).unique()
                entity.title = title
                // insertOrReplace writes back the whole entity that was just loaded, so only the
                // title differs in the stored row.
                dao.insertOrReplace(entity)
                // The success result is built here with code 200 and an empty Any payload, and no
                // request is sent.
                it.onSuccess(ResultData(200, "修改成功", Any(), 0))
            }
        }
        return if (shareType == 12){
            // PPT works are addressed by fileKey in a form body, and mutilPlat is always sent as
            // "1". The platform argument is not used on this branch.
            val params = FormBody.Builder().add("fileKey",id).add("title",title).add("mutilPlat","1").build()
            api.modifyPPTTitle(params).compose(jalveTecApiTransformer())
        }else{
            // Every shareType other than 8 and 12 reaches the generic title endpoint, which is the
            // only one given platform.
            api.loadModifyTitle(id, title, platform).compose(jalveTecApiTransformer())
        }
    }


    override fun requestModifyCover(id: String, path: String, platform: Int, isLocal: Boolean): Single<ResultData<String>> {
        if (isLocal) {  //如果是本地的，不传图不传视频，修改本地数据库即可
            return Single.create {
                DaoManager.getInstance().clearSession()
                val dao = DaoManager.getInstance().session.videoEditEntityDao
                val entity = dao.queryBuilder().where(VideoEditEntityDao.Properties.Id.eq(id)).unique()
                // For local works the given path itself becomes the thumbnail and is echoed back
                // as the result data.
                entity.thumb_path = path
                dao.insertOrReplace(entity)
                it.onSuccess(ResultData(200, "修改成功", path, 0))
            }
        }
        val file = File(path)
        // Holds the uploaded filename between the chained steps, because the modify call's
        // response is discarded.
        var cover = ""
        // The file is uploaded first with a no-op progress callback, and the filename from the
        // upload response feeds the modify call.
        return uploadFile(file) { _, _ -> }
            .compose(jalveTecApiTransformer())
            .observeOn(Schedulers.io())
            .flatMap {
                cover = it.data.filename
                // The same uploaded filename is passed for both cover arguments.
                api.loadModifyCover(id, cover, cover,platform).compose(jalveTecApiTransformer())
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // Replaces the modify response with a 200 result whose data is the uploaded
                // filename, so the caller receives the new cover name.
                Single.create<ResultData<String>> {emitter->
                    val response = ResultData(200, "", cover, 0)
                    emitter.onSuccess(response)
                }
            }
    }

    override fun requestDeleteWorks(id: String, shareType: Int): Single<ResultData<Any>> {
        if (shareType == 8) {   //删除本地数据
            return Single.create {
                DaoManager.getInstance().clearSession()
                val dao = DaoManager.getInstance().session.videoEditEntityDao
                val queryBuilder = dao.queryBuilder()
                val entity = queryBuilder.where(VideoEditEntityDao.Properties.Id.eq(id)).unique()
                // Removes the exported file only when a non-empty path is stored and it lies
                // outside the DCIM "JalvetecVideo" folder, so copies in that gallery folder stay on
                // disk after the row is deleted.
                if (entity != null && !entity.save_path.isNullOrEmpty() && !entity.save_path.contains(Environment.DIRECTORY_DCIM + "/JalvetecVideo")) {
                    // Only a regular file that exists is removed, and a directory at that path is
                    // left alone.
                    val file = File(entity.save_path)
                    if (file.exists() && file.isFile) {
                        file.delete()
                    }
                }
                // The row is removed by a bulk delete query, which runs even when no entity was
                // found. Cached entities are not detached from the session.
                queryBuilder.where(VideoEditEntityDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities()
                it.onSuccess(ResultData(200, "删除成功", Any(), 0))
            }
        }

        return if (shareType == 12){
            // PPT deletion sends only the fileKey form field.
            val params = FormBody.Builder().add("fileKey",id).build()
            api.deletePPT(params).compose(jalveTecApiTransformer())
        }else {
            api.loadDeleteCreation(id).compose(jalveTecApiTransformer())
        }
    }

    override fun requestDownloadWorks(id: String, context: Context) {
    }
}
