/*
 * Drives a colour picker with a horizontal strip of recently used colours above one of three
 * swappable suggestion panels, for pure colours, gradients and background images. initView
 * resolves a UiColorSelectorState from the arguments, builds the subclass's SelectColorHelper,
 * fills the recent strip and opens the panel the state asks for. Each panel is inflated on first
 * use, cached in a field and re-added to the container on each tab switch, and its lists are
 * filled by LiveData from RecentColorViewModel. Picks from the strip, the panels, the angle bar
 * and uploaded gallery images all flow through notifyColorChanged, which remembers the last
 * gradient, calls the registered listener and informs the helper. mUiColorState carries the
 * current colour and tab between these paths.
 */
package com.jalvetec.design.matting.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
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
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.adapter.RecentColorAdapter
import com.jalvetec.design.matting.adapter.SuggestColorAdapter
import com.jalvetec.design.matting.bean.ImageColorInfo
import com.jalvetec.design.matting.bean.MaterialColorBean
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.design.matting.databinding.DFragmentRecentColorBinding
import com.jalvetec.design.matting.helper.BundleUtil
import com.jalvetec.design.matting.helper.SelectColorHelper
import com.jalvetec.design.matting.helper.UiColorSelectorState
import com.jalvetec.design.matting.view.ColorListBar
import com.jalvetec.design.matting.viewmodel.RecentColorViewModel
import com.jalvetec.design.matting.viewmodel.UploadFileViewModel
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.GradientColor
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.view.DragProgressBar
import java.util.ArrayList

/**
 * Subclasses only supply the SelectColorHelper; the recent list, the panels and the colour
 * notifications all live here.
 */
abstract class RecentColorFragment : BaseVmFragment<DFragmentRecentColorBinding, RecentColorViewModel>() {
    companion object {
        /**
         * Request code that onActivityResult checks to recognise the result of the gallery pick
         * started by openGallery.
         */
        const val GET_PHOTO_FORM_GALLERY_REQUEST_CODE = 101

        /**
         * Builds an argument bundle with selector type 9, pure and image support, and the canvas
         * default as the colour for the strip's first slot. Type 9 is one of the two selector
         * types that add the translucent entry to the pure panel.
         */
        fun newAiCropBgStateBundle(uiColor: UiColor) =
            UiColorSelectorState(
                9,
                nowColor = uiColor,
                supportPureColor = true,
                supportImage = true,
                defaultColor = UiColor.CANVAS_DEFAULT_BACKGROUND_COLOR
            ).newBundle()
    }

    /**
     * Container that shows one suggestion panel at a time; each switch removes all children before
     * adding its own panel.
     */
    private lateinit var mLinearLayout: LinearLayout
    /**
     * Item 0 is always a null placeholder that stands for mUiColorState.defaultColor, so stored
     * recent colour i sits at adapter position i + 1.
     */
    private lateinit var mRecentColorAdapter: RecentColorAdapter
    /**
     * Panels are inflated lazily on their first switch and then reused, so their listeners and
     * LiveData observers are attached only when a panel is inflated.
     */
    private var mPureColorView: View? = null
    private var mGradientColorView: View? = null
    private var mImageColorView: View? = null

    private lateinit var mSelectColorHelper: SelectColorHelper
    private var mOnColorChanged: ((UiColor) -> Unit)? = null
    /**
     * Two-stop fallback gradient spanning positions 0 to 1. It is used when neither the state nor
     * mLastGradientColor supplies a gradient.
     */
    private val defaultGradientColor = GradientColor.gradientColorOf(2).apply {
        this.colorList[0] = 0xFF02ADB3.toInt()
        this.colorList[1] = 0xFF4252D4.toInt()
        this.positionList[0] = 0f
        this.positionList[1] = 1f
    }

