/*
 * A five-tab bottom navigation bar that inflates its layout into itself, with each tab being a
 * clickable container holding an icon and a label. Clicks and setCurrentPosition both store the
 * new position and go through changeSelectedStatus, which highlights one icon/label pair and
 * reports the position and the needRefresh flag to the single listener. position and needRefresh
 * are shared state, and the Mine tab also carries a separately toggled badge dot.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MainNavBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    companion object {
        const val NAV_BAR_TEMPLATE = 0
        const val NAV_BAR_DISCOVERY = 1
        const val NAV_BAR_TOOLS = 2
        /**
         * This evaluates to 3. Every constant must stay distinct, because changeSelectedStatus
         * matches tabs by equality and two equal values would highlight two tabs.
         */
        const val NAV_BAR_CREATION = NAV_BAR_TOOLS+1
        const val NAV_BAR_MINE = 4
    }

    private lateinit var clTemplate: ConstraintLayout
    private lateinit var ivTemplate: ImageView
    private lateinit var tvTemplate: TextView

    private lateinit var clDiscovery: ConstraintLayout
    private lateinit var ivDiscovery: ImageView
    private lateinit var tvDiscovery: TextView

    private lateinit var clCreation: ConstraintLayout
    private lateinit var ivCreation: ImageView
    private lateinit var tvCreation: TextView

    private lateinit var clTools: ConstraintLayout
    private lateinit var ivTools: ImageView
    private lateinit var tvTools: TextView

    private lateinit var clMine: ConstraintLayout
    private lateinit var ivMine: ImageView
    private lateinit var tvMine: TextView

    private lateinit var ivMineDot: View

    /**
     * Starts on the template tab, matching the selection that init applies directly to the
     * template views.
     */
    private var position: Int = NAV_BAR_TEMPLATE
    /**
     * The last refresh flag passed to the listener. Clicks on Tools, Creation or Mine leave it
     * unchanged.
     */
    private var needRefresh = true
    var onSelectedListener: ((Int, Boolean) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, the layout's views become children of this bar and the
        // returned view is the bar itself.
        val view = inflater.inflate(R.layout.layout_main_nav_bar, this, true)

        clTemplate = view.findViewById(R.id.clTemplate)
        ivTemplate = view.findViewById(R.id.ivTemplate)
        // The initial highlight is set here without calling the listener, so no selection event
        // fires on construction.
        ivTemplate.isSelected = true
        tvTemplate = view.findViewById(R.id.tvTemplate)
        tvTemplate.isSelected = true

        clDiscovery = view.findViewById(R.id.clDiscovery)
        ivDiscovery = view.findViewById(R.id.ivDiscovery)
        tvDiscovery = view.findViewById(R.id.tvDiscovery)

        clCreation = view.findViewById(R.id.clCreation)
        ivCreation = view.findViewById(R.id.ivCreation)
        tvCreation = view.findViewById(R.id.tvCreation)

        clTools = view.findViewById(R.id.clTools)
        ivTools = view.findViewById(R.id.ivTools)
        tvTools = view.findViewById(R.id.tvTools)

        clMine = view.findViewById(R.id.clMine)
        ivMine = view.findViewById(R.id.ivMine)
        tvMine = view.findViewById(R.id.tvMine)

        ivMineDot = view.findViewById(R.id.ivMineDot)

        // All five containers share this bar as their click handler, and onClick tells them apart
        // by view id.
        clTemplate.setOnClickListener(this)
        clDiscovery.setOnClickListener(this)
        clCreation.setOnClickListener(this)
        clTools.setOnClickListener(this)
        clMine.setOnClickListener(this)

    }

    /**
     * This replaces any earlier listener rather than adding a second one.
     */
    fun addSelectedListener(action: ((Int, Boolean) -> Unit)) {
        this.onSelectedListener = action
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.clTemplate -> {
                    position = NAV_BAR_TEMPLATE
                    needRefresh = true
                    changeSelectedStatus(position)
                }
                R.id.clDiscovery -> {
                    position = NAV_BAR_DISCOVERY
                    needRefresh = true
                    changeSelectedStatus(position)
                }
                // needRefresh is not set here. For example, after setCurrentPosition(NAV_BAR_MINE,
                // false), a Tools click reports (2, false).
                R.id.clTools -> {
                    position = NAV_BAR_TOOLS
                    changeSelectedStatus(position)
                }
                R.id.clCreation -> {
                    position = NAV_BAR_CREATION
                    changeSelectedStatus(position)
                }
                R.id.clMine -> {
                    position = NAV_BAR_MINE
                    changeSelectedStatus(position)
                }
            }
        }
        // This runs for every click, including a null view or an id that matches no tab.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The position is not checked. A value outside 0..4 deselects every tab but is still stored
     * and reported.
     */
    fun setCurrentPosition(position: Int, refresh: Boolean = true) {
        this.position = position
        needRefresh = refresh
        changeSelectedStatus(position)
    }

    fun getCurrentPosition() = position

    /**
     * This also runs when the current tab is clicked again, so the listener fires each time.
     */
    private fun changeSelectedStatus(position: Int) {
        ivTemplate.isSelected = position == NAV_BAR_TEMPLATE
        tvTemplate.isSelected = position == NAV_BAR_TEMPLATE

        ivDiscovery.isSelected = position == NAV_BAR_DISCOVERY
        tvDiscovery.isSelected = position == NAV_BAR_DISCOVERY

        ivCreation.isSelected = position == NAV_BAR_CREATION
        tvCreation.isSelected = position == NAV_BAR_CREATION

        ivTools.isSelected = position == NAV_BAR_TOOLS
        tvTools.isSelected = position == NAV_BAR_TOOLS

        ivMine.isSelected = position == NAV_BAR_MINE
        tvMine.isSelected = position == NAV_BAR_MINE
        onSelectedListener?.invoke(position, needRefresh)
    }

    /**
     * The badge's visibility is independent of which tab is selected.
     */
    fun showMineNewMsg(isShow:Boolean){
        ivMineDot.setVisible(isShow)
    }
}
