/*
 * Copies a SpecialTemplateActivity's intent extras into its fields when ARouter calls inject, in a
 * fixed order of isRecommend, isDesign, specialId and then recommendBean. Each flag and the id is
 * read from the activity first and passed as the default to getBooleanExtra or getIntExtra, so a
 * missing extra leaves the field as it was.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.os.Parcelable
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.entity.local.home.RecommendBean

class `SpecialTemplateActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SpecialTemplateActivity
        // If reading the current value throws NullPointerException, the default becomes false for
        // the flags or 0 for the id, and injection continues.
        val isRecommend = try {
            substitute.isRecommend
        }catch (e : NullPointerException) {
            e.printStackTrace()
            false
        }
        substitute.isRecommend = substitute.intent.getBooleanExtra("SPECIAL_TEMPLATE_IS_RECOMMEND", isRecommend)
        val isDesign = try {
            substitute.isDesign
        }catch (e : NullPointerException) {
            e.printStackTrace()
            false
        }
        substitute.isDesign = substitute.intent.getBooleanExtra("SPECIAL_TEMPLATE_IS_DESIGN", isDesign)
        val specialId = try {
            substitute.specialId
        }catch (e : NullPointerException) {
            e.printStackTrace()
            0
        }
        substitute.specialId = substitute.intent.getIntExtra("SPECIAL_TEMPLATE_ID", specialId)

        val tempBean = substitute.intent.getParcelableExtra<Parcelable>("SPECIAL_TEMPLATE_DATA")
        // A missing extra, or a Parcelable of another type, leaves recommendBean unchanged.
        if (tempBean is RecommendBean) substitute.recommendBean = tempBean
    }
}
