/*
 * Drives a colour picker panel: a horizontal strip of recently used colours on top and one of
 * three suggestion panels below it (pure colours, gradients, images), chosen by tabs. The
 * selection state comes from the fragment arguments in initView, and a SelectColorHelper from the
 * subclass supplies and stores the recent colours. Every pick, whether from the recent strip, a
 * suggestion grid, the gradient angle slider, a gradient stop edit or an uploaded gallery image,
 * ends in notifyColorChanged. That call forwards the colour to the external callback and the
 * helper. Each panel is inflated once, cached in a field and later only reattached to the single
 * container, and its grids fill when the view model's LiveData emits.
 */
package com.jalvetec.design.puzzle.colorpicker

import android.app.Activity
import android.content.Intent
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
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.colorpicker.adapter.RecentColorAdapter
import com.jalvetec.design.puzzle.colorpicker.adapter.SuggestColorAdapter
import com.jalvetec.design.puzzle.colorpicker.bean.ImageColorInfo
import com.jalvetec.design.puzzle.colorpicker.bean.MaterialColorBean
import com.jalvetec.design.puzzle.colorpicker.bean.UiColor
import com.jalvetec.design.puzzle.colorpicker.utils.BundleUtil
import com.jalvetec.design.puzzle.colorpicker.utils.SelectColorHelper
import com.jalvetec.design.puzzle.colorpicker.utils.UiColorSelectorState
import com.jalvetec.design.puzzle.colorpicker.view.ColorListBar
import com.jalvetec.design.puzzle.databinding.DPFragmentRecentColorBinding
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.base.vm.UploadViewModel
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.GradientColor
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.view.DragProgressBar

/**
 * Subclasses only supply the SelectColorHelper. The layout, the tab switching and the view model
 * class are fixed here.
 */
abstract class RecentColorFragment: BaseVmFragment<DPFragmentRecentColorBinding, RecentColorViewModel>() {

    companion object {
        /**
         * Builds argument bundle for this fragment: an image-capable state with the first recent
         * colour entry and the canvas default background as the colour behind the leading
         * placeholder.
         */
        fun newAiCropBgStateBundle(uiColor: UiColor): Bundle {
            return UiColorSelectorState(
                9,
                uiColor,
                true,
                supportImage = true,
                defaultColor = UiColor.CANVAS_DEFAULT_BACKGROUND_COLOR
            ).newBundle()
        }
        /**
         * Identifies the gallery pick result in onActivityResult. Any other request code is passed
         * to super untouched.
         */
        const val GET_PHOTO_FORM_GALLERY_REQUEST_CODE = 101
    }

    /**
     * Holds at most one suggestion panel at a time. Every switch removes all children before
     * adding the chosen panel.
     */
    private lateinit var mLinearLayout: LinearLayout
    private lateinit var mSelectColorHelper: SelectColorHelper
    /**
     * Public and lateinit. It is set from the arguments or the empty state in initView, and every
     * other method reads it, so none may run before initView.
     */
    lateinit var mUiColorState: UiColorSelectorState
    private lateinit var mRecentColorAdapter: RecentColorAdapter
    /**
     * Cached inflated panels. Null means not inflated yet. Once set they are reused, so their
     * listeners and LiveData observers are attached only on the first inflation.
     */
    private var mPureColorView: View? = null
    private var mGradientColorView: View? = null
    private var mImageColorView: View? = null
    /**
     * Optional external listener. notifyColorChanged calls it before the helper's change event.
     */
    private var mOnColorChanged: ((UiColor) -> Unit)? = null
    /**
     * Two-stop gradient with stops at positions 0 and 1, used when the gradient panel is built
     * with no gradient available.
     */
    private val defaultGradientColor = GradientColor.gradientColorOf(2).apply {
        colorList[0] = 0xFF02ADB3.toInt()
        colorList[1] = 0xFF4252D4.toInt()
        positionList[0] = 0f
        positionList[1] = 1f
    }
    /**
     * Gradient the slider and stop editor act on. notifyColorChanged replaces it with any gradient
     * colour, and the angle drag and stop edits mutate its GradientColor in place.
     */
    var mLastGradientColor = UiColor(gradientColor = defaultGradientColor)
    /**
     * Receives requests to open the full colour selector, with the current state, from the
     * color_selector entries.
     */
    var onSelectColorActionCallback: OnSelectColorActionCallback? = null

