/*
 * Declares the Retrofit service interfaces the client uses to reach its backend, grouped as nested
 * interfaces of JalveTecApi. Each method's annotations set the HTTP verb, the path, and how each
 * argument is sent: as a query parameter, form field, multipart part, path segment, header or full
 * URL. The interfaces hold no state; a Retrofit instance turns each one into a proxy, and the
 * declared return type picks the call style: RxJava Observable or Single, a raw Call, or a suspend
 * function that returns the body itself. Paths with a leading slash resolve against the host root,
 * while the others resolve against the base URL's path. DraftApi, ReportApi and AiTalkApi send the
 * BaseDraftApi calls to different paths.
 */
package com.jalvetec.kt.module.api

import com.jalvetec.design.meta.model.AudioAiTypeGroupBean
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.CodeData
import com.jalvetec.kt.module.entity.base.EmptyData
import com.jalvetec.kt.module.entity.base.Page
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.aitalk.CommitVideoInfo
import com.jalvetec.kt.module.entity.http.aitalk.TalkBackgroundBean
import com.jalvetec.kt.module.entity.http.common.ButtonData
import com.jalvetec.kt.module.entity.http.common.CompetitionData
import com.jalvetec.kt.module.entity.http.common.ConfigBean
import com.jalvetec.kt.module.entity.http.common.DocumentBean
import com.jalvetec.kt.module.entity.http.common.EULAUpdateBean
import com.jalvetec.kt.module.entity.http.common.ElementNumData
import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.kt.module.entity.http.common.GPTConfigBean
import com.jalvetec.kt.module.entity.http.common.GestureMaterial
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.http.common.MineShareData
import com.jalvetec.kt.module.entity.http.common.OperationCfgBean
import com.jalvetec.kt.module.entity.http.common.OperationGuideUrl
import com.jalvetec.kt.module.entity.http.common.PublishPPTOrPDFBean
import com.jalvetec.kt.module.entity.http.common.RedemptionConf
import com.jalvetec.kt.module.entity.http.common.ReminderData
import com.jalvetec.kt.module.entity.http.common.SensitiveWordData
import com.jalvetec.kt.module.entity.http.common.StyleData
import com.jalvetec.kt.module.entity.http.common.SubtitleLimitBean
import com.jalvetec.kt.module.entity.http.common.SubtitleModel
import com.jalvetec.kt.module.entity.http.common.TemplateJsonData
import com.jalvetec.kt.module.entity.http.common.UpdateInfoEntity
import com.jalvetec.kt.module.entity.http.course.CourseClassifyBean
import com.jalvetec.kt.module.entity.http.course.CourseListBean
import com.jalvetec.kt.module.entity.http.draft.DraftData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.entity.http.finder.CommentItemData
import com.jalvetec.kt.module.entity.http.finder.HotPlayWayEntity
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.home.HomeRecommendEntity
import com.jalvetec.kt.module.entity.http.home.HomeScenes
import com.jalvetec.kt.module.entity.http.home.HomeTemplateCategory
import com.jalvetec.kt.module.entity.http.home.HomeTemplateData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.entity.http.home.UserLabelEntity
import com.jalvetec.kt.module.entity.http.home.UserLabelSaveEntity
import com.jalvetec.kt.module.entity.http.home.UserSavedLabelBean
import com.jalvetec.kt.module.entity.http.lession_college.CollegeHomeData
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.entity.http.lession_college.LessonsDirectoryData
import com.jalvetec.kt.module.entity.http.lession_college.LessonsIntroductionData
import com.jalvetec.kt.module.entity.http.lession_college.LessonsVideoInfoData
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryVideoData
import com.jalvetec.kt.module.entity.http.lession_college.RecommendListItemData
import com.jalvetec.kt.module.entity.http.meta.ApplyProveBean
import com.jalvetec.kt.module.entity.http.meta.ApplyProveProgressBean
import com.jalvetec.kt.module.entity.http.meta.CreateResultBean
import com.jalvetec.kt.module.entity.http.meta.DcAllUserInfoBean
import com.jalvetec.kt.module.entity.http.meta.DcCertInfoBean
import com.jalvetec.kt.module.entity.http.meta.DcChainedBean
import com.jalvetec.kt.module.entity.http.meta.MetaBackground
import com.jalvetec.kt.module.entity.http.meta.MetaConfigBean
import com.jalvetec.kt.module.entity.http.meta.MetaEmoji
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.meta.MetaState
import com.jalvetec.kt.module.entity.http.meta.UploadResult
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.kt.module.entity.http.msg.MsgBean
import com.jalvetec.kt.module.entity.http.msg.MsgUnReadBean
import com.jalvetec.kt.module.entity.http.pay.AlipayBean
import com.jalvetec.kt.module.entity.http.pay.CoinBalanceEntity
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.CouponReceiveBean
import com.jalvetec.kt.module.entity.http.pay.JalvetecCoinPayBean
import com.jalvetec.kt.module.entity.http.pay.VIPFeatureEntity
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.entity.http.pay.WalletHistoryEntity
import com.jalvetec.kt.module.entity.http.pay.WechatAutoPayInfo
import com.jalvetec.kt.module.entity.http.pay.WechatPayBean
import com.jalvetec.kt.module.entity.http.ppt.PPTBenefitsBean
import com.jalvetec.kt.module.entity.http.ppt.PPTToDraftData
import com.jalvetec.kt.module.entity.http.promotion.CompetitionInfo
import com.jalvetec.business.data.ShareVideoIdData
import com.jalvetec.kt.module.entity.http.talkingphoto.AssociateImageBean
import com.jalvetec.kt.module.entity.http.talkingphoto.UserImageBean
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.kt.module.entity.http.upload.FileMergeBean
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.kt.module.entity.http.upload.UploadWithUserData
import com.jalvetec.kt.module.entity.http.user.AiCreateBean
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.entity.http.user.PictureMaterial
import com.jalvetec.kt.module.entity.http.user.PublishData
import com.jalvetec.kt.module.entity.http.user.SysDynamicData
import com.jalvetec.kt.module.entity.http.user.SysMsgData
import com.jalvetec.kt.module.entity.http.user.TeamDraftBean
import com.jalvetec.kt.module.entity.http.user.TeamResourceBean
import com.jalvetec.kt.module.entity.http.user.TeamWorkBean
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.entity.http.user.UserTypeBean
import com.jalvetec.kt.module.entity.http.user.VideoMaterial
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.http.user.WorkUseBean
import com.jalvetec.kt.module.entity.http.user.WorksPublishSuccessBean
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.entity.local.creative.ImageCropBean
import com.jalvetec.kt.module.entity.local.creative.MaterialCategoriesData
import com.jalvetec.kt.module.entity.local.creative.MaterialCountData
import com.jalvetec.kt.module.entity.local.creative.RecommendTag
import com.jalvetec.kt.module.entity.local.creative.ThirdMaterialData
import com.jalvetec.kt.module.entity.local.creative.WaterMarkEntity
import com.jalvetec.kt.module.entity.local.home.RecommendBean
import com.jalvetec.kt.module.entity.local.home.SpecialTemplateBean
import com.jalvetec.kt.module.entity.local.pay.BuyRoleResult

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Acts only as a namespace: it declares no methods of its own, so a caller asks Retrofit for one
 * of the nested interfaces, and each of those becomes its own proxy.
 */
interface JalveTecApi {

    /**
     * 首页
     */
    interface HomeApi {
        /**
         * The path has no leading slash, so it is appended to the base URL's path. The result is a
         * bare list rather than a ResultData wrapper, so the configured converter must map the
         * body straight to that list.
         */
        @GET("home")
        fun home(): Observable<ArrayList<HomeTemplateData>>

        /**
         * Several methods share the config endpoint, and the type value alone picks which config
         * comes back; each method declares its own result type for the answer. A Kotlin caller
         * that omits type sends the default, 12. The leading slash resolves against the host root,
         * unlike the "common/config" paths below.
         */
        @GET("/common/config")
        fun checkWaterMark(@Query("type") type: Int = 12): Observable<ResultData<WaterMarkEntity>>

        /**
         * Same endpoint as checkWaterMark, but type has no default here, so every caller must
         * choose the config type explicitly.
         */
        @GET("/common/config")
        fun checkSplash(@Query("type") type: Int): Observable<ResultData<AdvEntity>>

        /**
         * Has an overload below that also sends type; this form sends only category. Kotlin picks
         * between them by the number of arguments.
         */
        @GET("home/banner")
        fun getBanner(@Query("category") category: Int): Observable<ResultData<List<BannerData>>>

        /**
         * style and direction are nullable with null defaults, and Retrofit drops null query
         * values. A bare call therefore sends only type=45&platformTypeId=1, while passing style =
         * 3 adds &style=3 between them in declaration order.
         */
        @GET("home/category")
        fun getFindCategory(@Query("type") type: Int = 45, @Query("style") style: Int? = null,
                            @Query("platformTypeId") platformType: Int = 1,
                            @Query("direction") direction: Int? = null): Observable<ResultData<ArrayList<Category>>>

        /**
         * Every map entry becomes one query parameter, so the caller owns all of the filtering
         * keys. The response is read as a bare list of TemplateData with no ResultData wrapper.
         */
        @GET("finder")
        fun getFindData(@QueryMap params: HashMap<String, String>): Observable<List<TemplateData>>

        /**
         * The Kotlin parameter is called type, but it is sent as the query name platform. Changing
         * the Kotlin name does not change the request.
         */
        @GET("finder/recommend")
        fun getHotPlayWayData(@Query("platform") type: Int = 2): Observable<ResultData<HotPlayWayEntity>>

        /**
         * Form-encoded POST whose body holds only the id field. The reply is read as CodeData
         * rather than ResultData.
         */
        @FormUrlEncoded
        @POST("finder/great")
        fun findGreat(@Field("id") id: String): Observable<CodeData>

        /**
         * Sends platform=2 unless the caller overrides it, and reads the whole body as
         * HomeRecommendEntity.
         */
        @GET("home/recommend")
        fun getHomeRecommend(@Query("platform") platform: Int = 2): Observable<HomeRecommendEntity>

        /**
         * The only method in HomeApi that takes no arguments and returns a Single, so it emits a
         * single success value or an error.
         */
        @GET("home/virtualBanner")
        fun getMetaBanner(): Single<ResultData<List<BannerData>>>

        /**
         * Reads the user/tag resource; UserApi.saveUserTag POSTs to the same path.
         */
        @GET("user/tag")
        fun getUserLabelList(): Observable<ArrayList<UserLabelEntity>>

        /**
         * style is always sent and defaults to 1. hotSearch is sent only when non-null, so a
         * default call yields style=1 alone.
         */
        @GET("home/category")
        fun getHomeCategory(@Query("style") style: Int = 1,
                            @Query("hotSearch") hotSearch: Int? = null): Observable<List<HomeTemplateCategory>>

        /**
         * Same request as getBanner(category), but the declared result is a bare list. The
         * converter must therefore produce the list directly instead of a ResultData.
         */
        @GET("home/banner")
        fun getBannerWithSafe(@Query("category") category: Int): Observable<List<BannerData>>

        /**
         * Adds the type query after category, for example category=5&type=2.
         * AdvApi.requestNewBannerAdv builds the same request as a Single.
         */
        @GET("home/banner")
        fun getBanner(@Query("category") category: Int, @Query("type") type: Int): Observable<ResultData<List<BannerData>>>

        /**
         * With every default left in place, a Kotlin caller sends
         * type=2012&getFirst=1&platform=19. The parameter isFirst goes out under the name
         * getFirst.
         */
        @GET("home/category")
        fun getDesignRecommendType(@Query("type") type: Int = 2012, @Query("getFirst")
        isFirst: Int = 1, @Query("platform") platform: Int = 19): Observable<ResultData<List<Category>>>

        /**
         * Unlike getDesignRecommendType, type is required and no platform value is sent.
         */
        @GET("home/category")
        fun getRecommendType(@Query("type") type: Int, @Query("getFirst")
        isFirst: Int = 1): Observable<ResultData<List<Category>>>

        /**
         * hotSearch is a non-null Int defaulting to 1, so it is always sent, unlike in
         * getHomeCategory where it can be left out.
         */
        @GET("home/category")
        fun getRecommentTags(@Query("style") style: Int = 1, @Query("hotSearch")
        hotSearch: Int = 1): Observable<ResultData<List<Category>>>

        @GET("home/style")
        fun getStyle(): Observable<ResultData<List<StyleData>>>

        /**
         * Uses a separate path prefix from the other home calls; it takes no parameters and
         * returns a wrapped list.
         */
        @GET("laiiva/home/scenes")
        fun getScenes(): Observable<ResultData<List<HomeScenes>>>

        /**
         * A Single that sends type=1 by default and reads the result as RecommendTag items.
         */
        @GET("laiiva/home/hotword")
        fun getSearchHotWord(@Query("type") type: Int = 1): Single<ResultData<List<RecommendTag>>>

        /**
         * The whole query comes from the map; CreationApi-style callers build it.
         * TemplateApi.requestTemplateList sends the same request but takes a HashMap<String, Any>.
         */
        @GET("home/template")
        fun getTemplate1(@QueryMap params: HashMap<String, String>): Observable<ResultData<List<TemplateData>>>

