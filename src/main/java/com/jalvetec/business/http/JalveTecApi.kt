/*
 * Declares Retrofit service contracts for the app's HTTP back end. Retrofit generates each
 * implementation, turning a method's annotations into one request and its return type into the
 * handle the caller receives. The nested interfaces group endpoints by feature and hold no shared
 * state. Several of them declare the same path more than once, differing only in Single versus
 * Observable or in whether the answer is read inside ResultData. Rx results run the request when
 * subscribed, while Call results run only on execute or enqueue. A path with a leading slash
 * resolves from the host root, and the others resolve under the base URL's own path.
 */
package com.jalvetec.business.http

import retrofit2.http.Streaming
import com.jalvetec.business.data.BannerData
import com.jalvetec.business.data.ButtonData
import com.jalvetec.business.data.Category
import com.jalvetec.business.data.CodeData
import com.jalvetec.business.data.CollegeHomeData
import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.business.data.CommentItemData
import com.jalvetec.business.data.CompetitionData
import com.jalvetec.business.data.CompetitionInfo
import com.jalvetec.business.data.DraftData
import com.jalvetec.business.data.DraftUploadData
import com.jalvetec.business.data.ElementNumData
import com.jalvetec.business.data.FontData
import com.jalvetec.business.data.HomeTemplateCategory
import com.jalvetec.business.data.HomeTemplateData
import com.jalvetec.business.data.LessonsDirectoryData
import com.jalvetec.business.data.LessonsIntroductionData
import com.jalvetec.business.data.LessonsVideoInfoData
import com.jalvetec.business.data.MaterialCategoriesData
import com.jalvetec.business.data.MaterialCountData
import com.jalvetec.business.data.MineShareData
import com.jalvetec.business.data.PublishData
import com.jalvetec.business.data.RecommendCategoryData
import com.jalvetec.business.data.RecommendCategoryVideoData
import com.jalvetec.business.data.RecommendListItemData
import com.jalvetec.business.data.ReminderData
import com.jalvetec.business.data.SensitiveWordData
import com.jalvetec.business.data.ShareVideoIdData
import com.jalvetec.business.data.StyleData
import com.jalvetec.business.data.SubtitleModel
import com.jalvetec.business.data.SysDynamicData
import com.jalvetec.business.data.SysMsgData
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.TemplateJsonData
import com.jalvetec.business.data.ThirdLoginData
import com.jalvetec.business.data.ThirdMaterialData
import com.jalvetec.business.data.UpdateInfoEntity
import com.jalvetec.business.data.UploadData
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.UploadWithUserData
import com.jalvetec.business.data.UserEntity
import com.jalvetec.business.data.UserFaceData
import com.jalvetec.business.data.UserTypeBean
import com.jalvetec.business.data.WaterMarkEntity
import com.jalvetec.business.data.common.ConfigBean
import com.jalvetec.business.data.common.RedemptionConf
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.aitalk.CommitVideoInfo
import com.jalvetec.kt.module.entity.http.aitalk.TalkBackgroundBean
import com.jalvetec.kt.module.entity.http.common.DocumentBean
import com.jalvetec.kt.module.entity.http.common.EULAUpdateBean
import com.jalvetec.kt.module.entity.http.common.GPTConfigBean
import com.jalvetec.kt.module.entity.http.common.OperationCfgBean
import com.jalvetec.kt.module.entity.http.common.OperationGuideUrl
import com.jalvetec.kt.module.entity.http.common.PublishPPTOrPDFBean
import com.jalvetec.kt.module.entity.http.common.SubtitleLimitBean
import com.jalvetec.kt.module.entity.http.course.CourseClassifyBean
import com.jalvetec.kt.module.entity.http.course.CourseListBean
import com.jalvetec.kt.module.entity.http.finder.HotPlayWayEntity
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.entity.http.home.HomeRecommendEntity
import com.jalvetec.kt.module.entity.http.home.HomeScenes
import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.entity.http.home.UserLabelEntity
import com.jalvetec.kt.module.entity.http.home.UserLabelSaveEntity
import com.jalvetec.kt.module.entity.http.home.UserSavedLabelBean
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
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.CouponReceiveBean
import com.jalvetec.kt.module.entity.http.pay.WechatAutoPayInfo
import com.jalvetec.kt.module.entity.http.ppt.PPTBenefitsBean
import com.jalvetec.kt.module.entity.http.ppt.PPTToDraftData
import com.jalvetec.kt.module.entity.http.talkingphoto.AssociateImageBean
import com.jalvetec.kt.module.entity.http.talkingphoto.UserImageBean
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.business.data.mine.FileMergeBean
import com.jalvetec.kt.module.entity.http.user.AiCreateBean
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.business.data.team.TeamDraftBean
import com.jalvetec.business.data.team.TeamResourceBean
import com.jalvetec.business.data.team.TeamWorkBean
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.business.data.mine.WorkUseBean
import com.jalvetec.kt.module.entity.http.user.WorksPublishSuccessBean
import com.jalvetec.kt.module.entity.local.creative.ImageCropBean
import com.jalvetec.kt.module.entity.local.home.RecommendBean
import com.jalvetec.kt.module.entity.local.home.SpecialTemplateBean
import com.jalvetec.kt.module.entity.local.pay.BuyRoleResult
import com.jalvetec.laihuabase.model.EmptyData
import com.jalvetec.laihuabase.model.GestureMaterial
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.model.Page
import com.jalvetec.laihuabase.model.PictureMaterial
import com.jalvetec.laihuabase.model.RecommendTag
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.VideoMaterial
import com.jalvetec.laihuabase.pay.entity.AlipayBean
import com.jalvetec.laihuabase.pay.entity.CoinBalanceEntity
import com.jalvetec.laihuabase.pay.entity.CoinEntity
import com.jalvetec.laihuabase.pay.entity.JalvetecCoinPayBean
import com.jalvetec.laihuabase.pay.entity.VIPFeatureEntity
import com.jalvetec.laihuabase.pay.entity.VIPLevelEntity
import com.jalvetec.laihuabase.pay.entity.WalletHistoryEntity
import com.jalvetec.laihuabase.pay.entity.WechatPayBean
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
 * The Retrofit services of the app's back end (paths relative to UrlHelper.baseAPIUrl), one
 * interface a part of the server. On the jalvetec Retrofit a method reads the data of the answer
 * (ResultData is unwrapped by the converter); on the common Retrofit it reads the whole ResultData.
 */
