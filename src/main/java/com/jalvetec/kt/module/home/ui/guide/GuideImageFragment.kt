/*
 * Shows one guide image whose drawable resource id comes in the "ResId" argument.
 */
package com.jalvetec.kt.module.home.ui.guide

import android.os.Bundle
import com.jalvetec.kt.module.home.databinding.KtHomeFragmentGuideImageBinding
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment

class GuideImageFragment : BaseBindFragment<BasePresenter, KtHomeFragmentGuideImageBinding >() {

    override fun init(savedInstanceState: Bundle?) {
        // The arguments bundle must be set before init. A missing id or 0 leaves the image view as
        // the layout defines it.
        val resId = arguments!!.getInt("ResId", 0)
        if (resId != 0) {
            layout.imageGuide.setImageResource(resId)
        }
    }

}