        /**
         * payType and direction are nullable but have no defaults, so callers must pass them; a
         * null value drops that parameter from the URL. sOfPage and fPage both default to 20.
         * pIndex comes after the defaulted parameters, so Kotlin callers normally pass it by name.
         */
        @GET("/home/getTemplateByCategory")
        fun getTemplateByCategory(@Query("category") category: Int, @Query("sOfPage") sOfPage: Int = 20,
                                  @Query("fPage") fPage: Int = 20, @Query("pIndex") pIndex: Int,
                                  @Query("payType") payType: Int?,
                                  @Query("direction") direction: Int?): Single<ResultData<List<TemplateData>>>

        /**
         * Same endpoint as getTemplateByCategory, but the last parameter is sent under the name
         * noDirection with a default of 1, and no direction value is ever sent.
         */
        @GET("/home/getTemplateByCategory")
        fun getTemplateByCategoryAll(@Query("category") category: Int, @Query("sOfPage") sOfPage: Int = 20,
                                     @Query("fPage") fPage: Int = 20, @Query("pIndex") pIndex: Int,
                                     @Query("payType") payType: Int?,
                                     @Query("noDirection") direction: Int = 1): Single<ResultData<List<TemplateData>>>

        /**
         * Has no leading slash, unlike the recommendTemplate calls below. The two styles resolve
         * differently whenever the base URL carries a path segment.
         */
        @GET("home/getRecommendByCategory")
        fun getRecommendByCategory(@Query("category") category: Int): Observable<ResultData<RecommendBean>>

        /**
         * Sends no query at all. The two methods below add a type (and, for the full variant,
         * paging), and all three read SpecialTemplateBean.
         */
        @GET("/home/recommendTemplate")
        fun getRecommendTemplate(): Observable<ResultData<SpecialTemplateBean>>

        /**
         * direction is a required non-null Int here and is always sent, while payType is dropped
         * when null.
         */
        @GET("/home/recommendTemplate")
        fun getSpecialRecommendTemplateFull(@Query("type") type: Int, @Query("sOfPage") sOfPage: Int = 20,
                                            @Query("fPage") fPage: Int = 20, @Query("pIndex") pIndex: Int,
                                            @Query("payType") payType: Int?,
                                            @Query("direction") direction: Int): Observable<ResultData<SpecialTemplateBean>>

        @GET("/home/recommendTemplate")
        fun getSpecialTemplate(@Query("type") type: Int): Observable<ResultData<SpecialTemplateBean>>

        @GET("userProtocol")
        fun loadEULAUpdate(): Observable<ResultData<EULAUpdateBean>>

        /**
         * This and loadGPTConfig send exactly the same request (common/config?type=13) but declare
         * different result types. Which fields get filled therefore depends on the converter
         * mapping one body onto two shapes.
         */
        @GET("common/config")
        fun loadCommonConfig(@Query("type") type: Int = 13): Single<ConfigBean>

        @GET("common/config")
        fun loadGPTConfig(@Query("type") type: Int = 13): Single<GPTConfigBean>

        /**
         * Sends type=143 by default and reads the config value as a plain string inside
         * ResultData.
         */
        @GET("common/config")
        fun loadForcedReminderConfig(@Query("type") type: Int = 143): Observable<ResultData<String>>

        /**
         * Sends type=14 by default; the config comes back as RedemptionConf.
         */
        @GET("common/config")
        fun checkRedemption(@Query("type") type: Int = 14): Observable<ResultData<RedemptionConf>>

        /**
         * All three fields are nullable, and Retrofit leaves out null form fields. Passing only
         * industryTag posts a body containing just that field, and a call with all nulls posts an
         * empty form.
         */
        @FormUrlEncoded
        @POST("user/info/tag")
        fun requestSaveUserLabel(@Field("templateTag") templateTag: String?,
                                 @Field("industryTag") industryTag: String?, @Field("type") type: Int?): Single<ResultData<Any>>

        /**
         * type is Int? with a default of 1, so it is sent unless the caller passes null
         * explicitly, which omits it. pid defaults to 888.
         */
        @GET("user/info/industry")
        fun requestUserLabelList(@Query("pid") pid: Int = 888, @Query("type") type: Int? = 1): Single<ResultData<ArrayList<UserLabelBean>>>

        /**
         * GET on the same path that requestSaveUserLabel POSTs to, reading back the saved
         * selection.
         */
        @GET("user/info/tag")
        fun requestUserSavedLabel(): Single<ResultData<UserSavedLabelBean>>

    }

    /**
     * meta形象
     */
    interface MetaApi {

        /**
         * Constants a Kotlin interface may hold through its companion object. Because they are
         * const, the annotations below (for example GET_MODELS and PARAM_IS_PRIVATE) can use them
         * at compile time.
         */
        companion object {
            /**
             * Host roots for this service. The paths in this interface are relative, so they
             * resolve against whichever base URL the Retrofit instance for MetaApi was built with.
             */
            const val META_URL_RELEASE = "https://meta.service.example/"
            const val META_URL_DEBUG = "https://meta-beta.service.example/"

            /**
             * PARAM_SCENE_TYPE is the query name used by getModels and getSearchModels. Renaming
             * its value changes the wire name for both calls together.
             */
            const val PARAM_SCENE_TYPE = "sceneType"
            /**
             * These sceneType values are strings, not numbers. getModels defaults to
             * VALUE_SCENE_TYPE_DEFAULT, and getAiTalkModels defaults to VALUE_SCENE_TYPE_AI_TALK.
             */
            const val VALUE_SCENE_TYPE_STORE = "B"      // dataJson 的 sceneType，表示meta形象商店
            const val VALUE_SCENE_TYPE_DEFAULT = "6"    // dataJson 的 sceneType，表示meta形象
            const val VALUE_SCENE_TYPE_AI_TALK = "C"    // dataJson 的 sceneType，表示AI会话
            const val VALUE_SCENE_TYPE_EMOJI = "2"      // dataJson 的 sceneType，表示emoji

            /**
             * getSearchModels uses this value as its default sceneType.
             */
            const val VALUE_SCENE_TYPE_DIGITAL_MAN_PLAY = "9"       // dataJson 的 sceneType，表示数字人形象播放(播单)
            /**
             * getModels sends PARAM_IS_PRIVATE with VALUE_IS_PRIVATE_SELF by default, while
             * getAiTalkModels uses the literal "isPrivate" with VALUE_IS_PRIVATE_ALL. Both
             * therefore depend on this name staying the same.
             */
            const val PARAM_IS_PRIVATE = "isPrivate"                 // dataJson 的 isPrivate，表示私有
            const val VALUE_IS_PRIVATE_SELF = "0"                    // dataJson 的 isPrivate，表示自建
            const val VALUE_IS_PRIVATE_SYSTEM = "1"                  // dataJson 的 isPrivate，表示系统
            const val VALUE_IS_PRIVATE_ALL = "all"                   // dataJson 的 isPrivate，表示全部

            const val PARAM_TYPE = "type"                           // dataJson
            /**
             * Serves as the path of getModels. getSearchModels spells out the same path as a
             * literal, so changing this constant moves only getModels.
             */
            const val GET_MODELS = "chartlet/search"

            /**
             * recommend is sent by getModels only when the caller passes one of these values,
             * because its parameter defaults to null.
             */
            const val PARAM_RECOMMEND = "recommend"                // dataJson 的 recommend
            const val VALUE_IS_RECOMMEND_FALSE = "0"
            const val VALUE_IS_RECOMMEND_TRUE = "1"

            /**
             * getModels sends payType only when it is non-null, so VALUE_PAY_TYPE_FREE must be
             * passed explicitly to filter.
             */
            const val PARAM_PAY_TYPE = "payType"                   // dataJson 的 payType
            const val VALUE_PAY_TYPE_FREE = "0"                    // dataJson 的 payType 免费

            /**
             * Like recommend, onlyChartlet reaches the server only when a caller passes
             * VALUE_ONLY_CHARTLET_TRUE.
             */
            const val PARAM_ONLY_CHARTLET = "onlyChartlet"
            const val VALUE_ONLY_CHARTLET_TRUE = "1"

            /**
             * PARAM_DEFAULT_ACTION names a getModels query parameter. PARAM_GET_DEFAULT_ACTION
             * matches the literal query name that getAiTalkModels sends with the value "1".
             */
            const val PARAM_DEFAULT_ACTION = "defaultAction"       // dataJson 的 defaultAction
            const val PARAM_GET_DEFAULT_ACTION = "getDefaultAction"
        }

        /**
         * 获取实际场景信息
         */
        @GET("chartlet/getsState")
        fun getStates(@Query("id") id: String): Observable<ResultData<List<MetaState>>>

        /**
         *  查询数字人形象地编申请状态
         */
        @GET("user/info/applyInfo")
        fun queryMetaStudioStatus(@Query("type") type: Int = 29): Single<ResultData<Any>>

        /**
         *  申请成为数字人形象地编
         */
        @FormUrlEncoded
        @POST("user/info/applyDPSpace")
        fun applyMetaStudio(@FieldMap params: HashMap<String, String>): Single<ResultData<Any>>

        /**
         * 修改形象场景
         */
        @FormUrlEncoded
        @POST("chartlet/changeUsing")
        fun applyChangeUsing(@FieldMap params: HashMap<String, Any>): Single<ResultData<Any>>

        /**
         * 获取AI会话形象
         */
        @GET("chartlet/searchWithUser")
        fun getAiTalkModels(@Query("pIndex") pIndex: Int = 1, @Query("sOfPage") sOfPage: Int = 100,
                            @Query("isPrivate") isPrivate: String = VALUE_IS_PRIVATE_ALL,
                            @Query("sceneType") sceneType: String = VALUE_SCENE_TYPE_AI_TALK,
                            @Query("getDefaultAction") getDefaultAction: String = "1",
                            @Query("type") type: String): Single<ResultData<List<MetaModel>>>

        /**
         * 获取背景图片信息
         */
        @GET("user/bg/getByUsage")
        fun getBackgrounds(@Query("pIndex") pIndex: Int = 1, @Query("sOfPage") sOfPage: Int = 20,
                           @Query("usageType") usageType: String,
                           @Query("type") type: Int = 6): Single<ResultData<List<MetaBackground>>>

        /**
         * Every argument is optional. A bare call sends
         * pIndex=1&sOfPage=100&isPrivate=0&sceneType=6, and the four nullable parameters are added
         * only when non-null. For example, recommend = VALUE_IS_RECOMMEND_TRUE inserts
         * &recommend=1 after isPrivate, because parameters go out in declaration order.
         */
        @GET(GET_MODELS)
        fun getModels(@Query("pIndex") pIndex: Int = 1, @Query("sOfPage") sOfPage: Int = 100,
                      @Query(PARAM_IS_PRIVATE) isPrivate: String = VALUE_IS_PRIVATE_SELF,
                      @Query(PARAM_RECOMMEND) recommend: String? = null,
                      @Query(PARAM_SCENE_TYPE) sceneType: String = VALUE_SCENE_TYPE_DEFAULT,
                      @Query(PARAM_PAY_TYPE) payType: String? = null,
                      @Query(PARAM_DEFAULT_ACTION) defaultAction: String? = null,
                      @Query(PARAM_ONLY_CHARTLET) onlyChartlet: String? = null
        ): Single<ResultData<List<MetaModel>>>

        /**
         * Hits the same path as getModels but sends sceneType "9" by default and a "chartletlype"
         * parameter spelled exactly as written, defaulting to 3. Passing null for it or for
         * category omits that parameter.
         */
        @GET("chartlet/search")
        fun getSearchModels(@Query("pIndex") pIndex: Int = 1, @Query("sOfPage") sOfPage: Int = 20,
                            @Query(PARAM_SCENE_TYPE) sceneType: String = VALUE_SCENE_TYPE_DIGITAL_MAN_PLAY,
                            @Query("chartletlype") chartletlype: Int? = 3,
                            @Query("category") category: Int? = null): Observable<ResultData<List<MetaModel>>>

        /**
         * Takes no parameters and reads a list of MetaModel, the same item type as the search
         * calls.
         */
        @GET("chartlet/preShow")
        fun getPreloadModel(): Observable<ResultData<List<MetaModel>>>

        /**
         * All four form fields are required non-null strings, so each one is always posted. The
         * reply carries a BuyRoleResult.
         */
        @FormUrlEncoded
        @POST("chartlet/payForChartlet")
        fun payForCharacter(@Field("goodsId") goodsId: String, @Field("materialId") materialId: String,
                            @Field("chartletType") chartletType: String,
                            @Field("source") source: String): Single<ResultData<BuyRoleResult>>

        /**
         * 获取模板渲染配置
         */
        @GET("chartlet/template")
        fun getMetaTemplateList(@Query("pIndex") pIndex: Int = 1,
                                @Query("sOfPage") sOfPage: Int = 20,
                                @Query("usageType") usageType: Int): Observable<ResultData<List<TemplateData>>>

        /**
         * Overload of the three-argument getMetaTemplateList on the same path. It also sends
         * direction, defaulting to 1, and sends id only when non-null.
         */
        @GET("chartlet/template")
        fun getMetaTemplateList(@Query("pIndex") pIndex: Int = 1,
                                @Query("sOfPage") sOfPage: Int = 20,
                                @Query("usageType") usageType: Int,
                                @Query("direction") direction: Int = 1,
                                @Query("id") id: String? = null)
                : Observable<ResultData<List<TemplateData>>>