    fun setOnColorChanged(onColorChanged: (UiColor) -> Unit) {
        mOnColorChanged = onColorChanged
    }

    /**
     * The order matters: the helper must exist before updateRecentColorList reads its list, and
     * the state must be set before initSuggestLayout picks a panel from it.
     */
    override fun initView() {
        BundleUtil.getColorSelectorStateFromArgument(arguments) {
            mUiColorState = it
        }
        // Arguments may be missing or unparsable, in which case the callback never runs and the
        // property stays uninitialised.
        if (!::mUiColorState.isInitialized) {
            mUiColorState = UiColorSelectorState.emptyState()
        }
        mLinearLayout = binding.llSuggestColor
        initSelectColorHelper()
        initRecentColor()
        updateRecentColorList()
        initSuggestLayout()
        setOnClick()
    }

    /**
     * Cached panels outlive the view. Detaching them here lets a later addView on the recreated
     * container succeed, because Android rejects a child that still has a parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mLinearLayout.removeAllViews()
    }

    /**
     * Called once per initView with the resolved state. The result backs the recent list, change
     * events, applying colours and the last dialog.
     */
    protected abstract fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper

    override fun initData() {}

    private fun initSelectColorHelper() {
        mSelectColorHelper = newSelectColorHelper(mUiColorState)
    }

    /**
     * Returns null while the grid has no adapter, which is the case until its LiveData has emitted
     * and initData has run.
     */
    private fun findSuggestColorAdapter(view:View, rvId:Int): SuggestColorAdapter? {
        if(view.findViewById<RecyclerView>(rvId)?.adapter is SuggestColorAdapter) {
            return view.findViewById<RecyclerView>(rvId)?.adapter as SuggestColorAdapter
        }
        return null
    }

    /**取消所有颜色块的高亮*/
    fun clearAllColorHighLight() {
        // -1 is used as the no-selection index for every adapter here.
        mRecentColorAdapter.setSelectItem(-1)
        mPureColorView?.let {
            findSuggestColorAdapter(it, R.id.rv_suggest_pure_color)?.setSelectItem(-1)
        }
        mGradientColorView?.let {
            findSuggestColorAdapter(it, R.id.rv_suggest_gradient_color)?.setSelectItem(-1)
        }
        // The image panel is inflated from the pure colour layout, so its grid carries the pure
        // colour RecyclerView id.
        mImageColorView?.let {
            findSuggestColorAdapter(it, R.id.rv_suggest_pure_color)?.setSelectItem(-1)
        }
    }

