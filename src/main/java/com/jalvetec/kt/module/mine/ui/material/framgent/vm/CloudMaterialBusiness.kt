/*
 * Maps a numeric media type to one of the paged cloud-material endpoints, and passes each call
 * through the shared result transformer and schedule(), so callers get a Single of the material
 * list.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.vm

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import io.reactivex.Single

class CloudMaterialBusiness : BaseBusiness() ,ICloudMaterialBusiness{

    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.MediaMaterialApi::class.java)

    override fun loadCloudMaterial(mediaType: Int, pIndex: Int, fileType: Int?): Single<ResultData<List<MediaMaterial>>> {
        // Types 0 to 3 select music, recording, picture and video. Any other value calls the
        // picture endpoint with only the page index, so fileType is sent only for type 2.
        return when(mediaType){
            0 -> api.loadCloudMusic(pIndex).compose(jalveTecApiTransformer()).schedule()
            1 -> api.loadCloudRecord(pIndex).compose(jalveTecApiTransformer()).schedule()
            2 -> api.loadCloudPicture(pIndex, fileType = fileType).compose(jalveTecApiTransformer()).schedule()
            3 -> api.loadCloudVideo(pIndex).compose(jalveTecApiTransformer()).schedule()
            else -> api.loadCloudPicture(pIndex).compose(jalveTecApiTransformer()).schedule()
        }
    }
}
