package com.jalvetec.kt.module.router.meta.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.meta.MetaModelList
import io.reactivex.Single

/**
 * Controller for the meta model list. Every method that takes request parameters falls back to the
 * shared defaultParams.
 */
interface IModelController {

    companion object {
        /**
         * This is one shared instance. Changing it changes every request that omits params.
         * observeModels' default condition polls every 5000 ms with no count limit.
         */
        val defaultParams = ModelParams("0", "6", null, null, null, "1")
    }

    /**
     * 是否是新建角色
     */
    fun isCreateCharacter(): Boolean

    /**
     * 检查unity 3d 资源是否下载
     */
    fun checkUnityResourceDownload(): Boolean

    /**
     * 清理硬盘数据
     */
    fun requestCleanupResources()

    /**
     * 获取模型列表
     *
     * @param params 请求参数
     *
     */
    fun getModelList(params: ModelParams = defaultParams): MetaModelList?

    /**
     * 获取当前正在使用的模型
     *
     * @param params 请求参数
     *
     */
    fun getUsingModel(params: ModelParams = defaultParams): MetaModel?

    /**
     * 观察模型变化
     *
     * @param owner 模型观察组件
     * @param condition 模型拉取轮询停止条件
     * @param params 请求参数
     * @param observer 观察器
     */
    fun observeModels(
        owner: LifecycleOwner,
        condition: ModelPollCondition? = object : ModelPollCondition {},
        params: ModelParams = defaultParams,
        observer: Observer<MetaModelList>
    ): ModelUpdater

    /**
     * 刷新所有模型观察者
     */
    fun updateAllObserveModel(): Single<*>

    /**
     * 无声刷新模型变更观察者
     */
    fun updateAllObserveModelSilence()
}
