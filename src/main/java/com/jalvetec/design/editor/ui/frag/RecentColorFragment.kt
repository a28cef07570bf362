/*
 * Shows a colour chooser with a horizontal row of recently used colours on top and, below it, a
 * switchable panel of pure colours, gradients or images; picks go to a callback and to a
 * SelectColorHelper supplied by the subclass. Callers build arguments with the companion
 * factories, and initView reads them into a UiColorSelectorState that decides which tabs appear,
 * which tab opens first and which recent entry is highlighted. Each of the three panels is
 * inflated once, cached in a field and swapped into the same LinearLayout on tab change. Colours
 * applied from the lists, the angle bar and the stop editor are reported through
 * notifyColorChanged, which also remembers the last gradient so the gradient tab can reopen with
 * it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jalvetec.design.editor.ui.frag

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.temp.ImageColorInfo
import com.jalvetec.design.editor.common.temp.MaterialColorBean
import com.jalvetec.design.editor.databinding.DFragmentRecentColorBinding
import com.jalvetec.design.editor.ui.adapter.RecentColorAdapter
import com.jalvetec.design.editor.ui.adapter.SuggestColorAdapter
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.utils.BundleUtil
import com.jalvetec.design.editor.ui.utils.SelectColorHelper
import com.jalvetec.design.editor.ui.utils.UiColorSelectorState
import com.jalvetec.design.editor.ui.view.ColorListBar
import com.jalvetec.design.editor.ui.vm.RecentColorViewModel
import com.jalvetec.design.editor.ui.vm.UploadFileViewModel
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.GradientColor
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.view.DragProgressBar

abstract class RecentColorFragment : BaseVmFragment<DFragmentRecentColorBinding, RecentColorViewModel>() {
    companion object {
        /**
         * Each factory wraps the incoming colour in a UiColorSelectorState with a fixed selector
         * type number, the tab support flags and a fallback colour, and turns it into a Bundle;
         * initView reads it back through BundleUtil. The selector type later controls header
         * layout and whether a translucent entry is offered.
         */
        fun newBackgroundStateBundle(uiColor: UiColor): Bundle {
            return UiColorSelectorState(1,
                uiColor,
                supportGradientColor = true,
                supportPureColor = true,
                defaultColor = UiColor.CANVAS_DEFAULT_BACKGROUND_COLOR
            ).newBundle()
        }

        fun newAiCropBgStateBundle(uiColor: UiColor): Bundle {
            return UiColorSelectorState(9,
                uiColor,
                supportGradientColor = true,
                supportPureColor = true,
                defaultColor = UiColor.CANVAS_DEFAULT_BACKGROUND_COLOR
            ).newBundle()
        }

        /**
         * The text colour and text style factories are the ones here that set supportImage to true
         * explicitly, so only they enable the image tab through an explicit argument.
         */
        fun newTextColorStateBundle(uiColor: UiColor): Bundle {
            return UiColorSelectorState(3,
                uiColor,
                supportGradientColor = true,
                supportImage = true,
                supportPureColor = true,
                defaultColor = UiColor.CANVAS_DEFAULT_TEXT_COLOR
            ).newBundle()
        }

        fun newTextStyleStateBundle(uiColor: UiColor): Bundle {
            return UiColorSelectorState(4,
                uiColor,
                supportGradientColor = true,
                supportImage = true,
                supportPureColor = true,
                defaultColor = UiColor.CANVAS_DEFAULT_TEXT_COLOR
            ).newBundle()
        }

        fun newIconIndicatorStateBundle(uiColor: UiColor): Bundle {
            return UiColorSelectorState(7,
                uiColor,
                supportGradientColor = true,
                supportImage = false,
                supportPureColor = false,
                defaultColor = UiColor.CANVAS_DEFAULT_NONE
            ).newBundle()
        }

        fun newShapeBoxStateBundle(uiColor: UiColor): Bundle {
            return UiColorSelectorState(5,
                uiColor,
                supportGradientColor = true,
                supportImage = false,
                supportPureColor = false,
                defaultColor = UiColor.CANVAS_DEFAULT_IMAGE
            ).newBundle()
        }

        fun newShapeFillStateBundle(uiColor: UiColor): Bundle {
            return UiColorSelectorState(6,
                uiColor,
                supportGradientColor = true,
                supportImage = false,
                supportPureColor = false,
                defaultColor = UiColor.CANVAS_DEFAULT_NONE
            ).newBundle()
        }

        /**
         * Unlike the other factories, the fallback here is the caller's ARGB int wrapped in a
         * UiColor, not one of the canvas constants.
         */
        fun newLineStateBundle(uiColor: UiColor, defaultColor: Int): Bundle {
            return UiColorSelectorState(2,
                uiColor,
                supportGradientColor = true,
                supportImage = false,
                supportPureColor = false,
                defaultColor = UiColor(defaultColor)
            ).newBundle()
        }

        /**
         * A null colour is replaced with a default-constructed UiColor, so the state always holds
         * a non-null recent colour.
         */
        fun newChartStateBundle(uiColor: UiColor?): Bundle {
            return UiColorSelectorState(8,
                uiColor ?: UiColor(),
                supportGradientColor = true,
                supportImage = false,
                supportPureColor = true,
                defaultColor = UiColor.CANVAS_DEFAULT_NONE
            ).newBundle()
        }

        /**
         * Passed to startActivityForResult in openGallery and matched again in onActivityResult to
         * pick out the gallery result.
         */
        const val GET_PHOTO_FORM_GALLERY_REQUEST_CODE = 101
    }

    /**
     * The three panel views are created lazily by switchPureView, switchGradientView and
     * switchImageColorView and reused afterwards, so their list and listener setup runs only once
     * per instance.
     */
    private  var mPureColorView: View? = null
    private  var mGradientColorView: View? = null
    private  var mImageColorView: View? = null
    /**
     * Filled in initView from the arguments, or with an empty state when none are present; every
     * other method reads or mutates it, so initView must run first.
     */
    private lateinit var mUiColorState: UiColorSelectorState
    private lateinit var mSelectColorHelper: SelectColorHelper
    private lateinit var mRecentColorAdapter: RecentColorAdapter
    private lateinit var mLinearLayout: LinearLayout
    private var mOnColorChanged: ((uiColor: UiColor)->Unit)? = null
    /**
     * The action is invoked by notifyColorChanged for every colour applied here, before the helper
     * is told about it.
     */
    fun setOnColorChanged(action: ((uiColor: UiColor)->Unit)){
        mOnColorChanged = action
    }
    /**
     * Two stops at positions 0 and 1, used when the gradient tab opens with no earlier gradient to
     * show.
     */
    private val defaultGradientColor = GradientColor.gradientColorOf(2).apply {
        colorList[0] = 0xff02adb3.toInt()
        colorList[1] = 0xff4252d4.toInt()
        positionList[0] = 0f
        positionList[1] = 1.0f
    }
    /**
     * Receives the colour selector and colour picker requests from the pure colour lists, together
     * with the current state; when null those entries do nothing beyond changing highlights.
     */
    var onSelectColorActionCallback: OnSelectColorActionCallback? = null
    /**
     * Tracks the gradient currently shown in the gradient panel. Drag changes and stop edits
     * modify its GradientColor in place, and notifyColorChanged replaces it whenever a gradient
     * colour is reported.
     */
    private var mLastGradientColor: UiColor = UiColor(gradientColor = defaultGradientColor
    )

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DFragmentRecentColorBinding {
        return DFragmentRecentColorBinding.inflate(inflater, container, false)
    }

    override fun initViewModelClass(): Class<RecentColorViewModel> {
        return RecentColorViewModel::class.java
    }

    /**
     * The order matters: the state must exist before the helper is built from it, the recent
     * adapter must exist before its list is filled, and mLinearLayout must be set before
     * initSuggestLayout swaps a panel into it.
     */
    override fun initView() {
        BundleUtil.getColorSelectorStateFromArgument(arguments) {
            mUiColorState = it
        }
        // The BundleUtil callback does not set the state when the arguments yield none, so this
        // fallback keeps later lateinit reads from throwing.
        if (!this::mUiColorState.isInitialized) {
            mUiColorState = UiColorSelectorState.emptyState()
        }
        mLinearLayout = binding.llSuggestColor
        initSelectColorHelper()
        initRecentColor()
        updateRecentColorList()
        initSuggestLayout()
        setOnClick()
    }

    override fun initData() {
    }

    /**
     * Detaches the cached panel views from the container so none of them keeps this layout as its
     * parent when it is reused.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mLinearLayout.removeAllViews()
    }

    /**
     * Returns null when the panel has no such RecyclerView or when its adapter has not been set
     * yet, because SuggestColorRvHelper only attaches an adapter once data arrives.
     */
    private fun getSuggestColorAdapter(
        root: View,
        rvId: Int
    ): SuggestColorAdapter? {
        return root.findViewById<RecyclerView>(rvId)?.adapter as? SuggestColorAdapter
    }

    /**
     * Clears the selection in the recent row and in every panel that has been inflated; panels
     * never opened are skipped. The image panel is inflated from the pure colour layout, so it is
     * looked up by the same RecyclerView id.
     */
    fun clearAllColorHighLight() {
        mRecentColorAdapter.selectItem = -1
        mPureColorView?.let {
            getSuggestColorAdapter(it, R.id.rv_suggest_pure_color)?.selectItem = -1
        }
        mGradientColorView?.let {
            getSuggestColorAdapter(it, R.id.rv_suggest_gradient_color)?.selectItem = -1
        }
        mImageColorView?.let {
            getSuggestColorAdapter(it, R.id.rv_suggest_pure_color)?.selectItem = -1
        }
    }

    private fun initSelectColorHelper() {
        mSelectColorHelper = newSelectColorHelper(mUiColorState)
    }

    /**
     * Position 0 of the recent row is the null placeholder added in updateRecentColorList, so a
     * null item there resolves to the state's default colour. Only a real entry is stored as the
     * recent colour. After reporting, the tab is switched to match the kind of colour picked.
     */
    private val recentItemClickListener =
        OnItemClickListener { _, _, position ->
            clearAllColorHighLight()
            mRecentColorAdapter.selectItem = position
            val clickColor =  mRecentColorAdapter.getItem(position)
            when {
                clickColor != null -> {
                    mUiColorState.recentColor = clickColor
                    clickColor
                }
                position == 0 -> {
                    mUiColorState.defaultColor
                }
                else -> null
            }?.let {
                notifyColorChanged(it)
                if (!it.isEmpty()){
                    it.pureColor?.let { _ ->
                        if (binding.viewPureColor.visibility != View.VISIBLE){
                            switchPureView()
                        }
                    }
                    it.gradientColor?.let { gradient ->
                        if (binding.viewGradientColor.visibility != View.VISIBLE){
                            switchGradientView(gradient)
                        } else {
                            updateGradientView(gradient)
                        }
                    }
                    if (it.imageUrl != null) {
                        switchImageColorView()
                    }
                }
            }
        }

    /**
     * The cell width leaves room for eight 8dp gaps across seven cells. For example, with 8dp
     * equal to 24px on a 1080px-wide screen, (1080 - 192) / 7 = 126px per cell after integer
     * division.
     */
    private fun initRecentColor() {

        val itemSpace = 8.dp2px()

        val size = (getScreenWidth() - (itemSpace * 8)) / 7
        mRecentColorAdapter = RecentColorAdapter(ArrayList(), size)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvRecentColor.layoutManager = layoutManager
        binding.rvRecentColor.adapter = mRecentColorAdapter
        binding.rvRecentColor.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item gets an 8dp left offset, including the first one, matching the gaps
                // reserved in the size calculation.
                outRect.left = 8.dp2px()
            }
        })
        // Highlights the placeholder slot at first; updateRecentColorList moves it once the recent
        // colour is found in the list.
        mRecentColorAdapter.selectItem = 0
        mRecentColorAdapter.setOnItemClickListener(recentItemClickListener)
    }

    /**
     * Tab titles start hidden in the layout as far as this code goes, and each one is shown only
     * for a kind the state supports.
     */
    private fun initSuggestLayout() {
        if (mUiColorState.supportPureColor) {
            binding.tvPureColor.visibility = View.VISIBLE
        }
        if (mUiColorState.supportGradientColor) {
            binding.tvGradientColor.visibility = View.VISIBLE
        }
        if (mUiColorState.supportImage) {
            binding.tvImage.visibility = View.VISIBLE
        }
        //调整ui,不同的key对应不同的ui
        when (mUiColorState.selectorType) {
            // For selector types 2 and 5 the tabbed title group is hidden and a single suggestion
            // title is shown instead.
            2, 5 -> {
                binding.apply {
                    groupColorTitle.visibility = View.GONE
                    tvSuggestTitle.visibility = View.VISIBLE
                }
            }
        }

        //根据上一次选中的颜色判断展示渐变、纯色、图片哪种颜色列表
        when (mUiColorState.hlColorType) {
            // The highlighted tab recorded in the state picks the opening panel. Types 1 and 2
            // both open gradients, using the recent colour's gradient, which may be null;
            // switchGradientView then falls back to the last or default gradient.
            1, 2 -> {
                val gradientColor = mUiColorState.recentColor.gradientColor
                switchGradientView(gradientColor)
            }
            3 -> {
                switchImageColorView()
            }
            else -> switchPureView()
        }
    }

    /**
     * The pure panel is inflated into mLinearLayout with attachToRoot false and added manually, so
     * the same view can be removed and re-added on every tab switch.
     */
    private fun switchPureView() {
        val tvPureColor = binding.tvPureColor
        val downLinePureColor = binding.viewPureColor
        //高亮纯色的title
        highlightTitle(tvPureColor, downLinePureColor)
        //将渐变色、图片色的title恢复成原始
        ashTitle( binding.tvGradientColor, binding.viewGradientColor)
        ashTitle( binding.tvImage, binding.viewImage)
        //获取纯色列表view
        val view = mPureColorView ?: LayoutInflater.from(context)
            .inflate(R.layout.d_layout_suggest_pure_color, mLinearLayout, false).also { view ->
                val rvView = view.findViewById<RecyclerView>(R.id.rv_suggest_pure_color)
                getSuggestColorList(rvView)
                mPureColorView = view
            }
        //将纯色View展示出来
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(view)
    }

    /**
     * Does nothing until the gradient panel has been inflated; switchGradientView covers that case
     * by building the panel with the gradient directly.
     */
    private fun updateGradientView(gradient: GradientColor) {
        mGradientColorView?.let {
            val directProgress = it.findViewById<DragProgressBar>(R.id.progress_direct)
            val colorListBar = it.findViewById<ColorListBar>(R.id.color_list_bar)
            initGradientColorView(gradient,colorListBar,directProgress)
        }
    }

    /**
     * When gradients are unsupported this returns before touching titles or the container, so the
     * currently shown panel stays. The gradient used is the one passed in, or else the last
     * remembered one.
     */
    private fun switchGradientView(gradientColor: GradientColor? = null) {
        if (!mUiColorState.supportGradientColor) {
            return
        }
        val gradient = gradientColor ?: mLastGradientColor.gradientColor
        ashTitle( binding.tvPureColor, binding.viewPureColor)
        highlightTitle(binding.tvGradientColor, binding.viewGradientColor)
        ashTitle( binding.tvImage, binding.viewImage)
        //获取渐变色列表view
        gradientColor?.let { updateGradientView(it) }
        val view = mGradientColorView ?: LayoutInflater.from(context)
            .inflate(R.layout.d_layout_suggest_gradient_color, mLinearLayout, false)
            .also { view ->
                val gradientSuggestColorRv =
                    view.findViewById<RecyclerView>(R.id.rv_suggest_gradient_color)
                val gradientPureColorRv =
                    view.findViewById<RecyclerView>(R.id.rv_suggest_gradient_pure_color)
                val tvDirectionValue =
                    view.findViewById<TextView>(R.id.tv_direction_value)
                val progressDirect = view.findViewById<DragProgressBar>(R.id.progress_direct)
                progressDirect.setOnDragShowNumBarChangeListener(object :
                    DragProgressBar.OnDragShowNumBarChangeListener {
                    override fun onProgressChanged(progress: Float, fromUser: Boolean) {
                        if (fromUser) {
                            mLastGradientColor.gradientColor?.let {
                                // initGradientColorView writes angle + 180 to the bar, so the
                                // offset is removed here. For example, loading angle 30 puts the
                                // bar at 210, and a user drag to 210 stores 30.
                                val gradientProgress = progress.toInt() - 180
                                it.angle = gradientProgress
                                mUiColorState.recentColor = UiColor(gradientColor = it
                                )
                                notifyColorChanged(mUiColorState.recentColor)
                            }
                        }
                    }

                    override fun onProgressThumbPositionChange(
                        progress: Float,
                        centerX: Float
                    ) {
                        // Centres the degree label over the thumb by shifting its left margin by
                        // half its width; the label shows the raw bar value, which includes the
                        // +180 offset.
                        val startMargin = (centerX - tvDirectionValue.width / 2).toInt()
                        tvDirectionValue.text = "${progress.toInt()}°"
                        val layoutParams =
                            tvDirectionValue.layoutParams as FrameLayout.LayoutParams
                        layoutParams.leftMargin = startMargin
                        tvDirectionValue.requestLayout()
                    }
                })
                // Starts the bar at 180, which maps to angle 0 under the offset used in
                // onProgressChanged. If the two-argument call throws, the single-argument overload
                // is tried instead.
                try {
                    progressDirect.setProgress(180, false)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    progressDirect.setProgress(180)
                }
                val colorListBar =
                    view.findViewById<ColorListBar>(R.id.color_list_bar)
                // Selecting a colour stop switches the lists so pure colours can recolour that
                // stop, and records the stop index and tab 2 in the state. Deselecting returns to
                // the gradient suggestions under tab 1.
                colorListBar.onItemClickListener = (object : ColorListBar.OnItemClickListener {
                    override fun onItemClick(item: View, position: Int, color: Int) {
                        if (item.isSelected) {
                            mUiColorState.changeHighlightColorTab(2)
                            mUiColorState.gradientIndicator = position
                            gradientSuggestColorRv.visibility = View.INVISIBLE
                            gradientPureColorRv.visibility = View.VISIBLE
                        } else {
                            mUiColorState.changeHighlightColorTab(1)
                            gradientSuggestColorRv.visibility = View.VISIBLE
                            gradientPureColorRv.visibility = View.INVISIBLE
                        }
                    }
                })
                // A stop index saved in the state is reselected on inflation, so the panel reopens
                // in stop-editing mode with the pure colour list visible.
                if (gradient != null) {
                    initGradientColorView(gradient, colorListBar,progressDirect)
                    mLastGradientColor = UiColor(gradientColor = gradient)
                    if (mUiColorState.gradientIndicator >= 0) {
                        colorListBar.selectColorIndex(mUiColorState.gradientIndicator)
                        gradientSuggestColorRv.visibility = View.INVISIBLE
                        gradientPureColorRv.visibility = View.VISIBLE
                    }
                } else {
                    initGradientColorView(defaultGradientColor, colorListBar,progressDirect)
                    mLastGradientColor = UiColor(gradientColor = defaultGradientColor
                    )
                }
                // Attaches the list click handlers and starts observing the gradient and pure
                // colour sources; this happens only during first inflation, since the view is
                // cached afterwards.
                getGradientColorList(
                    gradientSuggestColorRv,
                    gradientPureColorRv,
                    progressDirect,
                    colorListBar
                )
                mGradientColorView = view
            }
        //展示渐变View
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(view)
    }

    /**
     * Like switchGradientView, this returns without changing anything when the state does not
     * support images.
     */
    private fun switchImageColorView() {
        if (!mUiColorState.supportImage) {
            return
        }
        ashTitle( binding.tvPureColor, binding.viewPureColor)
        ashTitle(binding.tvGradientColor, binding.viewGradientColor)
        highlightTitle( binding.tvImage, binding.viewImage)
        val view = mImageColorView ?: LayoutInflater.from(context)
            .inflate(R.layout.d_layout_suggest_pure_color, mLinearLayout, false).also { view ->
                val gradientSuggestColorRv = view.findViewById<RecyclerView>(
                    R.id.rv_suggest_pure_color
                )
                getImageColorList(gradientSuggestColorRv)
                mImageColorView = view
            }
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(view)
    }

    /**
     * The recent list gets a null placeholder at index 0, so every stored colour sits one position
     * later in the adapter. For example, a recent colour found at index 2 highlights adapter
     * position 3.
     */
    private fun updateRecentColorList() {
        val recentColorList = mSelectColorHelper.getColorList()
        val colorList = ArrayList<UiColor?>()
        colorList.add(null)
        colorList.addAll(recentColorList)
        mRecentColorAdapter.setNewInstance(colorList)
        mRecentColorAdapter.notifyDataSetChanged()
        // Posted so it runs on a later message, after the adapter has taken the new list, so the
        // layout manager's visible positions can reflect it. When the colour is absent, the
        // placeholder slot is highlighted.
        binding.rvRecentColor.post {
            //更新RecentColorAdapter的高亮
            val index = recentColorList.indexOf(mUiColorState.recentColor)
            if (index >= 0) {
                mRecentColorAdapter.selectItem = index + 1
                val layoutManager =
                    binding.rvRecentColor.layoutManager as? LinearLayoutManager
                // The scroll target is the shifted index of the highlighted entry; scrolling
                // happens only when that position lies past the last fully visible item.
                if (layoutManager != null && (index + 1 > layoutManager.findLastCompletelyVisibleItemPosition())) {
                    binding.rvRecentColor.scrollToPosition(index + 1)
                }
            } else {
                mRecentColorAdapter.selectItem = 0
            }
        }

    }

    /**
     * The colour is built only inside the parseColor callback. If that callback has not run by the
     * time parseColor returns, null is returned and the previous recent colour is reported again.
     */
    private fun setColorFromBean(item: MaterialColorBean): UiColor? {
        var uiColor: UiColor? = null
        item.parseColor { pure, image, gradient ->
            val color = UiColor(pure?.getColorInt(), gradient?.getGradientColor(), image?.imageUrl)
            mUiColorState.recentColor = color
            uiColor = color
        }
        notifyColorChanged(mUiColorState.recentColor)
        return uiColor
    }

    /**
     * Entries are dispatched by id: translucent reports colour value 0 without storing it as the
     * recent colour, selector and picker go to the action callback, and anything else is parsed
     * and applied. Every click then clears all highlights and selects the clicked entry.
     */
    private fun getSuggestColorList(suggestColorRv: RecyclerView) {
        val helper = SuggestColorRvHelper(suggestColorRv) { baseQuickAdapter, _, position ->
            if (baseQuickAdapter is SuggestColorAdapter) {
                val item = baseQuickAdapter.getItem(position)
                when (item.id) {
                    "color_translucent" -> {
                        notifyColorChanged(UiColor(0))
                    }

                    "color_selector" -> {
                        onSelectColorActionCallback?.gotoColorSelector(mUiColorState)
                    }

                    "color_picker" -> {
                        onSelectColorActionCallback?.gotoColorPick(mUiColorState)
                    }

                    else -> setColorFromBean(item)
                }
                clearAllColorHighLight()
                baseQuickAdapter.selectItem = position
            }
        }
        // The translucent entry is offered only for selector types 1 and 9.
        getPureColor(helper, mUiColorState.selectorType == 1 || mUiColorState.selectorType == 9)
    }

    /**
     * The list always starts with the selector and picker entries, then the optional translucent
     * one, then the fetched colours. For example, with supportTranslation the first fetched colour
     * is at position 3, otherwise at position 2. A failed or empty result leaves the list without
     * data.
     */
    private fun getPureColor(
        suggestColorRvHelper: SuggestColorRvHelper,
        supportTranslation: Boolean = false
    ) {
        // Each call adds a new observer tied to the view lifecycle, and each delivered result
        // rebuilds the adapter through initData.
        viewModel.getPureColorComponent().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess()){
                result.data?.let { pureColorList ->
                    val colorList = arrayListOf<MaterialColorBean>()
                    val colorSelector = MaterialColorBean(
                        id = "color_selector"
                    )
                    val colorPicker = MaterialColorBean(
                        id = "color_picker"
                    )
                    colorList.add(colorSelector)
                    colorList.add(colorPicker)
                    if (supportTranslation){
                        val colorTransparent = MaterialColorBean(
                            id = "color_translucent"
                        )
                        colorList.add(colorTransparent)
                    }
                    colorList.addAll(pureColorList)
                    suggestColorRvHelper.initData(colorList)
                }
            }
        }
    }

    /**
     * Wires the gradient panel's two lists. The gradient suggestions replace the whole gradient
     * and refresh the bar and angle slider, while the pure list recolours only the selected stop.
     */
    private fun getGradientColorList(
        gradientSuggestColorRv: RecyclerView,
        gradientPureColorRv: RecyclerView,
        progress: DragProgressBar,
        colorListBar: ColorListBar
    ) {
        val helper = SuggestColorRvHelper(gradientSuggestColorRv) { baseQuickAdapter, _, position ->
            if (baseQuickAdapter is SuggestColorAdapter) {
                // Applying the bean reports it first; only a result that holds a gradient is
                // pushed into the bar and the slider.
                setColorFromBean(baseQuickAdapter.getItem(position))?.gradientColor?.let {
                    initGradientColorView(it, colorListBar,progress)
                }
                clearAllColorHighLight()
                baseQuickAdapter.selectItem = position
            }
        }
        viewModel.getGradientColorComponent().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess()){
                result.data?.let { gradientColorList ->
                    val colorList = arrayListOf<MaterialColorBean>()
                    colorList.addAll(gradientColorList)
                    helper.initData(colorList)
                }
            }
        }
        val pureColorHelper =
            SuggestColorRvHelper(gradientPureColorRv) { baseQuickAdapter, _, position ->
                if (baseQuickAdapter is SuggestColorAdapter) {
                    val item = baseQuickAdapter.getItem(position)
                    if (item.id == "color_selector") {
                        onSelectColorActionCallback?.gotoColorSelector(mUiColorState)
                    } else if (item.id == "color_picker"){
                        onSelectColorActionCallback?.gotoColorPick(mUiColorState)
                    } else {
                        // apply the picked pure color to the selected stop of the gradient
                        item.parseColor { pure, _, _ ->
                            val pureColor = pure?.getColorInt()
                            val gradient = mLastGradientColor.gradientColor
                            val index = mUiColorState.gradientIndicator
                            // The stop is edited only when the entry parses to a pure colour, a
                            // gradient is remembered and a stop is selected. For example, with
                            // stop 1 selected, picking a colour overwrites colorList[1] of the
                            // remembered gradient, then the bar is redrawn with stop 1 reselected.
                            if (pureColor != null && gradient != null && index >= 0) {
                                gradient.colorList[index] = pureColor
                                colorListBar.initData(gradient)
                                colorListBar.selectColorIndex(index)
                                notifyColorChanged(UiColor(gradientColor = gradient))
                            }
                        }
                    }
                    // Unlike the other lists, this handler does not clear highlights in the other
                    // lists before selecting.
                    baseQuickAdapter.selectItem = position
                }
            }
        // No translucent entry is offered here, so the selector and picker always take positions 0
        // and 1.
        getPureColor(pureColorHelper)
    }

    /**
     * Stored angles are shifted by +180 for the bar, the inverse of the drag handler; for example,
     * angle -90 puts the bar at 90. The animated call is tried first and the single-argument
     * overload is used if it throws.
     */
    private fun initGradientColorView(gradient: GradientColor,colorListBar: ColorListBar, progress: DragProgressBar) {
        colorListBar.initData(gradient)
        //set DragProgressBar direction
        try {
            progress.setProgress(gradient.angle + 180, true)
        } catch (e: Throwable) {
            e.printStackTrace()
            progress.setProgress(gradient.angle + 180)
        }
    }

    /**
     * Position 0 opens the gallery instead of applying a colour; its highlight is cleared and not
     * set, so the upload result is what gets applied later through onActivityResult.
     */
    private fun getImageColorList(imageColorRv: RecyclerView) {
        val helper = SuggestColorRvHelper(imageColorRv) { baseQuickAdapter, _, position ->
            if (baseQuickAdapter is SuggestColorAdapter) {
                if (position == 0) {
                    openGallery()
                    clearAllColorHighLight()
                    return@SuggestColorRvHelper
                }
                setColorFromBean(baseQuickAdapter.getItem(position))
                clearAllColorHighLight()
                baseQuickAdapter.selectItem = position
            }
        }

        viewModel.getFillBitmapComponent().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess()) {
                result.data?.let {
                    helper.initData(ArrayList(it))
                }
            }
        }
    }

    /**
     * A gradient colour replaces the remembered gradient before listeners run, so a later switch
     * to the gradient tab shows it. The UI callback is invoked before the helper is told.
     */
    private fun notifyColorChanged(color: UiColor) {
        if (color.isGradientColor()){
            mLastGradientColor = color
        }
        mOnColorChanged?.invoke(color)
        mSelectColorHelper.onColorChangeEvent(color)
    }

    /**
     * The colour is always stored as the recent colour, but it is handed to the helper's
     * applyColor only while the state flags a change; the flag is then reset, so a repeat call
     * applies nothing.
     */
    private fun addRecentUseColor(color: UiColor) {
        mUiColorState.recentColor = color
        //recentColor发生变化,可以根据状态来觉得是否要将颜色加入常用色中
        if (mUiColorState.isRecentColorChanged) {
            mSelectColorHelper.applyColor(color)
            mUiColorState.isRecentColorChanged = false
        }
    }

    /**
     * Each title records its tab number in the state before switching, so the choice is kept in
     * the state that showLastDialog passes on. For example, tapping the image title stores 3,
     * which initSuggestLayout maps back to the image panel.
     */
    private fun setOnClick() {
        val tvPureColor = binding.tvPureColor
        val tvGradientColor = binding.tvGradientColor
        val tvImage = binding.tvImage
        tvPureColor.setOnClickListener {
            mUiColorState.changeHighlightColorTab(0)
            switchPureView()
        }
        tvGradientColor.setOnClickListener {
            mUiColorState.changeHighlightColorTab(1)
            switchGradientView()
        }
        tvImage.setOnClickListener {
            mUiColorState.changeHighlightColorTab(3)
            switchImageColorView()
        }
    }

    protected abstract fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper

    /**
     * Does nothing when the state holds no recent colour.
     */
    fun setRecentColor() {
        mUiColorState.recentColor?.let {
            addRecentUseColor(it)
        }
    }

    /**
     * Passes a bundle of the current state, including the highlighted tab, gradient stop index and
     * recent colour.
     */
    fun showLastDialog(){
        mSelectColorHelper.showLastDialog(this, BundleUtil.buildColorSelectorState(mUiColorState))
    }

    private fun highlightTitle(title: TextView, downLine: View){
        downLine.visibility = View.VISIBLE
        title.setTypeface(null, Typeface.BOLD)
        title.setTextColor(Color.parseColor("#323232"))
    }

    /**
     * INVISIBLE rather than GONE keeps the underline's space, so the titles do not shift when the
     * highlight moves.
     */
    private fun ashTitle(title: TextView, downLine: View){
        downLine.visibility = View.INVISIBLE
        title.setTypeface(null, Typeface.NORMAL)
        title.setTextColor(Color.parseColor("#ACACAC"))
    }

    /**
     * Rebuilds the recent row like updateRecentColorList, but highlights the given colour instead
     * of the state's recent colour, and scrolls smoothly.
     */
    fun updateRecentSelectedColorByOther(uiColor: UiColor) {
        val recentColorList = mSelectColorHelper.getColorList()
        val colorList = ArrayList<UiColor?>()
        colorList.add(null)
        colorList.addAll(recentColorList)
        mRecentColorAdapter.setNewInstance(colorList)
        mRecentColorAdapter.notifyDataSetChanged()
        binding.rvRecentColor.post {
            //更新RecentColorAdapter的高亮
            val index = recentColorList.indexOf(uiColor)
            if (index >= 0) {
                mRecentColorAdapter.selectItem = index + 1
                val layoutManager =
                    binding.rvRecentColor.layoutManager as? LinearLayoutManager
                // Any index other than the last fully visible one triggers a smooth scroll, which
                // covers items off screen on either side. The scroll target is the shifted index,
                // like the one in updateRecentColorList.
                if (layoutManager != null &&
                    (index + 1 > layoutManager.findLastCompletelyVisibleItemPosition() ||
                            index + 1 < layoutManager.findLastCompletelyVisibleItemPosition())
                ) {
                    binding.rvRecentColor.smoothScrollToPosition(index + 1)
                }
            } else {
                mRecentColorAdapter.selectItem = 0
            }
        }
    }

    /**
     * Holds the click listener until data arrives; the adapter is created in initData, so the
     * RecyclerView has no adapter before the first result.
     */
    private class SuggestColorRvHelper(
        val rvView: RecyclerView,
        val listener: OnItemClickListener
    ) {
        private lateinit var suggestColorAdapter: SuggestColorAdapter
        /**
         * Each call builds a fresh adapter and a new seven-column grid, with cells the same width
         * as the recent row's.
         */
        fun initData(suggestColorBean: ArrayList<MaterialColorBean>) {
            val itemSpace = 8.dp2px()
            val size = (getScreenWidth() - (itemSpace * 8)) / 7
            suggestColorAdapter = SuggestColorAdapter(suggestColorBean, size)
            suggestColorAdapter.setOnItemClickListener(listener)
            val layoutManager = GridLayoutManager(rvView.context, 7)
            rvView.layoutManager = layoutManager
            rvView.adapter = suggestColorAdapter
        }

    }

    /**
     * The pick intent starts only after the storage permission is granted; the denial branch does
     * nothing.
     */
    private fun openGallery() {
        requestPermissionX(
            {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, GET_PHOTO_FORM_GALLERY_REQUEST_CODE)
            },
            { },
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Only a successful gallery pick with data is handled. The image is uploaded, and a returned
     * filename is serialised with its thumbnail name into a bean with id local_image, which
     * setColorFromBean then parses and applies like any suggested image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GET_PHOTO_FORM_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val filePath= MediaUtils.uri2FilePath(data.data)
            filePath?.let {
                UploadFileViewModel(this).uploadImage(it,true) { result ->
                    result?.apply {
                        val fileName = filename
                        if (fileName!=null){
                            val name = Gson().toJson(ImageColorInfo(fileName,thumbnailName?:"",""))
                            setColorFromBean(MaterialColorBean("local_image", null, 5, 0, 0L, name, thumbnailName?:""))
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


}
