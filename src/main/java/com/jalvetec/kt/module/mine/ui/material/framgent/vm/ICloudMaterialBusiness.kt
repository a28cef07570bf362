/*
 * Declares a business contract for loading one page of cloud media materials by media type and
 * optional file type, emitted once through a Single.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.vm

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.core.IJalveTecBusiness

import io.reactivex.Single

interface ICloudMaterialBusiness: IJalveTecBusiness {
    // 加载云端素材 MediaMaterial.TYPE_***
    fun loadCloudMaterial(
        mediaType: Int,
        pIndex: Int,
        fileType: Int?
    ): Single<ResultData<List<MediaMaterial>>>
}
