/*
 * Shows one guide image whose drawable id comes from the "ResId" argument.
 */
package com.jalvetec.standard.ui.guide

import android.os.Bundle
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import kotlinx.android.synthetic.main.fragment_guide_image.*

class GuideImageFragment : BaseFragment<BasePresenter>() {
    override fun getResId() = R.layout.fragment_guide_image


    override fun init(savedInstanceState: Bundle?) {
        // Without arguments this throws. A missing key reads as 0, and then no image is set, so
        // the view keeps whatever its layout gives it.
        val res = arguments!!.getInt("ResId", 0)
        if(res != 0) {
            image_guide.setImageResource(res)
        }
    }
}
