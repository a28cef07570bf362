/*
 * Navigation bar that inflates its tab layout into itself and styles one tab as selected. Clicking
 * a tab notifies onSelectedListener, then restyles every tab. The tab list is built lazily, and
 * the shop tab is hidden and dropped when the app hides its AI feature.
 */
package com.jalvetec.kt.module.home.ui.main

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.widget.DrawableTextView
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeLayoutMainNavBarBinding
import com.jalvetec.kt.module.router.home.MainNav

@Deprecated("暂时遗弃, 现在使用TabNavLayout")
class PolymerNavigationBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : LinearLayoutCompat(context, attributeSet, defStyle) {

    private val binding = KtHomeLayoutMainNavBarBinding.inflate(getLayoutInflater(), this)
    var onSelectedListener: ((nav: MainNav, rapidClick: Boolean) -> Unit)? = null

    /**
     * Built on first access, which happens only in setCurrentNav; until that is called, no Item
     * exists and the tabs have no click listeners.
     */
    private val itemMap by lazy {
        val items = ArrayList<Item>()
        // Each tab passes the same drawable for selected and normal, so selection visibly changes
        // only the text color.
        items.add(Item(MainNav.META_SHOP, binding.vIconMetaShop, binding.ffIconMetaShop, R.drawable.icon_main_nav_1, R.drawable.icon_main_nav_1))
        items.add(Item(MainNav.CREATIVE, binding.vIconAnim, binding.ffIconAnim, R.drawable.icon_main_nav_2, R.drawable.icon_main_nav_2))
        items.add(Item(MainNav.WORK_LIBRARY, binding.vIconWorkLibrary, binding.ffIconWorkLibrary, R.drawable.icon_main_nav_3, R.drawable.icon_main_nav_3))
        items.add(Item(MainNav.MINE, binding.vIconMine, binding.ffIconMine, R.drawable.icon_main_nav_4, R.drawable.icon_main_nav_4))

        // The removed shop tab is never restyled, and setCurrentNav(META_SHOP) then leaves every
        // remaining tab unselected.
        if (KtModuleApp.getInstance().isHideAIFeature) {
            items.firstOrNull { it.nav == MainNav.META_SHOP }?.run {
                this.parent.visibility = View.GONE
                items.remove(this)
            }
        }

        items
    }

    /**
     * Matching uses equality on nav: the match gets selected icon and color, all others the normal
     * ones.
     */
    fun setCurrentNav(nav: MainNav) {
        itemMap.forEach {
            it.setSelect(nav == it.nav)
        }
    }

    fun addSelectedListener(listener: ((nav: MainNav, rapidClick: Boolean) -> Unit)?) {
        onSelectedListener = listener
    }

    fun showMineNewMsg(receiveNotification: Boolean) {
    }

    private inner class Item(
        val nav: MainNav,
        val target: DrawableTextView,
        val parent: FrameLayout,
        @DrawableRes val selIcon: Int, @DrawableRes val norIcon: Int,
        val selTextColor: Int = Color.parseColor("#FE3545"),
        val norTextColor: Int = Color.parseColor("#FFFFFF")
    ) {
        init {
            parent.setOnClickListener {
                onSelectedListener?.invoke(nav, false)
                // The listener runs before the bar restyles itself, and this path always passes
                // rapidClick as false.
                setCurrentNav(nav)
            }
        }

        fun setSelect(s: Boolean) {
            // Each call resizes the top icon to 24 dp square and resets the icon-to-text padding
            // to 0.
            val iconSize = 24f.getDpInt()
            target.setTopIconAnSize(if (s) selIcon else norIcon, Size(iconSize, iconSize))
            target.setTextColor(if (s) selTextColor else norTextColor)
            target.compoundDrawablePadding = 0
        }
    }
}