    /**
     * Sets up the recent strip. Item widths fit seven items plus eight 8dp gaps across the screen.
     */
    private fun initRecentColor() {
        val space = 8.dp2px()
        // Integer division. For example, a 1080 px screen with 8dp at 21 px gives (1080 - 168) / 7
        // = 130 px per item.
        val width = (getScreenWidth() - 8 * space) / 7
        mRecentColorAdapter = RecentColorAdapter(ArrayList(),width)
        val layoutMgr = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvRecentColor.layoutManager = layoutMgr
        binding.rvRecentColor.adapter = mRecentColorAdapter
        // Adds an 8dp gap only on the left of each item, including the first.
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = 8.dp2px()
            }
        }
        binding.rvRecentColor.addItemDecoration(itemDecoration)
        // Preselects the placeholder at position 0. updateRecentColorList re-selects once the list
        // is loaded.
        mRecentColorAdapter.setSelectItem(0)
        mRecentColorAdapter.setOnItemClickListener(recentItemClickListener)
    }

    /**
     * Tabs start hidden and are shown only for supported kinds. The initial panel comes from
     * hlColorType: 1 or 2 opens the gradient panel with the recent gradient, 3 opens images, and
     * anything else opens pure colours.
     */
    private fun initSuggestLayout() {
        if(mUiColorState.supportPureColor) {
            binding.tvPureColor.visibility = View.VISIBLE
        }
        if(mUiColorState.supportGradientColor) {
            binding.tvGradientColor.visibility = View.VISIBLE
        }
        if(mUiColorState.supportImage) {
            binding.tvImage.visibility = View.VISIBLE
        }
        // For selector types 2 and 5 the tab row is replaced by a single suggestion title. The
        // panel choice below still runs.
        when(mUiColorState.selectorType) {
            2, 5 -> {
                binding.groupColorTitle.visibility = View.GONE
                binding.tvSuggestTitle.visibility = View.VISIBLE
            }
            else -> {}
        }
        when(mUiColorState.hlColorType) {
            1, 2 -> {
                switchGradientView(mUiColorState.recentColor.gradientColor)
            }
            3 -> {
                switchImageColorView()
            }
            else -> {
                switchPureView()
            }
        }
    }

    /**
     * Recent strip click. Position 0 holds a null placeholder that maps to the state's default
     * colour; a real entry also becomes the state's recentColor.
     */
    private val recentItemClickListener = OnItemClickListener{_, _, position ->
        clearAllColorHighLight()
        mRecentColorAdapter.setSelectItem(position)
        val color = mRecentColorAdapter.getItem(position)?.let {
            mUiColorState.recentColor = it
            return@let it
        }?:run{
            // A null item at any later position yields no colour, so nothing is notified or
            // switched.
            when(position){
                0 -> mUiColorState.defaultColor
                else -> null
            }
        }
        color?.apply {
            notifyColorChanged(this)
            // An empty colour is still notified but opens no panel.
            if(this.isEmpty()) return@apply
            pureColor?.let{
                // The underline view's visibility shows whether the pure tab is active. For
                // example, clicking a pure red while the gradient tab is active switches to pure;
                // clicking it while already on pure leaves the panel as is.
                if(binding.viewPureColor.visibility != View.VISIBLE) {
                    switchPureView()
                }
            }
            // For a gradient, an inactive tab is switched to, which also refreshes the existing
            // panel. An active tab only gets its bar and slider reloaded.
            gradientColor?.let{
                if(binding.viewGradientColor.visibility != View.VISIBLE) {
                    switchGradientView(it)
                } else {
                    updateGradientView(it)
                }
            }
            imageUrl?.let{
                switchImageColorView()
            }
        }
    }

    /**
     * Unlike the gradient and image switches, this one has no support check, so the pure panel can
     * open even when its tab is hidden.
     */
    private fun switchPureView() {

        highlightTitle(binding.tvPureColor, binding.viewPureColor)
        ashTitle(binding.tvGradientColor, binding.viewGradientColor)
        ashTitle(binding.tvImage, binding.viewImage)
        // First use inflates the panel without attaching it and starts the pure colour request
        // that fills its grid.
        val pureView = mPureColorView ?: let {
            val pureColorView = LayoutInflater.from(context).inflate(R.layout.d_layout_suggest_pure_color, mLinearLayout, false)
            val rvSuggestColor = pureColorView.findViewById<RecyclerView>(R.id.rv_suggest_pure_color)
            getSuggestColorList(rvSuggestColor)
            mPureColorView = pureColorView
            pureColorView
        }
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(pureView)
    }

    private fun updateGradientView(gradientColor: GradientColor) {
        mGradientColorView?.let {
            val progressBar = it.findViewById<DragProgressBar>(R.id.progress_direct)
            val colorList = it.findViewById<ColorListBar>(R.id.color_list_bar)
            initGradientColorView(gradientColor,colorList, progressBar)
        }
    }

    /**
     * @param color 不为空，则使用这个color设置控件，为空 使用上次的渐变色。
     * */
    private fun switchGradientView(color: GradientColor? = null) {
        if (!mUiColorState.supportGradientColor) return
        // Falls back to the last gradient when no colour is passed, as when the tab is clicked.
        val colorInfo = color ?: (mLastGradientColor.gradientColor)

        ashTitle(binding.tvPureColor, binding.viewPureColor)
        highlightTitle(binding.tvGradientColor, binding.viewGradientColor)
        ashTitle(binding.tvImage, binding.viewImage)
        // An existing panel is only reattached, so it is first refreshed with a passed gradient.
        color?.let { updateGradientView(it) }
        // Everything below runs only on the first switch. Later switches just reattach the cached
        // panel.
        val gradientView = mGradientColorView?: let {
            val gradientColorView = LayoutInflater.from(context)
                .inflate(R.layout.d_puzzle_layout_suggest_gradient_color, mLinearLayout, false)
            val gradientSuggestColorRv = gradientColorView.findViewById<RecyclerView>(R.id.rv_suggest_gradient_color)
            val gradientPureColorRv = gradientColorView.findViewById<RecyclerView>(R.id.rv_suggest_gradient_pure_color)
            val directText = gradientColorView.findViewById<TextView>(R.id.tv_direction_value)
            val progressBar = gradientColorView.findViewById<DragProgressBar>(R.id.progress_direct)
            progressBar.setOnDragShowNumBarChangeListener(object : DragProgressBar.OnDragShowNumBarChangeListener{
                // Only user drags change the colour. Progress is angle + 180, so dragging to 270
                // sets angle 90, and the mutated gradient becomes recentColor and is notified.
                override fun onProgressChanged(progress: Float, fromUse: Boolean) {
                    if(fromUse) {
                        mLastGradientColor.gradientColor?.apply {
                            angle = progress.toInt() - 180
                            mUiColorState.recentColor = UiColor(gradientColor = this)
                            notifyColorChanged(mUiColorState.recentColor)
                        }
                    }
                }

                override fun onProgressThumbPositionChange(progress: Float, centerX: Float) {
                    // Centres the degree label over the thumb. For a thumb at centerX 300 and a 60
                    // px label, the left margin becomes 270.
                    val left = (centerX-directText.width/2).toInt()
                    directText.text = "${progress.toInt()}°"
                    val layoutParams = directText.layoutParams as FrameLayout.LayoutParams
                    layoutParams.leftMargin = left
                    directText.requestLayout()
                }
            })
            // Starts the slider at 180, which is angle 0. If the two-argument setProgress throws,
            // the one-argument form is tried.
            try {
                progressBar.setProgress(180,false)
            } catch (e: Throwable) {
                e.printStackTrace()
                progressBar.setProgress(180)
            }
            val colorListBar = gradientColorView.findViewById<ColorListBar>(R.id.color_list_bar)
            colorListBar.onItemClickListener = (object : ColorListBar.OnItemClickListener{
                override fun onItemClick(
                    item: View,
                    position: Int,
                    color: Int
                ) {
                    // A selected stop switches to stop editing: its index is stored and the grid
                    // swaps to pure colours that replace that stop. Deselecting returns to
                    // gradient suggestions.
                    val selected = item.isSelected
                    if(selected) {
                        mUiColorState.changeHighlightColorTab(2)
                        mUiColorState.gradientIndicator = position
                        gradientSuggestColorRv.visibility = View.INVISIBLE
                        gradientPureColorRv.visibility = View.VISIBLE
                        return
                    }
                    mUiColorState.changeHighlightColorTab(1)
                    gradientSuggestColorRv.visibility = View.VISIBLE
                    gradientPureColorRv.visibility = View.INVISIBLE
                }
            })
            // colorInfo is set from the argument or mLastGradientColor, and both can be null,
            // hence the default branch below.
            if (colorInfo != null) {
                initGradientColorView(colorInfo, colorListBar, progressBar)
                mLastGradientColor = UiColor(gradientColor = colorInfo)
                // A stored stop index from earlier state reopens in stop-editing mode with that
                // stop selected.
                if(mUiColorState.gradientIndicator >= 0) {
                    colorListBar.selectColorIndex(mUiColorState.gradientIndicator)
                    gradientSuggestColorRv.visibility = View.INVISIBLE
                    gradientPureColorRv.visibility = View.VISIBLE
                }
            } else {
                // The default gradient object itself becomes mLastGradientColor, so later angle
                // drags and stop edits change it in place.
                initGradientColorView(defaultGradientColor, colorListBar, progressBar)
                mLastGradientColor = UiColor(gradientColor = defaultGradientColor)
            }
            getGradientColorList(gradientSuggestColorRv,gradientPureColorRv,progressBar,colorListBar)
            mGradientColorView = gradientColorView
            gradientColorView
        }
        // Reattaching an already-attached panel is fine because removeAllViews detaches it first.
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(gradientView)
    }

    private fun switchImageColorView() {
        // Does nothing when images are unsupported, leaving tabs and the panel unchanged.
        if (!mUiColorState.supportImage) return

        ashTitle(binding.tvPureColor, binding.viewPureColor)
        ashTitle(binding.tvGradientColor, binding.viewGradientColor)
        highlightTitle(binding.tvImage, binding.viewImage)

        // The image panel reuses the pure colour layout, but its grid is filled from the
        // fill-bitmap request.
        val imageView = mImageColorView?: let {
            val imageColorView = LayoutInflater.from(context).inflate(R.layout.d_layout_suggest_pure_color, mLinearLayout, false)
            val rvSuggestColor = imageColorView.findViewById<RecyclerView>(R.id.rv_suggest_pure_color)
            getImageColorList(rvSuggestColor)
            mImageColorView = imageColorView
            imageColorView
        }
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(imageView)
    }

    /**
     * Rebuilds the strip as a null placeholder followed by the helper's colours, then selects the
     * entry equal to the state's recentColor.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    private fun updateRecentColorList() {
        val colors = mSelectColorHelper.getColorList()
        val pureColors = ArrayList<UiColor?>()
        pureColors.add(null)
        pureColors.addAll(colors)
        mRecentColorAdapter.setNewInstance(pureColors)
        mRecentColorAdapter.notifyDataSetChanged()
        //列表首位为默认颜色 故需要+1处理
        binding.rvRecentColor.post {
            // Runs after the next layout pass so the visible-item positions reflect the new data.
            // For example, a match at colours index 4 selects position 5 and scrolls only if 5 is
            // beyond the last fully visible item.
            val index = colors.indexOf(mUiColorState.recentColor)
            if(index >= 0) {
                mRecentColorAdapter.setSelectItem(index+1)
                val layoutMgr = binding.rvRecentColor.layoutManager
                if(layoutMgr is LinearLayoutManager) {
                    val lastVisibleItem = layoutMgr.findLastCompletelyVisibleItemPosition()
                    if (index + 1 > lastVisibleItem) {
                        binding.rvRecentColor.scrollToPosition(index + 1)
                    }
                }
            } else {
                // No match, including a null recentColor, falls back to highlighting the
                // placeholder.
                mRecentColorAdapter.setSelectItem(0)
            }
        }
    }

    /**
     * Converts a suggestion bean into a UiColor that carries whichever of pure, gradient or image
     * it parsed, and stores it as recentColor.
     */
    private fun setColorFromBean(item: MaterialColorBean): UiColor? {
        var uiColor:UiColor? = null
        // The returned value stays null unless parseColor runs this callback before returning.
        item.parseColor { pure, image, gradient ->
            val color = UiColor(pure?.colorInt, gradient?.gradientColor, image?.imageUrl)
            uiColor = color
            mUiColorState.recentColor = color
        }
        // Notifies whatever recentColor holds after parsing, which is the previous colour if the
        // callback did not run.
        notifyColorChanged(mUiColorState.recentColor)
        return uiColor
    }

    /**
     * Click handling for the pure grid. The two fixed ids are action entries, not colours, and all
     * other entries are parsed as colours.
     */
    private fun getSuggestColorList(suggestColorRv: RecyclerView) {
        val helper = SuggestColorRvHelper(suggestColorRv, {adapter, view, position ->
            if(adapter is SuggestColorAdapter) {
                val item = adapter.getItem(position)
                // Opening the selector still highlights this entry after the clear below.
                if(item.id == "color_selector") {
                    onSelectColorActionCallback?.gotoColorSelector(mUiColorState)
                } else if(item.id == "color_translucent") {
                    // Transparent is notified directly and does not become the state's
                    // recentColor.
                    notifyColorChanged(UiColor(0))
                } else {
                    setColorFromBean(item)
                }
                clearAllColorHighLight()
                adapter.setSelectItem(position)
            }
        })
        // Only selector types 1 and 9 get the transparent entry.
        val needTranslucent = mUiColorState.selectorType == 1
                                || mUiColorState.selectorType == 9
        getPureColor(helper, needTranslucent)
    }

    /**
     * Each successful emission rebuilds the grid: the selector entry first, then optionally the
     * transparent entry, then the loaded colours. Failures and null data leave the grid unchanged.
     */
    private fun getPureColor(suggestColorRvHelper: SuggestColorRvHelper, supportTranslation: Boolean = false) {
        // Tied to the view lifecycle, so observation stops when the view is destroyed.
        viewModel.getPureColorComponent().observe(viewLifecycleOwner) { res ->
            if (res.isSuccess()) {
                res.data?.apply {
                    val suggestColor=ArrayList<MaterialColorBean>()
                    suggestColor.add(MaterialColorBean("color_selector"))
                    if (supportTranslation) {
                        suggestColor.add(MaterialColorBean("color_translucent"))
                    }
                    suggestColor.addAll(this)
                    suggestColorRvHelper.initData(suggestColor)
                }
            }
        }
    }

    /**
     * Loads the stops into the bar and moves the slider to angle + 180. For example, angle -45
     * gives progress 135. It falls back to the one-argument setProgress if the two-argument call
     * throws.
     */
    private fun initGradientColorView(colorInfo: GradientColor, colorListBar: ColorListBar, progressBar: DragProgressBar) {
        colorListBar.initData(colorInfo)
        try {
            progressBar.setProgress(colorInfo.angle+180,true)
        } catch (e: Throwable) {
            e.printStackTrace()
            progressBar.setProgress(colorInfo.angle+180)
        }
    }

    /**
     * Creates the two grids of the gradient panel: gradient suggestions, and pure colours for
     * replacing one stop. Each has its own click handler and data request.
     */
    private fun getGradientColorList(gradientSuggestColorRv: RecyclerView, gradientPureColorRv: RecyclerView, progressBar: DragProgressBar, colorListBar: ColorListBar) {
        val gradientSuggestColorRvHelper = SuggestColorRvHelper(gradientSuggestColorRv, { adapter, view, position ->
            if (adapter is SuggestColorAdapter) {
                val bean =adapter.getItem(position)
                // setColorFromBean notifies, and notifyColorChanged stores a gradient as
                // mLastGradientColor, so later drags and stop edits apply to this choice.
                val color = setColorFromBean(bean)
                color?.gradientColor?.apply {
                    initGradientColorView(this,colorListBar,progressBar)
                }
                clearAllColorHighLight()
                adapter.setSelectItem(position)
            }
        })
        // The gradient suggestions come as given, with no action entries prepended.
        viewModel.getGradientColorComponent().observe(viewLifecycleOwner){ data ->
            if(data.isSuccess()){
                data.data?.apply {
                    val list = ArrayList<MaterialColorBean>()
                    list.addAll(this)
                    gradientSuggestColorRvHelper.initData(list)
                }
            }
        }
        // Stop editing grid. It is loaded without the transparent entry, so position 0 is the
        // selector entry and the rest are colours.
        val gradientPureColorRvHelper = SuggestColorRvHelper(gradientPureColorRv, { adapter, view, position ->
            if (adapter is SuggestColorAdapter) {
                val bean = adapter.getItem(position)
                if(bean.id == "color_selector") {
                    // 进入颜色选择板
                    onSelectColorActionCallback?.gotoColorSelector(mUiColorState)
                }else {
                    // 用选中的纯色替换当前渐变色中选中的色块
                    bean.parseColor { pure, _, _ ->
                        val pureColor = pure?.colorInt
                        // Edits the stored gradient in place. For example, with gradientIndicator
                        // 1 on a two-stop gradient, picking a colour replaces colorList[1],
                        // redraws the bar and notifies the result.
                        val gradient = mLastGradientColor.gradientColor
                        val index = mUiColorState.gradientIndicator
                        // An index of -1 or beyond the stop count, or a bean without a pure
                        // colour, changes nothing, though the entry is still highlighted.
                        if (pureColor != null && gradient != null && index in gradient.colorList.indices) {
                            gradient.colorList[index] = pureColor
                            colorListBar.initData(gradient)
                            colorListBar.selectColorIndex(index)
                            mUiColorState.recentColor = UiColor(gradientColor = gradient)
                            notifyColorChanged(mUiColorState.recentColor)
                        }
                    }
                }
                adapter.setSelectItem(position)
            }
        })
        getPureColor(gradientPureColorRvHelper)
    }

    /**
     * Position 0 of the image grid is handled as the gallery entry. Any other position is parsed
     * as an image colour and highlighted.
     */
    private fun getImageColorList(imageColorRv: RecyclerView) {
        val helper = SuggestColorRvHelper(imageColorRv,{ adapter, view, position ->
            if(adapter is SuggestColorAdapter) {
                // No entry stays highlighted for the gallery action. The colour arrives later
                // through onActivityResult.
                if (position==0) {
                    openGallery()
                    clearAllColorHighLight()
                } else {
                    setColorFromBean(adapter.getItem(position))
                    clearAllColorHighLight()
                    adapter.setSelectItem(position)
                }
            }
        })
        // Each successful emission of fill bitmaps replaces the grid's adapter.
        viewModel.getFillBitmapComponent().observe(viewLifecycleOwner) { res ->
            if (res.isSuccess()) {
                res.data?.apply {
                    val list = ArrayList<MaterialColorBean>()
                    list.addAll(this)
                    helper.initData(list)
                }
            }
        }
    }

    /**
     * Single exit point for colour changes. It keeps gradients in mLastGradientColor so the
     * gradient tab reopens with the latest one.
     */
    fun notifyColorChanged(color: UiColor) {
        if (color.isGradientColor()) {
            mLastGradientColor = color
        }
        mOnColorChanged?.invoke(color)
        mSelectColorHelper.onColorChangeEvent(color)
    }

    /**
     * Applies the colour to the helper only while isRecentColorChanged is set, then clears the
     * flag, so repeated calls without a new change apply nothing.
     */
    private fun addRecentUseColor(color: UiColor) {
        mUiColorState.recentColor = color
        if(mUiColorState.isRecentColorChanged) {
            mSelectColorHelper.applyColor(color)
            mUiColorState.isRecentColorChanged = false
        }
    }

    /**
     * Each tab records its highlight value before switching. These match the cases
     * initSuggestLayout checks: 0 for pure, 1 for gradient, 3 for image.
     */
    private fun setOnClick() {
        binding.tvPureColor.setOnClickListener {
            mUiColorState.changeHighlightColorTab(0)
            switchPureView()
        }
        binding.tvGradientColor.setOnClickListener {
            mUiColorState.changeHighlightColorTab(1)
            switchGradientView()
        }
        binding.tvImage.setOnClickListener {
            mUiColorState.changeHighlightColorTab(3)
            switchImageColorView()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DPFragmentRecentColorBinding {
        return DPFragmentRecentColorBinding.inflate(inflater, container, false)
    }

    /**
     * Entry point for committing the current colour to the recent list. It does nothing when
     * recentColor is null.
     */
    fun setRecentColor() {
        mUiColorState.recentColor?.apply {
            addRecentUseColor(this)
        }
    }

    /**
     * Passes a state built from the current selection to the helper's dialog.
     */
    fun showLastDialog() {
        val state = BundleUtil.buildColorSelectorState(mUiColorState)
        mSelectColorHelper.showLastDialog(this, state)
    }

    override fun initViewModelClass(): Class<RecentColorViewModel> {
        return RecentColorViewModel::class.java
    }

    /**
     * The active tab gets a visible underline and bold text.
     */
    private fun highlightTitle(title: TextView, downLine: View) {
        downLine.visibility = View.VISIBLE
        title.setTypeface(null, Typeface.BOLD)
    }

    /**
     * INVISIBLE rather than GONE keeps the underline's space, so the tab layout does not shift.
     */
    private fun ashTitle(title: TextView, downLine: View) {
        downLine.visibility = View.INVISIBLE
        title.setTypeface(null, Typeface.NORMAL)
    }


    /**外部设定颜色后，刷新最近颜色列表并选中该颜色*/
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun updateRecentSelectedColorByOther(uiColor: UiColor) {
        // Same rebuild as updateRecentColorList, but it matches the given colour instead of the
        // state's recentColor.
        val colors = mSelectColorHelper.getColorList()
        val pureColors = ArrayList<UiColor?>()
        pureColors.add(null)
        pureColors.addAll(colors)
        mRecentColorAdapter.setNewInstance(pureColors)
        mRecentColorAdapter.notifyDataSetChanged()
        //列表首位为默认颜色 故需要+1处理
        binding.rvRecentColor.post {
            val index = colors.indexOf(uiColor)
            if(index >= 0) {
                mRecentColorAdapter.setSelectItem(index+1)
                val layoutMgr = binding.rvRecentColor.layoutManager
                if(layoutMgr is LinearLayoutManager) {
                    val firstVisibleItem = layoutMgr.findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItem = layoutMgr.findLastCompletelyVisibleItemPosition()
                    // Unlike updateRecentColorList, this also scrolls when the match sits before
                    // the first fully visible item, and the scroll is animated.
                    if (index + 1 > lastVisibleItem || index + 1 < firstVisibleItem) {
                        binding.rvRecentColor.smoothScrollToPosition(index + 1)
                    }
                }
            } else {
                mRecentColorAdapter.setSelectItem(0)
            }
        }
    }


    private fun openGallery() {
        // The pick intent starts only after the storage permission is granted. A denial does
        // nothing.
        requestPermissionX({
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, GET_PHOTO_FORM_GALLERY_REQUEST_CODE)
        }, { }, "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * Only successful gallery picks are handled; everything still reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GET_PHOTO_FORM_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.apply {
                // Resolves the picked URI to a file path. A null path ends handling.
                val path = MediaUtils.uri2FilePath(this.data)
                path?.apply {
                    val uploadViewModel = UploadViewModel()
                    // Uploads the file. The callback proceeds only when the result has a filename.
                    uploadViewModel.uploadImage(this@RecentColorFragment,this,true){
                        if(it!=null&&it.filename!=null) {
                            // Wraps the uploaded names as JSON inside a bean with id local_image,
                            // so it goes through the same parsing and notification path as a
                            // suggested image.
                            val pickImage = Gson().toJson(ImageColorInfo(it.filename!!, it.thumbnailName ?: "", ""))
                            setColorFromBean(MaterialColorBean("local_image", null, 5, 0, 0, pickImage, it.thumbnailName ?: ""))
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Binds one suggestion grid to a fixed click listener. Each initData call replaces its adapter
     * and layout manager.
     */
    private class SuggestColorRvHelper(val rvView: RecyclerView,val listener:OnItemClickListener) {

        private lateinit var suggestColorAdapter: SuggestColorAdapter

        fun initData(suggestColorBean: ArrayList<MaterialColorBean>) {
            val itemPadding = 8.dp2px()
            val width = (getScreenWidth() - 8 * itemPadding) / 7
            suggestColorAdapter = SuggestColorAdapter(suggestColorBean, width)
            suggestColorAdapter.setOnItemClickListener(listener)
            // Seven columns, matching the item width computed above.
            val gridMgr = GridLayoutManager(rvView.context,7)
            rvView.layoutManager = gridMgr
            rvView.adapter = suggestColorAdapter
        }
    }
}