interface JalveTecApi {

    /** A file of the resource server, read as a stream. */
    @Streaming
    @GET
    fun loadFile(@Url url: String): Observable<ResponseBody>

    /** A picture of the resource server. */
    @GET
    fun loadImg(@Url url: String): Single<ResponseBody>
    /**
     * Every method here returns a Single over ResultData, so each subscription makes one request
     * and ends with one value or one error. Where loginType appears it defaults to 1, and Kotlin
     * fills that default in before the Retrofit proxy sees the call.
     */
    interface AccountApi {
        // acc and loginType are query parameters of a GET, so the account value is placed in the
        // URL rather than in a body.
        @GET("register/account")
        fun requestAccountCheck(@Query("acc") account: String, @Query("loginType") loginType: Int = 1): Single<ResultData<Any>>

        // phone and email are nullable, and Retrofit leaves a form field out when its value is
        // null. A caller binding by mail can pass phone as null, and then only action, email, code
        // and loginType are sent.
        @FormUrlEncoded
        @PUT("user/phone")
        fun requestBindUnbindPhone(
            @Field("action") action: String,
            @Field("phone") phoneNumber: String?, @Field("email") mail: String?,
            @Field("code") checkCode: String,
            @Field("loginType") loginType: Int = 1
        )
                : Single<ResultData<Any>>

        // With the default null code the form body carries no fields at all; passing a code adds
        // the single code field.
        @FormUrlEncoded
        @POST("user/account/info/deleteUser")
        fun requestDeleteAccount(@Field("code") code: String? = null): Single<ResultData<Any>>

        // Only action is required. phone, oldpsw and psw are dropped from the form when null, so
        // the caller chooses which combination goes out by which arguments it fills.
        @FormUrlEncoded
        @PUT("user/password")
        fun requestEditOrResetPassword(
            @Field("action") action: String, @Field("phone") phone: String? = null,
            @Field("oldpsw") oldPassword: String? = null, @Field("psw") newPassword: String? = null,
            @Field("loginType") loginType: Int = 1
        ): Single<ResultData<Any>>

        // account and psw travel as form fields in the POST body, not in the query string.
        @FormUrlEncoded
        @POST("login")
        fun requestLogin(
            @Field("account") phoneOrEmail: String, @Field("psw") password: String,
            @Field("loginType") loginType: Int = 1
        ): Single<ResultData<UserEntity>>

        // PUT with no parameters: Retrofit supplies an empty request body because the method
        // expects one.
        @PUT("logout")
        fun requestLogout()
                : Single<ResultData<Any>>

        // Each map entry becomes one form field. The map type allows no null keys or values, which
        // Retrofit would otherwise reject when building the request.
        @FormUrlEncoded
        @POST("login/jiguang")
        fun requestOneKeyLogin(@FieldMap params: MutableMap<String, String>)
                : Single<ResultData<UserEntity>>

        @GET("session/new")
        fun requestRefreshSession(): Single<ResultData<UserEntity>>

        // Both parameters are non-null Strings, so both always go into the query string; the
        // caller chooses phone or email by which one it fills.
        @GET("verify/new")
        fun requestSendVerifyCode(
            @Query("phone") phone: String = "",
            @Query("email") email: String = ""
        )
                : Single<ResultData<Any>>

        // Values are typed Any, so each is written to the form through its string form. The answer
        // is read as ThirdLoginData rather than the UserEntity of the other login calls.
        @FormUrlEncoded
        @POST("login/platform")
        fun requestThirdLogin(@FieldMap params: MutableMap<String, Any>)
                : Single<ResultData<ThirdLoginData>>

        @FormUrlEncoded
        @PUT("user/info/platform")
        fun requestUnbindThirdPlatform(@Field("platform") platform: String): Single<ResultData<Any>>

        @GET("user/info/applyInfo")
        fun requestUserInfoType(@Query("type") type: Int): Single<ResultData<UserTypeBean>>

        // Five fields are required; productFrom is sent only when non-null, and loginType defaults
        // to 1. The anonymousId field is fed from the parameter awsAnalyticsId, so the Kotlin name
        // and the wire name differ.
        @FormUrlEncoded
        @POST("login/phone")
        fun requestVerifyCodeLogin(
            @Field("phone") phone: String, @Field("code") verifyCode: String,
            @Field("source") source: String, @Field("utmSource") utmSource: String,
            @Field("anonymousId") awsAnalyticsId: String,
            @Field("sensorAppId") sensorAppId: String,
            @Field("productFrom") productFrom: String? = null,
            @Field("loginType") loginType: Int = 1
        ): Single<ResultData<UserEntity>>

        // Same PUT verify/phoneCode as UserApi.verifySmsCode, which reads the answer through an
        // Observable instead.
        @FormUrlEncoded
        @PUT("verify/phoneCode")
        fun requestCheckVerifyCode(@Field("phone") phone: String, @Field("code") code: String): Single<ResultData<Any>>

        // The parameter named phone is sent as the account field. UserApi.register posts the same
        // four fields to the same path.
        @FormUrlEncoded
        @POST("register")
        fun requestRegister(
            @Field("account") phone: String, @Field("psw") password: String,
            @Field("source") source: String, @Field("anonymousId") anonymousId: String
        ): Single<ResultData<Any>>

    }

    interface ActivitiesApi {
        /**
         * The result is a Response, so an error status arrives as a normal emission that the
         * caller must check with isSuccessful rather than as onError. The name field is fed from
         * the parameter company. Every optional field except type is omitted when null, and type
         * defaults to 0.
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
     * Paths here are mixed: getCollegeHome and getCollegeList sit under the base URL's path, while
     * the three index calls and the browse counter start with a slash and resolve from the host
     * root. This difference only shows when the base URL has a path of its own.
     */
    interface CollegeApi {
        @GET("lessonCollege")
        fun getCollegeHome(): Observable<ResultData<CollegeHomeData>>

        /**
         * id fills the {id} segment and is URL-encoded by Retrofit. The map adds one query
         * parameter per entry, each written through its string form.
         */
        @GET("lessonCollege/lessons/{id}")
        fun getCollegeList(
            @Path("id") id: String,
            @QueryMap params: HashMap<String, Any>
        )
                : Observable<ResultData<ArrayList<CollegeItemData>>>

