/*
 * Turns each template operation into a Retrofit call on two service proxies built from the common
 * Retrofit instance, and passes most results through the inherited jalveTecApiTransformer. The two
 * use-template methods run three stages in a chain: a browse-record call whose failure is ignored,
 * a fetch of the template JSON, then Gson parsing with a SpriteConverter. The parsed model is then
 * adapted, prepared and stored in SceneEntitySetMgr under a fresh UUID. Publish and update send
 * form maps built by the two params helpers at the end.
 */
package com.jalvetec.kt.module.template.business

import android.annotation.SuppressLint
import com.google.gson.GsonBuilder
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.prepareTemplate
import com.jalvetec.kt.module.creative.core.model.ext.replaceMetaModel
import com.jalvetec.kt.module.entity.base.EmptyData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.StyleData
import com.jalvetec.kt.module.entity.http.home.HomeTemplateCategory
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.template.abs.TemplateUseBean

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import java.util.UUID

class TemplateBusiness : BaseBusiness(), ITemplateBusiness {

    /**
     * Both proxies are created once, when the instance is constructed, and reused for every call.
     */
    private val api: JalveTecApi.TemplateApi =
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.TemplateApi::class.java)
    /**
     * Used only by loadRecordTemplateBrowser.
     */
    private val apiCommon: JalveTecApi.CommonApi =
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommonApi::class.java)

    /**
     * 获取模板分类列表
     */
    override fun requestTemplateCategory(styleId: Int): Single<ResultData<List<HomeTemplateCategory>>> {
        // Called without an argument, styleId is 1, the default declared on the interface.
        return api.requestTemplateCategory(styleId).compose(jalveTecApiTransformer()).schedule()
    }

    /**
     * 获取模板列表
     */
    override fun loadTemplateList(hashMap: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>{
        // The map is forwarded unchanged, so the caller decides every key, paging included;
        // loadMyTemplateList works the same way against its own endpoint.
        return api.loadTemplateList(hashMap).compose(jalveTecApiTransformer()).schedule()
    }

    /**
     * 获取模板详情
     *
     * type: 视频类型，8为模板
     * id: 模板id
     */
    override fun loadTemplateDetail(id: String): Single<ResultData<TemplateData>> {
        // A fresh map is built on each call; only id varies, and type is always 8.
        val map = HashMap<String, Any>()
            map["type"] = 8
            map["id"] = id
        return api.loadTemplateDetail(map).compose(jalveTecApiTransformer()).schedule()
    }

    /**
     * 获取我的模板列表
     */
    override fun loadMyTemplateList(hashMap: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>{
        return api.loadMyTemplateList(hashMap).compose(jalveTecApiTransformer()).schedule()
    }

    /**
     * 获取模板风格列表
     */
    override fun requestTemplateStyle(): Single<ResultData<List<StyleData>>> {
        // Unlike the list queries above, this result is not passed through schedule().
        return api.requestTemplateStyle().compose(jalveTecApiTransformer())
    }

    /**
     * 开始使用模板
     */
    @SuppressLint("CheckResult")
    override fun requestUseTemplateData(
            id: String, templateType: Int, templateTitle: String,
            styleId: Int?, isVirtualTmp: Int?, metaModel: MetaModel?
    ): Single<TemplateUseBean> {
        // The browse-record call runs first and its result is discarded; the template JSON is
        // fetched whether or not it succeeds.
        return loadRecordTemplateBrowser(id)
                .observeOn(Schedulers.io())
                .map { true }
                .onErrorReturn { false }
                .flatMap {
                    // The Boolean from the record stage is ignored, and isVirtualTmp is passed on
                    // as given, null included.
                    api.loadTemplateDataJson(id, isVirtualTmp)
                            .compose(jalveTecApiTransformer())
                }
                .observeOn(Schedulers.io())
                .flatMap { res ->
                    val resData = res.data
                    // A new Gson is built for each template, and every Sprite in the JSON goes
                    // through SpriteConverter. serializeSpecialFloatingPointValues only changes
                    // output, so it has no effect on this fromJson.
                    val templateModel = GsonBuilder()
                            .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                            .serializeSpecialFloatingPointValues()
                            .create()
                            .fromJson(resData.data, TemplateModel::class.java)//解析模板data数据
                    //适配其他的数据结构
                    SceneEntitySetMgr.adapterTemplateFromiOS(templateModel)
                    // This adapter and the next run on every template after the iOS one, whatever
                    // the template's source; prepareTemplate runs only after all three.
                    SceneEntitySetMgr.adapterTemplateFromWeb(templateModel)
                    SceneEntitySetMgr.adapterTemplateCropDataFromWeb(templateModel)
                    //设置数据，补充某些字段
                    templateModel.prepareTemplate()
                    // metaModel may be null; it is applied after prepareTemplate and before the
                    // audio check.
                    templateModel.replaceMetaModel(metaModel)
                    // templateType 2 takes the audio branch, where the editing and sound flags are
                    // left as the template set them and only a looping music end time is clamped.
                    val isAudio = templateType == 2
                    if (!isAudio) {
                        templateModel.setSpriteCanEdit()
                        templateModel.setSoundEnable()
                    } else {
                        val videoDuration = templateModel.getTotalTime()
                        val sound = templateModel.getMusicSound()
                        //如果满足是循环播放 大于视频的播放，就需要把切换到最大的总时常
                        if (sound != null && sound.isLoop == true
                                && sound.enableSound && sound.playEndTime > videoDuration
                        ) {
                            // For example, with a total time of 15000 and a looping, enabled sound
                            // whose playEndTime is 20000, the end becomes 15000. A non-looping or
                            // disabled sound, or one ending at or before 15000, is left untouched.
                            sound.playEndTime = videoDuration
                        }
                    }

                    // A null styleId is stored as 0.
                    val localStyleId = styleId ?: 0
                    //设置模板记录和保存
                    templateModel.id = UUID.randomUUID().toString()
                    // templateModel.id was just replaced by a random UUID, so each use of the same
                    // server template gets its own local id; the server id travels as the second
                    // argument.
                    SceneEntitySetMgr.setTemplateData(
                            templateModel.id,
                            id,
                            templateModel,
                            localStyleId,
                            true,
                            0L,
                            0,
                            templateTitle,
                            isModifyData = true
                    )

                    val isSound = templateType == 2
                    // isSound matches isAudio. Because && short-circuits, the replace counts are
                    // read only for audio templates, and only after setTemplateData has stored
                    // this one.
                    val isHasMedia = isSound && (SceneEntitySetMgr.calculateReplaceImageCount() != 0
                            || SceneEntitySetMgr.calculateReplaceVideoCount() != 0)

                    // An audio template with 2 replaceable images and no videos gives (true,
                    // true); any non-audio template gives (false, false).
                    val result = TemplateUseBean(isSound, isHasMedia)
                    return@flatMap Single.just(result)
                }
    }


    /**
     * Runs the same pipeline as requestUseTemplateData, but with no template type, virtual flag or
     * meta model. It always takes the non-audio path and emits only true, while a failed fetch or
     * parse reaches the subscriber as an error.
     */
    override fun requestUseKtTemplateData(
            id: String, templateTitle: String, styleId: Int?
    ): Single<Boolean> {
        return loadRecordTemplateBrowser(id)
                .observeOn(Schedulers.io())
                .map { true }
                .onErrorReturn { false }
                .flatMap {
                    api.loadTemplateDataJson(id)
                            .compose(jalveTecApiTransformer())
                }
                .observeOn(Schedulers.io())
                .flatMap { res ->
                    val resData = res.data
                    val templateModel = GsonBuilder()
                            .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                            .serializeSpecialFloatingPointValues()
                            .create()
                            .fromJson(resData.data, TemplateModel::class.java)//解析模板data数据
                    //适配其他的数据结构
                    SceneEntitySetMgr.adapterTemplateFromiOS(templateModel)
                    SceneEntitySetMgr.adapterTemplateFromWeb(templateModel)
                    SceneEntitySetMgr.adapterTemplateCropDataFromWeb(templateModel)
                    //设置数据，补充某些字段
                    templateModel.prepareTemplate()
                    // There is no replaceMetaModel step here, and both flag setters are always
                    // called.
                    templateModel.setSpriteCanEdit()
                    templateModel.setSoundEnable()

                    val localStyleId = styleId ?: 0
                    //设置模板记录和保存
                    templateModel.id = UUID.randomUUID().toString()
                    SceneEntitySetMgr.setTemplateData(
                            templateModel.id,
                            id,
                            templateModel,
                            localStyleId,
                            true,
                            0L,
                            0,
                            templateTitle,
                            isModifyData = true
                    )

                    return@flatMap Single.just(true)
                }

    }

    /**
     * 历史浏览记录
     */
    override fun loadRecordTemplateBrowser(id: String): Single<ResultData<EmptyData>> {
        // Records the id with type 8, the same value loadTemplateDetail uses. Its errors reach
        // direct callers, while both use-template chains turn them into false and carry on.
        return apiCommon.loadRecordBrowser(
                id,
                8
        ).compose(jalveTecApiTransformer())
    }

    /**
     * 收藏模板
     */
    override fun loadCollectTemplate(
            type: Int,
            id: String,
            isCancel: Int?
    ): Single<Response<EmptyData>> {
        // Returns the raw Retrofit response without jalveTecApiTransformer, so the caller must
        // inspect the status and body itself.
        return api.loadTemplateCollect(
                type,
                id,
                isCancel
        ).schedule()
    }


    /** 动态模板发布模板 **/
    override fun requestPublishTemplate(params: HashMap<String, String>): Single<ResultData<Any>> {
        // Neither this call nor the update call passes through schedule().
        return api.requestPublishTemplate(params).compose(jalveTecApiTransformer())
    }

    /** 动态模板更新模板 **/
    override fun requestUpdateTemplate(params: HashMap<String, String>): Single<ResultData<Any>> {
        return api.requestUpdateTemplate(params).compose(jalveTecApiTransformer())
    }

    override fun requestMetaTemplateList(pIndex: Int, sOfPage: Int, type: Int, direction: Int, id: String?):
            Single<ResultData<ArrayList<TemplateData>>> {
        // The interface defaults apply when arguments are omitted: page 1, 20 per page, type 3,
        // direction 1, no id.
        return api.requestMetaTemplateList(pIndex, sOfPage, type, direction, id).compose(jalveTecApiTransformer())
    }

    /**
     * Builds the publish form: seven keys are always present, including platform fixed as "2",
     * plus styles, tags and categories when non-null, giving 7 to 10 entries. coverUrl is sent as
     * thumbnailUrl and draftJsonUrl as data.
     */
    fun createPublishTemplateParams(
            videoUrl: String,
            title: String,
            coverUrl: String,
            direction: Int,
            templateType: Int,
            draftJsonUrl: String,
            style: String? = null,
            tags: String? = null,
            categories: String? = null
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        with(params) {
            put("videoUrl", videoUrl)
            put("title", title)
            put("thumbnailUrl", coverUrl)
            put("data", draftJsonUrl)
            put("platform", "2")
            put("templateType", templateType.toString())
            put("direction", direction.toString())
            // Only null is skipped; an empty string is still put under its key.
            style?.let {
                put("styles", style)
            }

            tags?.let {
                put("tags", tags)
            }

            categories?.let {
                put("categories", categories)
            }
        }

        return params
    }

    /**
     * Builds the update form: id, videoUrl, data and duration are always present, plus the same
     * three optional keys, giving 4 to 7 entries. Unlike publish, it sends no title, thumbnail,
     * platform or direction; a duration of 30 is sent as "30".
     */
    fun createUpdateTemplateParams(
            id: String,
            videoUrl: String,
            json: String,
            duration: Int,
            style: String? = null,
            tags: String? = null,
            categories: String? = null
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        with(params) {
            put("id", id)
            put("videoUrl", videoUrl)
            put("data", json)
            put("duration", duration.toString())
            style?.let {
                put("styles", style)
            }

            tags?.let {
                put("tags", tags)
            }

            categories?.let {
                put("categories", categories)
            }
        }

        return params
    }
}
