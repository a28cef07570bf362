/*
 * Declares the Retrofit endpoints for the home screen: a banner list, the home data block and a
 * splash config check. The first two return RxJava Observables of ResultEntity wrappers, and the
 * splash check returns a DataBuilder.
 */
package com.jalvetec.standard.http.api.definition;

import com.jalvetec.business.data.BannerData;
import com.jalvetec.standard.data.entity.HomeDataEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.SplashEntity;
import com.jalvetec.laihuabase.http.calladapter.DataBuilder;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页相关
 */
public interface HomepageApi {


    /**
     * 获取首页bnnner
     */
    @GET("api/banner")
    Observable<ResultEntity<List<BannerData>>> getHomeBanner(@Query("isApp") int isApp);

    /**
     * 首页数据
     */
    @GET("api/home")
    Observable<ResultEntity<HomeDataEntity>> getHomeData(@Query("isApp") int isApp, @Query("isHome") int isHome);

    /**
     * Uses the same path, api/config/version, as UserApi.checkVersion, but sends a type query and
     * parses the payload as SplashEntity instead of UpdateInfoEntity.
     */
    @GET("api/config/version")
    DataBuilder<ResultEntity<SplashEntity>> checkSplash(@Query("type") int type);

}
