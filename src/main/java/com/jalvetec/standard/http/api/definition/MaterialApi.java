/*
 * Declares the Retrofit endpoints for materials: multipart uploads of videos, templates and
 * background images, adding and removing favorites, template lookup by id or by checkId, paged
 * lists of backgrounds, gestures, music and pictures, and adding and deleting videos. Paged calls
 * send the page number as pIndex and the page size as sOfPage, and the gesture and music lists
 * also send perPage. Calls return either an RxJava Observable or a DataBuilder. Only getBg, getPic
 * and getMinePic carry ApiConfig, each with 60 * 60 seconds. cancelCollection is declared through
 * @HTTP with hasBody = true because Retrofit rejects a @Body parameter on a plain @DELETE. The
 * paths of getBg, getPic and getMinePic begin with "/", so Retrofit resolves them from the host
 * root and drops any path segment of the base URL.
 */
package com.jalvetec.standard.http.api.definition;

import com.jalvetec.standard.data.BaseBean;
import com.jalvetec.standard.data.entity.AddVideoEntity;
import com.jalvetec.standard.data.entity.BgBean;
import com.jalvetec.standard.data.entity.HandEntity;
import com.jalvetec.standard.data.entity.MusicEntity;
import com.jalvetec.standard.data.entity.PicBean;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.standard.data.entity.UploadResultEntity;
import com.jalvetec.standard.http.cache.ApiConfig;
import com.jalvetec.laihuabase.http.calladapter.DataBuilder;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 素材相关接口
 */
public interface MaterialApi {
    /**
     * 上传作品资源
     *
     * @param file 资源
     */
    @Multipart
    @POST("api/upload/video")
    Observable<ResultEntity<UploadResultEntity>> uploadFile(@Part MultipartBody.Part file);

    @Streaming
    @GET
    Observable<ResponseBody> loadFile(@Url String url);

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST("api/user/favorites/template")
    Observable<ResultEntity> addCollection(@Field("mateType") int mateType, @Field("mateId") int mateId, @Field("isApp") String isApp);

    /**
     * 取消收藏
     */
    @HTTP(method = "DELETE", path = "api/user/favorites/template", hasBody = true)
    Observable<ResultEntity> cancelCollection(@Body HashMap<String, Integer> map);

    /**
     * 上传模板
     */
    @Multipart
    @POST("api/upload/template")
    Observable<ResultEntity> publishTemplate(@Part("title") RequestBody title, @Part("data") RequestBody data, @Part("videoUrl") RequestBody videoUrl
            , @Part("isApp") RequestBody isApp, @Part MultipartBody.Part file);

    /**
     * 根据id获取模板信息
     */
    @GET("api/template")
    Observable<ResultEntity<TemplateEntity>> getTemplateInfo(@Query("id") String id, @Query("isApp") String isApp);

    /**
     * 根据checkId获取模板
     */
    @GET("api/template")
    Observable<ResultEntity<TemplateEntity>> getTemplate(@Query("checkId") String checkId, @Query("isApp") String isApp);

    /**
     * 获取背景
     */
    @GET("/api/bg")
    @ApiConfig(expireTime = 60 * 60)
    DataBuilder<ResultEntity<List<BgBean>>> getBg(@Query("pIndex") int pageIndex,
                                                  @Query("sOfPage") int objPage);

    /**
     * 获取手势
     */
    @GET("api/hand")
    Observable<ResultEntity<List<HandEntity>>> getGestureList(@Query("pIndex") int pageIndex,
                                                              @Query("sOfPage") int sOfPage,
                                                              @Query("perPage") int perPage);

    /**
     * 获取音频
     */
    @GET("api/music")
    Observable<ResultEntity<List<MusicEntity>>> getMusicList(@Query("pIndex") int pageIndex,
                                                             @Query("sOfPage") int sOfPage,
                                                             @Query("perPage") int perPage,
                                                             @Query("type") int type);

    /**
     * 获取图库
     */
    @GET("/api/pic")
    @ApiConfig(expireTime = 60 * 60)
    DataBuilder<ResultEntity<List<PicBean>>> getPic(@Query("pIndex") int pageIndex,
                                                    @Query("sOfPage") int objPage,
                                                    @Query("keyword") String keyword);

    /**
     * 上传图片
     */
    @Multipart
    @POST("api/upload/bg")
    DataBuilder<ResultEntity<UploadResultEntity>> uploadPic(@Part MultipartBody.Part file);

    /**
     * 获取用户自己的历史图库
     */
    @ApiConfig(expireTime = 60 * 60)
    @GET("/api/user/pic")
    DataBuilder<ResultEntity<List<PicBean>>> getMinePic(@Query("pIndex") int pageIndex,
                                                        @Query("sOfPage") int objPage);

    /**
     * 添加视屏
     */
    @FormUrlEncoded
    @POST("api/video")
    DataBuilder<ResultEntity<AddVideoEntity>> addVideo(@Field("title") String title, @Field("url") String url,
                                                       @Field("duration") int duration, @Field("thumbnailUrl") String thumbnailUrl);

    /**
     * 删除视频
     */
    @DELETE("api/video")
    DataBuilder<ResultEntity<BaseBean>> deleteVideo(@Query("id") int id);
}
