package com.jalvetec.standard.http.api.definition;

import com.jalvetec.standard.data.entity.MineWorksEntity;
import com.jalvetec.standard.data.entity.MsgEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.laihuabase.http.calladapter.DataBuilder;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 我的相关
 */
public interface MineApi {
    /**
     * 获取作品列表
     */
    @GET("api/user/video")
    DataBuilder<ResultEntity<List<MineWorksEntity>>> getMineWorks(@Query("pIndex") int pageIndex,
                                                                  @Query("sOfPage") int objPage);

    /**
     * 获取消息
     */
    @GET("api/message")
    DataBuilder<ResultEntity<List<MsgEntity>>> getMineMsg(@Query("pIndex") int pageIndex,
                                                          @Query("sOfPage") int objPage);

    /**
     * 获取收藏
     */
    @GET("api/user/favorites/template")
    DataBuilder<ResultEntity<List<TemplateEntity>>> getMineCollect(@Query("materialType") String materialType,
                                                                   @Query("pIndex") int pageIndex,
                                                                   @Query("sOfPage") int objPage);

}
