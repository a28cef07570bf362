/*
 * Static factories that each call create on the common Retrofit held by RetrofitMgr for one
 * service interface. Nothing is cached here, so every call goes back to RetrofitMgr, and a caller
 * that wants to reuse one service object must keep it.
 */
package com.jalvetec.standard.http.api;

import com.jalvetec.laihuabase.http.RetrofitMgr;
import com.jalvetec.standard.http.api.definition.HomepageApi;
import com.jalvetec.standard.http.api.definition.LabelApi;
import com.jalvetec.standard.http.api.definition.MaterialApi;
import com.jalvetec.standard.http.api.definition.MineApi;
import com.jalvetec.standard.http.api.definition.TemplateApi;
import com.jalvetec.standard.http.api.definition.UserApi;

/**
 * The older standard screens' service interfaces, over the app's common Retrofit.
 */
public final class Api {
    /**
     * The private constructor leaves the class as a holder of static methods only.
     */
    private Api() {
    }

    public static TemplateApi templateApi() {
        // The base address, client and converters all come from whatever the common Retrofit holds
        // at the time of the call.
        return RetrofitMgr.INSTANCE.getCommonRetrofit().create(TemplateApi.class);
    }

    public static LabelApi labelApi() {
        return RetrofitMgr.INSTANCE.getCommonRetrofit().create(LabelApi.class);
    }

    public static UserApi userApi() {
        return RetrofitMgr.INSTANCE.getCommonRetrofit().create(UserApi.class);
    }

    public static MineApi mineApi() {
        return RetrofitMgr.INSTANCE.getCommonRetrofit().create(MineApi.class);
    }

    public static HomepageApi homepageApi() {
        return RetrofitMgr.INSTANCE.getCommonRetrofit().create(HomepageApi.class);
    }

    public static MaterialApi materialApi() {
        return RetrofitMgr.INSTANCE.getCommonRetrofit().create(MaterialApi.class);
    }
}
