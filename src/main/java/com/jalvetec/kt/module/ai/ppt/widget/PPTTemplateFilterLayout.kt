/*
 * Drop-down filter panel for PPT templates: a top bar of up to three tabs (scene, style, colour)
 * over one shared RecyclerView that lists the options of the selected tab. Each tab is a Group
 * that holds its own views, an "all" placeholder entry, an adapter, a grid manager and a
 * decoration. Group.showDataToView swaps these into the shared list. showLayout and hideLayout
 * animate the background and the list, and the top bar too in HIDE_ALL style; currentShow makes a
 * repeated call do nothing. setData must run before any tab can fill the list, because
 * showDataToView returns early while a group's data is null.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.animation.SimpleAnimationListener
import com.jalvetec.framework.utils.ext.cleanItemDecoration
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptTemplateFilterLayoutBinding
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import com.jalvetec.laihuabase.widget.itemdecoration.AverageSpaceGridDecoration

class PPTTemplateFilterLayout : ConstraintLayout {
    private val binding: KtAiPptTemplateFilterLayoutBinding
    /**
     * Stored by setData; its three nullable parameters have the same type that Group.validType
     * returns for groups 0, 1 and 2.
     */
    internal var onTypeSelectChangeCallback: ((scene: PPTTypeEntity.TypeEntity?, style: PPTTypeEntity.TypeEntity?, colorSys: PPTTypeEntity.TypeEntity?) -> Unit)? = null
    /**
     * Index into groupList of the highlighted tab, or unSelect when no tab is highlighted; written
     * by select and reset to 0 by setData.
     */
    internal var currentSelect = 0
    /**
     * Groups 0 and 1 share this one adapter instance, so showing either tab replaces the items the
     * other tab had loaded.
     */
    internal var pptTemptlateAdapter: ItemBindAdapter<PPTTypeEntity.TypeEntity>? = null
    /**
     * Used only by group 2, together with the 5-column grid.
     */
    internal var pptTemptlateColorAdapter: ItemBindAdapter<PPTTypeEntity.TypeEntity>? = null
    /**
     * Placeholder entries, one per group, always inserted as item 0 of that group's list; choosing
     * one means no filter, and validType then returns null.
     */
    private val allType0 = PPTTypeEntity.TypeEntity().apply {
        name = "全部场景"
    }
    private val allType1 = PPTTypeEntity.TypeEntity().apply {
        name = "全部行业"
    }
    private val allType2 = PPTTypeEntity.TypeEntity().apply {
        name = "全部色调"
    }

    /**
     * Sentinel for select that matches no Group.index, so every tab is drawn unselected.
     */
    internal val unSelect = -1

    /**
     * Guards background taps: each accepted tap calls newShield, and later taps are dropped while
     * inShield(anmiDuration) holds.
     */
    private val timeShield = TimeShield()
    /**
     * Tabs in display order; position 0, 1, 2 equals each Group.index and the fixed indices that
     * setData and setEmptyData use.
     */
    internal val groupList = mutableListOf<Group>()
    /**
     * Set by showLayout and cleared by hideLayout and changeShowStyle; the show and hide methods
     * return early when it already has the target value, so callbacks and animations fire once per
     * change.
     */
    private var currentShow = false
    /**
     * Length in ms of every show and hide animation, and also the window passed to the background
     * tap shield.
     */
    val anmiDuration = 300L
    private val interpolator = DecelerateInterpolator()


    /**
     * All three constructors run the same setup: inflate and bind, wire the background and top-bar
     * clicks, build both adapters and both grid setups, add the three Groups in tab order, then
     * highlight tab 0.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.kt_ai_ppt_template_filter_layout, this)
        binding = KtAiPptTemplateFilterLayoutBinding.bind(this)
        // A tap on the dimmed background closes the panel, unless it falls inside the shield
        // window started by the previous accepted tap.
        binding.pptTemplateFilterLayoutBg.setOnClickListener {
            if (timeShield.inShield(anmiDuration)) return@setOnClickListener
            timeShield.newShield()
            hideLayout()
        }
        // An empty listener still makes the top bar clickable, so taps on the bar are consumed
        // there instead of passing to views beneath it.
        binding.pptTemplateFilterTop.setOnClickListener {

        }
        // Both builders get this layout, which gives the item views access to its internal
        // members.
        pptTemptlateAdapter = itemBindingAdapterBuilder(PPTTemplateFilterLayoutTypeItemBuilder(this))
        pptTemptlateColorAdapter = itemBindingAdapterBuilder(PPTTemplateFilterLayoutColorItemBuilder(this))
        // Groups 0 and 1 share this 4-column manager and its decoration; spacings are dp values
        // converted by getDpInt.
        val manager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        val decoration = GridVerticalItemDecoration(
            getDpInt(16f), getDpInt(16f),
            getDpInt(9f), getDpInt(9f), getDpInt(9f), getDpInt(9f)
        )

        // Group 2 uses its own 5-column manager with an even-spacing decoration.
        val manager2 = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        val decoration2 = AverageSpaceGridDecoration(
            getDpInt(16f),
            getDpInt(9f), getDpInt(9f), getDpInt(9f)
        )

        // Creating a Group runs its init, which wires the tab's click mask and writes the
        // placeholder name into the tab text.
        groupList.add(
            Group(
                0,
                binding.pptTemplateFilter1Tv,
                binding.pptTemplateFilter1Iv,
                binding.pptTemplateFilter1Click,
                allType0,
                pptTemptlateAdapter!!,
                manager,
                decoration
            )
        )

        groupList.add(
            Group(
                1,
                binding.pptTemplateFilter2Tv,
                binding.pptTemplateFilter2Iv,
                binding.pptTemplateFilter2Click,
                allType1,
                pptTemptlateAdapter!!,
                manager,
                decoration
            )
        )

        groupList.add(
            Group(
                2,
                binding.pptTemplateFilter3Tv,
                binding.pptTemplateFilter3Iv,
                binding.pptTemplateFilter3Click,
                allType2,
                pptTemptlateColorAdapter!!,
                manager2,
                decoration2
            )
        )

        // Only highlights tab 0; the list stays empty because no group has data yet.
        select(groupList, 0)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.kt_ai_ppt_template_filter_layout, this)
        binding = KtAiPptTemplateFilterLayoutBinding.bind(this)
        binding.pptTemplateFilterLayoutBg.setOnClickListener {
            if (timeShield.inShield(anmiDuration)) return@setOnClickListener
            timeShield.newShield()
            hideLayout()
        }
        binding.pptTemplateFilterTop.setOnClickListener {

        }

        pptTemptlateAdapter = itemBindingAdapterBuilder(PPTTemplateFilterLayoutTypeItemBuilder(this))
        pptTemptlateColorAdapter = itemBindingAdapterBuilder(PPTTemplateFilterLayoutColorItemBuilder(this))
        val manager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        val decoration = GridVerticalItemDecoration(
            getDpInt(16f), getDpInt(16f),
            getDpInt(9f), getDpInt(9f), getDpInt(9f), getDpInt(9f)
        )

        val manager2 = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        val decoration2 = AverageSpaceGridDecoration(
            getDpInt(16f),
            getDpInt(9f), getDpInt(9f), getDpInt(9f)
        )

        groupList.add(
            Group(
                0,
                binding.pptTemplateFilter1Tv,
                binding.pptTemplateFilter1Iv,
                binding.pptTemplateFilter1Click,
                allType0,
                pptTemptlateAdapter!!,
                manager,
                decoration
            )
        )

        groupList.add(
            Group(
                1,
                binding.pptTemplateFilter2Tv,
                binding.pptTemplateFilter2Iv,
                binding.pptTemplateFilter2Click,
                allType1,
                pptTemptlateAdapter!!,
                manager,
                decoration
            )
        )

        groupList.add(
            Group(
                2,
                binding.pptTemplateFilter3Tv,
                binding.pptTemplateFilter3Iv,
                binding.pptTemplateFilter3Click,
                allType2,
                pptTemptlateColorAdapter!!,
                manager2,
                decoration2
            )
        )

        select(groupList, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.kt_ai_ppt_template_filter_layout, this)
        binding = KtAiPptTemplateFilterLayoutBinding.bind(this)
        binding.pptTemplateFilterLayoutBg.setOnClickListener {
            if (timeShield.inShield(anmiDuration)) return@setOnClickListener
            timeShield.newShield()
            hideLayout()
        }
        binding.pptTemplateFilterTop.setOnClickListener {

        }
        pptTemptlateAdapter = itemBindingAdapterBuilder(PPTTemplateFilterLayoutTypeItemBuilder(this))
        pptTemptlateColorAdapter = itemBindingAdapterBuilder(PPTTemplateFilterLayoutColorItemBuilder(this))
        val manager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        val decoration = GridVerticalItemDecoration(
            getDpInt(16f), getDpInt(16f),
            getDpInt(9f), getDpInt(9f), getDpInt(9f), getDpInt(9f)
        )

        val manager2 = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        val decoration2 = AverageSpaceGridDecoration(
            getDpInt(16f),
            getDpInt(9f), getDpInt(9f), getDpInt(9f)
        )

        groupList.add(
            Group(
                0,
                binding.pptTemplateFilter1Tv,
                binding.pptTemplateFilter1Iv,
                binding.pptTemplateFilter1Click,
                allType0,
                pptTemptlateAdapter!!,
                manager,
                decoration
            )
        )

        groupList.add(
            Group(
                1,
                binding.pptTemplateFilter2Tv,
                binding.pptTemplateFilter2Iv,
                binding.pptTemplateFilter2Click,
                allType1,
                pptTemptlateAdapter!!,
                manager,
                decoration
            )
        )

        groupList.add(
            Group(
                2,
                binding.pptTemplateFilter3Tv,
                binding.pptTemplateFilter3Iv,
                binding.pptTemplateFilter3Click,
                allType2,
                pptTemptlateColorAdapter!!,
                manager2,
                decoration2
            )
        )

        select(groupList, 0)
    }

    /**
     * HIDE_ALL hides the whole view, tab bar included, when collapsed. SHOW_PARST keeps the tab
     * bar on screen and only opens or closes the list and background.
     */
    enum class ShowStyle {
        HIDE_ALL,
        SHOW_PARST
    }

    var showStyle: ShowStyle = ShowStyle.HIDE_ALL

    var onShowStatusChange: ((status: Boolean) -> Unit)? = null //true显示，false隐藏

    /**
     * Resets to the collapsed state for the new style without animating: list and background
     * hidden, tab bar visible, no tab highlighted. onShowStatusChange is not invoked here.
     */
    fun changeShowStyle(showStyle: ShowStyle) {
        this.showStyle = showStyle
        currentShow = false
        setVisible(false, binding.pptTemplateFilterRcl)
        setVisible(false, binding.pptTemplateFilterLayoutBg)
        setVisible(true, binding.pptTemplateFilterTop)
        select(groupList, unSelect)
    }

    /**
     * Returns 0 until the top bar has been measured by a layout pass.
     */
    fun getTopLayoutMeasureHeight(): Int {
        return binding.pptTemplateFilterTop.measuredHeight
    }

    /**
     * Highlights only the group at targetIndex and unhighlights the rest; with unSelect all are
     * unhighlighted.
     */
    internal fun select(groups: List<Group>, targetIndex: Int) {
        currentSelect = targetIndex
        groups.forEachIndexed { index, it ->
            it.setSelect(index == targetIndex)
        }
    }

    /**
     * The callback fires before any view changes. The background fades in, while the list (and the
     * tab bar in HIDE_ALL) slides down from one own height above into place.
     */
    fun showLayout() {
        if (currentShow) return
        currentShow = true
        onShowStatusChange?.invoke(true)
        when (showStyle) {
            ShowStyle.HIDE_ALL -> {
                // In HIDE_ALL the whole view may be hidden after a previous hideLayout, so it is
                // made visible first.
                setVisible(true, this)
                setVisible(true, binding.pptTemplateFilterLayoutBg)
                setVisible(true, binding.pptTemplateFilterRcl)
                val bgAnim = getShowAlphaAnimation()
                binding.pptTemplateFilterLayoutBg.startAnimation(bgAnim)
                val topAnim = getShowUpToDownAnimation()
                // Tab bar and list each get their own animation instance.
                val bodyAnim = getShowUpToDownAnimation()
                binding.pptTemplateFilterTop.startAnimation(topAnim)
                binding.pptTemplateFilterRcl.startAnimation(bodyAnim)
            }
            ShowStyle.SHOW_PARST -> {
                setVisible(true, binding.pptTemplateFilterLayoutBg)
                val bgAnim = getShowAlphaAnimation()
                binding.pptTemplateFilterLayoutBg.startAnimation(bgAnim)
                setVisible(true, binding.pptTemplateFilterRcl)
                val bodyAnim = getShowUpToDownAnimation()
                binding.pptTemplateFilterRcl.startAnimation(bodyAnim)
            }
        }
    }

    /**
     * Mirrors showLayout: the callback fires first, the background fades out, and the sliding
     * views move up by their own height.
     */
    fun hideLayout() {
        if (!currentShow) return
        currentShow = false
        onShowStatusChange?.invoke(false)
        when (showStyle) {
            ShowStyle.HIDE_ALL -> {
                // The whole view is hidden only when the background fade ends, so the slide-up of
                // the bar and list stays visible while it runs.
                val bgAlphaAnimation = getHideAlphaAnimation {
                    setVisible(false, this)
                }
                binding.pptTemplateFilterLayoutBg.startAnimation(bgAlphaAnimation)
                val downToUp = getHideDownToUpAnimation()
                val downToUp1 = getHideDownToUpAnimation()
                binding.pptTemplateFilterRcl.startAnimation(downToUp1)
                binding.pptTemplateFilterTop.startAnimation(downToUp)
            }
            ShowStyle.SHOW_PARST -> {
                // The list and background are hidden together when the fade ends; the tab bar
                // stays on screen.
                val bgAlphaAnimation = getHideAlphaAnimation {
                    setVisible(false, binding.pptTemplateFilterRcl)
                    setVisible(false, binding.pptTemplateFilterLayoutBg)
                }
                binding.pptTemplateFilterLayoutBg.startAnimation(bgAlphaAnimation)
                val downToUp = getHideDownToUpAnimation()
                binding.pptTemplateFilterRcl.startAnimation(downToUp)
                // Tab highlights are cleared at once, not when the fade ends.
                select(groupList, unSelect)
            }
        }
    }

    /**
     * Offsets are fractions of the view's own size: fromY -1 to 0 starts the view one full height
     * above its position, for example -400 px for a 400 px list, and ends at 0.
     */
    private fun getShowUpToDownAnimation(): TranslateAnimation {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
        animation.interpolator = interpolator
        animation.duration = anmiDuration
        return animation
    }

    private fun getShowAlphaAnimation(): AlphaAnimation {
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = anmiDuration
        animation.interpolator = interpolator
        return animation
    }

    /**
     * Reverse of the show slide: from Y 0 to -1, ending one full own height above.
     */
    private fun getHideDownToUpAnimation(): TranslateAnimation {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1f
        )
        animation.duration = anmiDuration
        animation.interpolator = interpolator
        return animation
    }

    /**
     * Fades 1 to 0 and runs end from the listener's onAnimationEnd, wrapped in
     * PPTTemplateFilterLayoutHideEndAction; hideLayout relies on this to hide views after the
     * fade.
     */
    private fun getHideAlphaAnimation(end: () -> Unit): AlphaAnimation {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = anmiDuration
        animation.interpolator = interpolator
        animation.setAnimationListener(
            SimpleAnimationListener()
                .onAnimationEnd(PPTTemplateFilterLayoutHideEndAction(end))
        )
        return animation
    }

    /**
     * Clears running animations on the background, on binding.root and on the tab bar.
     */
    fun release() {
        binding.pptTemplateFilterLayoutBg.clearAnimation()
        binding.root.clearAnimation()
        binding.pptTemplateFilterTop.clearAnimation()
    }

    /**
     * Loads the three type lists, resets every group to its "all" entry, sets the tab highlight
     * according to showStyle, shows group 0's items and lays out two or three tabs.
     */
    fun setData(
        pptTypeEntity: PPTTypeEntity,
        onTypeSelectChangeCallback: (
            scene: PPTTypeEntity.TypeEntity?,
            style: PPTTypeEntity.TypeEntity?,
            colorSys: PPTTypeEntity.TypeEntity?
        ) -> Unit
    ) {
        this.onTypeSelectChangeCallback = onTypeSelectChangeCallback

        // Group 1's placeholder label depends on whether colour data exists. The new name reaches
        // the tab text through cleanSelectResult below, so that call must follow this one.
        if (pptTypeEntity.theme_color_sys.isEmpty()) {
            allType1.name = "全部风格"
        } else {
            allType1.name = "全部行业"
        }
        // Only stores the lists; nothing reaches the RecyclerView until showDataToView.
        groupList[0].setTypeData(pptTypeEntity.scene)
        groupList[1].setTypeData(pptTypeEntity.style)
        groupList[2].setTypeData(pptTypeEntity.theme_color_sys)

        groupList[0].cleanSelectResult()
        groupList[1].cleanSelectResult()
        groupList[2].cleanSelectResult()

        // In SHOW_PARST no tab is highlighted after loading, and currentSelect keeps its old
        // value; in HIDE_ALL, tab 0 becomes the current tab.
        if (showStyle == ShowStyle.SHOW_PARST) {
            groupList[0].setSelect(false)
        } else {
            currentSelect = 0
            groupList[0].setSelect(true)
        }

        groupList[1].setSelect(false)
        groupList[2].setSelect(false)

        // Fills the shared list with group 0's items even when no tab is highlighted.
        groupList[0].showDataToView()

        // With no colour data the third tab is hidden, and the first two arrows are biased to
        // 0.375 and 0.75 to spread over the bar; otherwise the biases 0.214876 and 0.56 make room
        // for three tabs.
        if (pptTypeEntity.theme_color_sys.isEmpty()) {
            (binding.pptTemplateFilter1Iv.layoutParams as LayoutParams).let {
                it.horizontalBias = 0.375f
                binding.pptTemplateFilter1Iv.layoutParams = it
            }
            (binding.pptTemplateFilter2Iv.layoutParams as LayoutParams).let {
                it.horizontalBias = 0.75f
                binding.pptTemplateFilter2Iv.layoutParams = it
            }
            setVisible(false, binding.pptTemplateFilter3Iv)
            setVisible(false, binding.pptTemplateFilter3Tv)
            setVisible(false, binding.pptTemplateFilter3Click)
        } else {
            (binding.pptTemplateFilter1Iv.layoutParams as LayoutParams).let {
                it.horizontalBias = 0.214876f
                binding.pptTemplateFilter1Iv.layoutParams = it
            }
            (binding.pptTemplateFilter2Iv.layoutParams as LayoutParams).let {
                it.horizontalBias = 0.56f
                binding.pptTemplateFilter2Iv.layoutParams = it
            }
            setVisible(true, binding.pptTemplateFilter3Iv)
            setVisible(true, binding.pptTemplateFilter3Tv)
            setVisible(true, binding.pptTemplateFilter3Click)
        }
    }

    /**
     * Makes all data non-null but empty without refreshing the list; a later showDataToView shows
     * only the placeholder entry.
     */
    fun setEmptyData() {
        groupList[0].setTypeData(listOf())
        groupList[1].setTypeData(listOf())
        groupList[2].setTypeData(listOf())
    }

    /**
     * One filter tab. The shared RecyclerView is configured from whichever Group last called
     * showDataToView.
     */
    internal inner class Group(
        val index: Int,
        val tv: TextView,
        val iv: ImageView,
        val clickMask: View,
        val allType: PPTTypeEntity.TypeEntity,
        val adapter: ItemBindAdapter<PPTTypeEntity.TypeEntity>,
        val layoutManager: GridLayoutManager,
        val itemDecoration: RecyclerView.ItemDecoration
    ) {

        /**
         * In HIDE_ALL, tapping the current tab does nothing and tapping another tab switches the
         * list. In SHOW_PARST the same applies while the panel is open.
         */
        init {
            clickMask.setOnClickListener {
                when (showStyle) {
                    ShowStyle.HIDE_ALL -> {
                        if (currentSelect == index) return@setOnClickListener
                        select(groupList, index)
                        showDataToView()
                    }
                    ShowStyle.SHOW_PARST -> {
                        if (currentShow) {
                            if (currentSelect == index) return@setOnClickListener
                            select(groupList, index)
                            showDataToView()
                        } else {
                            showLayout()
                            select(groupList, index)
                            showDataToView()
                        }
                    }
                }
            }
            tv.text = allType.name
        }

        /**
         * Selected tabs use the accent text colour and the up arrow; unselected tabs use the white
         * colour and the down arrow.
         */
        fun setSelect(selected: Boolean) {
            if (selected) {
                tv.setTextColorResource(com.jalvetec.kt.module.base.R.color.D_E124F0)
                iv.setImageResource(R.mipmap.kt_ai_ppt_ic_filter_up)
            } else {
                tv.setTextColorResource(com.jalvetec.kt.module.base.R.color.D_FFFFFF)
                iv.setImageResource(R.mipmap.kt_ai_ppt_ic_filter_down)
            }
        }

        /**
         * Null until setTypeData; showDataToView is a no-op while it is null.
         */
        var datas: List<PPTTypeEntity.TypeEntity>? = null
        /**
         * Starts as the placeholder, meaning no filter; cleanSelectResult puts it back.
         */
        var currentSelectType = allType

        fun setTypeData(datas: List<PPTTypeEntity.TypeEntity>) {
            this.datas = datas
        }

        /**
         * Builds the list shown to the user: the placeholder followed by datas. For example, three
         * types give four items, with "all" at position 0.
         */
        fun showDataToView() {
            if (datas == null) return
            val all = mutableListOf(allType)
            all.addAll(datas!!)
            with(binding.pptTemplateFilterRcl) {
                // Manager and adapter are reassigned only when they differ. Switching between
                // groups 0 and 1 keeps the same instances, because those groups share them.
                if (this.layoutManager != this@Group.layoutManager) {
                    this.layoutManager = this@Group.layoutManager
                }
                if (this.adapter != this@Group.adapter) {
                    this.adapter = this@Group.adapter
                }
                // Only the decoration at index 0 is compared. If it differs, all decorations are
                // cleared before this group's is added, so exactly one remains.
                if (itemDecorationCount > 0) {
                    if (getItemDecorationAt(0) != itemDecoration) {
                        cleanItemDecoration()
                        addItemDecoration(itemDecoration)
                    }
                } else {
                    addItemDecoration(itemDecoration)
                }
            }
            // Data goes to the adapter after it is attached to the RecyclerView above.
            adapter.setItemData(all)
        }

        /**
         * Returns null when the placeholder is the current choice, so callers get null for "all"
         * and the chosen entity otherwise.
         */
        fun validType(): PPTTypeEntity.TypeEntity? {
            if (currentSelectType == allType)
                return null
            return currentSelectType
        }

        /**
         * Drops the selection back to the placeholder and restores the tab text to its name, which
         * also applies any renamed label from setData.
         */
        fun cleanSelectResult() {
            currentSelectType = allType
            tv.text = allType.name
        }
    }
}
