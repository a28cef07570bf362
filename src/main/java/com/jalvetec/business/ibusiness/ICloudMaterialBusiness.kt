/*
 * Declares one paged cloud-material query, filtered by media type and a nullable file type,
 * returning a ResultData list in a Single.
 */
package com.jalvetec.business.ibusiness

import com.jalvetec.business.core.IJalveTecBusiness
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.Single

interface ICloudMaterialBusiness:IJalveTecBusiness {
    /**
     * 云端资源
     */
    fun loadCloudMaterial(mediaType: Int, pIndex: Int, fileType: Int?): Single<ResultData<List<MediaMaterial>>>
}
