/*
 * Declares RxCache providers. Each method wraps the network Observable and returns one that
 * RxCache can serve from its store for one day, under the entry named by ProviderKey. The
 * EvictProvider argument lets a caller force a refresh of the banner and home data entries.
 */
package com.jalvetec.standard.http.cache;

import com.jalvetec.standard.data.entity.BannerWrapperEntity;
import com.jalvetec.standard.data.entity.HomeDataWrapperEntity;
import com.jalvetec.standard.data.entity.MusicRootEntity;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;

import java.util.concurrent.TimeUnit;

/**
 * 接口缓存
 */

public interface CacheProviders {

    //首页banner
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    @ProviderKey("getHomeBanner")
    Observable<BannerWrapperEntity> getHomeBanner(Observable<BannerWrapperEntity> oHomeBannerEntity, EvictProvider evictProvider);

    //首页数据
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    @ProviderKey("getHomeData")
    Observable<HomeDataWrapperEntity> getHomeData(Observable<HomeDataWrapperEntity> oData, EvictProvider evictProvider);

    /**
     * Takes a DynamicKey instead of an EvictProvider, so music lists are stored as one entry per
     * key value. The two providers above each hold a single entry.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    @ProviderKey("getMusicList")
    Observable<MusicRootEntity> getMusicList(Observable<MusicRootEntity> oMusic, DynamicKey dynamicKey);
}