    var onSelectColorActionCallback: OnSelectColorActionCallback? = null
    /**
     * Gradient restored when the gradient tab opens without an explicit colour. notifyColorChanged
     * replaces it whenever a gradient colour is emitted.
     */
    internal var mLastGradientColor = UiColor(gradientColor = defaultGradientColor)

    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    fun setOnColorChanged(onColorChanged: (UiColor) -> Unit) {
        // Invoked from notifyColorChanged for every colour the panel emits, before the helper is
        // told.
        mOnColorChanged = onColorChanged
    }

    /**
     * Set in initView before anything else reads it; falls back to an empty state when the
     * arguments carry none.
     */
    internal lateinit var mUiColorState: UiColorSelectorState

    /**
     * Called once from initView, after mUiColorState is resolved, so the helper is built from the
     * final state.
     */
    protected abstract fun newSelectColorHelper(uiColorState: UiColorSelectorState): SelectColorHelper

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        // The callback only assigns when the arguments hold a state, which is why the
        // isInitialized check follows.
        BundleUtil.getColorSelectorStateFromArgument(arguments) {
            mUiColorState = it
        }
        if (!this::mUiColorState.isInitialized) {
            mUiColorState = UiColorSelectorState.emptyState()
        }
        // Order matters here. The helper must exist before updateRecentColorList reads its colour
        // list, the recent adapter must exist before it is filled, and mLinearLayout must be set
        // before initSuggestLayout adds a panel.
        mLinearLayout = binding.llSuggestColor
        initSelectColorHelper()
        initRecentColor()
        updateRecentColorList()
        initSuggestLayout()
        setOnClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the cached panel views from the container as the view hierarchy is torn down.
        mLinearLayout.removeAllViews()
    }

    private fun initSelectColorHelper() {
        mSelectColorHelper = newSelectColorHelper(mUiColorState)
    }

    /**
     * Returns null when the panel has no RecyclerView with that id, or when its adapter is not a
     * SuggestColorAdapter. An adapter is only set once the panel's LiveData delivers data.
     */
    private fun getSuggestColorAdapter(view: View, rvId: Int): SuggestColorAdapter? {
        view.findViewById<RecyclerView>(rvId)?.let {
            return it.adapter as? SuggestColorAdapter
        }
        return null
    }

    /**
     * Resets the selection in the recent strip and in each inflated panel, so only the next
     * setSelectItem call leaves a highlight. Panels that were never inflated are skipped. The
     * image panel reuses the pure-colour layout, hence the same id.
     */
    fun clearAllColorHighLight() {
        mRecentColorAdapter.setSelectItem(-1)
        mPureColorView?.let {
            getSuggestColorAdapter(it, R.id.rv_suggest_pure_color)?.setSelectItem(-1)
        }
        mGradientColorView?.let {
            getSuggestColorAdapter(it, R.id.rv_suggest_gradient_color)?.setSelectItem(-1)
        }
        mImageColorView?.let {
            getSuggestColorAdapter(it, R.id.rv_suggest_pure_color)?.setSelectItem(-1)
        }
    }

    private fun initRecentColor() {
        // Seven cells with eight 8dp gaps fill the screen width. For example, 1080px at 3x density
        // gives (1080 - 8*24) / 7 = 126px per cell after integer division.
        val space = 8.dp2px()
        val screenWidthCount = getScreenWidth()
        val width = (screenWidthCount - space * 8) / 7

        mRecentColorAdapter = RecentColorAdapter(mutableListOf(), width)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvRecentColor.layoutManager = layoutManager
        binding.rvRecentColor.adapter = mRecentColorAdapter
        binding.rvRecentColor.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 条目之间的间距
                outRect.right = 8.dp2px()
            }
        })
        // Highlights the default slot until the task posted by updateRecentColorList picks the
        // matching colour.
        mRecentColorAdapter.setSelectItem(0)
        mRecentColorAdapter.setOnItemClickListener(recentItemClickListener)
    }

    /**
     * Created at construction, so it already exists when initRecentColor attaches it.
     */
    private val recentItemClickListener = OnItemClickListener { _, _, position ->
        clearAllColorHighLight()
        mRecentColorAdapter.setSelectItem(position)
        // A stored colour becomes the state's recentColor. Position 0 holds null and falls back to
        // defaultColor without changing recentColor; any other null slot does nothing.
        val color = mRecentColorAdapter.getItem(position)?.also {
            mUiColorState.recentColor = it
        } ?: when(position) {
            0 -> mUiColorState.defaultColor
            else -> null
        }
        color?.let {
            notifyColorChanged(it)

            // 点击最近颜色后，在纯色/渐变/背景图之间切换
            if (!it.isEmpty()) {
                it.pureColor?.let { pureColor ->
                    // 执行纯色回显
                    if (binding.viewPureColor.visibility != View.VISIBLE) {
                        switchPureView()
                    }
                }
                // A gradient panel that is already visible is refreshed in place rather than
                // re-added.
                it.gradientColor?.let { gradientColor ->
                    // 执行渐变回显
                    if (binding.viewGradientColor.visibility != View.VISIBLE) {
                        switchGradientView(gradientColor)
                    } else {
                        updateGradientView(gradientColor)
                    }
                }
                // switchGradientView and switchImageColorView return without any change when the
                // state does not support that kind.
                it.imageUrl?.let { imageUrl ->
                    // 执行背景图回显
                    switchImageColorView()
                }
            }
        }
    }

    private fun initSuggestLayout() {
        // Only the tabs the state supports are made visible; the others keep the visibility the
        // layout gives them.
        if (mUiColorState.supportPureColor) {
            binding.tvPureColor.visibility = View.VISIBLE
        }
        if (mUiColorState.supportGradientColor) {
            binding.tvGradientColor.visibility = View.VISIBLE
        }
        if (mUiColorState.supportImage) {
            binding.tvImage.visibility = View.VISIBLE
        }
        when(mUiColorState.selectorType) {
            2, 5 -> {
                // 设置推荐
                binding.groupColorTitle.visibility = View.GONE
                binding.tvSuggestTitle.visibility = View.VISIBLE
            }
        }
        // hlColorType picks the opening panel. Values 1 or 2 open the gradient panel with the
        // state's recent gradient; if that is null, mLastGradientColor is used. Value 3 opens
        // images, and anything else opens pure colours.
        when(mUiColorState.hlColorType) {
            1, 2 -> switchGradientView(mUiColorState.recentColor.gradientColor)
            3 -> switchImageColorView()
            else -> switchPureView()
        }
    }

    private fun switchPureView() {
        highlightTitle(binding.tvPureColor, binding.viewPureColor)
        ashTitle(binding.tvGradientColor, binding.viewGradientColor)
        ashTitle(binding.tvImage, binding.viewImage)

        // Inflating the pure panel also starts its LiveData observation, so its list fills once
        // data arrives.
        if (mPureColorView == null) {
            mPureColorView = LayoutInflater.from(context).inflate(R.layout.d_layout_suggest_pure_color, mLinearLayout, false)
            val suggestColorRv = mPureColorView!!.findViewById<RecyclerView>(R.id.rv_suggest_pure_color)
            getSuggestColorList(suggestColorRv)
        }
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(mPureColorView)
    }

    private fun updateGradientView(
        gradientColor: GradientColor
    ) {
        // Does nothing until the gradient panel has been inflated. Otherwise it reloads the stops
        // bar and the angle bar from the given gradient.
        mGradientColorView?.let { view ->
            val progressDirect = view.findViewById<DragProgressBar>(R.id.progress_direct)
            val colorListBar = view.findViewById<ColorListBar>(R.id.color_list_bar)
            initGradientColorView(gradientColor, colorListBar, progressDirect)
        }
    }

    /**
     * With no argument, as from the tab click, the last remembered gradient is shown. When
     * gradients are unsupported it returns before touching the titles, so the current panel stays
     * in place.
     */
    private fun switchGradientView(gradientColor: GradientColor? = null) {
        if (!mUiColorState.supportGradientColor) {
            return
        }
        val gColor = gradientColor ?: mLastGradientColor.gradientColor
        // 选中渐变颜色
        ashTitle(binding.tvPureColor, binding.viewPureColor)
        highlightTitle(binding.tvGradientColor, binding.viewGradientColor)
        ashTitle(binding.tvImage, binding.viewImage)

        // The gradient panel is inflated and wired once; later switches reattach it, refreshing it
        // with any passed gradient, so listeners and the initial angle are set up here only.
        if (mGradientColorView == null) {
            mGradientColorView = LayoutInflater.from(context).inflate(R.layout.d_mating_layout_suggest_gradient_color, mLinearLayout, false)
            val gradientSuggestColorRv = mGradientColorView!!.findViewById<RecyclerView>(R.id.rv_suggest_gradient_color)
            val gradientPureColorRv = mGradientColorView!!.findViewById<RecyclerView>(R.id.rv_suggest_gradient_pure_color)
            val tvDirectionValue = mGradientColorView!!.findViewById<TextView>(R.id.tv_direction_value)
            val progressDirect = mGradientColorView!!.findViewById<DragProgressBar>(R.id.progress_direct)
            progressDirect.setOnDragShowNumBarChangeListener(object : DragProgressBar.OnDragShowNumBarChangeListener {
                override fun onProgressChanged(progress: Float, fromUser: Boolean) {
                    if (fromUser && mLastGradientColor.gradientColor != null) {
                        // Edits the GradientColor inside mLastGradientColor in place, then wraps
                        // it in a new UiColor as recentColor; for example, progress 270 gives
                        // angle 90.
                        mLastGradientColor.gradientColor!!.apply {
                            // initGradientColorView writes angle + 180 to the bar, so the offset
                            // is removed here; an angle of 0 shows as 180.
                            angle = progress.toInt() - 180
                            mUiColorState.recentColor = UiColor(gradientColor = this)
                            notifyColorChanged(mUiColorState.recentColor)
                        }
                    }
                }

                override fun onProgressThumbPositionChange(progress: Float, centerX: Float) {
                    // Centres the label over the thumb: centerX 300 with a 60px-wide label gives a
                    // left margin of 270. The label shows the bar's raw progress, which is the
                    // angle plus 180.
                    val x = (centerX - tvDirectionValue.width / 2).toInt()
                    tvDirectionValue.text = "${progress.toInt()}°"
                    (tvDirectionValue.layoutParams as FrameLayout.LayoutParams).leftMargin = x
                    tvDirectionValue.requestLayout()
                }
                override fun onStopTrackingTouch() {
                    super.onStopTrackingTouch()
                }
            })
            try {
                // Starts the bar at 180, which maps to angle 0. If the two-argument setProgress
                // throws, the plain progress setter is used instead.
                progressDirect.setProgress(180, false)
            } catch (e: Throwable) {
                e.printStackTrace()
                progressDirect.progress = 180
            }
            val colorListBar = mGradientColorView!!.findViewById<ColorListBar>(R.id.color_list_bar)
            colorListBar.onItemClickListener = (object : ColorListBar.OnItemClickListener {
                override fun onItemClick(item: View, index: Int, color: Int) {
                    // A selected item means a gradient stop was tapped. Its index is stored as
                    // gradientIndicator, which the pure list uses to recolour that stop, and the
                    // pure list takes the place of the gradient suggestions. Any other tap shows
                    // the suggestion grid again.
                    if (item.isSelected) {
                        //点击了渐变颜色
                        mUiColorState.changeHighlightColorTab(2)
                        mUiColorState.gradientIndicator = index
                        gradientSuggestColorRv.visibility = View.INVISIBLE
                        gradientPureColorRv.visibility = View.VISIBLE
                    } else {
                        //点击了渐变工具
                        mUiColorState.changeHighlightColorTab(1)
                        gradientSuggestColorRv.visibility = View.VISIBLE
                        gradientPureColorRv.visibility = View.INVISIBLE
                    }
                }
            })
            // Storing the shown gradient as mLastGradientColor makes angle drags and stop
            // recolouring edit the gradient that is on screen. A saved non-negative
            // gradientIndicator reselects its stop and opens the pure list.
            if (gColor != null) {
                initGradientColorView(gColor, colorListBar, progressDirect)
                mLastGradientColor = UiColor(gradientColor = gColor)
                mUiColorState.gradientIndicator.takeIf { it >= 0 }?.let {
                    colorListBar.selectColorIndex(it)
                    gradientSuggestColorRv.visibility = View.INVISIBLE
                    gradientPureColorRv.visibility = View.VISIBLE
                }
            } else {
                // 没有渐变回显值，直接使用默认渐变
                initGradientColorView(defaultGradientColor, colorListBar, progressDirect)
                mLastGradientColor = UiColor(gradientColor = defaultGradientColor)
            }

            // Attaches the suggestion and pure-colour lists. Their click handlers use the bars
            // wired above.
            getGradientColorList(gradientSuggestColorRv, gradientPureColorRv, progressDirect, colorListBar)
        } else if (gradientColor != null) {
            updateGradientView(gradientColor)
        }
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(mGradientColorView)
    }

    private fun switchImageColorView() {
        if (!mUiColorState.supportImage) {
            return
        }
        ashTitle(binding.tvPureColor, binding.viewPureColor)
        ashTitle(binding.tvGradientColor, binding.viewGradientColor)
        highlightTitle(binding.tvImage, binding.viewImage)
        if (mImageColorView == null) {
            // Reuses the pure-colour layout, filled with fill-bitmap entries instead of colours.
            mImageColorView = LayoutInflater.from(context).inflate(R.layout.d_layout_suggest_pure_color, mLinearLayout, false)
            val imageColorRv = mImageColorView!!.findViewById<RecyclerView>(R.id.rv_suggest_pure_color)
            getImageColorList(imageColorRv)
        }
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(mImageColorView)
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    private fun updateRecentColorList() {
        val colors = mSelectColorHelper.getColorList()
        // 第一项为默认颜色
        val list = mutableListOf<UiColor?>()
        // Prepends a null entry so that adapter position 0 is the default-colour slot.
        list.add(null)
        list.addAll(colors)

        mRecentColorAdapter.data = list
        mRecentColorAdapter.notifyDataSetChanged()

        // Deferred with post so the RecyclerView has laid out the new data before visible
        // positions are queried.
        binding.rvRecentColor.post {
            // Finds the state's recentColor by equality among the stored colours. When it is
            // absent, the default slot at position 0 is highlighted.
            val colorIndex = colors.indexOf(mUiColorState.recentColor)
            if (colorIndex >= 0) { // 高亮最近颜色
                mRecentColorAdapter.setSelectItem(colorIndex + 1)
                val layoutManager = binding.rvRecentColor.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    // This scroll only runs when the match lies past the last fully visible item;
                    // it uses the adapter position colorIndex + 1.
                    if (colorIndex + 1 > lastVisibleItem) {
                        binding.rvRecentColor.scrollToPosition(colorIndex + 1)
                    }
                }
            } else {
                mRecentColorAdapter.setSelectItem(0)
            }
        }
    }

    private fun setColorFromBean(item: MaterialColorBean): UiColor? {
        // The parseColor callback builds a UiColor from whichever pure, gradient and image parts
        // it receives and stores it as recentColor. The listener is then told about recentColor,
        // and the built colour is returned, or null if the callback has not run by then.
        var color: UiColor? = null
        item.parseColor { pure, image, gradient ->
            color = UiColor(pure?.getColorInt(), gradient?.getGradientColor(), image?.imageUrl)
            mUiColorState.recentColor = color!!
        }

        // 选择集合中的一个颜色后进行回调
        notifyColorChanged(mUiColorState.recentColor)

        return color
    }

    /**
     * Wraps one RecyclerView as a seven-column grid whose cell width matches the recent strip.
     * initData builds a new adapter on every call, so each data delivery replaces the whole list.
     */
    private class SuggestColorRvHelper(val rvView: RecyclerView, val listener: OnItemClickListener) {
        private lateinit var suggestColorAdapter: SuggestColorAdapter

        fun initData(suggestColorBean : ArrayList<MaterialColorBean>) {
            val space = 8.dp2px()
            val screenWidthCount = getScreenWidth()
            val adapterWidth = (screenWidthCount - space * 8) / 7
            suggestColorAdapter = SuggestColorAdapter(suggestColorBean, adapterWidth)
            suggestColorAdapter.setOnItemClickListener(listener)
            val layoutManager = GridLayoutManager(rvView.context, 7)
            rvView.layoutManager = layoutManager
            rvView.adapter = suggestColorAdapter
        }
    }

    private fun getSuggestColorList(suggestColorRv : RecyclerView) {
        // The three action ids are handled before ordinary colours. Translucent emits a
        // transparent pure colour without storing it as recentColor, while picker and selector
        // hand the state to onSelectColorActionCallback. Any other item goes through
        // setColorFromBean, and in every case the tapped cell becomes the only highlight.
        val helper = SuggestColorRvHelper(suggestColorRv, OnItemClickListener { adapter, _, position ->
            if (adapter is SuggestColorAdapter) {
                val item = adapter.getItem(position)

                when(item.id) {
                    "color_translucent" -> notifyColorChanged(UiColor(pureColor = Color.TRANSPARENT))
                    "color_picker" -> (onSelectColorActionCallback)?.gotoColorPick(mUiColorState)
                    "color_selector" -> (onSelectColorActionCallback)?.gotoColorSelector(mUiColorState)
                    else -> setColorFromBean(item)
                }

                clearAllColorHighLight()
                adapter.setSelectItem(position)
            }
        })
        // Only selector types 1 and 9 add the translucent entry to this list.
        val supportTransColor = mUiColorState.selectorType == 1
            || mUiColorState.selectorType == 9
        getPureColor(helper, supportTransColor)
    }

    private fun getPureColor(suggestColorRvHelper : SuggestColorRvHelper, supportTranslation: Boolean = false) {
        // Builds the list as selector, picker, the optional translucent entry, then the fetched
        // colours, so fetched colours start at position 2 or 3. Failed results and null data leave
        // the list unfilled.
        viewModel.getPureColorComponent().observe(viewLifecycleOwner) {
            if (it.isSuccess()) {
                val data = it.data
                if (data != null) {
                    val pureColorList = ArrayList<MaterialColorBean>()
                    pureColorList.add(MaterialColorBean(id = "color_selector"))
                    pureColorList.add(MaterialColorBean(id = "color_picker"))
                    if (supportTranslation) {
                        pureColorList.add(MaterialColorBean(id = "color_translucent"))
                    }
                    pureColorList += data

                    suggestColorRvHelper.initData(pureColorList)
                }
            }
        }
    }

    private fun initGradientColorView(
        gradientColor: GradientColor,
        colorListBar: ColorListBar,
        progressDirect: DragProgressBar
    ) {
        // The bar stores the angle plus 180, so angle -90 becomes progress 90. The fallback setter
        // is used if the animated setProgress throws.
        colorListBar.initData(gradientColor)
        try {
            progressDirect.setProgress(gradientColor.angle + 180, true)
        } catch (e: Throwable) {
            e.printStackTrace()
            progressDirect.progress = gradientColor.angle + 180
        }
    }

    private fun getGradientColorList(
        gradientSuggestColorRv: RecyclerView,
        gradientPureColorRv: RecyclerView,
        progressDirect: DragProgressBar,
        colorListBar: ColorListBar
    ) {
        // The gradient panel has two lists: gradient presets, which replace the whole gradient and
        // its angle, and pure colours, which recolour the selected stop.
        val gradientSuggestColorHelper = SuggestColorRvHelper(gradientSuggestColorRv, OnItemClickListener { adapter, _, position ->
            if (adapter is SuggestColorAdapter) {
                val color = setColorFromBean(adapter.getItem(position))
                // Besides notifying, a preset that carries a gradient reloads the stops bar and
                // the angle bar to match it.
                color?.gradientColor?.let { gradientColor ->
                    initGradientColorView(gradientColor, colorListBar, progressDirect)
                }

                clearAllColorHighLight()
                adapter.setSelectItem(position)
            }
        })
        viewModel.getGradientColorComponent().observe(viewLifecycleOwner) {
            if (it.isSuccess()) {
                val data = it.data
                if (data != null) {
                    val list = arrayListOf<MaterialColorBean>()
                    list += data
                    gradientSuggestColorHelper.initData(list)
                }
            }
        }

        // No translucent entry is added to this list, so fetched colours start at position 2.
        val gradientPureColorHelper = SuggestColorRvHelper(gradientPureColorRv, OnItemClickListener { adapter, _, position ->
            if (adapter is SuggestColorAdapter) {
                val item = adapter.getItem(position)
                if (item.id == "color_selector") {
                    (onSelectColorActionCallback)?.gotoColorSelector(mUiColorState)
                } else if (item.id == "color_picker") {
                    (onSelectColorActionCallback)?.gotoColorPick(mUiColorState)
                } else {
                    item.parseColor { pureColor, _, _ ->
                        // 用选中的纯色替换当前选中的渐变节点颜色
                        val gradientColor = mLastGradientColor.gradientColor
                        val index = mUiColorState.gradientIndicator
                        // Replaces the colour of the stop at gradientIndicator inside the
                        // GradientColor held by mLastGradientColor, in place. An index of -1, or
                        // one at or past the stop count, is ignored: with two stops, only 0 and 1
                        // apply.
                        if (pureColor != null && gradientColor != null && index >= 0 && index < gradientColor.colorList.size) {
                            gradientColor.colorList[index] = pureColor.getColorInt()
                            colorListBar.initData(gradientColor)
                            colorListBar.selectColorIndex(index)
                            mUiColorState.recentColor = UiColor(gradientColor = gradientColor)
                            notifyColorChanged(mUiColorState.recentColor)
                        }
                    }
                }

                // Unlike the other lists, a click here does not clear highlights in the other
                // lists.
                adapter.setSelectItem(position)

            }
        })

        getPureColor(gradientPureColorHelper)
    }

    private fun getImageColorList(imageColorRv : RecyclerView) {
        val suggestColorRvHelper = SuggestColorRvHelper(imageColorRv, OnItemClickListener { adapter, _, position ->
            if (adapter is SuggestColorAdapter) {
                // Position 0 is treated as the gallery entry: it clears highlights and opens the
                // picker, and the picked image arrives in onActivityResult. Other items are
                // applied through setColorFromBean.
                if (position == 0) {
                    openGallery()
                    clearAllColorHighLight()
                    return@OnItemClickListener
                }
                setColorFromBean(adapter.getItem(position))
                clearAllColorHighLight()
                adapter.setSelectItem(position)
            }
        })
        viewModel.getFillBitmapComponent().observe(viewLifecycleOwner) {
            if (it.isSuccess()) {
                val data = it.data
                if (data != null) {
                    val list = arrayListOf<MaterialColorBean>()
                    list += data
                    suggestColorRvHelper.initData(list)
                }
            }
        }
    }

    /**
     * 点击选中color之后的回调
     */
    internal fun notifyColorChanged(color: UiColor) {
        // Remembering emitted gradients lets the gradient tab reopen on the last one, even after
        // pure or image colours were picked since.
        if (color.isGradientColor()) {
            mLastGradientColor = color
        }
        mOnColorChanged?.invoke(color)
        mSelectColorHelper.onColorChangeEvent(color)
    }

    /**
     * 添加常用色
     */
    private fun addRecentUseColor(color: UiColor) {
        mUiColorState.recentColor = color
        // The helper applies the colour only while the state reports the recent colour as changed.
        // The flag is then cleared, so repeated calls apply the same change once.
        if (mUiColorState.isRecentColorChanged) {
            mSelectColorHelper.applyColor(color)
            mUiColorState.isRecentColorChanged = false
        }
    }

    private fun setOnClick() {
        val tvPureColor = binding.tvPureColor
        val tvGradientColor = binding.tvGradientColor
        val tvImage = binding.tvImage
        // Each tab click records its tab in the state before switching. Tab 1 here matches the
        // value the stops-bar handler uses for the gradient tools, while 2 marks a selected stop.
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

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DFragmentRecentColorBinding {
        return DFragmentRecentColorBinding.inflate(inflater, viewGroup, false)
    }

    fun setRecentColor() {
        // Passes the state's current colour to addRecentUseColor.
        mUiColorState.recentColor?.let {
            addRecentUseColor(it)
        }
    }

    fun showLastDialog() {
        // Hands the helper a bundle rebuilt from the current state.
        mSelectColorHelper.showLastDialog(this, BundleUtil.buildColorSelectorState(mUiColorState))
    }

    private fun highlightTitle(title: TextView, downLine: View) {
        // The underline visibility also records which panel is active; the recent-colour click
        // handler reads it.
        downLine.visibility = View.VISIBLE
        title.setTypeface(null, Typeface.BOLD)
    }

    private fun ashTitle(title: TextView, downLine: View) {
        downLine.visibility = View.INVISIBLE
        title.setTypeface(null, Typeface.NORMAL)
    }

    override fun initData() {
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun updateRecentSelectedColorByOther(uiColor: UiColor) {
        // Rebuilds the strip the same way as updateRecentColorList but highlights the given colour
        // instead of recentColor. It scrolls smoothly when the match lies before the first or
        // after the last fully visible item, and it does not change mUiColorState.
        val colors = mSelectColorHelper.getColorList()
        val list = mutableListOf<UiColor?>()
        list.add(null)
        list.addAll(colors)
        mRecentColorAdapter.data = list
        mRecentColorAdapter.notifyDataSetChanged()
        binding.rvRecentColor.post {
            val colorIndex = colors.indexOf(uiColor)
            if (colorIndex >= 0) { // 高亮最近颜色
                mRecentColorAdapter.setSelectItem(colorIndex + 1)
                val layoutManager = binding.rvRecentColor.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastCompVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    val firstCompVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (colorIndex + 1 > lastCompVisibleItem || colorIndex + 1 < firstCompVisibleItem) {
                        binding.rvRecentColor.smoothScrollToPosition(colorIndex + 1)
                    }
                }
            } else {
                mRecentColorAdapter.setSelectItem(0)
            }
        }
    }


    override fun initViewModelClass(): Class<RecentColorViewModel> {
        return RecentColorViewModel::class.java
    }

    private fun openGallery() {
        // The picker starts only once the permission is granted; on denial the empty lambda runs
        // and nothing happens.
        requestPermissionX({
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, GET_PHOTO_FORM_GALLERY_REQUEST_CODE)
        }, {
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful gallery results that carry data are handled here; every result is still
        // passed to super.
        if (requestCode == GET_PHOTO_FORM_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val imgUrl = MediaUtils.uri2FilePath(data.data)
            if (imgUrl != null) {
                // Uploads the file. A result without a filename does nothing. Otherwise the
                // filename and thumbnail name are serialised with Gson and built, with the
                // thumbnail name, into a MaterialColorBean tagged local_image, which
                // setColorFromBean applies like any other image item. A null thumbnail name
                // becomes an empty string.
                val uploadFileViewModel = UploadFileViewModel(this)
                uploadFileViewModel.uploadImage(imgUrl, true) {
                    it?.filename?.let { fileName ->
                        val gson = Gson()
                        val id = gson.toJson(
                            ImageColorInfo(
                                fileName,
                                it.thumbnailName ?: "",
                                ""
                            )
                        )
                        setColorFromBean(
                            MaterialColorBean(
                                "local_image",
                                null,
                                5,
                                0,
                                0L,
                                id,
                                it.thumbnailName ?: ""
                            )
                        )
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
