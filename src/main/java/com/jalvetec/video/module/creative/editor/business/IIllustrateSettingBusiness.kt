/*
 * Contract for loading virtual background categories and paged virtual background lists as RxJava
 * Singles.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.video.module.entity.setting.VirtualBgBean
import io.reactivex.Single

interface IIllustrateSettingBusiness {

    fun requestVirtualBgCategoryList(type:Int,style:Int?,direction:Int? = null) : Single<ResultData<List<Category>>>

    /**
     * Defaults: 50 items per page, type 3, direction 1, and a null category.
     */
    fun requestVirtualBgList(pIndex: Int,sOfPage:Int = 50, type: Int = 3,direction: Int = 1, category: Int? = null): Single<ResultData<List<VirtualBgBean>>>
}
