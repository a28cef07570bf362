/*
 * Hosts the design page of the discovery screen as a view that fills its parent. Construction
 * inflates the page layout. Each attach to a window passes the design fragment from TemplateRouter
 * to BasePageView's showFragment, with the layout's container id and the tag "design".
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.ui.DiscoverFragment
import com.jalvetec.kt.module.router.template.TemplateRouter

class DesignPageView @JvmOverloads constructor(context: Context,
                                               mgr: FragmentManager,
                                               defAttributeSet: AttributeSet? = null,
                                               defStyle: Int = 0)
    : BasePageView(context, mgr, defAttributeSet, defStyle), DiscoverFragment.PageOpenAble {

    /**
     * Built by the router on the first attach only, so later attaches pass the same fragment
     * instance to showFragment.
     */
    private val homePageFragment: Fragment by lazy {
        TemplateRouter.newDesignPageFragment()
    }

    init {
        inflate(context, R.layout.kt_discovery_page_design, this);
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout inflated in init must already hold this container id when the view attaches.
        showFragment(R.id.kt_discovery_page_design_container,homePageFragment,"design")
    }

    override fun onPageOpen() {
    }
}
