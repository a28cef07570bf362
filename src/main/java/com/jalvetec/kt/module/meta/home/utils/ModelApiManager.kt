/*
 * Fetches the model list from the meta API and can then prune cached resource files that the
 * returned models no longer reference. One shared flag decides whether pruning runs. It starts
 * true and setCleanUp can turn it on again, while the cleanup pass turns it off before deleting
 * anything, so later requests pass their models through untouched. Pruning first removes a fixed
 * set of asset folders, then deletes each file under the webp cache whose absolute path no model
 * action resolves to.
 */
package com.jalvetec.kt.module.meta.home.utils

import androidx.annotation.CheckResult
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal object ModelApiManager {

    private val metaApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)

    /**
     * Starts true, so the first model request after the object is loaded performs a cleanup pass.
     */
    private val mCleanUpFlag = AtomicBoolean(true)

    fun requestModel(
        params:ModelParams
    ): Single<List<MetaModel>> {
        // A null scene type falls back to the API default; subscribers receive the data list only
        // after cleanupUnused has finished with it.
        return metaApi.getModels(
            isPrivate = params.isPrivate, sceneType = params.sceneType ?: JalveTecApi.MetaApi.VALUE_SCENE_TYPE_DEFAULT,
            recommend = params.recommend, payType = params.payType,
            defaultAction = params.defaultAction, onlyChartlet = params.onlyChartlet
        )
            .flatMap { cleanupUnused(it.data) }
    }

    /**
     * 是否需要清理未使用的资源文件
     */
    fun setCleanUp(cleanUp:Boolean) {
        mCleanUpFlag.set(cleanUp)
    }

    /**
     * 清理未使用的资源文件
     */
    @CheckResult
    private fun cleanupUnused(models:List<MetaModel>):Single<List<MetaModel>>{
        return Single.create<List<MetaModel>> { emitter ->
            JalvetecLogger.d("是否需要清理资源？ ${mCleanUpFlag.get()}")
            // With the flag off the models are emitted unchanged and no files are touched.
            if(!mCleanUpFlag.get()) {
                emitter.onSuccess(models)
                return@create
            }
            try {
                // Cleared before any deletion, so a pass that throws is not retried until
                // setCleanUp(true) is called again.
                setCleanUp(false)
                deleteOldResources()
                //1、收集数据中在使用的资源
                val usingUrl= arrayListOf<String>().apply {
                    models.forEach {
                        //获取模型动作中用到的资源动作
                        it.actions?.forEach { action->
                            if(action.realAppDataUrl != null){
                                // Only actions with a non-null realAppDataUrl count, each mapped
                                // to a local path comparable with the paths found on disk.
                                add(LhStorageManager.getMetaResourceActionPath(action.realAppDataUrl!!))
                            }
                        }
                    }
                }
                //2、收集本地文件、文件夹中未被使用的资源
                val cacheWebpFile = File(LhStorageManager.META_RESOURCE_WEBP_PATH)
                val unUsingFiles = arrayListOf<File>().apply {
                    cacheWebpFile.walkTopDown().forEach {
                        if (it.isFile) {
                            // Exact string match on absolutePath: with two models whose actions
                            // resolve to files a and b, a third cached file c is deleted.
                            val isUsing = usingUrl.contains(it.absolutePath)
                            JalvetecLogger.d("文件${it.absolutePath}是否被使用了$isUsing")
                            if(!isUsing){
                                add(it)
                            }
                        }
                    }
                }
                //3、清理
                unUsingFiles.forEach {file ->
                    val res = file.delete()
                    JalvetecLogger.d("删除文件${file.absolutePath} -> $res")
                }
            }catch (e:Exception){
                // Failures are only printed; the models are still emitted below, so cleanup never
                // fails the request.
                e.printStackTrace()
            }
            emitter.onSuccess(models)
        }
    }

    /**
     * 删除不再使用的character、action，scene、merged、apng、emoji本地文件夹
     */
    private fun deleteOldResources(){
        // These six folders are removed whatever the models contain, and each deletion result is
        // ignored.
        val dir = LhStorageManager.RESOURCE_PATH + "/meta_asset"
        val removeDir = arrayListOf(
            "$dir/character","$dir/action",
            "$dir/scene","$dir/merged",
            "$dir/apng","$dir/emoji"
        )

        removeDir.forEach {
            JalvetecLogger.d("删除不再使用的文件夹$it")
            File(it).deleteRecursively()
        }
    }

}
