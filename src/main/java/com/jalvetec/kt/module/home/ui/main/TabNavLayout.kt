/*
 * Runs a row of four navigation tabs and provides functions that map tab positions to MainNav
 * values and back. When inflation finishes, the layout binds its four child tab views in order,
 * wraps each in a TabItem and selects the starting tab. Selection changes through a tab click or
 * setCurrentPosition. Both record selectIndex and reach select, which highlights one TabItem,
 * clears the rest and, when asked, reports that tab's position to the single registered listener.
 */
package com.jalvetec.kt.module.home.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.ItemTabLayoutBinding
import com.jalvetec.kt.module.router.home.MainNav

/**
 * Any index outside 0..3, such as -1 or 4, falls back to META_SHOP, the same result as index 0.
 */
fun position2Nav(position: Int): MainNav {
    return when (position) {
        0 -> MainNav.META_SHOP
        1 -> MainNav.CREATIVE
        2 -> MainNav.WORK_LIBRARY
        3 -> MainNav.MINE
        else -> MainNav.META_SHOP
    }
}

/**
 * Reverses position2Nav for the four listed destinations, so nav2Position(position2Nav(2)) is 2;
 * any value not listed maps to 0.
 */
fun nav2Position(nav: MainNav):Int {
    return when (nav) {
        MainNav.META_SHOP -> 0
        MainNav.CREATIVE -> 1
        MainNav.WORK_LIBRARY -> 2
        MainNav.MINE -> 3
        else -> 0
    }
}

class TabNavLayout : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Filled in the order tab1..tab4, so a tab's list index equals its position field and the
     * value passed to the listener.
     */
    private val tabs = ArrayList<TabItem>()
    /**
     * Starts at 0, or 1 when the first tab is hidden; it is not range-checked, so
     * getCurrentPosition returns whatever was last stored.
     */
    private var selectIndex = 0

    private var listener: ((Int) -> Unit)? = null

    /**
     * Needs child views with ids tab1 to tab4 already inflated; the initial selection passes
     * false, so no listener is called here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val isHideCraFeature = KtModuleApp.instance.isHideAIFeature
        ItemTabLayoutBinding.bind(findViewById(R.id.tab1)).let {
            tabs.add(
                TabItem(
                    it,
                    "首页",
                    R.drawable.icon_main_nav_1_selected,
                    R.drawable.icon_main_nav_1,
                    0,
                    !isHideCraFeature
                )
            )
        }
        ItemTabLayoutBinding.bind(findViewById(R.id.tab2)).let {
            tabs.add(
                TabItem(
                    it,
                    "做视频",
                    R.drawable.icon_main_nav_2_selected,
                    R.drawable.icon_main_nav_2,
                    1
                )
            )
        }
        ItemTabLayoutBinding.bind(findViewById(R.id.tab3)).let {
            tabs.add(
                TabItem(
                    it,
                    "作品库",
                    R.drawable.icon_main_nav_3_selected,
                    R.drawable.icon_main_nav_3,
                    2
                )
            )
        }
        ItemTabLayoutBinding.bind(findViewById(R.id.tab4)).let {
            tabs.add(
                TabItem(
                    it,
                    "我的",
                    R.drawable.icon_main_nav_4_selected,
                    R.drawable.icon_main_nav_4,
                    3
                )
            )
        }
        // The first tab is hidden in this mode, so start on the second one
        if (isHideCraFeature) {
            selectIndex = 1
        }
        refreshItemSelectState(false)
    }

    private fun refreshItemSelectState(callListener: Boolean) {
        // Reinstalls every tab's click handler, replacing the earlier one; a click stores that
        // tab's index and always notifies the listener. Only the tab at selectIndex is then
        // selected, and only if it is enabled; otherwise no tab's state changes.
        tabs.forEachIndexed { index, it ->
            it.setOnClickListener { _ ->
                selectIndex = index
                select(it, true)
            }

            if (selectIndex == index && it.enable) {
                select(it, callListener)
            }
        }
    }

    fun showMineNewMsg(receiveNotification: Boolean) {
    }

    /**
     * Leaves exactly one highlighted entry in tabs; the listener receives tab.position, e.g. 2 for
     * the third tab.
     */
    private fun select(tab: TabItem, callListener: Boolean) {
        tab.setSelected(true)
        tabs.filter {
            it != tab
        }.forEach {
            it.setSelected(false)
        }

        if (callListener) {
            listener?.invoke(tab.position)
        }
    }

    /**
     * callListener defaults to false, so syncing the bar from elsewhere does not trigger the
     * listener.
     */
    fun setCurrentPosition(position: Int, callListener: Boolean = false) {
        selectIndex = position
        refreshItemSelectState(callListener)
    }

    fun getCurrentPosition(): Int {
        return selectIndex
    }

    fun setOnItemSelectedListener(listener: ((Int) -> Unit)) {
        this.listener = listener
    }

    /**
     * Returning true consumes touches that land on the bar outside any tab, so they never reach
     * views beneath it or its parents.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    /**
     * The label stays hidden until the tab is selected, and a disabled tab's whole view is GONE.
     */
    class TabItem(
        private val item: ItemTabLayoutBinding,
        text: String,
        val selectedIconResId: Int,
        val unselectedIconResId: Int,
        val position: Int,
        val enable: Boolean = true
    ) {
        private var listener: ((Int) -> Unit)? = null

        init {
            item.tabText.text = text
            item.tabText.visibility = View.GONE
            item.root.setOnClickListener {
                listener?.invoke(position)
            }
            if (enable)
                item.root.visibility = View.VISIBLE
            else
                item.root.visibility = View.GONE
        }

        fun setOnClickListener(listener: ((Int) -> Unit)) {
            this.listener = listener
        }

        fun setSelected(isSelected: Boolean) {
            item.root.isSelected = isSelected
            if (isSelected) {
                item.tabText.visibility = View.VISIBLE
                item.tab.setImageResource(selectedIconResId)
            } else {
                item.tabText.visibility = View.GONE
                item.tab.setImageResource(unselectedIconResId)
            }
        }
    }
}