        /**
         * 获取数字人场景配置
         */
        @GET("/common/material")
        fun getMetaManMaterial(@Query("pIndex") pIndex: Int = 1, @Query("sOfPage") sOfPage: Int = 20,
                               @Query("category") category: Int, @Query("type") type: Int,
                               @Query("getAll") getAll: Int,
                               @Query("homeChartlet") homeChartlet: Int,
                               @Query("sceneType") sceneType: String? = null,
                               @Query("isPrivate") isPrivate: Int? = null)
                : Observable<ResultData<List<MetaShopBean>>>

        /**
         * 获取形象库部分配置
         */
        @GET("common/material")
        fun getMetaManDataForId(@Query("chartletType") chartletType: Int,
                                @Query("id") id: String,
                                @Query("getAll") getAll: Int = 1,
                                @Query("homeChartlet") homeChartlet: Int = 1)
                : Observable<ResultData<MetaShopBean>>

        /**
         * 获取形象库banner数据
         */
        @GET("home/banner")
        fun getMetaShopBanner(@Query("category") category: Int,
                              @Query("type") type: Int): Observable<ResultData<List<BannerData>>>

        /**
         * 获取形象库分类
         */
        @GET("home/category")
        fun getMetaShopCategory(@Query("homeChartlet") homeChartlet: Int): Observable<ResultData<List<Category>>>

        /**
         * 重新创建角色
         */
        @FormUrlEncoded
        @POST("chartlet/recreateRole")
        fun recreateRole(@Field("roleId") roleId: String): Single<ResultData<Any>>

        /**
         * 删除角色
         */
        @DELETE("chartlet/info/{id}")
        fun deleteCharacter(@Path("id") characterId: String): Single<ResultData<Any>>

        /**
         * 存证申请
         */
        @GET("antchain/cert_apply")
        fun requestApplyProve(@Query("flowId") flowId: String): Single<ResultData<ApplyProveBean>>

        /**
         * 进度查询
         */
        @GET("antchain/cert_query")
        fun requestQueryProveProgress(@Query("flowId") flowId: String, @Query("orderNo") orderNo: String): Single<ResultData<ApplyProveProgressBean>>

        /**
         * 存证查询
         */
        @GET("antchain/get_cert_info")
        fun requestDcUserChained(@Query("chartletId") chartletId: Int): Single<ResultData<DcCertInfoBean>>

        /**
         * 创建结果查询
         */
        @GET("antchain/onestep_query")
        fun requestQueryCertificationCreateResult(@Query("flowId") flowId: String):
                Single<ResultData<CreateResultBean>>

        /**
         * 信息上传链上
         */
        @FormUrlEncoded
        @POST("antchain/create")
        fun requestUploadMetaUserInfo(@FieldMap params: HashMap<String, Any>): Single<ResultData<DcChainedBean>>

        /**
         * 角色名片信息查询
         */
        @GET("chartlet/virtualCard")
        fun requestDcAllUserInfo(): Single<ResultData<DcAllUserInfoBean>>

        /**
         * 信息上传
         */
        @FormUrlEncoded
        @POST("chartlet/upCard")
        fun requestUploadMetaChainInfo(@FieldMap params: HashMap<String, Any>): Single<ResultData<Any>>


        /**
         * 数字人形象地编配置查询
         */
        @GET("/chartlet/getUsing")
        fun getSelfMetaConfig(): Single<ResultData<MetaConfigBean>>

        /**
         * AI形象表情库
         */
        @GET("chartlet/expression")
        fun getEmojiList(@Query("type") type: Int,
                         @Query("chartletId") chartletId: String,
                         @Query("pIndex") pIndex: Int = 1,
                         @Query("sOfPage") sOfPage: Int = 100): Single<ResultData<List<MetaEmoji>>>

        @Multipart
        @POST
        fun uploadFacePic(@Url host: String, @Part parts: List<MultipartBody.Part>): Observable<UploadResult>

        /**
         * 角色名片动作查询
         */
        @GET("chartlet/getActions")
        fun requestMetaRoleCardAction(@Query("sceneId") sceneId: Int = 8,
                                      @Query("chartletId") chartletId: String? = null): Single<ResultData<List<MetaModel.Action>>>
    }

    /**
     * 创作（作品）
     */
    interface CreationApi {


        /**
         * Each map entry becomes a query parameter, with non-string values turned into text by
         * Retrofit's string conversion. ElementApi.getMyVideo and MineApi.getMineVideo read the
         * same path.
         */
        @GET("user/video")
        fun loadRecentCreationList(@QueryMap params: HashMap<String, Any>): Single<ResultData<ArrayList<WorkData>>>

        /**
         * POSTing an id adds the collection; loadUnCollectCreation removes it with DELETE on the
         * same resource, with the id in the path.
         */
        @FormUrlEncoded
        @POST("user/videoCollect")
        fun loadCollectCreation(@Field("id") id: String): Single<ResultData<Any>>

        /**
         * GET on the same user/videoCollect path, listing entries with paging and filters taken
         * from the map.
         */
        @GET("user/videoCollect")
        fun loadCollectCreationList(@QueryMap params: HashMap<String, Any>): Single<ResultData<ArrayList<WorkData>>>

        /**
         * The id is placed into the path and URL-encoded, so an id containing '/' becomes %2F
         * rather than an extra path segment.
         */
        @DELETE("user/videoCollect/{id}")
        fun loadUnCollectCreation(@Path("id") id: String): Single<ResultData<Any>>

        /**
         * Same DELETE as MineApi.deleteVideo, but this one reads the reply as ResultData<Any>
         * instead of a list of Int.
         */
        @DELETE("user/video/{id}")
        fun loadDeleteCreation(@Path("id") id: String): Single<ResultData<Any>>

        /**
         * Mixes sources in one PUT: the id goes in the path, title in the form body and platform
         * in the query string, defaulting to 2.
         */
        @FormUrlEncoded
        @PUT("user/video/{id}")
        fun loadModifyTitle(@Path("id") id: String, @Field("title") title: String, @Query("platform") platformType: Int = 2): Single<ResultData<Any>>

        /**
         * Same PUT resource as loadModifyTitle, but it posts thumbnailUrl and screen instead of a
         * title.
         */
        @FormUrlEncoded
        @PUT("user/video/{id}")
        fun loadModifyCover(@Path("id") id: String,
                            @Field("thumbnailUrl") cover: String,
                            @Field("screen") screen: String,
                            @Query("platform") platformType: Int = 2): Single<ResultData<Any>>

        /**
         * Sends the same GET user/draft?id request as DraftApi.loadDraftDetail and
         * loadPPTTranslating.
         */
        @GET("user/draft")
        fun loadDraftData(@Query("id") id: String): Single<ResultData<DraftData>>

        /**
         * With an id, templateR returns one TeamDraftBean; loadTeamDraftList reads the same path
         * with paging and gets a list.
         */
        @GET("user/account/cooperation/templateR")
        fun loadTeamDraftDetail(@Query("id") id: String): Single<ResultData<TeamDraftBean>>

        /**
         * POST with just the id, returning the same TeamDraftBean shape that loadTeamDraftDetail
         * reads.
         */
        @FormUrlEncoded
        @POST("user/account/cooperation/draft")
        fun loadTeamDraftEdit(@Field("id") id: String): Single<ResultData<TeamDraftBean>>

        /**
         * The leading slash resolves against the host root, while the sibling cooperation calls
         * resolve against the base URL path.
         */
        @FormUrlEncoded
        @POST("/user/account/cooperation/templateU")
        fun loadTeamDraftUpdate(@FieldMap params: HashMap<String, Any>): Single<ResultData<Any>>

        /**
         * POST carrying only the id; the result holds no typed data.
         */
        @FormUrlEncoded
        @POST("user/account/cooperation/keepAlive")
        fun loadTeamHeartBeat(@Field("id") id: String): Single<ResultData<Any>>

        /**
         * All three paging values are required, and each is sent under its own query name.
         */
        @GET("user/account/cooperation/templateR")
        fun loadTeamDraftList(
            @Query("pIndex") pIndex: Int, @Query("sOfPage") sOfPage: Int,
            @Query("fPage") fPage: Int
        )
                : Single<ResultData<List<TeamDraftBean>>>

        /**
         * type comes first, then the three paging values, and all four are required.
         */
        @GET("user/account/cooperation/material")
        fun loadTeamResourceList(
            @Query("type") type: Int, @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int,
            @Query("fPage") fPage: Int
        )
                : Single<ResultData<ArrayList<TeamResourceBean>>>

        @GET("user/account/cooperation")
        fun loadTeamWorkList(@Query("pIndex") pIndex: Int, @Query("sOfPage") sOfPage: Int, @Query("fPage") fPage: Int)
                : Single<ResultData<List<TeamWorkBean>>>

        @GET
        fun loadTemplateModelJson(@Url url: String): Single<ResponseBody>

        /**
         * Sends the caller's RequestBody as-is, so the caller sets its media type and content.
         * AIPPT.modifyPPTInfo posts to the same path as a form instead.
         */
        @POST("boardppt/updateFile")
        fun modifyPPTTitle(@Body body: RequestBody): Single<ResultData<Any>>

        /**
         * Body is passed through unchanged, like modifyPPTTitle.
         */
        @POST("boardppt/deleteFile")
        fun deletePPT(@Body body: RequestBody): Single<ResultData<Any>>

        /**
         * Query comes entirely from the map, and the items are read as WorkData, the same type
         * used by the video lists.
         */
        @GET("boardppt/list")
        fun loadPPTList(@QueryMap params: HashMap<String, Any>): Single<ResultData<ArrayList<WorkData>>>

        /**
         * The annotation has no name, so the MultipartBody.Part must carry its own
         * Content-Disposition name. The reply is an untyped string-keyed map.
         */
        @Multipart
        @POST("upload/ppt")
        fun uploadPPT(@Part file: MultipartBody.Part): Single<ResultData<Map<String, Any>>>

        /**
         * The Kotlin names differ from the wire names: filePath is posted as filename and pptName
         * as title.
         */
        @FormUrlEncoded
        @POST("user/draft/ppt")
        fun loadPPTTranslate(@Field("filename") filePath: String, @Field("title") pptName: String): Single<ResultData<Map<String, Any>>>


        /**
         * Identical request to loadDraftData; it differs only by name.
         */
        @GET("user/draft")
        fun loadPPTTranslating(@Query("id") id: String): Single<ResultData<DraftData>>

        @FormUrlEncoded
        @POST("user/draft/cancelPpt")
        fun loadCancelPPTTranslate(@Field("id") id: String): Single<ResultData<Any>>

        /**
         * CreationApi, FileApi.requestPublishVideo and MineApi.publishVideo all POST form maps to
         * user/video, and each declares a different result type.
         */
        @FormUrlEncoded
        @POST("user/video")
        fun requestPublishCreation(@FieldMap params: HashMap<String, Any>): Single<ResultData<WorksPublishSuccessBean>>

        /**
         * Same request as DraftApi.loadUploadDraft and MineApi.uploadDraft, but the result is left
         * untyped.
         */
        @FormUrlEncoded
        @POST("user/draft")
        fun loadWebDraftSaveSyn(@FieldMap params: HashMap<String, Any>): Single<ResultData<Any>>

        /**
         * Sends day=7 unless overridden and reads a single Int from the ResultData.
         */
        @GET("user/video/getUserVideoNumber")
        fun requestExportCreationNum(@Query("day") day: Int = 7): Single<ResultData<Int>>

        /**
         * Posts only filename, unlike loadPPTTranslate which also sends a title; the reply is an
         * untyped map.
         */
        @FormUrlEncoded
        @POST("user/draft/pptToPic")
        fun loadPPTTranslateImg(@Field("filename") filePath: String): Single<ResultData<Map<Any, Any>>>

    }

    /**
     * AI PPT 相关业务
     */
    interface AIPPT {

        /**
         * Because this is a suspend function, Retrofit returns the converted body directly and
         * throws instead of returning when the call fails or the status is not 2xx. Callers must
         * run it in a coroutine.
         */
        @POST("user/audioAI/createForBroadcast")
        suspend fun createAudio(@Body data: RequestBody): ResultData<AiCreateBean>

        /**
         * Retrofit's built-in converters only write RequestBody, so this map body is serialised by
         * whichever converter factory the Retrofit instance has registered.
         */
        @POST("user/video/createToDraft")
        suspend fun draftToVideo(@Body map: HashMap<String, String>): ResultData<Any>

        /**
         * Same path as CreationApi.modifyPPTTitle, but the fields are form-encoded from the map
         * rather than taken from a prebuilt body.
         */
        @FormUrlEncoded
        @POST("boardppt/updateFile")
        suspend fun modifyPPTInfo(@FieldMap map: HashMap<String, String>): ResultData<Any>

        /**
         * Posts a single ppt field and reads the parsed draft as PPTToDraftData.
         */
        @FormUrlEncoded
        @POST("user/ppt/parsePpt")
        suspend fun pptToDraftJson(@Field("ppt") ppt: String): ResultData<PPTToDraftData>

        /**
         * This and returnBenefits both post caller-built form maps to sibling boardppt endpoints;
         * only this one reads a typed PPTBenefitsBean.
         */
        @FormUrlEncoded
        @POST("boardppt/use")
        suspend fun reduceBenefits(@FieldMap map: HashMap<String, String>): ResultData<PPTBenefitsBean>

        @FormUrlEncoded
        @POST("boardppt/rp")
        suspend fun returnBenefits(@FieldMap map: HashMap<String, String>): ResultData<Any>

        /**
         * Form POST whose result is untyped, so a caller learns of success only from the wrapper
         * or from an exception.
         */
        @FormUrlEncoded
        @POST("boardppt/ppt/export")
        suspend fun savePPTToWork(@FieldMap map: HashMap<String, String>): ResultData<Any>
    }

