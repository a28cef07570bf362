/*
 * Contract, registered as an IJalveTecBusiness, for paged cloud media materials and
 * related-picture lookups.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.core.IJalveTecBusiness
import io.reactivex.Single

interface ICloudMaterialBusiness : IJalveTecBusiness {
    /**
     * fileType is nullable, so callers may leave it out.
     */
    fun loadCloudMaterial(mediaType:Int, pIndex: Int, fileType: Int?): Single<ResultData<List<MediaMaterial>>>
    fun requestRelatedPicture(urlList: String, size: String, title: String): Single<ResultData<Map<String, Any>>>
}
