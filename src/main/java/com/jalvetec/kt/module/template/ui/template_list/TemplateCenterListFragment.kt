/*
 * A template-center list for the KT template type that reloads itself when shared settings change.
 * Orientation, pay type and user-label changes come from a TemplateCenterTypeChangeViewModel
 * scoped to the host activity, so every fragment in that activity sees the same values. Each
 * change is passed on through onConfigChange.
 */
package com.jalvetec.kt.module.template.ui.template_list

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.kt.module.entity.http.home.TemplateType
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.template.ui.template_list.special.SpecialPageKtFragment
import com.jalvetec.kt.module.template.ui.vm.CenterTemplateViewModel
import com.jalvetec.kt.module.template.ui.vm.TemplateCenterTypeChangeViewModel
import com.jalvetec.standard.vm.Injection

class TemplateCenterListFragment(
    isRecommend: Boolean,
    recommendCategoryData: RecommendCategoryData? = null,
    pageSource: String = "首页-模板中心",
    needAddUserPreference: Boolean = false,
    isTemplateCenter: Boolean = true
) : SpecialPageKtFragment(isRecommend, recommendCategoryData, pageSource, needAddUserPreference,isTemplateCenter) {

    /**
     * A no-argument constructor for when the framework recreates the fragment. It gives a
     * non-recommend page with no category data and the other declared defaults.
     */
    constructor() : this(false, null)

    private lateinit var mTypeChangeViewModel: TemplateCenterTypeChangeViewModel

    override fun initView() {
        super.initView()
        // initObserve reads this lateinit field, so initView must run before it or the access
        // throws.
        mTypeChangeViewModel = ViewModelProvider(activity as ViewModelStoreOwner, Injection.provideJalvetecViewModelFactory(null)).get(TemplateCenterTypeChangeViewModel::class.java)
    }

    override fun initVM(): CenterTemplateViewModel {
        return CenterTemplateViewModel(TemplateType.KT)
    }

    override fun initObserve() {
        super.initObserve()
        mTypeChangeViewModel.mOrientationObserver.observe(this, Observer {
            // Each observer pairs its new value with the other LiveData's current value, so both
            // must already hold a value or !! throws.
            onConfigChange(it, mTypeChangeViewModel.mPayTypeObserver.value!!)
        })
        mTypeChangeViewModel.mPayTypeObserver.observe(this, Observer {
            val value = mTypeChangeViewModel.mOrientationObserver.value!!
            onConfigChange(value, it)
        })
        mTypeChangeViewModel.mUserLabelChangeObserver.observe(this, Observer {
            if (it) {
                // Only the category with id 0 reacts. A null recommendCategoryData does not equal
                // 0, so it is skipped.
                if (recommendCategoryData?.id == 0) {
                    onConfigChange(mTypeChangeViewModel.mOrientationObserver.value!!, mTypeChangeViewModel.mPayTypeObserver.value!!)
                }
            }
        })
    }

}