    /**
     * 广告
     */
    interface AdvApi {

        /**
         * Same request as HomeApi.getBanner(category, type), delivered as a Single.
         */
        @GET("home/banner")
        fun requestNewBannerAdv(@Query("category") category: Int, @Query("type") type: Int)
                : Single<ResultData<List<BannerData>>>

        /**
         * type defaults to 7 here and the config is read as AdvEntity, the same type
         * HomeApi.checkSplash reads with a required type.
         */
        @GET("common/config")
        fun requestCheckSplashAdv(@Query("type") type: Int = 7): Single<ResultData<AdvEntity>>
    }


    /**
     * 草稿箱, 支持在 draft 模块定义草稿箱请求事务，然后对于不同的模块只要对地址定义不同即可进行继承和复用
     */
    interface DraftApi : BaseDraftApi {
        /**
         * The annotations on these overrides decide the endpoint. ReportApi and AiTalkApi override
         * the same members with other paths, so code written against BaseDraftApi reaches
         * whichever service was created.
         */
        @GET("user/draft")
        override fun loadDraftList(@QueryMap drafts: HashMap<String, Any>): Single<ResultData<List<DraftData>>>

        /**
         * Form POST of the draft map; the reply is DraftUploadData wrapped in ResultData.
         */
        @FormUrlEncoded
        @POST("user/draft")
        override fun loadUploadDraft(@FieldMap params: HashMap<String, Any>): Single<ResultData<DraftUploadData>>

        @GET("user/draft")
        override fun loadDraftDetail(@Query("id") draftId: String): Single<ResultData<DraftData>>

        /**
         * The id is URL-encoded into the path segment.
         */
        @DELETE("user/draft/{id}")
        override fun loadDeleteDraft(@Path("id") draftId: String): Single<ResultData<Any>>

        @FormUrlEncoded
        @POST("user/draft/updateTitle")
        override fun requestModifyDraftTitle(@Field("id") draftId: String, @Field("title") title: String): Single<ResultData<Any>>

        /**
         * Has no override modifier, so Kotlin guarantees BaseDraftApi declares no member with this
         * signature. It sends exactly the same request as requestModifyDraftTitle.
         */
        @FormUrlEncoded
        @POST("user/draft/updateTitle")
        fun loadModifyTitle(@Field("id") id: String, @Field("title") title: String): Single<ResultData<Any>>
    }

    /**
     * 草稿接口，附带版本号和平台参数
     */
    interface ReportApi : BaseDraftApi {
        @GET("user/draft?version=6&platform=2")
        override fun loadDraftList(@QueryMap drafts: HashMap<String, Any>): Single<ResultData<List<DraftData>>>

        /**
         * On a POST the static version and platform stay in the URL, while the map entries go into
         * the form body.
         */
        @FormUrlEncoded
        @POST("user/draft?version=6&platform=2")
        override fun loadUploadDraft(@FieldMap params: HashMap<String, Any>): Single<ResultData<DraftUploadData>>

        /**
         * For example, loadDraftDetail("42") requests user/draft?version=6&platform=2&id=42.
         */
        @GET("user/draft?version=6&platform=2")
        override fun loadDraftDetail(@Query("id") draftId: String): Single<ResultData<DraftData>>

        /**
         * {id} is replaced only in the path part, giving for example
         * user/draft/42?version=6&platform=2.
         */
        @DELETE("user/draft/{id}?version=6&platform=2")
        override fun loadDeleteDraft(@Path("id") draftId: String): Single<ResultData<Any>>

        @FormUrlEncoded
        @POST("user/draft/updateTitle?version=6&platform=2")
        override fun requestModifyDraftTitle(@Field("id") draftId: String, @Field("title") title: String): Single<ResultData<Any>>

        /**
         * As in DraftApi, this extra member repeats requestModifyDraftTitle's request, here with
         * the static query attached.
         */
        @FormUrlEncoded
        @POST("user/draft/updateTitle?version=6&platform=2")
        fun loadModifyTitle(@Field("id") id: String, @Field("title") title: String): Single<ResultData<Any>>
    }

    /**
     * 视频板块
     */
    interface VideoApi {

        /**
         * The Kotlin parameter id is sent as platformTypeId. A bare call sends
         * type=49&platformTypeId=1.
         */
        @GET("home/category")
        fun getCategory(@Query("type") type: Int = 49, @Query("platformTypeId") id: Int = 1):
                Observable<ResultData<ArrayList<Category>>>


        /**
         * Sends the banner filter as typeId, unlike the other banner calls, which use type; a bare
         * call sends category=47&typeId=2.
         */
        @GET("home/banner")
        fun requestBanner(@Query("category") category: Int = 47, @Query("typeId") typeId: Int = 2)
                : Single<ResultData<ArrayList<BannerData>>>

        /**
         * Same path as HomeApi.getFindData but as a Single with a ResultData wrapper and a map
         * that accepts any value type.
         */
        @GET("finder")
        fun requestFindList(@QueryMap params: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

    }

    /**
     * 模板板块
     */
    interface TemplateApi {
        /**
         * Response wraps the result, so HTTP error statuses arrive as normal items rather than
         * errors and the caller must check isSuccessful. isCancel is posted only when non-null.
         */
        @FormUrlEncoded
        @POST("user/favorites")
        fun loadTemplateCollect(
            @Field("type") type: Int, @Field("id") id: String,
            @Field("isCancel") isCancel: Int? = null
        )
                : Single<Response<EmptyData>>

