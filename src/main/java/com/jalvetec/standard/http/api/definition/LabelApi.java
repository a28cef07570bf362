/*
 * Declares two hot-tag list endpoints, one for pictures and one for search words, each returning a
 * DataBuilder over a ResultEntity list of LabelBean.
 */
package com.jalvetec.standard.http.api.definition;

import com.jalvetec.standard.data.entity.LabelBean;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.http.cache.ApiConfig;
import com.jalvetec.laihuabase.http.calladapter.DataBuilder;

import java.util.List;

import retrofit2.http.GET;

/**
 * 标签接口
 */

public interface LabelApi {
    /**
     * 60 * 60 is 3600 seconds, the same value as ExpireTime.ONE_HOUR.
     */
    @ApiConfig(expireTime = 60 * 60)
    @GET("api/pic/hottag")
    DataBuilder<ResultEntity<List<LabelBean>>> getPicTab();

    /**
     * Carries no ApiConfig, so this method declares no expiry value.
     */
    @GET("api/search/hottag")
    DataBuilder<ResultEntity<List<LabelBean>>> getHotWordTab();

}
