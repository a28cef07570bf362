/*
 * Implements the settings requests for virtual backgrounds, fetching either a page of backgrounds
 * or their category list from the common Retrofit API. Both calls go through the shared API
 * response transformer.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.video.module.api.LhVideoApi
import com.jalvetec.video.module.entity.setting.VirtualBgBean
import io.reactivex.Single

class IllustrateSettingBusiness : BaseBusiness(), IIllustrateSettingBusiness {

    /**
     * The API proxy is created once per business instance from the shared common Retrofit.
     */
    private val api = RetrofitMgr.commonRetrofit.create(LhVideoApi::class.java)

    override fun requestVirtualBgList(pIndex: Int, sOfPage: Int, type: Int, direction: Int, category: Int?): Single<ResultData<List<VirtualBgBean>>> {
        // Page index, direction and category are passed on as arguments, with direction and
        // category passed by name; a null category is passed through unchanged.
        return api.loadVirtualBgList(pIndex, direction = direction, category = category)
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    override fun requestVirtualBgCategoryList(type: Int, style: Int?, direction: Int?): Single<ResultData<List<Category>>> {
        // Unlike the background list, this Single is returned without schedule(), so the caller
        // chooses its threads.
        return api.requestVirtualBgCategoryList(type, style, direction = direction).compose(jalveTecApiTransformer())
    }
}