        /**
         * The Kotlin parameter is named drafts, but the map supplies the query for this template
         * list.
         */
        @GET("laiiva/template/mine")
        fun loadMyDesignTemplateList(@QueryMap drafts: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

        @GET("user/template")
        fun loadMyTemplateList(@QueryMap data: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

        @GET("home/template")
        fun loadTemplateList(@QueryMap drafts: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

        /**
         * Same request as loadFindCaseDetail; the two differ only by name.
         */
        @GET("common/material")
        fun loadTemplateDetail(@QueryMap drafts: HashMap<String, Any>): Single<ResultData<TemplateData>>

        @GET("common/material")
        fun loadFindCaseDetail(@QueryMap drafts: HashMap<String, Any>): Single<ResultData<TemplateData>>

        /**
         * isVirtualTmp is dropped when null, so a call with only an id sends just id.
         * ElementApi.getTemplateData reads this path without the ResultData wrapper.
         */
        @GET("/common/material/templateData")
        fun loadTemplateDataJson(@Query("id") id: String, @Query("isVirtualTmp") isVirtualTmp: Int? = null): Single<ResultData<TemplateJsonData>>

        @GET("home/style")
        fun requestTemplateStyle(): Single<ResultData<List<StyleData>>>

        /**
         * style defaults to 1, and the result is read as HomeTemplateCategory, the same type
         * HomeApi.getHomeCategory returns.
         */
        @GET("home/category")
        fun requestTemplateCategory(@Query("style") style: Int = 1): Single<ResultData<List<HomeTemplateCategory>>>

        @GET("home/template")
        fun requestTemplateList(@QueryMap params: HashMap<String, Any>): Single<ResultData<List<TemplateData>>>

        /**
         * The Kotlin parameter type is sent as usageType, defaulting to 3; direction defaults to 1
         * and id is omitted when null.
         */
        @GET("chartlet/template")
        fun requestMetaTemplateList(@Query("pIndex") pIndex: Int = 1,
                                    @Query("sOfPage") sOfPage: Int = 20,
                                    @Query("usageType") type: Int = 3,
                                    @Query("direction") direction: Int = 1,
                                    @Query("id") id: String? = null):
                Single<ResultData<ArrayList<TemplateData>>>

        // 按 id 查询数字人模板详情
        @GET("chartlet/template")
        fun requestMetaTemplateDetails(@Query("id") id: String? = null): Single<ResultData<List<TemplateData>>>

        /**
         * Posts the string map as the form body. MineApi.publishTemplate posts to the same path
         * but returns Response<Any>.
         */
        @FormUrlEncoded
        @POST("user/template")
        fun requestPublishTemplate(@FieldMap params: HashMap<String, String>): Single<ResultData<Any>>

        /**
         * Form POST of a string-only map, so callers convert every value to text before the call.
         */
        @FormUrlEncoded
        @POST("user/template/updateData")
        fun requestUpdateTemplate(@FieldMap params: HashMap<String, String>): Single<ResultData<Any>>
    }

    /**
     * 素材板块
     */
    interface CreativeApi {

        /**
         * Same request as getFavorites; this one reads a bare list, while getFavorites expects a
         * ResultData wrapper.
         */
        @GET("/user/favorites")
        fun getFavoriteList(@QueryMap params: HashMap<String, Any>): Observable<ArrayList<TemplateData>>

        @GET("/user/favorites")
        fun getFavorites(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<TemplateData>>>

        /**
         * The four fields differ from the other overload. url has no default, so a two-argument
         * call such as favoritesMaterial(3, "id") can only resolve to the overload below.
         */
        @FormUrlEncoded
        @POST("user/favorites")
        fun favoritesMaterial(
            @Field("fileType") fileType: Int, @Field("id") id: String,
            @Field("url") url: String, @Field("platform") platformType: Int = 2
        )
                : Observable<EmptyData>

        /**
         * isCancel is left out when null, so a call without it posts only type and id.
         * TemplateApi.loadTemplateCollect builds the same request.
         */
        @FormUrlEncoded
        @POST("user/favorites")
        fun favoritesMaterial(
            @Field("type") type: Int, @Field("id") id: String,
            @Field("isCancel") isCancel: Int? = null
        )
                : Observable<CodeData>
    }

    /**
     * 元素板块
     */
    interface ElementApi {


        /**
         * Overloaded below: this form takes a whole query map and returns a ResultData list, while
         * the other takes paging values and returns a Page.
         */
        @GET("user/music")
        fun getMyMusic(@QueryMap data: HashMap<String, Any>): Observable<ResultData<ArrayList<MediaMaterial>>>

        @GET("user/pic")
        fun getMyPic(@QueryMap data: HashMap<String, Any>): Observable<ResultData<ArrayList<MediaMaterial>>>

        @GET("user/video")
        fun getMyVideo(@QueryMap data: HashMap<String, Any>): Observable<ResultData<ArrayList<MediaMaterial>>>

        /**
         * Bare TemplateJsonData, with no ResultData wrapper, on the same endpoint
         * TemplateApi.loadTemplateDataJson reads.
         */
        @GET("/common/material/templateData")
        fun getTemplateData(@Query("id") id: String): Observable<TemplateJsonData>

        @GET("common/material")
        fun searchMaterial(@QueryMap data: HashMap<String, Any>): Observable<ResultData<ArrayList<TemplateData>>>

        /**
         * Every map entry becomes a query parameter. Each ElementNumData in the result comes from
         * the findAll sub-path.
         */
        @GET("common/material/findAll")
        fun findAllElementNum(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<ElementNumData>>>


        /**
         * The Kotlin name type is sent as style, and direction is a string here, not an Int as
         * elsewhere.
         */
        @GET("common/material/categories")
        fun getMaterialCategory(
            @Query("style") type: Int,
            @Query("direction") direction: String
        ): Observable<ResultData<ArrayList<MaterialCategoriesData>>>

        @GET("common/material")
        fun getCommonElement(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<TemplateData>>>

        /**
         * sOfPage defaults to 10 while pIndex and musicType are required. The result type is Page
         * rather than ResultData.
         */
        @GET("user/music")
        fun getMyMusic(
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int = 10,
            @Query("musicType") musicType: Int
        )
                : Observable<Page<MediaMaterial>>

        @GET("user/pic")
        fun getMyPicture(@Query("pIndex") pIndex: Int, @Query("sOfPage") sOfPage: Int = 10)
                : Observable<Page<PictureMaterial>>

        /**
         * Same path as getMyPicture, plus fileType defaulting to 34.
         * MediaMaterialApi.loadCloudPicture uses the same default.
         */
        @GET("user/pic")
        fun getMyPictureAndGif(
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int = 10,
            @Query("fileType") fileType: Int = 34
        )
                : Observable<Page<PictureMaterial>>

        /**
         * A bare paged call sends fileType=26&type=0 after the paging values.
         */
        @GET("user/video")
        fun getMyVideo(
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int = 10,
            @Query("fileType") fileType: Int = 26,
            @Query("type") type: Int = 0
        )
                : Observable<Page<VideoMaterial>>

        /**
         * The fPage default refers to the earlier parameter, so getGesture(pIndex = 1, sOfPage =
         * 15) sends fPage=15 too. The type default is read from the enum each time the call is
         * made.
         */
        @GET("common/material")
        fun getGesture(
            @Query("pIndex") pIndex: Int, @Query("sOfPage") sOfPage: Int = 10,
            @Query("fPage") fPage: Int = sOfPage,
            @Query("type") type: Int = ElementFileType.GESTURE_IMG.materialType
        )
                : Observable<Page<GestureMaterial>>

        /**
         * The two defaulted enum values and literals give a bare call
         * type=FONT.materialType&direction=2&platform=2 after the paging values.
         */
        @GET("common/material")
        fun getFont(
            @Query("pIndex") pIndex: Int, @Query("sOfPage") sOfPage: Int = 10,
            @Query("type") type: Int = ElementFileType.FONT.materialType,
            @Query("direction") direction: Int = 2,
            @Query("platform") platform: Int = 2
        )
                : Observable<ResultData<ArrayList<FontData>>>

        @GET("common/material")
        fun getElement(@QueryMap params: HashMap<String, Any>): Observable<ArrayList<TemplateData>>

        @GET("common/material")
        fun getElementList(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<TemplateData>>>

        @GET("common/material")
        fun getFont(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<FontData>>>

        /**
         * The id parameter is named params but fills the {id} path segment.
         */
        @DELETE("user/pic/{id}")
        fun deletePic(@Path("id") params: String): Observable<ResultData<ArrayList<Int>>>

        @GET("/home/style")
        fun homeStyle(): Observable<ResultData<ArrayList<StyleData>>>

        /**
         * Every value is required, and find_All is sent with that exact spelling.
         */
        @GET("common/material")
        fun getCommonImageCropMaterial(
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int,
            @Query("fPage") fPage: Int,
            @Query("fileType") fileType: Int,
            @Query("type") type: Int,
            @Query("find_All") find_All: Int
        )
                : Observable<ResultData<ArrayList<ImageCropBean>>>

        @DELETE("user/music/{id}")
        fun deleteMusic(@Path("id") params: String): Observable<ResultData<ArrayList<Int>>>

        /**
         * Same path as getMaterialCount. This one sends only keyword and leaves the result
         * untyped.
         */
        @GET("common/material/research")
        fun searchAllMaterial(@Query("keyword") params: String): Observable<ResultData<Any>>

        /**
         * type and id are both required query values.
         */
        @GET("common/sheTuWang/materialData")
        fun getThirdMaterial(@Query("type") type: Int, @Query("id") id: String)
                : Observable<ResultData<ThirdMaterialData>>

        @GET("common/material/research")
        fun getMaterialCount(
            @Query("keyword") keyword: String,
            @Query("style") style: Int
        ): Observable<ResultData<ArrayList<MaterialCountData>>>

        /**
         * Takes a string-only map and reads a bare list of ButtonData from the shared material
         * endpoint.
         */
        @GET("common/material")
        fun getButtonStyle(@QueryMap params: HashMap<String, String>): Observable<ArrayList<ButtonData>>

        /**
         * Same request shape as singeElementById; this one reads a bare TemplateData, the other a
         * ResultData.
         */
        @GET("common/material")
        fun getSinleElementById(@QueryMap params: HashMap<String, String>): Observable<TemplateData>

        @GET("common/material")
        fun singeElementById(@QueryMap params: HashMap<String, Any>): Observable<ResultData<TemplateData>>

        /**
         * keyword is required and style is omitted when null. The type default comes from
         * ElementFileType.MUSIC.
         */
        @GET("common/material")
        fun getMusic(
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int = 10,
            @Query("keyword") keyword: String,
            @Query("style") tag: Int? = null,
            @Query("type") type: Int = ElementFileType.MUSIC.materialType
        )
                : Observable<Page<MediaMaterial>>

        /**
         * Overload that requires category and sends the literal type 5. Kotlin chooses it when
         * category is passed by name, because the other overload has no such parameter.
         */
        @GET("common/material")
        fun getMusic(
            @Query("category") category: Int,
            @Query("style") tag: Int? = null,
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int = 10,
            @Query("type") type: Int = 5
        )
                : Observable<Page<MediaMaterial>>
    }


    /**
     * 评论
     */
    interface CommentApi {

        /**
         * All four values are required and sent in declaration order after id.
         */
        @GET("finder/comments")
        fun getFinderCommentList(
            @Query("id") id: String,
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int,
            @Query("fPage") fPage: Int
        )
                : Observable<ResultData<ArrayList<CommentItemData>>>

        /**
         * Posts the id and message fields and reads the reply as a bare EmptyData.
         */
        @FormUrlEncoded
        @POST("finder/reply")
        fun postComment(
            @Field("id") id: String,
            @Field("message") message: String
        )
                : Observable<EmptyData>

        /**
         * Response<Void> discards the body, so the caller sees only the status code and headers;
         * an error status is still delivered as an item.
         */
        @FormUrlEncoded
        @POST("finder/delReply")
        fun deleteComment(@Field("id") id: String, @Field("commentId") commentId: String) : Observable<Response<Void>>

    }


    /**
     * 公共接口
     */
    interface CommonApi {

        /**
         * The fixed getTime=1 is part of the path, so every call sends it with no parameter.
         */
        @GET("common/getTimeLogic?getTime=1")
        fun getServerTime(): Single<ResultData<Long>>

        /**
         * style is nullable without a default; callers must pass it, and null drops it from the
         * URL.
         */
        @GET("home/category")
        fun getCategory(@Query("type") type: Int, @Query("style") style: Int?): Observable<List<Category>>

        /**
         * type defaults to null, so a bare call sends no query and is filtered by nothing.
         */
        @GET("param")
        fun getOperationParams(@Query("type") type: String? = null): Single<ResultData<ArrayList<OperationCfgBean>>>

        /**
         * Unlike null, empty-string defaults are still sent, so a bare call carries id= and url=
         * with no values next to fileType=14.
         */
        @GET("/common/material/getMaterials")
        fun getMaterialsInfo(
            @Query("id") id: String = "", @Query("url") url: String = "",
            @Query("fileType") fileType: String = "14"
        )
                : Single<ResultData<MediaMaterial>>

        /**
         * Four methods post the same multipart upload/file request and differ only in call style:
         * Observable here, then Call, Single and suspend. FileApi.requestFileUpload adds a fifth.
         */
        @Multipart
        @POST("upload/file")
        fun uploadFile(@Part file: MultipartBody.Part): Observable<ResultData<UploadData>>

        /**
         * Returns a Call, which the caller either runs on the current thread with execute() or
         * hands to enqueue(); each Call instance can be used only once.
         */
        @Multipart
        @POST("upload/file")
        fun uploadFileSync(@Part file: MultipartBody.Part): Call<ResultData<UploadData>>

        @Multipart
        @POST("upload/file")
        fun upload2File(@Part file: MultipartBody.Part): Single<ResultData<UploadData>>

        /**
         * Suspend form: it returns the ResultData directly and throws on an HTTP error or a
         * network failure.
         */
        @Multipart
        @POST("upload/file")
        suspend fun upload3File(@Part file: MultipartBody.Part): ResultData<UploadData>

        /**
         * The file goes into the multipart body while the map entries go into the query string.
         */
        @Multipart
        @POST("upload/fileWithUser")
        fun uploadFileWithUser(@Part file: MultipartBody.Part, @QueryMap params: HashMap<String, String>)
                : Observable<ResultData<UploadWithUserData>>

        /**
         * Posts type and data as form fields and returns an unstarted Call read as CodeData.
         */
        @FormUrlEncoded
        @POST("question")
        fun sumbitAnswer(@Field("type") type: Int, @Field("data") data: String): Call<CodeData>

        @HEAD
        fun isFileExists(@Url url: String): Call<Void>

        /**
         * types is posted only when non-null, so a call with just content checks it with the
         * server's default types.
         */
        @FormUrlEncoded
        @POST("common/sensitiveword")
        fun sensitiveWordCheck(
            @Field("content") content: String,
            @Field("types") types: String? = null
        )
                : Observable<ResultData<SensitiveWordData>>

        /**
         * Same request as recommendTag; one reads a bare List and the other a ResultData-wrapped
         * ArrayList.
         */
        @GET("common/material/recommendTag")
        fun getRecommendTag(@Query("type") type: Int): Observable<List<RecommendTag>>

        @GET("common/material/recommendTag")
        fun recommendTag(@Query("type") type: Int): Observable<ResultData<ArrayList<RecommendTag>>>

        /**
         * Same request as loadRecordBrowser, as an Observable instead of a Single.
         */
        @GET("common/material/browse")
        fun recordBrowser(@Query("id") id: String, @Query("type") type: Int): Observable<ResultData<EmptyData>>

        @GET("common/reminder")
        fun getReminder(): Observable<ReminderData>

        /**
         * common/config with no type at all, read as OperationGuideUrl.
         */
        @GET("common/config")
        fun loadOperationGuiUrl(): Single<OperationGuideUrl>

        @GET("common/material/browse")
        fun loadRecordBrowser(@Query("id") id: String, @Query("type") type: Int): Single<ResultData<EmptyData>>
    }

    /**
     * 素材类合集
     */
    interface MediaMaterialApi {

        /**
         * Kotlin name oneLenth is sent as sOfPage, defaulting to 30. fileType is Int? defaulting
         * to 34, so passing null omits it.
         */
        @GET("user/pic")
        fun loadCloudPicture(@Query("pIndex") pIndex: Int,
                             @Query("sOfPage") oneLenth: Int = 30,
                             @Query("fileType") fileType: Int? = 34,
                             @Query("type") type: Int = 1): Single<ResultData<List<MediaMaterial>>>

        /**
         * musicType defaults to 0 here, while loadCloudRecord below sends a different musicType
         * default.
         */
        @GET("user/music")
        fun loadCloudMusic(@Query("pIndex") pIndex: Int,
                           @Query("sOfPage") oneLenth: Int = 30,
                           @Query("musicType") musicType: Int = 0,
                           @Query("type") type: Int = 1): Single<ResultData<List<MediaMaterial>>>

        /**
         * musicType is a string, so "1,2" is sent as a single parameter value, not as two
         * parameters.
         */
        @GET("user/music")
        fun loadCloudRecord(@Query("pIndex") pIndex: Int,
                            @Query("sOfPage") oneLenth: Int = 30,
                            @Query("musicType") musicType: String = "1,2",
                            @Query("type") type: Int = 1): Single<ResultData<List<MediaMaterial>>>

        /**
         * Same defaults pattern as the picture call, with fileType 26 and type 1.
         */
        @GET("user/video")
        fun loadCloudVideo(@Query("pIndex") pIndex: Int,
                           @Query("sOfPage") oneLenth: Int = 30,
                           @Query("fileType") fileType: Int = 26,
                           @Query("type") type: Int = 1): Single<ResultData<List<MediaMaterial>>>

        /**
         * The Kotlin names list, size and title map to url, size and title fields, all posted as
         * strings.
         */
        @FormUrlEncoded
        @POST("user/pic/multiples")
        fun requestRelatedPicture(@Field("url") list : String,
                                  @Field("size")size : String,
                                  @Field("title") title :String):
                Single<ResultData<Map<String,Any>>>
    }

    /**
     * 背景音乐业务
     */
    interface MusicApi {
        /**
         * musicType has no default here and is a String, so the caller decides the value filter.
         */
        @GET("user/music")
        fun loadShareMusic(@Query("pIndex") pIndex: Int,
                           @Query("sOfPage") oneLenth: Int = 10,
                           @Query("musicType") musicType: String): Single<ResultData<List<MediaMaterial>>>

        /**
         * Posts the ids string as one field named ids.
         */
        @FormUrlEncoded
        @POST("user/music/reportHifive")
        fun trackHiFiUsage(@Field("ids") ids: String): Single<ResultData<Any>>
    }

    /**
     * aitalk 相关业务
     */
    interface AiTalkApi : BaseDraftApi {

        /**
         * type=3 and usageType=16 are sent by default, and direction and pIndex are required. The
         * Kotlin page parameter goes out as fPage.
         */
        @GET("/common/material")
        fun getBackgroundList(
            @Query("type") type: Int = 3,
            @Query("usageType") usageType: Int = 16,
            @Query("direction") direction: Int,
            @Query("pIndex") pIndex: Int,
            @Query("fPage") page: Int = 20,
            @Query("sOfPage") sOfPage: Int = 20
        ): Single<ResultData<ArrayList<TalkBackgroundBean>>>

        /**
         * Nine fields are required strings. fileType defaults to "27", and isPass is posted only
         * when non-null.
         */
        @FormUrlEncoded
        @POST("user/dialogDraft/uploadVideo")
        fun commitTalkVideoInfo(
            @Field("title") title: String,
            @Field("times") times: String,
            @Field("url") url: String,
            @Field("thumbnailUrl") thumbnail: String,
            @Field("description") description: String,
            @Field("watermark") watermark: String,
            @Field("resolution") resolution: String,
            @Field("direction") direction: String,
            @Field("fileType") fileType: String = "27",
            @Field("isPass") isPass: String? = null
        ): Single<ResultData<CommitVideoInfo>>

        /**
         * 创建或修改对话草稿
         */
        @FormUrlEncoded
        @POST("user/dialogDraft")
        fun createOrUpdateChatTemplate(
            @Field("id") id: String?,
            @Field("data") data: String,
            @Field("title") title: String,
            @Field("thumbnailUrl") bgUrl: String?
        ): Single<ResultData<Any>>

        /**
         * index is sent as pIndex and page as fPage, both with the paging defaults of 20.
         */
        @GET("home/dialogTemplate")
        fun getTemplates(
            @Query("direction") direction: Int,
            @Query("pIndex") index: Int,
            @Query("fPage") page: Int = 20,
            @Query("sOfPage") sOfPage: Int = 20
        ): Single<ResultData<ArrayList<AiTalkTemplateData>>>

        /**
         * These overrides send the BaseDraftApi calls to /user/dialogDraft. The leading slash
         * resolves against the host root, unlike DraftApi's relative user/draft.
         */
        @DELETE("/user/dialogDraft/{id}")
        override fun loadDeleteDraft(@Path("id") draftId: String): Single<ResultData<Any>>

        /**
         * Form POST with the id and title fields, mirroring DraftApi's title update on the dialog
         * path.
         */
        @FormUrlEncoded
        @POST("/user/dialogDraft/updateTitle")
        override fun requestModifyDraftTitle(
            @Field("id") draftId: String,
            @Field("title") title: String
        ): Single<ResultData<Any>>

        @GET("/user/dialogDraft")
        override fun loadDraftDetail(@Query("id") draftId: String): Single<ResultData<DraftData>>

        @FormUrlEncoded
        @POST("/user/dialogDraft")
        override fun loadUploadDraft(@FieldMap params: HashMap<String, Any>): Single<ResultData<DraftUploadData>>

        /**
         * GET list on the same dialogDraft path that loadUploadDraft POSTs to.
         */
        @GET("/user/dialogDraft")
        override fun loadDraftList(@QueryMap drafts: HashMap<String, Any>): Single<ResultData<List<DraftData>>>
    }

    /**
     * AITalk音色业务
     */
    interface AiAudioApi {
        /**
         * provider is dropped when null and isBroadcast is always sent, defaulting to 0.
         */
        @GET("user/audioAI/source")
        fun requestAiAudioSource(
            @Query("provider")
            provider: Int? = null,
            @Query("isBroadcast")
            isBroadcast: Int = 0
        ): Single<ResultData<List<AiSpeakerBean>>>

        /**
         * 面向搜索的接口
         */
        @GET("user/audioAI/source")
        suspend fun requestAiAudioSourceSearchAble(
            @Query("sex")
            sex: String? = null,
            @Query("broadcastPower")
            power: String? = null,
            @Query("keyword")
            keyword: String = "",
            @Query("count")
            count: Int? = 1,
            @Query("settings")
            settings: String? = null,
            @Query("pIndex")
            pIndex: Int,
            @Query("sOfPage")
            sOfPage: Int = 20
        ): ResultData<List<AiSpeakerBean>>

        /**
         * pIndex is required and sOfPage defaults to 20, and the reply holds AiSpeakerBean items
         * like the source lists.
         */
        @GET("user/audioAI/getUserRecord")
        fun getAudioUserRecord(
            @Query("pIndex")
            pIndex: Int,
            @Query("sOfPage")
            sOfPage: Int = 20
        ): Single<ResultData<List<AiSpeakerBean>>>

        /**
         * The Kotlin name type is sent as group, defaulting to 1.
         */
        @GET("/user/audioAI/category")
        fun getAudioAiType(@Query("group") type: Int = 1): Single<ResultData<List<AudioAiTypeGroupBean>>>

        /**
         * Shares the user/audioAI path with requestReduceAiTimes; the posted map decides what the
         * server does.
         */
        @FormUrlEncoded
        @POST("user/audioAI")
        fun requestCreateAiAudio(@FieldMap data: HashMap<String, Any>)
                : Single<ResultData<AiCreateBean>>

        @FormUrlEncoded
        @POST("/webapi/live/audioAI") // 免登录接口
        fun requestCreateAiAudioNotLogin(@FieldMap data: HashMap<String, Any>)
                : Single<ResultData<AiCreateBean>>

        /**
         * Same path as requestCreateAiAudio, but the body is the single field kdxf carrying times.
         */
        @FormUrlEncoded
        @POST("user/audioAI")
        fun requestReduceAiTimes(@Field("kdxf") times: Int): Single<ResultData<Any>>

    }

    /**
     * 用户业务合集
     */
    interface UserApi {

        /**
         * Bare UserEntity, while loadUserInfo reads the same endpoint inside ResultData.
         */
        @GET("user/info")
        fun getUserInfo(): Observable<UserEntity>

        /**
         * 发送验证码
         */
        @GET("verify/new")
        fun sendVerifyCode(
            @Query("phone") phone: String = "",
            @Query("email") email: String = ""
        )
                : Observable<ResultData<Any>>


        /**
         * common/config with no type parameter, read as UpdateInfoEntity.
         */
        @GET("common/config")
        fun checkVersion(): Observable<UpdateInfoEntity>

        /**
         * Returns the raw ResponseBody unparsed, and the subscriber must close it after reading.
         */
        @FormUrlEncoded
        @POST("user/tag")
        fun saveUserTag(@Field("tagIds") tagids: String, @Field("newTags") newTags: String): Single<ResponseBody>

        @GET("user/tag/tagInfo")
        fun getUserSaveTag(): Single<ArrayList<UserLabelSaveEntity>>

        /**
         * 赠送会员记录
         */
        @POST("/user/info/record/giveMembership")
        fun requestGiveVip(): Observable<ResultData<Any>>

        @GET("user/info")
        fun loadUserInfo(): Single<ResultData<UserEntity>>

        @GET("user/info/getEditList")
        fun loadWorkUseList(): Single<ResultData<WorkUseBean>>

        /**
         * Form PUT whose fields come entirely from the map.
         */
        @FormUrlEncoded
        @PUT("user/info")
        fun loadEditUserInfo(@FieldMap data: HashMap<String, Any>): Single<ResultData<Any>>

        /**
         * A PUT must carry a body, so Retrofit sends an empty one because this method declares
         * none.
         */
        @PUT("logout")
        fun logout()
                : Observable<ResultData<Any>>
    }

    /**
     * 账号相关业务
     */
    interface AccountApi {

        /**
         * The Kotlin account is sent as acc, with loginType defaulting to 1.
         */
        @GET("register/account")
        fun requestAccountCheck(@Query("acc") account: String, @Query("loginType") loginType: Int = 1):
                Single<ResultData<Any>>

        @FormUrlEncoded
        @POST("register")
        fun register(@FieldMap params: MutableMap<String, Any>): Single<ResultData<Any>>

        /**
         * Seven string fields are required. awsAnalyticsId is posted as anonymousId, and loginType
         * defaults to 1.
         */
        @FormUrlEncoded
        @POST("login/phone")
        fun requestVerifyCodeLogin(
            @Field("phone") phone: String, @Field("code") verifyCode: String,
            @Field("source") source: String, @Field("utmSource") utmSource: String,
            @Field("anonymousId") awsAnalyticsId: String,
            @Field("sensorAppId") sensorAppId: String,
            @Field("productFrom") productFrom: String,
            @Field("loginType") loginType: Int = 1
        ): Single<ResultData<UserEntity>>

        /**
         * Posts a caller-built map; MutableMap lets the caller add fields before passing it.
         */
        @FormUrlEncoded
        @POST("login/platform")
        fun requestThirdLogin(@FieldMap params: MutableMap<String, Any>)
                : Single<ResultData<UserEntity>>

        /**
         * Form PUT with only the platform field.
         */
        @FormUrlEncoded
        @PUT("user/info/platform")
        fun requestUnbindThirdPlatform(@Field("platform") platform: String): Single<ResultData<Any>>

        /**
         * phoneOrEmail is posted as account and password as psw, as plain form fields.
         */
        @FormUrlEncoded
        @POST("login")
        fun requestLogin(
            @Field("account") phoneOrEmail: String, @Field("psw") password: String,
            @Field("source") source: String, @Field("productFrom") productFrom: String,
            @Field("loginType") loginType: Int = 1
        )
                : Single<ResultData<UserEntity>>

        /**
         * Same GET as MineApi.flashSession, but wrapped in ResultData and returned as a Single.
         */
        @GET("session/new")
        fun requestRefreshSession(): Single<ResultData<UserEntity>>

        /**
         * Same request as UserApi.sendVerifyCode. The empty-string defaults mean both phone and
         * email parameters are always present.
         */
        @GET("verify/new")
        fun requestSendVerifyCode(
            @Query("phone") phone: String = "",
            @Query("email") email: String = ""
        )
                : Single<ResultData<Any>>

        /**
         * Like UserApi.logout, this is a bodiless PUT, so Retrofit sends an empty body.
         */
        @PUT("logout")
        fun requestLogout()
                : Single<ResultData<Any>>

        /**
         * code is left out when null, so a bare call posts an empty form.
         */
        @FormUrlEncoded
        @POST("user/account/info/deleteUser")
        fun requestDeleteAccount(@Field("code") code: String? = null): Single<ResultData<Any>>

        @GET("user/info/applyInfo")
        fun requestUserInfoType(@Query("type") type: Int): Single<ResultData<UserTypeBean>>

        /**
         * action is required. The other credential fields are posted only when non-null, so each
         * action sends just the fields the caller fills, plus loginType.
         */
        @FormUrlEncoded
        @PUT("user/password")
        fun requestEditOrResetPassword(
            @Field("action") action: String, @Field("phone") phone: String? = null,
            @Field("email") email: String? = null, @Field("code") code: String? = null,
            @Field("oldpsw") oldPassword: String? = null, @Field("psw") newPassword: String? = null,
            @Field("loginType") loginType: Int = 1
        )
                : Single<ResultData<Any>>

        /**
         * All four string fields are required, so a caller that binds by phone still has to supply
         * a mail value.
         */
        @FormUrlEncoded
        @PUT("user/phone")
        fun requestBindUnbindPhone(
            @Field("action") action: String,
            @Field("phone") phoneNumber: String, @Field("email") mail: String,
            @Field("code") checkCode: String,
            @Field("loginType") loginType: Int = 1
        )
                : Single<ResultData<Any>>

        /**
         * String-only map posted as the form body.
         */
        @FormUrlEncoded
        @POST("login/jiguang")
        fun requestOneKeyLogin(@FieldMap params: MutableMap<String, String>)
                : Single<ResultData<UserEntity>>

        /**
         * Form PUT with email and code.
         */
        @FormUrlEncoded
        @PUT("verify")
        fun requestCheckEmailVerifyCode(@Field("email") email: String, @Field("code") verifyCode: String)
                : Single<ResultData<Any>>

        /**
         * Phone variant of the code check, also sending loginType=1 by default.
         */
        @FormUrlEncoded
        @PUT("verify/phoneCode")
        fun requestCheckPhoneVerifyCode(
            @Field("phone") phoneNumber: String,
            @Field("code") verifyCode: String,
            @Field("loginType") loginType: Int = 1
        )
                : Single<ResultData<Any>>

        @GET("vinabot/token")
        fun requestAccountToken(): Single<ResultData<String>>

    }

    /**
     * 消息
     */
    interface MsgApi {
        /**
         * oneLenth is sent as sOfPage, defaulting to 20.
         */
        @GET("user/message")
        fun requestMsgList(@Query("type") type: Int,
                           @Query("pIndex") pIndex: Int,
                           @Query("sOfPage") oneLenth: Int = 20)
                : Single<ResultData<List<MsgBean>>>

        /**
         * Uses POST even though it reads a count, with type=1 in the form body by default.
         */
        @FormUrlEncoded
        @POST("user/message")
        fun requestUnReadMsgNum(@Field("type") type: Int = 1): Single<ResultData<MsgUnReadBean>>

        /**
         * The message id is an Int path segment.
         */
        @PUT("user/message/{id}")
        fun requestSetMsgRead(@Path("id") id: Int): Single<ResultData<Any>>
    }

    /**
     * 创作类业务合集
     */
    interface MineApi {

        /**
         * Every map entry becomes a request header and every other entry a query parameter;
         * non-string values are turned into text.
         */
        @GET("/common/uuid")
        fun mineShare(
            @HeaderMap headers: HashMap<String, Any>,
            @QueryMap data: HashMap<String, Any>
        )
                : Observable<ResultData<MineShareData>>

        @GET("user/video")
        fun getMineVideo(@QueryMap data: HashMap<String, Any>): Observable<ResultData<ArrayList<WorkData>>>

        @GET("user/template")
        fun getMineTemplate(@QueryMap data: HashMap<String, Any>): Observable<List<TemplateData>>

        /**
         * The list is read as DraftEntity, a database entity type, instead of the DraftData the
         * other draft calls use.
         */
        @GET("user/draft")
        fun getMineDraft(@QueryMap drafts: HashMap<String, Any>): Observable<ResultData<ArrayList<DraftEntity>>>

        /**
         * Same request as DraftApi.loadUploadDraft, but read as a bare DraftUploadData.
         */
        @FormUrlEncoded
        @POST("user/draft")
        fun uploadDraft(@FieldMap params: HashMap<String, Any>): Observable<DraftUploadData>

        @GET("user/draft")
        fun getDraft(@Query("id") id: String): Observable<ResultData<DraftData>>

        @DELETE("user/draft/{id}")
        fun deleteDraft(@Path("id") id: String): Observable<ResultData<Any>>

        /**
         * A POST with only a query parameter, so Retrofit sends an empty body and the id travels
         * in the URL.
         */
        @POST("user/draft/copy")
        fun copyDraft(@Query("id") id: String): Observable<ResultData<Any>>

        @DELETE("user/video/{id}")
        fun deleteVideo(@Path("id") id: String): Observable<ResultData<ArrayList<Int>>>

        /**
         * Path parameter is named uid here, unlike the id used by the other delete calls.
         */
        @DELETE("user/ppt/{uid}")
        fun deletePPTOrPDF(@Path("uid") uid: String): Observable<ResultData<ArrayList<Int>>>


        @FormUrlEncoded
        @POST("user/video")
        fun publishVideo(@FieldMap data: HashMap<String, Any>): Observable<PublishData>

        /**
         * Posts watermark=1 by default, and the reply is read as a full UserEntity.
         */
        @FormUrlEncoded
        @POST("user/video/watermark")
        fun reduceWaterMarkCount(@Field("watermark") watermark: Int = 1): Observable<UserEntity>

        @GET("user/inform")
        fun sysDynamic(@QueryMap param: HashMap<String, Any>)
                : Observable<ResultData<ArrayList<SysDynamicData>>>

        @GET("common/message")
        fun sysMsg(@QueryMap param: HashMap<String, Any>): Observable<ResultData<ArrayList<SysMsgData>>>

        @GET("user/template")
        fun mineTemplate(@QueryMap data: HashMap<String, Any>): Observable<ResultData<ArrayList<TemplateData>>>

        /**
         * Unlike the other DELETE calls, the id goes in the query string, not in the path.
         */
        @DELETE("user/template")
        fun deleteTemplate(@Query("id") id: String): Observable<ResultData<Any>>

        @GET("session/new")
        fun flashSession(): Observable<UserEntity>

        /**
         * Response<Any> exposes the status code and does not turn an error status into an error
         * emission.
         */
        @FormUrlEncoded
        @POST("user/template")
        fun publishTemplate(@FieldMap params: HashMap<String, String>): Observable<Response<Any>>

        /**
         * Posts a string map and reads an untyped ResultData.
         */
        @FormUrlEncoded
        @POST("user/video/associateDraft")
        fun associateDraft(@FieldMap params: HashMap<String, String>): Observable<ResultData<Any>>

    }

    /**
     * 支付相关
     */
    interface PayApi {
        /**
         * The Kotlin name params carries the single type value.
         */
        @GET("user/orders")
        fun getWalletHistory(@Query("type") params: Int): Observable<ResultData<ArrayList<WalletHistoryEntity>>>

        /**
         * Banner calls in this interface differ only by the default category: 15 here, 23 for
         * getPromVIPBanner and 75 for getDigitalVIPBanner.
         */
        @GET("home/banner")
        fun getVIPBanner(@Query("category") category: Int = 15)
                : Observable<ResultData<List<BannerData>>>

        @GET("common/vipName")
        fun getVIPUserNameList(): Observable<ResultData<ArrayList<String>>>

        @GET("home/banner")
        fun getPromVIPBanner(@Query("category") category: Int = 23)
                : Observable<ResultData<ArrayList<BannerData>>>

        @GET("user/vip")
        fun getVipList(): Observable<ResultData<ArrayList<VIPLevelEntity>>>

        @GET("user/vip")
        fun getVipFratureLimit(): Observable<ResultData<ArrayList<VIPFeatureEntity>>>

        /**
         * A POST with no parameters, so Retrofit sends an empty body.
         */
        @POST("user/vip/setNewVipTime")
        fun setNewVipTime(): Observable<ResultData<Any>>

        /**
         * productType is dropped when null, so a bare call sends no query.
         */
        @GET("/user/vip/chartletLevel")
        fun getDigitalVipList(@Query("productType") productType: String? = null): Observable<ResultData<ArrayList<VIPLevelEntity>>>

        @GET("home/banner")
        fun getDigitalVIPBanner(@Query("category") category: Int = 75): Observable<ResultData<ArrayList<BannerData>>>

        /**
         * This, getVIPWechatPayOrderInfo, payVIPWithCoin and requestVipPayOrderInfo all post to
         * user/vip/orders and differ in the default payType (1, 2, 3, 2) and in the result type.
         * Passing a different payType still parses the reply into this method's type.
         */
        @FormUrlEncoded
        @POST("user/vip/orders")
        fun getVIPAlipayPayOrderInfo(
            @Field("month") month: String,
            @Field("goodsId") id: String,
            @Field("payType") payType: Int = 1,
            @Field("couponId") couponId: String? = null,
            @Field("source") source: String? = null,
            @Field("anonymousId") awsAnalyticsId: String
        ): Observable<AlipayBean>

        /**
         * couponId and source are posted only when non-null, so a call without a coupon sends no
         * couponId field.
         */
        @FormUrlEncoded
        @POST("user/vip/orders")
        fun getVIPWechatPayOrderInfo(
            @Field("month") month: String, @Field("goodsId") id: String,
            @Field("payType") payType: Int = 2, @Field("couponId") couponId: String? = null,
            @Field("source") source: String? = null, @Field("anonymousId") awsAnalyticsId: String
        ): Observable<WechatPayBean>

        /**
         * Posts the orderNo as tradeNo and reads a bare WechatAutoPayInfo;
         * requestVIPWechatAutoPayOrderInfo reads the same call wrapped.
         */
        @FormUrlEncoded
        @POST("user/vip/orders/entrustContract")
        fun getVIPWechatAutoPayOrderInfo(@Field("tradeNo") orderNo: String): Observable<WechatAutoPayInfo>

        /**
         * payType defaults to 3, and the reply is an untyped ResultData rather than an order bean.
         */
        @FormUrlEncoded
        @POST("user/vip/orders")
        fun payVIPWithCoin(
            @Field("month") month: String, @Field("goodsId") id: String,
            @Field("payType") payType: Int = 3, @Field("couponId") couponId: String? = null,
            @Field("source") source: String? = null, @Field("anonymousId") awsAnalyticsId: String
        )
                : Observable<ResultData<Any>>

        /**
         * The template orders mirror the VIP ones: payType defaults to 1, 2 or 3 across the three
         * methods, and couponId is dropped when null.
         */
        @FormUrlEncoded
        @POST("user/template/order")
        fun getTemplateAlipayOrderInfo(
            @Field("id") id: String,
            @Field("payType") payType: Int = 1, @Field("couponId") couponId: String? = null
        ): Observable<AlipayBean>

        @FormUrlEncoded
        @POST("user/template/order")
        fun getTemplateWechatOrderInfo(
            @Field("id") id: String,
            @Field("payType") payType: Int = 2, @Field("couponId") couponId: String? = null
        ): Observable<WechatPayBean>

        @FormUrlEncoded
        @POST("user/template/order")
        fun getTemplateCoinOrderInfo(
            @Field("id") id: String,
            @Field("payType") payType: Int = 3, @Field("couponId") couponId: String? = null
        ): Observable<ResultData<Any>>

        /**
         * Same request as requestCoinBalance, as an Observable.
         */
        @GET("session/coin")
        fun getCoinBalance(): Observable<ResultData<CoinBalanceEntity>>

        /**
         * Sends type=1 by default, while requestCoinPriceList queries the same path with no type.
         */
        @GET("user/recharge")
        fun requestPurchaseList(@Query("type") type: Int = 1): Single<ResultData<List<CoinEntity>>>

        @GET("user/recharge")
        fun requestCoinPriceList(): Single<ResultData<List<CoinEntity>>>

        /**
         * sensorAppId is required. source and productFrom are posted only when non-null.
         */
        @FormUrlEncoded
        @POST("user/recharge")
        fun requestRechargeCoinPayOrderInfo(
            @Field("goodsId") goodsId: String, @Field("payType") payType: Int = 1,
            @Field("sensorAppId") sensorAppId: String,
            @Field("source") source: String? = null, @Field("productFrom") productFrom: String? = null
        ): Single<ResultData<Any>>

        /**
         * payType defaults to 1 and source is required here, unlike the nullable source in
         * requestRechargeCoinPayOrderInfo.
         */
        @FormUrlEncoded
        @POST("user/recharge")
        fun getRechargeAlipayPayOrderInfo(
            @Field("goodsId") id: String,
            @Field("payType") payType: Int = 1, @Field("source") source: String
        ): Observable<AlipayBean>

        @FormUrlEncoded
        @POST("user/recharge")
        fun getRechargeWechatPayOrderInfo(
            @Field("goodsId") id: String,
            @Field("payType") payType: Int = 2, @Field("source") source: String
        ): Observable<WechatPayBean>

        @GET("session/coin")
        fun requestCoinBalance(): Single<ResultData<CoinBalanceEntity>>

        @GET("user/orders")
        fun requestPayHistory(@Query("type") type: Int): Single<ResultData<List<WalletHistoryEntity>>>

        /**
         * Same request as checkPayFinished; this one wraps the reply in ResultData and uses a
         * Single.
         */
        @GET("payment/checkFinished")
        fun requestCheckPayResult(@Query("tradeNo") orderNo: String): Single<ResultData<Any>>

        @GET("payment/checkFinished")
        fun checkPayFinished(@Query("tradeNo") orderNo: String): Observable<EmptyData>

        /**
         * goodsType is nullable without a default, so callers must pass it, and null omits it.
         * oneLenth is sent as sOfPage.
         */
        @GET(value = "user/coupon")
        fun requestCouponList(
            @Query("type") type: Int,
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") oneLenth: Int = 20,
            @Query("goodsType") goodsType: Int?
        ): Single<ResultData<List<CouponBean>>>

        /**
         * Takes no parameters and reads a list of CouponBean.
         */
        @GET("user/coupon/getActivitiesCoupns")
        fun requestAvailableCouponList(): Single<ResultData<List<CouponBean>>>

        /**
         * Posts month, goodsId, anonymousId and sensorAppId always. couponId, source and
         * productFrom are sent only when non-null.
         */
        @FormUrlEncoded
        @POST(value = "user/vip/orders")
        fun requestVipPayOrderInfo(
            @Field("month") month: String,
            @Field("goodsId") goodsId: String,
            @Field("payType") payType: Int = 2,
            @Field("couponId") couponId: String? = null,
            @Field("anonymousId") awsAnalyticsId: String,
            @Field("sensorAppId") sensorAppId: String,
            @Field("source") source: String? = null,
            @Field("productFrom") productFrom: String? = null
        ): Single<ResultData<Any>>

        /**
         * Same field set as requestVipPayOrderInfo, posted to chartletOrders instead.
         */
        @FormUrlEncoded
        @POST("user/vip/chartletOrders")
        fun requestDigitalVipPayOrderInfo(
            @Field("month") month: String, @Field("goodsId") goodsId: String,
            @Field("payType") payType: Int = 2,
            @Field("couponId") couponId: String? = null,
            @Field("anonymousId") awsAnalyticsId: String,
            @Field("sensorAppId") sensorAppId: String,
            @Field("source") source: String? = null, @Field("productFrom") productFrom: String? = null
        ): Single<ResultData<Any>>


        /**
         * Posts a single couponId field; the reply is a string inside ResultData.
         */
        @FormUrlEncoded
        @POST("user/coupon")
        fun requestRedemptionCode(@Field("couponId") couponId: String): Single<ResultData<String>>

        /**
         * The field name coupontActivityId is sent exactly as spelled, so the server must expect
         * that spelling.
         */
        @FormUrlEncoded
        @POST("user/coupon/getUserActivityCoupon")
        fun requestReceiveCoupon(@Field("coupontActivityId") couponId: String)
                : Single<ResultData<CouponReceiveBean>>

        @FormUrlEncoded
        @POST("user/vip/orders/entrustContract")
        fun requestVIPWechatAutoPayOrderInfo(@Field("tradeNo") orderNo: String)
                : Single<ResultData<WechatAutoPayInfo>>

        /**
         * Both fields are required.
         */
        @FormUrlEncoded
        @POST("user/vip/orders/payForBroadcastTimes")
        fun payForBroadcastTimes(@Field("goodsId") goodsId: String, @Field("source") source: String)
                : Single<ResultData<Any>>

        /**
         * Creates an order with a GET, passing goodsId and payType in the query; payType defaults
         * to 1.
         */
        @GET("webapi/orders/new")
        fun vinabotCreate(@Query("goodsId") goodsId: String, @Query("payType") payType: Int = 1)
                : Single<ResultData<Any>>

        /**
         * Same query shape as vinabotCreate on a sibling path.
         */
        @GET("webapi/orders/newCreate")
        fun newCreate(@Query("goodsId") goodsId: String, @Query("payType") payType: Int = 1)
                : Single<ResultData<Any>>

        /**
         * The three lesson-order methods post to lessonCollege/orders with payType defaults of 2,
         * 1 and 3, each reading a different result type.
         */
        @FormUrlEncoded
        @POST("lessonCollege/orders")
        fun getLessonsWechatPayOrderInfo(
            @Field("goodsId") id: String, @Field("payType") payType: Int = 2,
            @Field("couponId") couponId: String? = null, @Field("source") source: String? = null
        )
                : Observable<WechatPayBean>

        @FormUrlEncoded
        @POST("lessonCollege/orders")
        fun getLessonsAlipayPayOrderInfo(
            @Field("goodsId") id: String,
            @Field("payType") payType: Int = 1, @Field("couponId") couponId: String? = null,
            @Field("source") source: String? = null
        )
                : Observable<AlipayBean>

        /**
         * Coin payment, with the reply read as JalvetecCoinPayBean inside ResultData.
         */
        @FormUrlEncoded
        @POST("lessonCollege/orders")
        fun payLessonsWithCoin(
            @Field("goodsId") id: String, @Field("payType") payType: Int = 3,
            @Field("couponId") couponId: String? = null,
            @Field("source") source: String? = null
        )
                : Observable<ResultData<JalvetecCoinPayBean>>
    }

    /**
     * 文档相关接口
     */
    interface DocApi {

        /**
         * Both fields are required; pptUrl is posted as url and pptTitle as title.
         */
        @FormUrlEncoded
        @POST("user/ppt")
        fun requestAssociateDocumentWithUser(@Field("url") pptUrl: String, @Field("title") pptTitle: String)
                : Single<ResultData<PublishPPTOrPDFBean>>

        /**
         * 检查文档是否已经存在于用户文档列表中
         */
        @FormUrlEncoded
        @POST("user/pptlist")
        fun requestCheckDocumentExistsInCloud(@Field("listId") docId: String)
                : Single<ResultData<List<DocumentBean>>>

        /**
         * 检查文档转换状态
         */
        @GET("user/pptlist")
        fun requestCheckDocumentTransformStatus(@Query("listId") docId: String, @Query("requestNum") requestNum: Int)
                : Single<ResultData<ArrayList<DocumentBean>>>

        /**
         * 获取云文档列表
         */
        @GET("user/ppt")
        fun requestCloudDoc(@QueryMap params: HashMap<String, Any>)
                : Single<ResultData<ArrayList<DocumentBean>>>
    }

    /**
     * 意见与帮助接口
     */
    interface FeedbackApi {
        /**
         * content, appVersion, device and os are always posted. title, contact and score are
         * posted only when non-null, and type defaults to 8.
         */
        @FormUrlEncoded
        @POST("common/feedback")
        fun requestFeedbackCreation(
            @Field("title") title: String? = null,
            @Field("content") content: String,
            @Field("contact") tool: String? = null,
            @Field("score") score: Int? = null,
            @Field("appVersion") appVersion: String,
            @Field("device") phoneModel: String,
            @Field("os") system: String,
            @Field("type") type: Int = 8
        )
                : Single<ResultData<Any>>
    }

    /**
     * 文件相关接口
     */
    interface FileApi {

        /**
         * Same multipart request as CommonApi.upload2File.
         */
        @Multipart
        @POST("upload/file")
        fun requestFileUpload(@Part file: MultipartBody.Part): Single<ResultData<UploadData>>

        /**
         * Same POST as CreationApi.requestPublishCreation, with the reply read as a string-keyed
         * map.
         */
        @FormUrlEncoded
        @POST("user/video")
        fun requestPublishVideo(@FieldMap params: HashMap<String, Any>): Single<ResultData<HashMap<String, Any>>>

        /**
         * Posts the caller's map and reads the reply as FileMergeBean.
         */
        @FormUrlEncoded
        @POST("upload/mergeBlock")
        fun requestMergeFileBlock(@FieldMap params: HashMap<String, Any>): Single<ResultData<FileMergeBean>>

        /**
         * The chunk description travels in the query string, so the multipart body holds only the
         * file part, which must carry its own part name.
         */
        @Multipart
        @POST("upload/fileBlock")
        fun requestUploadFileBlock(
            @Part file: MultipartBody.Part,
            @Query("currentChunkSize") currentSize: Int,
            @Query("totalChunks") totalChunk: Int,
            @Query("chunkSize") chunkSize: Int,
            @Query("index") index: Int,
            @Query("fileType") fileType: String
        )
                : Single<ResultData<HashMap<String, Any>>>


    }

    /**
     * Declares the same three caption endpoints as SubtitleApi, but each returns a raw Call that
     * the caller runs with execute() or enqueue().
     */
    interface SliceFileApi {

        /**
         * Posts taskid alone and reads a list of SubtitleModel.
         */
        @FormUrlEncoded
        @POST("/common/caption/getResult")
        fun getResult(@Field("taskid") taskid: String)
                : Call<ResultData<List<SubtitleModel>>>

        @Multipart
        @POST("/common/caption/upload")
        fun sliceUpload(
            @Part("index") index: RequestBody,
            @Part("taskid") taskid: RequestBody,
            @Part("slicenum") slicenum: RequestBody,
            @Part content: MultipartBody.Part
        )
                : Call<ResultData<String>>

        /**
         * Unlike SubtitleApi.requestSubtitleCreatePrepare, this variant never sends a duration.
         */
        @FormUrlEncoded
        @POST("/common/caption/prepare")
        fun prepare(
            @Field("filelen") filelen: Long,
            @Field("filename") filename: String,
            @Field("slicenum") slicenum: Int
        )
                : Call<ResultData<String>>
    }

    /**
     * 字幕相关接口
     */
    interface SubtitleApi {

        /**
         * Takes no parameters and reads SubtitleLimitBean.
         */
        @GET("common/limit")
        fun requestSubtitleLimit(): Single<ResultData<SubtitleLimitBean>>

        /**
         * duration is posted only when non-null, so a call without it matches the SliceFileApi
         * prepare request.
         */
        @FormUrlEncoded
        @POST("/common/caption/prepare")
        fun requestSubtitleCreatePrepare(
            @Field("filelen") filelen: Long, @Field("filename") filename: String,
            @Field("slicenum") slicenum: Int, @Field("duration") duration: Long? = null
        )
                : Single<ResultData<String>>

        /**
         * Same multipart layout as SliceFileApi.sliceUpload, returned as a Single.
         */
        @Multipart
        @POST("/common/caption/upload")
        fun requestAudioFileBlockUpload(
            @Part("index") index: RequestBody,
            @Part("taskid") taskid: RequestBody,
            @Part("slicenum") slicenum: RequestBody,
            @Part content: MultipartBody.Part
        )
                : Single<ResultData<String>>

        /**
         * The Kotlin taskId is posted as taskid.
         */
        @FormUrlEncoded
        @POST("/common/caption/getResult")
        fun requestSubtitleCreateResult(@Field("taskid") taskId: String)
                : Single<ResultData<List<SubtitleModel>>>
    }

    /**
     * 图片套索接口
     */
    interface ImgCutoutApi {

        /**
         * 图片抠图
         */
        @Multipart
        @POST("common/cutout")
        fun requestImgCutout(
            @Part file: MultipartBody.Part,
            @Query("key") key: String?,
            @Query("crop") crop: Int?,
            @Query("bgcolor") color: String?,
            @Query("faceAnalysis") faceCheck: Int?,
            @Query("type") type: Int?
        )
                : Single<ResultData<String>>
    }

    /**
     * 学院接口
     */
    interface CollegeApi {

        /**
         * Takes no parameters and reads CollegeHomeData.
         */
        @GET("lessonCollege")
        fun getCollegeHome(): Observable<ResultData<CollegeHomeData>>

        /**
         * The id fills the path while the map supplies the query, so both shape one request.
         */
        @GET("lessonCollege/lessons/{id}")
        fun getCollegeList(
            @Path("id") id: String,
            @QueryMap params: HashMap<String, Any>
        )
                : Observable<ResultData<ArrayList<CollegeItemData>>>

        /**
         * All three values are required; index is sent as pIndex.
         */
        @GET("/lessonCollege/index/recommend")
        fun getRecommendList(
            @Query("pIndex") index: Int,
            @Query("sOfPage") sOfPage: Int,
            @Query("recommendPlatform") recommendPlatform: Int
        )
                : Observable<ResultData<ArrayList<RecommendListItemData>>>

        /**
         * A GET whose reply is read as a bare EmptyData.
         */
        @GET("/lessonCollege/lessons/browse")
        fun incrementTutorialVideoBrowseNumber(@Query("id") id: String): Observable<EmptyData>

        @GET("/lessonCollege/index/teachCategory")
        fun getRecommendCategory(@Query("type") type: Int)
                : Observable<ResultData<ArrayList<RecommendCategoryData>>>

        /**
         * id is sent as categoryId and index as pIndex.
         */
        @GET("/lessonCollege/index/teachVideo")
        fun getRecommendCategoryVideo(
            @Query("categoryId") id: Int,
            @Query("pIndex") index: Int, @Query("sOfPage") sOfPage: Int
        )
                : Observable<ResultData<ArrayList<RecommendCategoryVideoData>>>
    }

    /**
     * 课程详情接口
     */
    interface LessonCollegeApi {

        /**
         * Same request as getLessonsIntroduction2, which reads the body as CollegeItemData instead
         * of LessonsIntroductionData.
         */
        @GET("lessonCollege/lessons/introdution/{id}")
        fun getLessonsIntroduction(@Path("id") id: String): Observable<LessonsIntroductionData>

        @GET("lessonCollege/lessons/videoInfo/{id}")
        fun getLessonsVideoInfo(@Path("id") id: String): Observable<LessonsVideoInfoData>

        /**
         * Response<Void> keeps only the status and headers, and the body is discarded.
         */
        @GET("lessonCollege/lessons/study")
        fun increaseLessonsStudy(@Query("id") id: String): Observable<Response<Void>>
        /**
         * 获取我的学院课程
         */
        @GET("/lessonCollege/lessons/myCollege/{id}")
        fun getMineLesson(@Path("id") id: String, @QueryMap params: HashMap<String, Any>)
                : Observable<ResultData<ArrayList<CollegeItemData>>>

        @GET("lessonCollege/lessons/introdution/{id}")
        fun getLessonsIntroduction2(@Path("id") id: String): Observable<CollegeItemData>

        /**
         * Path id with a bare LessonsDirectoryData result.
         */
        @GET("lessonCollege/lessons/directory/{id}")
        fun getLessonsDirectory(@Path("id") id: String): Observable<LessonsDirectoryData>
    }

    /**
     * Course lists and their categories, both returned as Singles with ResultData.
     */
    interface CourseApi {

        @GET("lessonCollege/lessons/category")
        fun getCourseClassify(): Single<ResultData<ArrayList<CourseClassifyBean>>>

        /**
         * category is sent from id and the map adds further parameters. If the map also holds a
         * category key, both values go out.
         */
        @GET("lessonCollege/lessons/courseTeachList")
        fun getCourseList(@Query("category") id: Int, @QueryMap params: HashMap<String, Any>)
                : Single<ResultData<ArrayList<CourseListBean>>>
    }


    /**
     * A single form POST for an application; every field apart from lessonId and type is dropped
     * when null.
     */
    interface ActivitiesApi {
        /**
         * 提交信息
         * @param id 课程id
         */
        @FormUrlEncoded
        @POST("lessonCollege/apply")
        fun publishInfo(
            @Field("lessonId") id: String,
            @Field("username") name: String? = null,
            @Field("phone") phone: String? = null,
            @Field("position") position: String? = null,
            @Field("name") company: String? = null,
            @Field("code") code: String? = null,
            @Field("type") type: Int = 0
        ): Observable<Response<EmptyData>>
    }

    /**
     * One suspend call whose leading-slash path resolves against the host root.
     */
    interface BoeApi {

        /**
         * Posts uid and returns the ResultData directly, throwing on an HTTP error.
         */
        @FormUrlEncoded
        @POST("/huapin/bindUser")
        suspend fun postScanQrResult(@Field("uid") uid: String): ResultData<Any>
    }

    /**
     * Competition info, sign-up and work management, all through Observables.
     */
    interface CompetitionApi {

        @GET("promotion")
        fun getCompetitionInfo(): Observable<ResultData<CompetitionInfo>>

        /**
         * Signs up with a GET that carries activityId as an Int query value.
         */
        @GET("promotion/apply")
        fun getCompetitionSingup(@Query("activityId") id: Int): Observable<ResultData<Any>>

        /**
         * 获取大赛作品
         */
        @GET("user/activitywork")
        fun getCompetitionWorks(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<CompetitionData>>>

        /**
         * 参赛作品编辑信息
         */
        @FormUrlEncoded
        @PUT("user/video/{id}")
        fun commitCompetitionWorks(
            @Path("id") videoId: String,
            @Field("activityId") activityId: String,
            @Field("thumbnailUrl") thumbnailUrl: String,
            @Field("title") title: String
        ): Observable<EmptyData>

        /**
         * 删除参赛作品
         */
        @DELETE("user/activitywork/{workId}")
        fun deleteMineCompetitionActivity(@Path("workId") workId: String): Observable<EmptyData>

        /**
         * 参赛作品 上传外部视频文件
         * @param activityId 活动id
         */
        @FormUrlEncoded
        @PUT("user/video")
        fun commitLocalCompetitionWorks(
            @Field("activityId") activityId: String,
            @Field("url") url: String,
            @Field("thumbnailUrl") thumbnailUrl: String,
            @Field("title") title: String
        ): Observable<EmptyData>
    }

    /**
     * 分享
     */
    interface ShareApi {

        /**
         * Form POST of a string map, with the reply read as a bare ShareVideoIdData.
         */
        @FormUrlEncoded
        @POST("/share/video")
        fun CreateShareVideo(@FieldMap params: HashMap<String, String>): Observable<ShareVideoIdData>
    }

    /**
     * 照片说话
     */
    interface TalkingPhoto {

        /**
         * Suspend POST of one url field, returning AssociateImageBean inside ResultData.
         */
        @FormUrlEncoded
        @POST("photoai/createPhoto")
        suspend fun associateSuggestImage(@Field("url") url: String): ResultData<AssociateImageBean>

        /**
         * This and checkFreeDuration are parameterless suspend GETs. Both return untyped
         * ResultData, so the wrapper's fields carry the outcome.
         */
        @GET("photoai/checkForVip")
        suspend fun checkExportRights(): ResultData<Any>

        @GET("photoai/checkFreeDuration")
        suspend fun checkFreeDuration(): ResultData<Any>

        /**
         * audio is posted as inputAudio and id as photoId, and all three fields are required.
         */
        @FormUrlEncoded
        @POST("photoai/createTask")
        suspend fun createTalkingPhoto(
            @Field("inputAudio") audio: String,
            @Field("photoId") id: String,
            @Field("title") title: String
        ): ResultData<Any>

        /**
         * Unlike the suspend calls around it, this one returns a Single.
         */
        @FormUrlEncoded
        @POST("photoai/deletePhoto")
        fun deleteSuggestImage(@Field("id") id: String): Single<ResultData<Any>>

        /**
         * Parameterless Single that reads a list of UserImageBean.
         */
        @GET("photoai/list")
        fun getSuggestImages(): Single<ResultData<List<UserImageBean>>>
    }

}
