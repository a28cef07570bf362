/*
 * Declares the puzzle feature's remote calls as a Retrofit interface: four suspend GET methods,
 * each returning a BaseResultData-wrapped list of colour, background, filter or template beans.
 * Retrofit generates the implementation, and the suspend methods must be called from a coroutine.
 * Parameters with defaults let callers pass only what differs.
 */
package com.jalvetec.design.puzzle.api

import com.jalvetec.design.puzzle.bean.MaterialComponentBean
import com.jalvetec.design.puzzle.bean.PuzzleInfo
import com.jalvetec.design.puzzle.colorpicker.bean.MaterialColorBean
import com.jalvetec.laihuacommon.mode.BaseResultData
import retrofit2.http.GET
import retrofit2.http.Query

interface PuzzleApi {
    @GET("laiiva/colors")
    suspend fun getColorComponent(@Query("type") type: Int,
                                  @Query("pIndex") pIndex: Int,
                                  @Query("sOfPage") sOfPage: Int,
                                  @Query("fPage") fPage: Int): BaseResultData<List<MaterialColorBean>>

    @GET("laiiva/background/search")
    suspend fun backgroundSearch(@Query("pIndex") pIndex: Int? = 1,
                                 @Query("sOfPage") sOfPage: Int? = 24,
                                 @Query("fPage") fPage: Int? = 10000,
                                 @Query("keyword") keyword: String? = null,
                                 @Query("fileType") fileType: Int = 100,
                                 @Query("platform") platform: Int? = 0x18): BaseResultData<List<MaterialComponentBean>>

    /**
     * The fixed type=2 in the path is sent alongside the sOfPage and fPage queries.
     */
    @GET("laiiva/specialeffects/search?type=2")
    suspend fun getFilters(@Query("sOfPage") sOfPage: Int,
                           @Query("fPage") fPage: Int): BaseResultData<List<MaterialComponentBean>>

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, unlike the
     * relative paths above.
     */
    @GET("/laiiva/common/jigsawTemplate")
    suspend fun getTemplateList(
            @Query("numOfImage") numOfImage: Int,
            @Query("fPage") fPage: Int? = 1000,
            @Query("sOfPage") sOfPage: Int? = 1000,
            @Query("pIndex") pIndex: Int? = 1
    ): BaseResultData<List<PuzzleInfo>>
}
