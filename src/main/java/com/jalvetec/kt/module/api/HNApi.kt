/*
 * Declares IP type, case and detail endpoints whose URLs all begin with a shared path segment that
 * can change at runtime. Each method's segment parameter defaults to the companion's pathSegment,
 * which is read at call time. It must therefore be set before any call that omits segment.
 */
package com.jalvetec.kt.module.api

import com.jalvetec.kt.module.entity.base.ListResultData
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entityHn.base.HnListResultData
import com.jalvetec.kt.module.entityHn.ip.IPDetailsEntity
import com.jalvetec.kt.module.entityHn.ip.IPTypeDetail
import com.jalvetec.kt.module.entityHn.ip.IpCases
import com.jalvetec.kt.module.entityHn.ip.IpType
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface HNApi {
    companion object {
        /**
         * Matches the {pathSegment} placeholder in every URL below.
         */
        const val KEY_SEGMENT = "pathSegment"
        /**
         * Retrofit percent-encodes this value into the path, so a slash inside it becomes %2F
         * rather than a separator.
         */
        var pathSegment: String = ""
    }

    interface IP {
        @GET("{$KEY_SEGMENT}/ipTypes")
        suspend fun getIpTypes(
            @Path(KEY_SEGMENT) segment: String = pathSegment,
            @Query("sort") id: String = "sort"
        ): HnListResultData<IpType>

        @GET("{$KEY_SEGMENT}/ipCases/type/{id}")
        suspend fun getTypeDetail(@Path(KEY_SEGMENT) segment: String = pathSegment, @Path("id") id: String): ListResultData<IPTypeDetail>

        @GET("{${KEY_SEGMENT}}/ipCases")
        suspend fun getIpList(@Path(KEY_SEGMENT) segment: String = pathSegment, @Query("recommend") recommend: Int = 2, @Query("status") status: Int = 10):
                HnListResultData<IpCases>

        @GET("{$KEY_SEGMENT}/ipDetails")
        suspend fun getIpDetail(@Path(KEY_SEGMENT) segment: String = pathSegment, @Query("caseId") id: String): ResultData<ArrayList<IPDetailsEntity>>
    }


}
