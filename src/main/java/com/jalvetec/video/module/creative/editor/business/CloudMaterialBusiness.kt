/*
 * Implements ICloudMaterialBusiness by routing each request to a Retrofit MediaMaterialApi
 * endpoint. Every returned Single is composed with the inherited jalveTecApiTransformer before it
 * reaches the caller.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import io.reactivex.Single

class CloudMaterialBusiness : BaseBusiness(),ICloudMaterialBusiness {
    /**
     * Created once per instance from the shared commonRetrofit and reused by every call.
     */
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.MediaMaterialApi::class.java)

    // mediaType: 0 music, 1 record, 2 picture, 3 video, anything else falls back to picture
    override fun loadCloudMaterial(mediaType:Int, pIndex: Int,fileType:Int?): Single<ResultData<List<MediaMaterial>>> {
        return when(mediaType){
            0 -> api.loadCloudMusic(pIndex).compose(jalveTecApiTransformer())
            1 -> api.loadCloudRecord(pIndex).compose(jalveTecApiTransformer())
            // Only this branch forwards fileType. With an unknown mediaType, such as 5 with
            // fileType 1, the else branch calls loadCloudPicture(pIndex) and fileType is ignored.
            2 -> api.loadCloudPicture(pIndex, fileType = fileType).compose(jalveTecApiTransformer())
            3 -> api.loadCloudVideo(pIndex).compose(jalveTecApiTransformer())
            else -> api.loadCloudPicture(pIndex).compose(jalveTecApiTransformer())
        }
    }

    /**
     * Passes urlList, size and title through unchanged; the result is a loosely typed map.
     */
    override fun requestRelatedPicture(urlList: String, size: String, title: String): Single<ResultData<Map<String, Any>>> {
       return api.requestRelatedPicture(urlList, size, title).compose(jalveTecApiTransformer())
    }
}
