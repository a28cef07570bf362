/*
 * Declares the editor's network calls for design materials as a Retrofit interface, so it holds no
 * state and each call is an independent request. Paged searches cover backgrounds, curve layouts,
 * material components, effects, filters, text effects, fonts, colors and an image library,
 * alongside category lookups. Favorite, unfavorite and usage-record posts mark a material by its
 * type and id. Business-card calls read roles, actions and backgrounds, and read or save a single
 * info string. Files go up whole or in blocks with a separate merge call, and other calls register
 * a url and thumbnail url as the user's video or picture, list those records and delete them by
 * id.
 */
package com.jalvetec.design.editor.common.api

import com.jalvetec.design.editor.common.bean.ImageLibraryBean
import com.jalvetec.design.editor.common.bean.MaterialCategoryBean
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.common.bean.TemplateBean
import com.jalvetec.design.editor.common.bean.TextFontBean
import com.jalvetec.design.editor.common.bean.UserMaterialBean
import com.jalvetec.design.editor.common.temp.MaterialColorBean
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.entity.UploadFileBean
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CommonApi {

    /**
     * 查询背景组件
     * category 分类id
     * fileType 文件类型，1：图片，2：视频，3：Flash,例：1,2,3表示查询这3种类型的背景
     */
    @GET("laiiva/background/search")
    suspend fun getBackgroundComponent(
            @Query("pIndex")pIndex: Int,
            @Query("sOfPage")sOfPage: Int,
            @Query("fPage")fPage: Int,
            @Query("category")category: Int?,
            @Query("keyword")keyword: String?,
            @Query("type")type: String?,
            @Query("favorite")favorite: Int?,
            @Query("used")used: Int?,
            @Query("payType")payType: String?,
            @Query("fileType")fileType: String?,
    ): BaseResultData<List<MaterialComponentBean>>

    /**
     * 查询背景组件，专门给商务名片使用
     */
    @GET("laiiva/background/search")
    suspend fun getBusinessBackgroundComponent(
        @Query("pIndex")pIndex: Int,
        @Query("sOfPage")sOfPage: Int,
        @Query("fPage")fPage: Int,
        @Query("direction")direction: Int?,
        @Query("usageType")usageType: String? = "2",
    ): BaseResultData<List<MaterialComponentBean>>

    /**
     * Reads from chartlet/getActions rather than the background endpoint. The Kotlin parameter
     * direction is sent under the query key dynamic, default 1; sceneId defaults to 3 and
     * usageType to "3", whereas getBusinessBackgroundComponent defaults usageType to "2".
     * chartletId and roleId stay out of the URL unless given, so a call with only the three paging
     * values asks with dynamic=1, sceneId=3 and usageType=3.
     */
    @GET("chartlet/getActions")
    suspend fun getBusinessCardActionComponent(
        @Query("pIndex")pIndex: Int,
        @Query("sOfPage")sOfPage: Int,
        @Query("fPage")fPage: Int,
        @Query("dynamic")direction: Int = 1,
        @Query("sceneId")sceneId: Int = 3,
        @Query("usageType")usageType: String? = "3",
        @Query("chartletId")chartletId: String? = null,
        @Query("roleId")roleId: String? = null,
    ): BaseResultData<List<MaterialComponentBean>>

    /**
     * Takes no arguments and returns the stored info as a plain String inside BaseResultData. It
     * shares the chartlet/userInfo path with saveBusinessCardInfo, which uses POST with the single
     * form field info, so reading and saving differ only by HTTP method and by whatever text the
     * caller puts in that field.
     */
    @GET("chartlet/userInfo")
    suspend fun getBusinessCardInfo(
    ): BaseResultData<String>

    /**
     * Queries chartlet/search, the same path as getBusinessCardRoleComponent2, but the two send
     * different defaults and decode into different types. Here isPrivate is an Int sent as 0, and
     * sceneType is always sent, 3 unless overridden; in the second version isPrivate is the string
     * "0" and sceneType defaults to null, so it is omitted. This one reads the list as
     * MaterialComponentBean and the other as RoleWithActionBean, so a change to the response shape
     * has to fit both beans.
     */
    @GET("chartlet/search")
    suspend fun getBusinessCardRoleComponent(
        @Query("pIndex")pIndex: Int,
        @Query("sOfPage")sOfPage: Int,
        @Query("fPage")fPage: Int,
        @Query("isPrivate")isPrivate: Int = 0,
        @Query("id")id: String? = null,
        @Query("recommend")recommend: Int? = null,
        @Query("actionType")actionType: String? = null,
        @Query("sceneType")sceneType: Int = 3,
    ): BaseResultData<List<MaterialComponentBean>>

    //获取商务名片角色
    @GET("chartlet/search")
    suspend fun getBusinessCardRoleComponent2(
        @Query("pIndex")pIndex: Int,
        @Query("sOfPage")sOfPage: Int,
        @Query("fPage")fPage: Int,
        @Query("isPrivate")isPrivate: String? = "0",
        @Query("id")id: String? = null,
        @Query("recommend")recommend: Int? = null,
        @Query("actionType")actionType: String? = null,
        @Query("sceneType")sceneType: Int? = null,
    ): BaseResultData<List<RoleWithActionBean>>

    /**
     * 保存商务名片编辑资料信息
     */
    @FormUrlEncoded
    @POST("chartlet/userInfo")
    suspend fun saveBusinessCardInfo(
        @Field("info")info: String?,
    ): BaseResultData<Any>

    // 背景组件搜索
    @GET("laiiva/background/search")
    suspend fun searchBackgroundComponent(
            @Query("pIndex")pIndex: Int,
            @Query("sOfPage")sOfPage: Int,
            @Query("fPage")fPage: Int,
            @Query("keyword") keyword: String?,
            @Query("fileType")fileType: String?,
    ): BaseResultData<List<MaterialComponentBean>>

    /**
     * 获取曲线排版列表
     */
    @GET("laiiva/chart/search")
    suspend fun getCharts(
            @Query("pIndex")pIndex: Int,
            @Query("sOfPage")sOfPage: Int,
            @Query("fPage")fPage: Int,
            @Query("category")category : Int?,
            @Query("keyword") keyword: String?,
            @Query("favorite") favorite: Int?,
            @Query("used") used: Int?,
    ): BaseResultData<List<MaterialComponentBean>>

    /**
     * 查询所有素材分类信息
     * 2001 15日龙舞活动分类 其他的对应素材组件有分类，电子重映 2006 角色 2002 背景 2003 道具 2004 花字 2009 PPT 2010 H5
     */
    @GET("laiiva/category")
    suspend fun getMaterialCategoryNew(
            @Query("type")type : Int,
            @Query("keyword")keyword: String?
    ): BaseResultData<List<CategoryBean>>

    /**
     * 查询所有素材分类信息
     * 2001 15日龙舞活动分类 其他的对应素材组件有分类，电子重映 2006 角色 2002 背景 2003 道具 2004 花字
     */
    @GET("laiiva/category")
    suspend fun getMaterialCategorys(
        @Query("type")type : Int,
        @Query("keyword")keyword: String?
    ): BaseResultData<List<MaterialCategoryBean>>

    /**
     * 查询素材组件
     */
    @GET("laiiva/component/search")
    suspend fun getMaterialComponent(
            @Query("type")type: Int,
            @Query("pIndex")pIndex: Int,
            @Query("sOfPage")sOfPage: Int,
            @Query("fPage")fPage: Int,
            @Query("category")category: Int?,
            @Query("keyword")keyword: String?,
            @Query("favorite")favorite: Int?,
            @Query("used")used: Int?,
    ): BaseResultData<List<MaterialComponentBean>>

    // 搜索素材组件
    @GET("laiiva/component/search")
    suspend fun searchMaterialComponent(
            @Query("type")type: Int,
            @Query("pIndex")pIndex: Int,
            @Query("sOfPage")sOfPage: Int,
            @Query("fPage")fPage: Int,
            @Query("keyword")keyword: String?,
    ): BaseResultData<List<MaterialComponentBean>>

    /**
     * 获取分类的素材资源信息（全局搜索）
     *     * 特效type=0
     *      * 文字特效type=1
     *      * 滤镜type=2
     */
    @GET("laiiva/specialeffects/search?type=0")
    suspend fun getSpecialEffectsComponent(
            @Query("pIndex")pIndex: Int,
            @Query("sOfPage")sOfPage: Int,
            @Query("fPage")fPage: Int,
    ): BaseResultData<List<MaterialComponentBean>>

    /**收藏素材
     */
    @FormUrlEncoded
    @POST("laiiva/material/favorites")
    suspend fun setFavorites(@Field("type")type : Int,
                             @Field("id")id: String?): BaseResultData<Any>

    // 取消收藏素材
    @FormUrlEncoded
    @POST("laiiva/material/cancelFavorites")
    suspend fun cancelFavorites(
            @Field("type")type : Int,
            @Field("id")id: String?
    ): BaseResultData<Any>

    //保存素材使用记录
    @POST("laiiva/material/uses")
    @FormUrlEncoded
    suspend fun addRecently(@Field("type")type: Int,
                            @Field("id")id: String?): BaseResultData<Any>

    /**
     * Hits laiiva/category like getMaterialCategoryNew and getMaterialCategorys, but sends only
     * type, with no keyword, and decodes the list as TemplateBean. CategoryBean,
     * MaterialCategoryBean and TemplateBean lists all come from this one endpoint, so the response
     * for a given type has to map onto whichever bean the chosen method expects.
     */
    @GET("laiiva/category")
    suspend fun getTemplateList(
            @Query("type")type: Int): BaseResultData<List<TemplateBean>>

    /** 获取字体列表
     */
    @GET("laiiva/font")
    suspend fun getFontList(
                        @Query("pIndex")pIndex: Int,
                        @Query("fPage")fPage: Int,
                        @Query("sOfPage")sOfPage: Int,
                        @Query("keyword") keyword: String?): BaseResultData<List<TextFontBean>>


    // 获取色彩列表
    @GET("laiiva/colors")
    suspend fun getColorComponent(
            @Query("type")type: Int,
            @Query("pIndex")pIndex: Int,
            @Query("sOfPage")sOfPage: Int,
            @Query("fPage")fPage: Int,
    ): BaseResultData<List<MaterialColorBean>>

    /**
     * 获取分类的素材滤镜信息
     *     * 特效type=0
     *      * 文字特效type=1
     *      * 滤镜type=2
     */
    @GET("laiiva/specialeffects/search?type=2")
    suspend fun getFilters(
            @Query("sOfPage")sOfPage: Int,
            @Query("fPage")fPage: Int,
    ): BaseResultData<List<MaterialComponentBean>>

    /**
     * 查询文字特效
     */
    @GET("laiiva/specialeffects/search?type=1")
    suspend fun getTextEffects(
            @Query("fPage")fPage: Int,
            @Query("sOfPage")sOfPage: Int,
    ): BaseResultData<List<MaterialComponentBean>>

    /**
     * 获取图库
     */
    @GET("common/material")
    suspend fun getImageLibrary(
        @Query("type")type: String?,
        @Query("pIndex")pIndex: Int,
        @Query("sOfPage")sOfPage: Int,
        @Query("keyword") keyword: String?)
    : BaseResultData<List<ImageLibraryBean>>

    // 文件上传
    @Multipart
    @POST("upload/file")
    suspend fun uploadFile(@Part file: MultipartBody.Part): BaseResultData<UploadFileBean>

    // 分片文件上传
    @Multipart
    @POST("upload/fileBlock")
    suspend fun uploadFileBlock(@Part file: MultipartBody.Part,@QueryMap paramMap: Map<String, @JvmSuppressWildcards Any>): BaseResultData<UploadFileBean>

    /**
     * Carries no file data: it posts only filename and chunkNumber as form fields, whereas
     * uploadFile and uploadFileBlock send a multipart part. uploadFileBlock puts its paramMap
     * entries in the query string, not in the multipart body, with each value converted to a
     * string. All three calls return an UploadFileBean.
     */
    @FormUrlEncoded
    @POST("upload/mergeBlock")
    suspend fun mergeBlock(
        @Field("filename") filename: String?,
        @Field("chunkNumber") chunkNumber: Int,
    ): BaseResultData<UploadFileBean>

    //查询上传的视频
    @GET("laiiva/user/video")
    suspend fun queryUserVideo(
        @Query("pIndex")pIndex: Int,
        @Query("sOfPage")sOfPage: Int,
        @Query("fPage")fPage: Int,
        @Query("keyword") keyword: String?,
    ): BaseResultData<List<UserMaterialBean>>


    //上传融合好的视频
    @FormUrlEncoded
    @POST("chartlet/publishBroadcastVideo")
    suspend fun relationMetaVideo(
        @Field("url")url: String?,
        @Field("thumbnailUrl")thumbnailUrl: String?,
        @Field("direction")direction: Int,
        @Field("title")title: String? = null,
        @Field("duration") duration: Long?,
        @Field("resolution")resolution: Int = 1080,
        @Field("isPass")isPass: Int? = null,
    ): BaseResultData<UserMaterialBean>

    //上传用户素材视频
    @FormUrlEncoded
    @POST("laiiva/user/video")
    suspend fun relationUserVideo(
        @Field("url")url: String?,
        @Field("thumbnailUrl")thumbnailUrl: String?,
        @Field("direction")direction: Int,
        @Field("title")title: String? = null,
    ): BaseResultData<UserMaterialBean>

    //上传用户素材图片
    @FormUrlEncoded
    @POST("laiiva/user/pic")
    suspend fun relationUserPic(
        @Field("url")url: String?,
        @Field("thumbnailUrl")thumbnailUrl: String?,
        @Field("title")title: String? = null,
    ): BaseResultData<UserMaterialBean>


    //查询上传的图片
    @GET("laiiva/user/pic")
    suspend fun queryUserPic(
        @Query("pIndex")pIndex: Int,
        @Query("sOfPage")sOfPage: Int,
        @Query("fPage")fPage: Int,
        @Query("keyword") keyword: String?,
    ): BaseResultData<List<UserMaterialBean>>

    /*
   * 删除用户上传的视频
   * */
    @DELETE("laiiva/user/video/{id}")
    suspend fun deleteUserVideo(
        @Path("id") id: String?
    ): BaseResultData<Any>

    /*
    * 删除用户上传的图片
    * */
    @DELETE("laiiva/user/pic/{id}")
    suspend fun deleteUserPic(
        @Path("id") id: String?
    ): BaseResultData<Any>

}
