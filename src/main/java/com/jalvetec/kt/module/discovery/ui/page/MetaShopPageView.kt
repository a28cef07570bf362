/*
 * Hosts the meta shop fragment inside a full-size container. The layout is inflated at
 * construction, and the fragment is shown into its container each time the view attaches to a
 * window.
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.ui.DiscoverFragment
import com.jalvetec.kt.module.router.meta.MetaRouter

class MetaShopPageView @JvmOverloads constructor(
    context: Context,
    mgr: FragmentManager,
    defAttributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : BasePageView(context, mgr, defAttributeSet, defStyle), DiscoverFragment.PageOpenAble {

    /**
     * The fragment is created on first use and then reused, so reattaching shows the same instance
     * again.
     */
    private val fragment by lazy { MetaRouter.newMetaShopFragment() }

    init {
        inflate(context, R.layout.kt_discovery_page_meta, this)
        // The view fills its parent in both directions.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onPageOpen() {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, always with the same container id, fragment and tag.
        showFragment(R.id.kt_discovery_page_meta_container, fragment, "meta_shot")
    }
}
