/*
 * Backs the meta editor screens by wrapping MetaApi and media-material calls on top of
 * UploadViewModel. Most screen requests return LiveData built by requestLiveData from a request
 * object, and several of them also pass an error-ignorer object. Dubbing sources, dubbing types
 * and per-type source lists are fetched by suspend functions and kept in memory for the life of
 * this ViewModel. The watermark config is fetched on the IO dispatcher and stored so
 * getWatermarkCfg can read it later without suspending. The banner close state is persisted
 * through SPUtils as a single "id-count" string.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.BgUsageBean
import com.jalvetec.design.editor.common.bean.CloudVideo
import com.jalvetec.design.editor.common.bean.DigitalHumanInfoBean
import com.jalvetec.design.editor.common.bean.GetTimeBean
import com.jalvetec.design.editor.common.bean.GetTimeIsShowBean
import com.jalvetec.design.editor.common.bean.MetaBannerBean
import com.jalvetec.design.editor.common.bean.RoleCategory
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.aibroadcast.WatermarkBean
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.base.vm.UploadViewModel
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MetaViewModel : UploadViewModel() {
    /**
     * Holds the first successful, valid reply; while it is non-null, getAudioAiSource returns it
     * without a network call, and nothing in this class resets it.
     */
    private var audioAiSourceCache:BaseResultData<List<AudioAiSource>>? = null
    private var audioAiTypeCache:BaseResultData<List<AudioAiTypeBean>>? = null
    private var mWatermarkBean: WatermarkBean? = null
    /**
     * Caches dubbing source lists keyed by type id; each id is filled independently by
     * getAudioAiSourceFromType.
     */
    private val AiSourceFromTypeCache = mutableMapOf<Int,BaseResultData<List<AudioAiSource>>>()

    fun getUserRole(isPrivate: String? = null, recommend:Int? = 1, pIndex:Int = 1,
                    fPage:Int? = null,sceneType:Int? = null,category:String? = null,id:String? = null,
                    chartletType:Int? = null,exception: (() -> Unit)? = null): LiveData<BaseResultData<List<RoleWithActionBean>>> {
        // Packs the paging, scene and category arguments into the request object that
        // requestLiveData runs.
        return requestLiveData(MetaViewModelUserRoleRequest(fPage, pIndex, isPrivate, id,recommend,sceneType,category), false)
    }

    //获取配音角色
    suspend fun getAudioAiSource(): BaseResultData<List<AudioAiSource>> {
        // A cache hit returns straight away, so later callers get the same object as the first
        // successful call.
        audioAiSourceCache?.let {
            JalvetecLogger.i("返回缓存所有的配音数据")
            return it
        }
        val apiService: MetaApi =
            UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        val data = apiService.getAudioAiSource()
        // Only a successful reply with valid data is cached; a failed or empty reply is still
        // returned, but the next call goes back to the network.
        if (data.isSuccess()){
            if (data.data.isValid()) {
                JalvetecLogger.i("缓存所有配音数据")
                audioAiSourceCache = data
            }
        }
        return data
    }

    //获取配音分类
    suspend fun getAudioAiType(): BaseResultData<List<AudioAiTypeBean>> {
        // Follows the same cache-then-fetch rule as getAudioAiSource, but uses its own cache, so
        // the two lists are loaded and cached independently.
        audioAiTypeCache?.let {
            JalvetecLogger.i("返回缓存的分类数据")
            return it
        }
        val apiService: MetaApi =
            UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        val data = apiService.getAudioAiType()
        if (data.isSuccess()){
            if (data.data.isValid()) {
                JalvetecLogger.i("缓存分类数据")
                audioAiTypeCache = data
            }
        }
        return data
    }

    //根据配音分类获取配音人物列表
    suspend fun getAudioAiSourceFromType(typeId:Int): BaseResultData<List<AudioAiSource>> {
        // The lookup is per type: after typeId 3 is cached, a call with typeId 5 still hits the
        // network until it too gets a valid reply.
        AiSourceFromTypeCache[typeId]?.let {
            JalvetecLogger.i("返回缓存的配音人物列表:${typeId}")
            return it
        }
        val apiService: MetaApi =
            UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        val data = apiService.getAudioAiSourceFromType(typeId)
        if (data.isSuccess()){
            if (data.data.isValid()) {
                AiSourceFromTypeCache[typeId] = data
                JalvetecLogger.i("缓存配音人物列表:$typeId")
            }
        }
        return data
    }

    fun getBgByUsage(): LiveData<BaseResultData<List<BgUsageBean>>> {
        return requestLiveData(MetaViewModelBgByUsageRequest(), false)
    }

    fun deleteUserPic(id:String): LiveData<BaseResultData<Any>> {
        // Builds the MetaApi service inside the lambda, so it is created each time requestLiveData
        // runs the request.
        return requestLiveData({
            val creatorService =
                UnclassedRouter.service.commonRetrofit
                    .create(MetaApi::class.java)
            creatorService.deleteUserPic(id)
        }, false, true)
    }

    fun relationUserPic(url:String,thumbnailUrl:String): LiveData<BaseResultData<Any>> {
        return requestLiveData(MetaViewModelRelationUserPicRequest(url, thumbnailUrl), false,true)
    }

    fun recreateRole(roleId:Int): LiveData<BaseResultData<Any>>{
        return requestLiveData(MetaViewModelRecreateRoleRequest(roleId), false,true)
    }

    fun getRoleCategory(): LiveData<BaseResultData<List<RoleCategory>>> {
        return requestLiveData(MetaViewModelRoleCategoryRequest(), false,true)
    }

    fun getCloudVideo(pIndex:Int): LiveData<BaseResultData<List<CloudVideo>>> {
        return requestLiveData(MetaViewModelCloudVideoRequest(pIndex), false,true)
    }

    fun getMetaTemplate(templateId:String? = null):LiveData<BaseResultData<List<DesignTemplate>>>{
        return requestLiveData(MetaViewModelTemplateRequest(templateId),false,true, MetaViewModelTemplateErrorIgnorer)
    }

    fun getMetaRoleAction(id: String? = null,chartletType:Int? = null):LiveData<BaseResultData<RoleWithActionBean>>{
        return requestLiveData(MetaViewModelRoleActionRequest(chartletType,id),false,true, MetaViewModelRoleActionErrorIgnorer)
    }

    fun getMetaRoleCategory(type:Int? = null,category:Int,pIndex:Int = 1): LiveData<BaseResultData<List<RoleWithActionBean>>> {
        return requestLiveData(MetaViewModelRoleActionListRequest(type, category, pIndex),false,true, MetaViewModelRoleActionListErrorIgnorer)
    }

    fun getServiceSystemTime(): LiveData<BaseResultData<Long>>{
        return requestLiveData(MetaViewModelGetServiceSystemTimeClosure(),false,true, MetaViewModelGetServiceSystemTimeClosure2)
    }

    fun getBanner(type:Int): LiveData<BaseResultData<List<MetaBannerBean>>> {
        return requestLiveData(MetaViewModelBannerRequest(type),false,true)
    }

    fun getGetTime(): LiveData<BaseResultData<GetTimeBean>> {
        return requestLiveData(MetaViewModelGetGetTimeClosure(),false,true)
    }

    fun getGetTimeIsShow(): LiveData<BaseResultData<GetTimeIsShowBean>> {
        return requestLiveData(MetaViewModelGetGetTimeIsShowClosure(),false,true)
    }

    suspend fun getDigitalHumanDetails(name: String? = null,rId:String?=null): BaseResultData<ArrayList<DigitalHumanInfoBean>>{
        val apiService = UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        // Has no cache, so every call asks the server again for the given name and rId.
        return apiService.getDigitalHumanDetails(name,rId)
    }

    suspend fun checkBroadcastWatermarkCfg(): WatermarkBean{
        // Runs the request on Dispatchers.IO; if the reply has no data, the
        // IllegalArgumentException propagates to the caller.
        return withContext(Dispatchers.IO){
            val apiService = UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
           val data = apiService.checkBroadcastWatermark().data ?: throw IllegalArgumentException("获取导出配置失败")
           // Stored only after data is non-null, so a failed call leaves any earlier config in
           // place.
           mWatermarkBean = data
           data
        }
    }

    /**
     * Returns null until checkBroadcastWatermarkCfg has succeeded at least once on this instance.
     */
    fun getWatermarkCfg(): WatermarkBean? {
        return mWatermarkBean
    }

    fun loadCloudPic(page:Int): Single<ResultData<List<MediaMaterial>>> {
        // Uses RetrofitMgr instead of the router's retrofit, and the page size is fixed at 30.
        return RetrofitMgr.commonRetrofit.create(JalveTecApi.MediaMaterialApi::class.java).loadCloudPicture(page, 30)
    }

    fun setBannerShowCount(id:Int,count:Int){
        // Overwrites one shared key, so only the latest banner is remembered; for example, id 12
        // with count 3 is stored as "12-3".
        SPUtils.putString("META_BANNER_CLOSE_FLAG","$id-$count")
    }

    fun getBannerShowCount():Pair<String,Int>{
        val bannerFlag = SPUtils.getString("META_BANNER_CLOSE_FLAG","")
        try {
            // Parses the value by splitting on "-", so "12-3" yields Pair("12", 3). A missing key
            // reads as "", which splits into a single element, so list[1] throws and the result
            // falls back to Pair("", 0). A non-numeric count falls back the same way.
            val list = bannerFlag.split("-")
            return Pair(list[0],list[1].toInt())
        } catch (e: Exception) {
        }
        return Pair("",0)
    }

}