        @GET("/lessonCollege/index/teachCategory")
        fun getRecommendCategory(@Query("type") type: Int)
                : Observable<ResultData<ArrayList<RecommendCategoryData>>>

        @GET("/lessonCollege/index/teachVideo")
        fun getRecommendCategoryVideo(
            @Query("categoryId") id: Int,
            @Query("pIndex") index: Int, @Query("sOfPage") sOfPage: Int
        )
                : Observable<ResultData<ArrayList<RecommendCategoryVideoData>>>

        @GET("/lessonCollege/index/recommend")
        fun getRecommendList(
            @Query("pIndex") index: Int,
            @Query("sOfPage") sOfPage: Int,
            @Query("recommendPlatform") recommendPlatform: Int
        )
                : Observable<ResultData<ArrayList<RecommendListItemData>>>

        /**
         * id is nullable. When it is null the id query parameter is omitted, and the GET goes out
         * with no parameters.
         */
        @GET("/lessonCollege/lessons/browse")
        fun incrementTutorialVideoBrowseNumber(@Query("id") id: String?): Observable<EmptyData>

    }

    interface CommentApi {
        /**
         * With Response<Void> the caller gets the status and headers while the body is discarded;
         * an error status is emitted, not raised as onError.
         */
        @FormUrlEncoded
        @POST("finder/delReply")
        fun deleteComment(@Field("id") id: String, @Field("commentId") commentId: String) : Observable<Response<Void>>

        /**
         * fPage is sent alongside pIndex and sOfPage, the same trio that the team list calls in
         * CreationApi send.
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
         * Unlike deleteComment, the answer is read as EmptyData, so a non-2xx status surfaces as
         * an error on the stream.
         */
        @FormUrlEncoded
        @POST("finder/reply")
        fun postComment(
            @Field("id") id: String,
            @Field("message") message: String
        )
                : Observable<EmptyData>

    }

    /**
     * Paths are shared in pairs here. getRecommendTag and recommendTag both read
     * common/material/recommendTag, differing in whether the list comes inside ResultData.
     * loadRecordBrowser and recordBrowser both read common/material/browse, differing as Single
     * versus Observable. uploadFile and uploadFileSync both post to upload/file.
     */
    interface CommonApi {
        /**
         * style is Int?: passing null drops it from the query, while type is always sent.
         */
        @GET("home/category")
        fun getCategory(@Query("type") type: Int, @Query("style") style: Int?): Observable<List<Category>>

        @GET("common/material/recommendTag")
        fun getRecommendTag(@Query("type") type: Int): Observable<List<RecommendTag>>

        @GET("common/material/browse")
        fun loadRecordBrowser(@Query("id") id: String, @Query("type") type: Int): Single<ResultData<EmptyData>>

        @GET("common/material/recommendTag")
        fun recommendTag(@Query("type") type: Int): Observable<ResultData<ArrayList<RecommendTag>>>

        @GET("common/material/browse")
        fun recordBrowser(@Query("id") id: String, @Query("type") type: Int): Observable<ResultData<EmptyData>>

        /**
         * Returns a bare Call, which the caller must execute or enqueue itself. A Call runs only
         * once, so a retry needs clone().
         */
        @FormUrlEncoded
        @POST("question")
        fun sumbitAnswer(@Field("type") type: Int, @Field("data") data: String): Call<CodeData>

        @Multipart
        @POST("upload/file")
        fun uploadFile(@Part file: MultipartBody.Part): Observable<ResultData<UploadData>>

        /**
         * Same request as uploadFile, returned as a Call so it can be run with execute() on the
         * calling thread.
         */
        @Multipart
        @POST("upload/file")
        fun uploadFileSync(@Part file: MultipartBody.Part): Call<ResultData<UploadData>>

        /**
         * The map entries go into the URL query string while the file goes into the multipart
         * body, so the extra values are not parts of the upload.
         */
        @Multipart
        @POST("upload/fileWithUser")
        fun uploadFileWithUser(@Part file: MultipartBody.Part, @QueryMap params: HashMap<String, String>)
                : Observable<ResultData<UploadWithUserData>>

        /**
         * The GET sits on the property's getter, so every read of reminder builds a new Observable
         * for the same request; nothing is kept between reads.
         */
        @get:GET("common/reminder")
        val reminder: Observable<ReminderData>

        /**
         * The text to check travels as the content form field in a POST body, so its length does
         * not depend on URL limits.
         */
        @FormUrlEncoded
        @POST("common/sensitiveword")
        fun sensitivewordCheck(@Field("content") content: String): Observable<ResultData<SensitiveWordData>>

    }

    interface CompetitionApi {
        /**
         * A PUT on user/video/{id} with three form fields. CreationApi.loadModifyCover and
         * loadModifyTitle use the same path with other field sets.
         */
        @FormUrlEncoded
        @PUT("user/video/{id}")
        fun commitCompetitionWorks(
            @Path("id") videoId: String,
            @Field("activityId") activityId: String,
            @Field("thumbnailUrl") thumbnailUrl: String,
            @Field("title") title: String
        ): Observable<EmptyData>

        @DELETE("user/activitywork/{workId}")
        fun deleteMineCompetitionActivity(@Path("workId") workId: String): Observable<EmptyData>

        @GET("promotion")
        fun getCompetitionInfo(): Observable<ResultData<CompetitionInfo>>

        /**
         * activityId is an Int query parameter here, while commitCompetitionWorks sends activityId
         * as a String form field.
         */
        @GET("promotion/apply")
        fun getCompetitionSingup(@Query("activityId") id: Int): Observable<ResultData<Any>>

        @GET("user/activitywork")
        fun getCompetitionWorks(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<CompetitionData>>>

    }

    /**
     * Every method here returns Single, so each subscription makes exactly one request.
     */
    interface CreationApi {
        @FormUrlEncoded
        @POST("user/draft/cancelPpt")
        fun loadCancelPPTTranslate(@Field("id") id: String): Single<ResultData<Any>>

        @FormUrlEncoded
        @POST("user/videoCollect")
        fun loadCollectCreation(@Field("id") id: String): Single<ResultData<Any>>

        @GET("user/videoCollect")
        fun loadCollectCreationList(@QueryMap params: HashMap<String, Any>): Single<ResultData<ArrayList<VideoData>>>

