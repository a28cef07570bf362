package com.jalvetec.standard.http.api.definition;

import com.jalvetec.standard.data.entity.HomeDataEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.TemplateEntity;
import com.jalvetec.laihuabase.http.calladapter.DataBuilder;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 模板相关
 */
public interface TemplateApi {
    /**
     * 主页面模板(搜索影集)
     */
    @GET("api/home")
    DataBuilder<ResultEntity<List<TemplateEntity>>> searchTemplate(@Query("keyword") String keyWord,
                                                                   @Query("pIndex") int pageIndex,
                                                                   @Query("sOfPage") int objPage);

    /**
     * 模板分类
     */
    @GET("api/home")
    Observable<ResultEntity<HomeDataEntity>> getTemplateClassify(@Query("isApp") String isApp, @Query("isHome") int isHome);

    /**
     * 根据模板学科查询影集
     *
     * @param category  学科类型
     * @param pageIndex 当前页
     * @param objPage   当前页个数
     */
    @GET("api/home")
    Observable<ResultEntity<List<TemplateEntity>>> getTemplateList(@Query("category") String category,
                                                                   @Query("isHome") int isHome,
                                                                   @Query("pIndex") int pageIndex,
                                                                   @Query("sOfPage") int objPage,
                                                                   @Query("fPage") int fPage,
                                                                   @Query("isApp") String isApp);
}
