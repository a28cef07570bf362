/*
 * Picks the cloud material request for a numeric media type and returns it as a Single of the
 * wrapped result. Every branch passes through jalveTecApiTransformer, then schedule() is applied
 * once to whichever Single the when produced.
 */
package com.jalvetec.business.material

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.business.ibusiness.ICloudMaterialBusiness
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.schedule

import io.reactivex.Single

class CloudMaterialBusiness : BaseBusiness(), ICloudMaterialBusiness {
    private val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MediaMaterialApi::class.java)

    /**
     * fileType is forwarded only for type 2; for example type 5 falls to the else branch and loads
     * pictures with no fileType.
     */
    override fun loadCloudMaterial(mediaType: Int, pIndex: Int, fileType: Int?): Single<ResultData<List<MediaMaterial>>> {
        return when (mediaType) {
            0 -> api.loadCloudMusic(pIndex).compose(jalveTecApiTransformer())

            1 -> api.loadCloudRecord(pIndex).compose(jalveTecApiTransformer())

            2 -> api.loadCloudPicture(pIndex, fileType = fileType).compose(jalveTecApiTransformer())

            3 -> api.loadCloudVideo(pIndex).compose(jalveTecApiTransformer())

            else -> api.loadCloudPicture(pIndex).compose(jalveTecApiTransformer())
        }.schedule()
    }
}
