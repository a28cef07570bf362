/*
 * Serves meta model data through one data source that is shared with the polling strategy and the
 * lifecycle manager. setData stores a list and then lets the polling strategy recheck with the
 * same params. Observers are stored per lifecycle owner with their poll condition, params and
 * updater. Those stored params also drive updateAllObserveModel, which requests every distinct
 * params set at once. Resource cleanup is only flagged here and runs inside the next model
 * request.
 */
package com.jalvetec.kt.module.meta.home.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.base.ext.utils.dWhen
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.meta.MetaModelList
import com.jalvetec.kt.module.meta.home.utils.poll.ModelPollStrategy
import com.jalvetec.kt.module.router.meta.model.IModelController
import com.jalvetec.kt.module.router.meta.model.ModelPollCondition
import com.jalvetec.kt.module.router.meta.model.ModelUpdater
import com.jalvetec.xlog.LogUtils
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

object ModelController:IModelController{

    /**
     * The same instance is handed to the poll strategy and lifecycle manager, so data stored here
     * is visible to both.
     */
    private val mDataSource = ModelDataSource()

    private val pollStrategy = ModelPollStrategy(mDataSource)

    private val mLifecycleManager = ModelLifecycleManger(mDataSource,pollStrategy)

    fun setData(data:MetaModelList?, params:ModelParams){
        mDataSource.updateData(data,params)
        //设置数据后，检查轮询策略
        pollStrategy.setDataAndCheckPoll(params)
    }

    /**
     * 当前项目是否有创作过的角色
     */
    override fun isCreateCharacter(): Boolean {
        val defaultModelList = getModelList(IModelController.defaultParams)
        // A missing list for the default params counts as no character.
        return defaultModelList?.isNotEmpty() == true
    }

    /**
     * 订阅模型变化
     * @param owner 轮询生命周期归属者
     * @param condition 轮询条件
     * @param params 模型选取条件
     */
    override fun observeModels(owner: LifecycleOwner,condition: ModelPollCondition?,
                               params: ModelParams,
                               observer: Observer<MetaModelList>
    ): ModelUpdater {
        mLifecycleManager.tryInitObserver(owner)
        //存储被观察者信息(有几种模型列表，都能观察就需要存储几种)
        val updater = ModelUpdaterImpl(params)
        val data = ObserverData(condition,params,observer, updater)
        // The owner can hold several entries, each with its own params and updater.
        mDataSource.putObserverData(owner,data)
        return updater
    }

    private fun log(content:String){
        LogUtils.dWhen {  "ModelController > $content" }
    }

    /**
     * 仅请求更新所有订阅的模型数据，不通知UI
     */
    override fun updateAllObserveModelSilence() {
        // Results are discarded and errors only printed.
        updateAllObserveModel()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
            },{
                it.printStackTrace()
            })
    }

    /**
     * 更新所有订阅的模型
     */
    override fun updateAllObserveModel(): Single<*> {
        //1、收集所有需要请求数据的条件
        val requestParams = arrayListOf<ModelParams>().apply {
            // Default params always come first; observer params are added only if no equal entry
            // exists, so observers with A, A and default give [default, A].
            add(IModelController.defaultParams)
            mDataSource.mObserverDataMap.forEach { (_,value) ->
                for(v in value){
                    val p = v.modelParams
                    if(!contains(p)){
                        add(p)
                    }
                }
            }
        }
        //2、去请求所有的
        val singles = linkedSetOf<Single<List<MetaModel>>>().apply {
            requestParams.forEach { param ->
                val s = ModelApiManager.requestModel(
                    param
                ).doOnSubscribe {
                    log("updateAllObserveModel > 开始请求：$param")
                }.doOnSuccess {
                    log("updateAllObserveModel > 成功：${it.size}")
                }.doOnError {
                    log("updateAllObserveModel > 失败：${it.message}")
                }
                add(s)
            }
        }

        // Emits only when every request succeeds and fails if any fails; each result is paired by
        // index with its params, and the pairs are returned without being written to the data
        // source.
        val zip = Single.zip(singles) { array ->
            arrayListOf<Pair<ModelParams,Any>>().apply {
                array.forEachIndexed { index, any ->
                    add(Pair(requestParams[index],any))
                }
            }
        }
        return zip.schedule()
    }

    override fun getUsingModel(modelParams: ModelParams): MetaModel? {
        return getModelList(modelParams)?.getUsingModel()
    }

    override fun getModelList(modelParams: ModelParams): MetaModelList? {
        return mDataSource.getModelList(modelParams)
    }

    /**
     * 请求清理本地未使用的资源文件
     */
    override fun requestCleanupResources() {
        // Deletion happens later, in the next requestModel that reaches its cleanup step.
        ModelApiManager.setCleanUp(true)
    }

    override fun checkUnityResourceDownload():Boolean{
        // Only the folder's existence is checked, not its contents.
        val unityPath = StorageConstants.MAIN_PATH + "/files/Game"
        return File(unityPath).exists()
    }
}