        /**
         * Posts the map as form fields to user/draft. DraftApi.loadUploadDraft posts to the same
         * path but reads a bare DraftUploadData instead of ResultData<Any>.
         */
        @FormUrlEncoded
        @POST("user/draft")
        fun loadWebDraftSaveSyn(@FieldMap params: HashMap<String, Any>): Single<ResultData<Any>>

        @DELETE("user/video/{id}")
        fun loadDeleteCreation(@Path("id") id: String): Single<ResultData<Any>>

        @GET("user/draft")
        fun loadDraftData(@Query("id") id: String): Single<ResultData<DraftData>>

        /**
         * Mixes body and URL: thumbnailUrl and screen go in the form body, while platform goes
         * into the query string and defaults to 2.
         */
        @FormUrlEncoded
        @PUT("user/video/{id}")
        fun loadModifyCover(@Path("id") id: String,
                            @Field("thumbnailUrl") cover: String,
                            @Field("screen") screen: String,
                            @Query("platform") platformType: Int = 2): Single<ResultData<Any>>

        @FormUrlEncoded
        @PUT("user/video/{id}")
        fun loadModifyTitle(@Path("id") id: String, @Field("title") title: String, @Query("platform") platformType: Int = 2): Single<ResultData<Any>>

        /**
         * The answer is an untyped Map, so the caller must read values out by key and cast them.
         */
        @FormUrlEncoded
        @POST("user/draft/ppt")
        fun loadPPTTranslate(@Field("filename") filePath: String, @Field("title") pptName: String): Single<ResultData<Map<String, Any>>>

        /**
         * Sends the same GET user/draft?id=... as loadDraftData, with the same result type.
         */
        @GET("user/draft")
        fun loadPPTTranslating(@Query("id") id: String): Single<ResultData<DraftData>>

        @GET("user/video")
        fun loadRecentCreationList(@QueryMap params: HashMap<String, Any>): Single<ResultData<ArrayList<VideoData>>>

        @GET("user/account/cooperation/templateR")
        fun loadTeamDraftDetail(@Query("id") id: String): Single<ResultData<TeamDraftBean>>

        @FormUrlEncoded
        @POST("user/account/cooperation/draft")
        fun loadTeamDraftEdit(@Field("id") id: String): Single<ResultData<TeamDraftBean>>

        /**
         * Shares the templateR path with loadTeamDraftDetail. It sends paging queries instead of
         * id and reads the answer as a list rather than a single TeamDraftBean.
         */
        @GET("user/account/cooperation/templateR")
        fun loadTeamDraftList(
            @Query("pIndex") pIndex: Int, @Query("sOfPage") sOfPage: Int,
            @Query("fPage") fPage: Int
        )
                : Single<ResultData<List<TeamDraftBean>>>

        /**
         * Its path starts with a slash, so unlike its neighbours it resolves from the host root
         * rather than under the base URL's path.
         */
        @FormUrlEncoded
        @POST("/user/account/cooperation/templateU")
        fun loadTeamDraftUpdate(@FieldMap params: HashMap<String, Any>): Single<ResultData<Any>>

        @FormUrlEncoded
        @POST("user/account/cooperation/keepAlive")
        fun loadTeamHeartBeat(@Field("id") id: String): Single<ResultData<Any>>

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

        @DELETE("user/videoCollect/{id}")
        fun loadUnCollectCreation(@Path("id") id: String): Single<ResultData<Any>>

        /**
         * Multipart upload whose answer, like loadPPTTranslate's, is an untyped Map.
         */
        @Multipart
        @POST("upload/ppt")
        fun uploadPPT(@Part file: MultipartBody.Part): Single<ResultData<Map<String, Any>>>

    }

    interface CreativeApi {
        /**
         * isCancel is omitted when null, so a call without it sends only type and id.
         */
        @FormUrlEncoded
        @POST("user/favorites")
        fun favoritesMaterial(
            @Field("type") type: Int, @Field("id") id: String,
            @Field("isCancel") isCancel: Int? = null
        )
                : Observable<CodeData>

        /**
         * getFavoriteList and getFavorites both GET /user/favorites with a leading slash. They
         * differ only in reading the list bare or inside ResultData, while favoritesMaterial posts
         * to the path without the slash.
         */
        @GET("/user/favorites")
        fun getFavoriteList(@QueryMap params: HashMap<String, Any>): Observable<ArrayList<TemplateData>>

        @GET("/user/favorites")
        fun getFavorites(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<TemplateData>>>

    }

    interface DraftApi {
        @GET("user/draft")
        fun loadDraftList(@QueryMap params: HashMap<String, Any>): Single<ResultData<List<DraftEntity>>>

        @GET("user/draft")
        fun loadDraftDetail(@Query("id") id: String): Single<ResultData<DraftData>>

        /**
         * Reads the answer as DraftUploadData directly rather than inside ResultData, unlike every
         * other method in DraftApi.
         */
        @FormUrlEncoded
        @POST("user/draft")
        fun loadUploadDraft(@FieldMap params: HashMap<String, Any>): Single<DraftUploadData>

        /**
         * The id is URL-encoded into the path segment. MineApi.deleteDraft issues the same DELETE
         * and reads the answer through an Observable.
         */
        @DELETE("user/draft/{id}")
        fun loadDeleteDraft(@Path("id") id: String): Single<ResultData<Any>>

        @FormUrlEncoded
        @POST("user/draft/updateTitle")
        fun requestModifyDraftTitle(@Field("id") id: String, @Field("title") title: String): Single<ResultData<Any>>

    }

    /**
     * Eight of its methods read common/material: getButtonStyle, getElement, getElementList,
     * getFont, getGesture, getMusic, getSinleElementById and singeElementById. They differ only in
     * the query values sent and the declared result type.
     */
    interface ElementApi {
        /**
         * The Path parameter is named params but holds the one string placed into {id}.
         */
        @DELETE("user/music/{id}")
        fun deleteMusic(@Path("id") params: String): Observable<ResultData<ArrayList<Int>>>

        @DELETE("user/pic/{id}")
        fun deletePic(@Path("id") params: String): Observable<ResultData<ArrayList<Int>>>

