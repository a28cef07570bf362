/*
 * Binds a MagicIndicator to a ViewPager, a ViewPager2 or to no pager at all, building a
 * CommonNavigator whose title views and drawable indicator are styled through a TabStyleAdapter.
 * In the pager variants, scroll and selection events flow from the pager through a page-change
 * listener into the indicator, which moves the navigator; the navigator's onPageSelected then
 * calls onIndicatorSelected. Tapping a title moves the pager to that index, which closes the loop.
 * The two file-level slots hold the last listener each pager variant installed, shared by every
 * indicator in the process, so a repeat call can unregister it before adding a new one. The
 * pager-less variant sends taps straight to the callbacks.
 */
package com.jalvetec.standard.ui.widget.magic_Indicator

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Holds the listener from the most recent setupWithViewPager call; it is top-level, so one slot
 * serves every indicator set up this way.
 */
private var onPageChangeListener: OnPageChangeListener? = null
/**
 * Plays the same role for setupWithViewPager2, holding its most recent ViewPager2 callback.
 */
private var onPageChangeListener2: OnPageChangeListener2? = null

/**
 * getCount and getTitleView read tabTitles when the navigator asks, so the list's size at that
 * moment sets the tab count and every index must still be valid.
 */
fun <T> MagicIndicator.setupWithViewPager(
    viewPager: ViewPager,
    tabTitles: ArrayList<T>,
    adapterConfig: TabStyleAdapter<T>,
    pageSelectedListener: ((Int) -> Unit)? = null
) {
    // Labelled so that return@With leaves only this listener block; the navigator below is still
    // built when the pager is detached.
    run With@{
        onPageChangeListener?.let {
            viewPager.removeOnPageChangeListener(it)
            onPageChangeListener = null
        }
        // The slot is null here in either case, so a fresh listener bound to this indicator is
        // always installed.
        if (onPageChangeListener == null) {
            val changeListener =
                OnPageChangeListener(this@setupWithViewPager, pageSelectedListener)
            viewPager.addOnPageChangeListener(changeListener)
            onPageChangeListener = changeListener
        }

        // When detached the listener stays on the pager and in the slot, so a later call can
        // remove it.
        if (!ViewCompat.isAttachedToWindow(viewPager)) {
            return@With
        }

        // forget our listener when ViewPager is detached from window
        viewPager.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {

            }

            // Clears only the slot; the page listener stays registered on the pager itself.
            override fun onViewDetachedFromWindow(v: View) {
                viewPager.removeOnAttachStateChangeListener(this)
                onPageChangeListener = null
            }
        })
    }

    // A selection reaches this override through the indicator. For example, tapping tab 2 calls
    // setCurrentItem(2, true), the pager reports page 2, the listener hands it to the indicator,
    // and onIndicatorSelected(2) follows.
    val commonNavigator = object : CommonNavigator(context) {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            adapterConfig.onIndicatorSelected(position)
        }
    }
    // Runs before the adapter is set and the navigator is attached, so the hook configures the
    // navigator ahead of both.
    adapterConfig.onNavCreate(commonNavigator)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return TextAutoBoldTitleView(context).apply {
                // The hook receives the index, the total and that item, e.g. index 0 of 3 tabs
                // together with tabTitles[0].
                adapterConfig.onTitleView(this, index, tabTitles.size, tabTitles[index])
                setOnClickListener {
                    viewPager.setCurrentItem(index, true)
                }
            }
        }

        override fun getCount() = tabTitles.size

        override fun getIndicator(context: Context): IPagerIndicator {
            return DrawablePagerIndicator(context).apply {
                adapterConfig.onIndicator(this)
            }
        }
    }
    // Attaching the navigator is the step that builds the title views and the indicator from the
    // adapter.
    this.navigator = commonNavigator
}

fun <T> MagicIndicator.setupWithViewPager2(
    viewPager2: ViewPager2,
    tabTitles: List<T>,
    adapterConfig: TabStyleAdapter<T>,
    pageSelectedListener: ((Int) -> Unit)? = null
) {
    // Drops the previous callback from this pager before a new one takes the slot.
    onPageChangeListener2?.let {
        viewPager2.unregisterOnPageChangeCallback(it)
        onPageChangeListener2 = null
    }
    if (onPageChangeListener2 == null) {
        val pageChangeCallback =
            OnPageChangeListener2(this, pageSelectedListener)
        viewPager2.registerOnPageChangeCallback(pageChangeCallback)
        onPageChangeListener2 = pageChangeCallback
        // Ties the callback to the pager's window life: it is unregistered on detach and
        // registered again on the next attach.
        viewPager2.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            private var released = false

            override fun onViewAttachedToWindow(v: View) {
                // Only this listener's own detach sets released, so an attach without an earlier
                // release registers nothing.
                if (released) {
                    released = false
                    viewPager2.registerOnPageChangeCallback(pageChangeCallback)
                    // Reclaims the slot only if no later setup has taken it in the meantime.
                    if (onPageChangeListener2 == null) onPageChangeListener2 = pageChangeCallback
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Acts only while this callback still owns the slot; once a newer setup has
                // replaced it, this detach leaves everything alone.
                if (onPageChangeListener2 === pageChangeCallback) {
                    released = true
                    viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
                    onPageChangeListener2 = null
                }
            }
        })
    }

    val commonNavigator = object : CommonNavigator(context) {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            adapterConfig.onIndicatorSelected(position)
        }
    }
    adapterConfig.onNavCreate(commonNavigator)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return TextAutoBoldTitleView(context).apply {
                adapterConfig.onTitleView(this, index, tabTitles.size, tabTitles[index])
                setOnClickListener {
                    // The property setter scrolls smoothly, matching setCurrentItem(index, true)
                    // in the ViewPager variant.
                    viewPager2.currentItem = index
                }
            }
        }

        override fun getCount() = tabTitles.size

        override fun getIndicator(context: Context): IPagerIndicator {
            return DrawablePagerIndicator(context).apply {
                adapterConfig.onIndicator(this)
            }
        }
    }
    this.navigator = commonNavigator
}

fun <T> MagicIndicator.setupWithAdapter(
    tabTitles: ArrayList<T>,
    adapterConfig: TabStyleAdapter<T>,
    pageSelectedListener: ((Int) -> Unit)? = null
) {
    val commonNavigator = object : CommonNavigator(context) {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            adapterConfig.onIndicatorSelected(position)
        }
    }
    // Turned off, so titles keep their own widths and the bar can scroll instead of splitting the
    // width evenly.
    commonNavigator.setAdjustMode(false)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return TextAutoBoldTitleView(context).apply {
                adapterConfig.onTitleView(this, index, tabTitles.size, tabTitles[index])
                // With no pager, clicks are the only source of selection: the caller's listener
                // receives the index first, then onIndicatorSelected.
                setOnClickListener {
                    pageSelectedListener?.invoke(index)
                    adapterConfig.onIndicatorSelected(index)
                }
            }
        }

        override fun getCount() = tabTitles.size

        override fun getIndicator(context: Context): IPagerIndicator {
            return DrawablePagerIndicator(context).apply {
                adapterConfig.onIndicator(this)
            }
        }
    }
    this.navigator = commonNavigator
}