        @GET("common/material/findAll")
        fun findAllElementNum(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<ElementNumData>>>

        @GET("common/material")
        fun getButtonStyle(@QueryMap params: HashMap<String, String>): Observable<ArrayList<ButtonData>>

        @GET("common/material")
        fun getElement(@QueryMap params: HashMap<String, Any>): Observable<ArrayList<TemplateData>>

        @GET("common/material")
        fun getElementList(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<TemplateData>>>

        @GET("common/material")
        fun getFont(@QueryMap params: HashMap<String, Any>): Observable<ResultData<ArrayList<FontData>>>

        /**
         * fPage defaults to whatever sOfPage is. So getGesture(pIndex = 2) sends pIndex=2,
         * sOfPage=10, fPage=10, and getGesture(2, 20) sends sOfPage=20, fPage=20. type defaults to
         * the materialType of ElementFileType.GESTURE_IMG.
         */
        @GET("common/material")
        fun getGesture(
            @Query("pIndex") pIndex: Int, @Query("sOfPage") sOfPage: Int = 10,
            @Query("fPage") fPage: Int = sOfPage,
            @Query("type") type: Int = ElementFileType.GESTURE_IMG.materialType
        )
                : Observable<Page<GestureMaterial>>

        /**
         * The Kotlin parameter type is sent under the query name style. direction is a String
         * here, while HomeApi.getFindCategory sends direction as Int?.
         */
        @GET("common/material/categories")
        fun getMaterialCategory(
            @Query("style") type: Int,
            @Query("direction") direction: String
        ): Observable<ResultData<ArrayList<MaterialCategoriesData>>>

        @GET("common/material/research")
        fun getMaterialCount(
            @Query("keyword") keyword: String,
            @Query("style") style: Int
        ): Observable<ResultData<ArrayList<MaterialCountData>>>

        /**
         * style is dropped when null. With named arguments, getMusic(category = 3, pIndex = 1)
         * sends category=3, pIndex=1, sOfPage=10, type=5.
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

        @GET("user/music")
        fun getMyMusic(
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int = 10,
            @Query("musicType") musicType: Int
        )
                : Observable<Page<MediaMaterial>>

        @GET("user/pic")
        fun getMyPic(@QueryMap data: HashMap<String, Any>): Observable<ResultData<ArrayList<MediaMaterial>>>

        /**
         * getMyVideo(1) sends pIndex=1, sOfPage=10, fileType=26, type=0.
         * MediaMaterialApi.loadCloudVideo hits the same path with sOfPage defaulting to 30 and
         * type to 1.
         */
        @GET("user/video")
        fun getMyVideo(
            @Query("pIndex") pIndex: Int,
            @Query("sOfPage") sOfPage: Int = 10,
            @Query("fileType") fileType: Int = 26,
            @Query("type") type: Int = 0
        )
                : Observable<Page<VideoMaterial>>

        @GET("common/material")
        fun getSinleElementById(@QueryMap params: HashMap<String, String>): Observable<TemplateData>

        /**
         * Reads TemplateJsonData directly. TemplateApi.loadTemplateDataJson reads the same path
         * inside ResultData and can add isVirtualTmp.
         */
        @GET("/common/material/templateData")
        fun getTemplateData(@Query("id") id: String): Observable<TemplateJsonData>

        @GET("common/sheTuWang/materialData")
        fun getThirdMaterial(@Query("type") type: Int, @Query("id") id: String)
                : Observable<ResultData<ThirdMaterialData>>

        /**
         * Uses a leading slash, while HomeApi.getStyle reads home/style without one. The two
         * resolve to the same URL only when the base URL has no path of its own.
         */
        @GET("/home/style")
        fun homeStyle(): Observable<ResultData<ArrayList<StyleData>>>

        @GET("common/material")
        fun singeElementById(@QueryMap params: HashMap<String, Any>): Observable<ResultData<TemplateData>>

    }

    /**
     * Besides a single multipart upload, declares a block upload whose counters travel in the
     * query string and a merge call that posts form fields and reads a FileMergeBean.
     */
    interface FileApi {
        @Multipart
        @POST("upload/file")
        fun requestFileUpload(@Part file: MultipartBody.Part): Single<ResultData<UploadData>>

        @FormUrlEncoded
        @POST("upload/mergeBlock")
        fun requestMergeFileBlock(@FieldMap params: HashMap<String, Any>): Single<ResultData<FileMergeBean>>

        /**
         * Only the block's bytes go in the multipart body. currentChunkSize, totalChunks,
         * chunkSize, index and fileType are all query parameters, and the answer is an untyped
         * HashMap.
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
     * checkRedemption, checkSplash, checkWaterMark and loadCommonConfig all read common/config,
     * and the type query value is the only parameter each one sends. checkSplash and
     * checkWaterMark write the path with a leading slash.
     */
    interface HomeApi {
        @GET("common/config")
        fun checkRedemption(@Query("type") type: Int = 14): Observable<ResultData<RedemptionConf>>

        /**
         * Has no default type, so the caller must always pass one, unlike its three neighbours on
         * the same path.
         */
        @GET("/common/config")
        fun checkSplash(@Query("type") type: Int): Observable<ResultData<AdvEntity>>

        @GET("/common/config")
        fun checkWaterMark(@Query("type") type: Int = 12): Observable<ResultData<WaterMarkEntity>>

        @FormUrlEncoded
        @POST("finder/great")
        fun findGreat(@Field("id") id: String): Observable<CodeData>

        @GET("home/banner")
        fun getBanner(@Query("category") category: Int): Observable<List<BannerData>>

        /**
         * Overload of getBanner: passing type as well switches the answer from a bare list to one
         * inside ResultData. Kotlin picks the overload by argument count.
         */
        @GET("home/banner")
        fun getBanner(@Query("category") category: Int, @Query("type") type: Int): Observable<ResultData<List<BannerData>>>

        /**
         * Compared with CommonApi.getCategory on the same path, this adds platformTypeId and
         * direction and reads the list inside ResultData; style and direction are dropped when
         * null.
         */
        @GET("home/category")
        fun getFindCategory(@Query("type") type: Int = 45, @Query("style") style: Int? = null,
                            @Query("platformTypeId") platformType: Int = 1,
                            @Query("direction") direction: Int? = null): Observable<ResultData<ArrayList<Category>>>

        @GET("finder")
        fun getFindData(@QueryMap params: HashMap<String, String>): Observable<List<TemplateData>>

        /**
         * getHomeCategory and getRecommentTags share home/category with style=1. By default
         * getHomeCategory omits hotSearch, while getRecommentTags sends hotSearch=1.
         */
        @GET("home/category")
        fun getHomeCategory(@Query("style") style: Int = 1,
                            @Query("hotSearch") hotSearch: Int? = null): Observable<List<HomeTemplateCategory>>

        @GET("home/category")
        fun getRecommentTags(@Query("style") style: Int = 1, @Query("hotSearch")
        hotSearch: Int = 1): Observable<List<Category>>

        @GET("home/style")
        fun getStyle(): Observable<ResultData<List<StyleData>>>

        @GET("home")
        fun home(): Observable<ArrayList<HomeTemplateData>>

        /**
         * Reads ConfigBean directly, not inside ResultData, and returns a Single while the other
         * common/config calls here return Observables.
         */
        @GET("common/config")
        fun loadCommonConfig(@Query("type") type: Int = 13): Single<ConfigBean>

        @GET("home/template")
        fun getTemplate(@QueryMap params: HashMap<String, String>): Observable<List<TemplateData>>

    }

    interface LessonCollegeApi {
        @GET("lessonCollege/lessons/directory/{id}")
        fun getLessonsDirectory(@Path("id") id: String): Observable<LessonsDirectoryData>

        @GET("lessonCollege/lessons/introdution/{id}")
        fun getLessonsIntroduction(@Path("id") id: String): Observable<LessonsIntroductionData>

        /**
         * Requests the same path as getLessonsIntroduction and differs only in reading the answer
         * as CollegeItemData.
         */
        @GET("lessonCollege/lessons/introdution/{id}")
        fun getLessonsIntroduction2(@Path("id") id: String): Observable<CollegeItemData>

        @GET("lessonCollege/lessons/videoInfo/{id}")
        fun getLessonsVideoInfo(@Path("id") id: String): Observable<LessonsVideoInfoData>

        @GET("/lessonCollege/lessons/myCollege/{id}")
        fun getMineLesson(@Path("id") id: String, @QueryMap params: HashMap<String, Any>)
                : Observable<ResultData<ArrayList<CollegeItemData>>>

        /**
         * Response<Void> leaves only the status of use, and an error status arrives as a normal
         * emission.
         */
        @GET("lessonCollege/lessons/study")
        fun increaseLessonsStudy(@Query("id") id: String): Observable<Response<Void>>

    }

    /**
     * All four calls take only pIndex as required and default sOfPage, fed from oneLenth, to 30
     * and type to 1.
     */
    interface MediaMaterialApi {
        @GET("user/music")
        fun loadCloudMusic(@Query("pIndex") pIndex: Int,
                           @Query("sOfPage") oneLenth: Int = 30,
                           @Query("musicType") musicType: Int = 0,
                           @Query("type") type: Int = 1): Single<ResultData<List<MediaMaterial>>>

        /**
         * fileType is Int? with a default of 34. Leaving it out sends fileType=34, while passing
         * null explicitly drops the parameter.
         */
        @GET("user/pic")
        fun loadCloudPicture(@Query("pIndex") pIndex: Int,
                             @Query("sOfPage") oneLenth: Int = 30,
                             @Query("fileType") fileType: Int? = 34,
                             @Query("type") type: Int = 1): Single<ResultData<List<MediaMaterial>>>

        /**
         * musicType is one String, so the default goes out as a single musicType parameter holding
         * 1,2, not as two repeated parameters. loadCloudMusic reads the same path with an Int
         * musicType.
         */
        @GET("user/music")
        fun loadCloudRecord(@Query("pIndex") pIndex: Int,
                            @Query("sOfPage") oneLenth: Int = 30,
                            @Query("musicType") musicType: String = "1,2",
                            @Query("type") type: Int = 1): Single<ResultData<List<MediaMaterial>>>

        @GET("user/video")
        fun loadCloudVideo(@Query("pIndex") pIndex: Int,
                           @Query("sOfPage") oneLenth: Int = 30,
                           @Query("fileType") fileType: Int = 26,
                           @Query("type") type: Int = 1): Single<ResultData<List<MediaMaterial>>>

    }

    interface MineApi {
        @FormUrlEncoded
        @POST("user/video/associateDraft")
        fun associateDraft(@FieldMap params: HashMap<String, String>): Observable<ResultData<Any>>

        @DELETE("user/draft/{id}")
        fun deleteDraft(@Path("id") id: String): Observable<ResultData<Any>>

        @DELETE("user/video/{id}")
        fun deleteVideo(@Path("id") id: String): Observable<ResultData<ArrayList<Int>>>

        /**
         * Same GET session/new as AccountApi.requestRefreshSession, but reads UserEntity directly
         * through an Observable.
         */
        @GET("session/new")
        fun flashSession(): Observable<UserEntity>

        @GET("user/draft")
        fun getDraft(@Query("id") id: String): Observable<ResultData<DraftData>>

        @GET("user/draft")
        fun getMineDraft(@QueryMap drafts: HashMap<String, Any>): Observable<ResultData<ArrayList<DraftEntity>>>

        @GET("user/template")
        fun getMineTemplate(@QueryMap data: HashMap<String, Any>): Observable<List<TemplateData>>

        /**
         * Returns DataBuilder, so the Retrofit instance that creates MineApi needs a call adapter
         * for that type. Without one, invoking this method fails.
         */
        @GET("user/video")
        fun getMineVideo(@QueryMap data: HashMap<String, Any>): DataBuilder<ResultData<ArrayList<VideoData>>>

        /**
         * Header values come from the map entries through their string form, next to the query
         * map. The path starts with a slash, so it resolves from the host root.
         */
        @GET("/common/uuid")
        fun mineShare(
            @HeaderMap headers: HashMap<String, Any>,
            @QueryMap data: HashMap<String, Any>
        )
                : Observable<ResultData<MineShareData>>

        @GET("user/template")
        fun mineTemplate(@QueryMap data: HashMap<String, Any>): Observable<ResultData<ArrayList<TemplateData>>>

        /**
         * Response<Any> lets the caller read the status without the stream erroring on a non-2xx
         * answer.
         */
        @FormUrlEncoded
        @POST("user/template")
        fun publishTemplate(@FieldMap params: HashMap<String, String>): Observable<Response<Any>>

        @FormUrlEncoded
        @POST("user/video")
        fun publishVideo(@FieldMap data: HashMap<String, Any>): Observable<PublishData>

        /**
         * Sends watermark=1 unless told otherwise and reads back a UserEntity directly.
         */
        @FormUrlEncoded
        @POST("user/video/watermark")
        fun reduceWaterMarkCount(@Field("watermark") watermark: Int = 1): Observable<UserEntity>

    }

    /**
     * The user/face GET is exposed both as a Call property and as an Observable method. Its POST
     * sends a raw RequestBody that the caller builds, with no form or multipart encoding.
     */
    interface ModellingApi {
        /**
         * Each read of this property makes a new Call, and each Call can be executed only once.
         */
        @get:GET("user/face")
        val userFaces: Call<ResultData<UserFaceData>>

        @GET("user/face")
        fun getUserFace(): Observable<ResultData<UserFaceData>>

        @POST("user/face")
        fun userFace(@Body body: RequestBody): Call<ResultData<UserFaceData>>

    }

    interface MusicApi {
        /**
         * Unlike MediaMaterialApi's calls on user/music, musicType has no default, sOfPage
         * defaults to 10 and no type parameter is sent.
         */
        @GET("user/music")
        fun loadShareMusic(@Query("pIndex") pIndex: Int,
                           @Query("sOfPage") oneLenth: Int = 10,
                           @Query("musicType") musicType: String): Single<ResultData<List<MediaMaterial>>>

    }

    /**
     * Four order paths carry the purchases, and calls on the same path vary by payType default.
     * payType 1 pairs with an AlipayBean answer and 2 with a WechatPayBean; the coin calls default
     * to 3 and read the answer inside ResultData.
     */
    interface PayApi {
        /**
         * The answer is EmptyData, so a non-2xx status surfaces as an error on the stream rather
         * than as a value.
         */
        @GET("payment/checkFinished")
        fun checkPayFinished(@Query("tradeNo") orderNo: String): Observable<EmptyData>

        /**
         * couponId and source are omitted when null, and goodsId is fed from the parameter named
         * id.
         */
        @FormUrlEncoded
        @POST("lessonCollege/orders")
        fun getLessonsAlipayPayOrderInfo(
            @Field("goodsId") id: String,
            @Field("payType") payType: Int = 1, @Field("couponId") couponId: String? = null,
            @Field("source") source: String? = null
        )
                : Observable<AlipayBean>

        @FormUrlEncoded
        @POST("lessonCollege/orders")
        fun getLessonsWechatPayOrderInfo(
            @Field("goodsId") id: String, @Field("payType") payType: Int = 2,
            @Field("couponId") couponId: String? = null, @Field("source") source: String? = null
        )
                : Observable<WechatPayBean>

        @GET("home/banner")
        fun getPromVIPBanner(@Query("category") category: Int = 23)
                : Observable<ResultData<ArrayList<BannerData>>>

        /**
         * source is non-null here, so it is always sent, unlike on the lesson and VIP orders where
         * it is optional.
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

        @FormUrlEncoded
        @POST("user/template/order")
        fun getTemplateAlipayOrderInfo(
            @Field("id") id: String,
            @Field("payType") payType: Int = 1, @Field("couponId") couponId: String? = null
        ): Observable<AlipayBean>

        @FormUrlEncoded
        @POST("user/template/order")
        fun getTemplateCoinOrderInfo(
            @Field("id") id: String,
            @Field("payType") payType: Int = 3, @Field("couponId") couponId: String? = null
        ): Observable<ResultData<Any>>

        @FormUrlEncoded
        @POST("user/template/order")
        fun getTemplateWechatOrderInfo(
            @Field("id") id: String,
            @Field("payType") payType: Int = 2, @Field("couponId") couponId: String? = null
        ): Observable<WechatPayBean>

        /**
         * month and anonymousId are required, and anonymousId is fed from the parameter
         * awsAnalyticsId.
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

        @GET("home/banner")
        fun getVIPBanner(@Query("category") category: Int = 15)
                : Observable<ResultData<List<BannerData>>>

        @FormUrlEncoded
        @POST("user/vip/orders")
        fun getVIPWechatPayOrderInfo(
            @Field("month") month: String, @Field("goodsId") id: String,
            @Field("payType") payType: Int = 2, @Field("couponId") couponId: String? = null,
            @Field("source") source: String? = null, @Field("anonymousId") awsAnalyticsId: String
        ): Observable<WechatPayBean>

        @FormUrlEncoded
        @POST("user/vip/orders")
        fun payVIPWithCoin(
            @Field("month") month: String, @Field("goodsId") id: String,
            @Field("payType") payType: Int = 3, @Field("couponId") couponId: String? = null,
            @Field("source") source: String? = null, @Field("anonymousId") awsAnalyticsId: String
        ): Observable<ResultData<Any>>

        @GET("user/vip")
        fun getVipList(): Observable<ResultData<ArrayList<VIPLevelEntity>>>

        @FormUrlEncoded
        @POST("lessonCollege/orders")
        fun payLessonsWithCoin(
            @Field("goodsId") id: String, @Field("payType") payType: Int = 3,
            @Field("couponId") couponId: String? = null,
            @Field("source") source: String? = null
        )
                : Observable<ResultData<JalvetecCoinPayBean>>

        /**
         * POST with no parameters, so Retrofit sends an empty body.
         */
        @POST("user/vip/setNewVipTime")
        fun setNewVipTime(): Observable<ResultData<Any>>

        /**
         * Getter-annotated property: each read builds a fresh Observable for GET user/recharge,
         * the path the recharge orders POST to.
         */
        @get:GET("user/recharge")
        val coinList: Observable<ResultData<ArrayList<CoinEntity>>>

        @get:GET("session/coin")
        val coinBalance: Observable<ResultData<CoinBalanceEntity>>

    }

    interface ShareApi {
        /**
         * Map entries go into the form body, and the leading slash makes the path resolve from the
         * host root.
         */
        @FormUrlEncoded
        @POST("/share/video")
        fun CreateShareVideo(@FieldMap params: HashMap<String, String>): Observable<ShareVideoIdData>

    }

    /**
     * Every method returns a Call, so the caller drives each step with execute or enqueue. prepare
     * reads a ResultData<String>, and sliceUpload and getResult both take a taskid String.
     */
    interface SliceFileApi {
        @FormUrlEncoded
        @POST("/common/caption/getResult")
        fun getResult(@Field("taskid") taskid: String)
                : Call<ResultData<List<SubtitleModel>>>

        /**
         * filelen is a Long, so sizes beyond Int range are sent intact; all three values go as
         * form fields.
         */
        @FormUrlEncoded
        @POST("/common/caption/prepare")
        fun prepare(
            @Field("filelen") filelen: Long,
            @Field("filename") filename: String,
            @Field("slicenum") slicenum: Int
        )
                : Call<ResultData<String>>

        /**
         * index, taskid and slicenum are named text parts that the caller must wrap as
         * RequestBody. content is a MultipartBody.Part that carries its own name.
         */
        @Multipart
        @POST("/common/caption/upload")
        fun sliceUpload(
            @Part("index") index: RequestBody,
            @Part("taskid") taskid: RequestBody,
            @Part("slicenum") slicenum: RequestBody,
            @Part content: MultipartBody.Part
        )
                : Call<ResultData<String>>

    }

    /**
     * Every method here returns a Single over ResultData.
     */
    interface TemplateApi {
        @GET("user/template")
        fun loadMyTemplateList(@QueryMap data: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

        /**
         * Same POST user/favorites as CreativeApi.favoritesMaterial, read as ResultData<CodeData>
         * instead of a bare CodeData.
         */
        @FormUrlEncoded
        @POST("user/favorites")
        fun loadTemplateCollect(
            @Field("type") type: Int, @Field("id") id: String,
            @Field("isCancel") isCancel: Int? = null
        )
                : Single<ResultData<CodeData>>

        /**
         * isVirtualTmp is dropped when null, so the default call sends only id.
         */
        @GET("/common/material/templateData")
        fun loadTemplateDataJson(@Query("id") id: String, @Query("isVirtualTmp") isVirtualTmp: Int? = null): Single<ResultData<TemplateJsonData>>

        @GET("common/material")
        fun loadTemplateDetail(@QueryMap drafts: HashMap<String, Any>): Single<ResultData<TemplateData>>

        @GET("home/template")
        fun loadTemplateList(@QueryMap drafts: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

        /**
         * styleId is sent under the name style, and type defaults to 1.
         */
        @GET("home/category")
        fun loadTemplateCategory(@Query("style") styleId: Int, @Query("type") type: Int = 1): Single<ResultData<List<HomeTemplateCategory>>>

    }

    /**
     * Many calls here repeat AccountApi's paths as Observables, some reading UserEntity directly
     * instead of inside ResultData. loadEditUserInfo, loadUserInfo and loadWorkUseList are the
     * only Single ones.
     */
    interface UserApi {
        /**
         * GET common/config with no type parameter, unlike each HomeApi call on that path, which
         * always sends one.
         */
        @GET("common/config")
        fun checkVersion(): Observable<UpdateInfoEntity>

        @GET("user/info")
        fun getUserInfo(): Observable<UserEntity>

        @FormUrlEncoded
        @PUT("user/info")
        fun loadEditUserInfo(@FieldMap data: HashMap<String, Any>): Single<ResultData<Any>>

        @GET("user/info")
        fun loadUserInfo(): Single<ResultData<UserEntity>>

        @GET("user/info/getEditList")
        fun loadWorkUseList(): Single<ResultData<WorkUseBean>>

        @PUT("logout")
        fun logout()
                : Observable<ResultData<Any>>

        @GET("verify/new")
        fun sendVerifyCode(
            @Query("phone") phone: String = "",
            @Query("email") email: String = ""
        )
                : Observable<ResultData<Any>>

        @GET("register/account")
        fun accountChecker(@Query("acc") account: String): Observable<ResultData<Any>>

        @GET("verify/new")
        fun sendSmsCode(@Query("phone") phone: String): Observable<ResultData<Any>>

        @FormUrlEncoded
        @PUT("verify/phoneCode")
        fun verifySmsCode(@Field("phone") phone: String, @Field("code") code: String): Observable<ResultData<Any>>

        /**
         * phone is required here and there is no email or loginType, unlike
         * AccountApi.requestBindUnbindPhone on the same path.
         */
        @FormUrlEncoded
        @PUT("user/phone")
        fun bindOrUnbindPhone(
            @Field("action") action: String, @Field("phone") phone: String, @Field("code") code: String
        ): Observable<ResultData<Any>>

        @FormUrlEncoded
        @PUT("user/password")
        fun editOrFindPassword(
            @Field("action") action: String, @Field("phone") phone: String? = null,
            @Field("oldpsw") oldPassword: String? = null, @Field("psw") password: String? = null
        ): Observable<ResultData<Any>>

        @FormUrlEncoded
        @POST("register")
        fun register(
            @Field("account") account: String, @Field("psw") password: String,
            @Field("source") source: String, @Field("anonymousId") anonymousId: String
        ): Observable<ResultData<Any>>

        /**
         * Sends no loginType, unlike AccountApi.requestLogin, and reads UserEntity directly rather
         * than inside ResultData.
         */
        @FormUrlEncoded
        @POST("login")
        fun login(@Field("account") account: String, @Field("psw") password: String): Observable<UserEntity>

        @FormUrlEncoded
        @POST("login/jiguang")
        fun loginOneKey(@FieldMap params: HashMap<String, String>): Observable<UserEntity>

        /**
         * Sends five fields, without the sensorAppId, productFrom and loginType that
         * AccountApi.requestVerifyCodeLogin adds.
         */
        @FormUrlEncoded
        @POST("login/phone")
        fun loginVerifyCode(
            @Field("phone") phone: String, @Field("code") code: String, @Field("source") source: String,
            @Field("utmSource") utmSource: String, @Field("anonymousId") anonymousId: String
        ): Observable<UserEntity>

        @FormUrlEncoded
        @POST("login/platform")
        fun thirdLogin(@FieldMap params: HashMap<String, Any>): Observable<ThirdLoginData>

        /**
         * Same PUT user/info with a field map as loadEditUserInfo, returned as an Observable
         * instead of a Single.
         */
        @FormUrlEncoded
        @PUT("user/info")
        fun editUserInfo(@FieldMap params: HashMap<String, Any>): Observable<ResultData<Any>>

    }

}
