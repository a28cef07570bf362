/*
 * Shows a color picker with a row of recently used colors above up to three tabs: pure color,
 * gradient and image fill. Each tab panel is inflated on first use, cached in a field and swapped
 * into one LinearLayout. initView reads a UiColorSelectorState from the arguments. That state is
 * shared and mutable: recentColor holds the current color, and gradientIndicator holds the
 * gradient stop that pure-color clicks overwrite. Every pick goes through notifyColorChanged,
 * which calls the registered callback and then SelectColorHelper. Suggestion lists arrive as
 * LiveData from RecentColorViewModel, and dialogs are requested through the shared
 * DesignCanvasViewModel.
 */
package com.jalvetec.design.editor.ui.frag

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
import androidx.lifecycle.Observer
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
import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.utils.BundleUtil
import com.jalvetec.design.editor.ui.utils.SelectColorHelper
import com.jalvetec.design.editor.ui.utils.UiColorSelectorState
import com.jalvetec.design.editor.ui.view.ColorListBar
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.RecentColorViewModel
import com.jalvetec.design.editor.ui.vm.UploadFileViewModel
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.GradientColor
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.view.DragProgressBar
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SingleColorPickerFragment : BaseVmFragment<DFragmentRecentColorBinding, RecentColorViewModel>() {

    /**
     * Set through setOnColorChanged. While it is null, notifyColorChanged only reaches
     * SelectColorHelper.
     */
    private var mOnColorChanged: ((UiColor) -> Unit)? = null
    /**
     * Tab panels stay null until their tab is first opened and are then reused on later switches.
     * clearAllColorHighLight reaches into whichever of them exist.
     */
    private var mPureColorView: View? = null
    private var mGradientColorView: View? = null
    private var mImageColorView: View? = null

    /**
     * Position 0 of the recent list is the null placeholder added by updateRecentColorList, so
     * getItem returns null there and the state's defaultColor is used instead. For example,
     * position 3 yields the third stored recent color, which also becomes recentColor. A null item
     * at any other position does nothing.
     */
    private val recentItemClickListener = OnItemClickListener { _, view, position ->
        clearAllColorHighLight()
        mRecentColorAdapter.selectItem = position
        val uiColor = mRecentColorAdapter.getItem(position)
        val colorFromRecent = when {
            uiColor != null -> uiColor.also { mUiColorState.recentColor = it }
            position == 0 -> mUiColorState.defaultColor
            else -> null
        }
        colorFromRecent?.let {
            notifyColorChanged(it)

            // An empty color is still reported to listeners, but no tab is switched for it.
            if (it.isEmpty()) return@let

            val pureColor = it.pureColor
            if (pureColor != null) {
                pureColor.toInt()
                // 如果纯色未被选中，则加载纯色视图
                if (binding.viewPureColor.visibility != View.VISIBLE) {
                    // Switches to the pure tab only when the pure tab is not already showing, so
                    // an open pure panel is left as it is.
                    switchPureView()
                }
            }

            val gradientColor = it.gradientColor
            if (gradientColor != null) {
                // 如果渐变未被选中，则加载渐变视图
                if (binding.viewGradientColor.visibility != View.VISIBLE) {
                    // switchGradientView returns at once when the state does not support
                    // gradients, so the tab stays unchanged in that case.
                    switchGradientView(gradientColor)
                } else {
                    // 已经选中渐变模式，则更新渐变信息
                    updateGradientView(gradientColor)
                }
            }
            val imageUrl = it.imageUrl
            if (imageUrl != null) {
                // switchImageColorView has the same guard for image support.
                switchImageColorView()
            }
        }
    }

    /**
     * Needs mUiColorState to be assigned already, so initView calls it only after reading the
     * arguments.
     */
    private fun initSelectColorHelper() {
        mSelectColorHelper = SelectColorHelper(mUiColorState, canvasVm)
    }

    /**
     * Assigned only inside the callback passed to BundleUtil in initView. Any read before that
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var mUiColorState: UiColorSelectorState


    fun setOnColorChanged(onColorChanged: ((UiColor) -> Unit)) {
        mOnColorChanged = onColorChanged
    }

    private lateinit var mRecentColorAdapter: RecentColorAdapter
    private lateinit var mSelectColorHelper: SelectColorHelper

    private lateinit var mLinearLayout: LinearLayout

    override fun initData() {
    }

    override fun initViewModelClass(): Class<RecentColorViewModel> {
        return RecentColorViewModel::class.java
    }

    /**
     * The order matters: the state is read first, then the helper that needs it is built. The
     * recent adapter must exist before updateRecentColorList fills it. Tabs and click handlers
     * come last.
     */
    override fun initView() {
        BundleUtil.getColorSelectorStateFromArgument(arguments) {
            mUiColorState = it
        }

        mLinearLayout = binding.llSuggestColor
        initSelectColorHelper()
        initRecentColor()
        updateRecentColorList()

        initSuggestLayout()

        setOnClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached tab panels outlive this view. Detaching them here lets a later initView add
        // them to the new container without an "already has a parent" failure.
        mLinearLayout.removeAllViews()
    }


    /**
     * Returns null when the panel has no view with that id, or when the list's adapter is not yet
     * a SuggestColorAdapter (its data has not arrived).
     */
    private fun getSuggestColorAdapter(view: View, itemId: Int): SuggestColorAdapter? {
        return view.findViewById<RecyclerView>(itemId)?.adapter as? SuggestColorAdapter
    }


    /**
     * -1 means no entry is highlighted. The image panel is searched by the pure-color list id
     * because it inflates the same layout.
     */
    fun clearAllColorHighLight() {
        mRecentColorAdapter.selectItem = -1
        mPureColorView?.let { getSuggestColorAdapter(it, R.id.rv_suggest_pure_color)?.selectItem = -1 }
        mGradientColorView?.let { getSuggestColorAdapter(it, R.id.rv_suggest_gradient_color)?.selectItem = -1 }
        mImageColorView?.let { getSuggestColorAdapter(it, R.id.rv_suggest_pure_color)?.selectItem = -1 }
    }

    private fun initRecentColor() {
        // Sized for seven visible items and eight 8dp gaps. For example, a 1080 px screen at 3x
        // density gives (1080 - 192) / 7, about 126 px.
        val itemWidth = (getScreenWidth() - 8.dp2px() * 8) / 7
        mRecentColorAdapter = RecentColorAdapter(arrayListOf(), itemWidth)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvRecentColor.layoutManager = layoutManager
        binding.rvRecentColor.adapter = mRecentColorAdapter
        // Adds the 8dp left gap before each item that the width formula reserves.
        binding.rvRecentColor.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = 8.dp2px()
            }
        })
        // Highlights the placeholder until updateRecentColorList finds the real position after
        // layout.
        mRecentColorAdapter.selectItem = 0
        mRecentColorAdapter.setOnItemClickListener(recentItemClickListener)
    }

    /**
     * A nested class, not an inner one, so it holds no fragment reference. initData may run again
     * on each LiveData emission. Each run builds a fresh adapter, which drops any highlight.
     */
    class SuggestColorRvHelper(val rvView: RecyclerView, val listener: OnItemClickListener) {

        private lateinit var suggestColorAdapter: SuggestColorAdapter

        fun initData(suggestColorBean: ArrayList<MaterialColorBean>) {
            val itemWidth = (getScreenWidth() - 8.dp2px() * 8) / 7
            suggestColorAdapter = SuggestColorAdapter(suggestColorBean, itemWidth)
            suggestColorAdapter.setOnItemClickListener(listener)
            // Seven columns, matching the width formula above.
            rvView.layoutManager = GridLayoutManager(rvView.context, 7)
            rvView.adapter = suggestColorAdapter
        }
    }

    private fun initSuggestLayout() {
        // The tab titles are only made visible here. Unsupported tabs keep whatever visibility the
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

        // Type 2 (lines) and type 5 (shape boxes) hide the tab title group and show a single
        // suggestion title instead. Every other type keeps the layout's default.
        when (mUiColorState.selectorType) {
            2 -> {
                binding.groupColorTitle.visibility = View.GONE
                binding.tvSuggestTitle.visibility = View.VISIBLE
            }
            5 -> {
                binding.groupColorTitle.visibility = View.GONE
                binding.tvSuggestTitle.visibility = View.VISIBLE
            }
        }

        highlightTitle(binding.tvPureColor, binding.viewPureColor)

        // The starting tab follows the current color. A gradient wins first, then an image URL,
        // and otherwise the pure tab opens. A gradient color with gradients unsupported still
        // falls through to the pure tab.
        val recentColor = mUiColorState.recentColor
        val gradientColor = recentColor.gradientColor
        if (gradientColor != null && mUiColorState.supportGradientColor) {
            switchGradientView(gradientColor)
            return
        }
        if (recentColor.imageUrl != null && mUiColorState.supportImage) {
            switchImageColorView()
            return
        }
        switchPureView()
    }

    /*第一个 Tab*/
    private fun switchPureView() {
        // switchPureView needs no support check, unlike the other two tabs.
        highlightTitle(binding.tvPureColor, binding.viewPureColor)
        ashTitle(binding.tvGradientColor, binding.viewGradientColor)
        ashTitle(binding.tvImage, binding.viewImage)

        // Clears the selected gradient stop so a stale index cannot be written after the user
        // returns to the gradient tab.
        mUiColorState.gradientIndicator = -1

        // Inflated without attaching and then added by hand below. The suggestion list and its
        // observer are set up only on the first inflation.
        val view = mPureColorView ?: run {
            LayoutInflater.from(context).inflate(R.layout.d_layout_suggest_pure_color, mLinearLayout, false).apply {
                getSuggestColorList(findViewById(R.id.rv_suggest_pure_color))
            }.also {
                mPureColorView = it
            }
        }
        // The container holds exactly one tab panel at a time.
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(view)
    }

    private fun updateGradientView(gradientColor: GradientColor) {
        // Does nothing until the gradient panel has been inflated.
        mGradientColorView?.let {
            val progressDirect = it.findViewById<DragProgressBar>(R.id.progress_direct)
            val colorListBar = it.findViewById<ColorListBar>(R.id.color_list_bar)
            initGradientColorView(gradientColor, colorListBar, progressDirect)
        }
    }


    /*第二个 Tab*/
    private fun switchGradientView(gradientColor: GradientColor? = null) {
        if (!mUiColorState.supportGradientColor) {
            return
        }

        ashTitle(binding.tvPureColor, binding.viewPureColor)
        highlightTitle(binding.tvGradientColor, binding.viewGradientColor)
        ashTitle(binding.tvImage, binding.viewImage)

        mUiColorState.gradientIndicator = -1


        // A cached panel is updated to the given gradient, as on first inflation.
        gradientColor?.let { updateGradientView(it) }
        // On first inflation, the updateGradientView call just above is a no-op, and the panel is
        // filled from gradientColor further down.
        val view = mGradientColorView ?: run {
            val view = LayoutInflater.from(context).inflate(R.layout.d_layout_suggest_gradient_color, mLinearLayout, false)

            val rvSuggestColor = view.findViewById<RecyclerView>(R.id.rv_suggest_gradient_color)
            val rvSuggestPureColor = view.findViewById<RecyclerView>(R.id.rv_suggest_gradient_pure_color)
            val tvProgress = view.findViewById<TextView>(R.id.tv_direction_value)

            val progressDirect = view.findViewById<DragProgressBar>(R.id.progress_direct)
            // Only drags with fromUser set change the stored color. Positions set from code only
            // move the bar and the label.
            progressDirect.setOnDragShowNumBarChangeListener(object : DragProgressBar.OnDragShowNumBarChangeListener {
                override fun onProgressChanged(progress: Float, fromUser: Boolean) {
                    if (fromUser) {
                        // A deep copy is changed, so the old recentColor object is never edited in
                        // place. Dragging to 270 stores angle 90. If recentColor has no gradient,
                        // nothing happens.
                        val recentColor = mUiColorState.recentColor.deepCopy()
                        recentColor.gradientColor?.apply {
                            // The bar shows angle + 180, as in initGradientColorView, so 180 is
                            // subtracted before storing.
                            angle = progress.toInt() - 180
                            mUiColorState.recentColor = UiColor(null, this, null)
                            notifyColorChanged(mUiColorState.recentColor)
                        }
                    }
                }

                override fun onProgressThumbPositionChange(progress: Float, centerX: Float) {
                    // Centers the label over the thumb. The cast needs the label's parent to be a
                    // FrameLayout.
                    val leftMargin = (centerX - tvProgress.width / 2).toInt()
                    // The label shows the raw bar value (angle + 180), not the stored angle.
                    tvProgress.text = "${progress.toInt()}°"
                    (tvProgress.layoutParams as FrameLayout.LayoutParams).leftMargin = leftMargin
                    tvProgress.requestLayout()
                }
            })

            try {
                // 180 on the bar means angle 0. If the two-argument call throws, the one-argument
                // overload is used instead.
                progressDirect.setProgress(180, false)
            } catch (e: Throwable) {
                e.printStackTrace()
                progressDirect.setProgress(180)
            }

            val colorListBar = view.findViewById<ColorListBar>(R.id.color_list_bar)
            colorListBar.onItemClickListener = (object : ColorListBar.OnItemClickListener {
                override fun onItemClick(itemView: View, prePosition: Int, position: Int) {
                    // ColorListBar passes the clicked stop's index as prePosition (and its color as
                    // position); it is stored as the stop that pure-color clicks will overwrite.
                    mUiColorState.gradientIndicator = prePosition

                    // A selected stop shows the pure-color palette so it can be recolored. A
                    // deselected stop brings back the gradient presets.
                    if (itemView.isSelected) {
                        rvSuggestColor.visibility = View.INVISIBLE
                        rvSuggestPureColor.visibility = View.VISIBLE
                    } else {
                        rvSuggestColor.visibility = View.VISIBLE
                        rvSuggestPureColor.visibility = View.INVISIBLE
                    }
                }
            })

            if (gradientColor != null) {
                initGradientColorView(gradientColor, colorListBar, progressDirect)
                // Registered only when the panel is first built with a gradient, and tied to the
                // fragment's lifecycle rather than its view's. On each event it reloads the bar
                // from the current gradient and returns to the preset list.
                canvasVm.selectColorIndicatorSavedEvent.observe(this, Observer {
                    mUiColorState.recentColor.gradientColor?.let { colorListBar.initData(it) }
                    rvSuggestColor.visibility = View.VISIBLE
                    rvSuggestPureColor.visibility = View.INVISIBLE
                })
            } else {
                // With no gradient given, a two-stop gray-to-black gradient is shown. recentColor
                // is not changed.
                initGradientColorView(GradientColor.gradientColorOf(2).apply {
                    colorList[0] = Color.GRAY
                    colorList[1] = Color.BLACK
                }, colorListBar, progressDirect)
            }

            // Wires both lists of this panel to their LiveData sources once, on first inflation.
            getGradientColorList(rvSuggestColor, rvSuggestPureColor, progressDirect, colorListBar)

            view
        }.also {
            mGradientColorView = it
        }

        mLinearLayout.removeAllViews()
        mLinearLayout.addView(view)
    }

    /**
     * Loads the stops into the bar and maps the angle to the bar as angle + 180. For example, -90
     * becomes 90. The animated call falls back to the plain overload if it throws.
     */
    private fun initGradientColorView(gradientColor: GradientColor, colorListBar: ColorListBar, progressDirect: DragProgressBar) {
        colorListBar.initData(gradientColor)
        try {
            progressDirect.setProgress(gradientColor.angle + 180, true)
        } catch (e: Throwable) {
            e.printStackTrace()
            progressDirect.setProgress(gradientColor.angle + 180)
        }
    }

    private fun getGradientColorList(rvSuggestColor: RecyclerView, rvSuggestPureColor: RecyclerView, progressDirect: DragProgressBar, colorListBar: ColorListBar) {
        SuggestColorRvHelper(rvSuggestColor, OnItemClickListener { adapters, _, position ->
            if (adapters is SuggestColorAdapter) {
                val bean = adapters.getItem(position)
                // setColorFromBean already stores and reports the color. A gradient result is also
                // mirrored into the bar and the direction slider.
                setColorFromBean(bean)?.apply {
                    gradientColor?.let {
                        // 设置 UI 视图
                        initGradientColorView(it, colorListBar, progressDirect)
                    }
                }
                // The clear has to come first, because it resets this list too and would otherwise
                // wipe the new highlight.
                clearAllColorHighLight()
                adapters.selectItem = position
            }
        }).run {
            // Each successful emission rebuilds the adapter, so the preset list shows exactly the
            // latest data.
            viewModel.getGradientColorComponent().observe(viewLifecycleOwner, Observer {
                if (it.isSuccess()) {
                    it.data?.let {
                        val list = ArrayList<MaterialColorBean>().apply {
                            addAll(it)
                        }
                        this.initData(list)
                    }
                }
            })
        }
        SuggestColorRvHelper(rvSuggestPureColor, OnItemClickListener { adapters, _, i ->
            if (adapters is SuggestColorAdapter) {
                val bean = adapters.getItem(i)
                // The first two entries are the action items prepended further down, not real
                // colors.
                val areEqual = bean.id == "color_selector"
                when {
                    areEqual -> {
                        canvasVm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_SELECT_COLOR, BundleUtil.buildColorSelectorState(mUiColorState))
                    }
                    bean.id == "color_picker" -> {
                        canvasVm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_COLOR_PICKER, BundleUtil.buildColorSelectorState(mUiColorState))
                        canvasVm.addColorMagnifierView("#000000")
                    }
                    else -> {
                        // 将纯色写入渐变中当前选中的色标
                        bean.parseColor { pure, _, _ ->
                            val pureColor = pure?.getColorInt()
                            // The copy's stop is overwritten only when a stop index is set and
                            // valid. For example, indicator 1 on a two-stop gradient replaces the
                            // second color. After a tab switch the index is -1, so the click
                            // changes nothing.
                            val gradientColor = mUiColorState.recentColor.deepCopy().gradientColor
                            val indicator = mUiColorState.gradientIndicator
                            if (pureColor != null && gradientColor != null && indicator in gradientColor.colorList.indices) {
                                gradientColor.colorList[indicator] = pureColor
                                colorListBar.initData(gradientColor)
                                mUiColorState.recentColor = UiColor(null, gradientColor, null)
                                notifyColorChanged(mUiColorState.recentColor)
                            }
                        }
                    }
                }
                // Only this list's highlight is set. clearAllColorHighLight never clears this
                // list.
                adapters.selectItem = i
            }
        }).run {
            viewModel.getPureColorComponent().observe(viewLifecycleOwner, Observer {
                if (it.isSuccess()) {
                    it.data?.let {
                        val list = ArrayList<MaterialColorBean>().apply {
                            // The two action entries push the component data to positions 2 and
                            // up.
                            add(MaterialColorBean("color_selector"))
                            add(MaterialColorBean("color_picker"))
                            addAll(it)
                        }
                        this.initData(list)
                    }
                }
            })
        }
    }


    /*最后一个 Tab*/
    private fun switchImageColorView() {
        // Mirrors the gradient guard: with images unsupported, the title click and the
        // recent-color path do nothing.
        if (!mUiColorState.supportImage) {
            return
        }

        ashTitle(binding.tvPureColor, binding.viewPureColor)
        ashTitle(binding.tvGradientColor, binding.viewGradientColor)
        highlightTitle(binding.tvImage, binding.viewImage)

        mUiColorState.gradientIndicator = -1

        // Reuses the pure-color layout, which is why its list is looked up by the pure-color id.
        val view = mImageColorView ?: run {
            LayoutInflater.from(context).inflate(R.layout.d_layout_suggest_pure_color, mLinearLayout, false).apply {
                getImageColorList(findViewById(R.id.rv_suggest_pure_color))
            }.also {
                mImageColorView = it
            }
        }
        mLinearLayout.removeAllViews()
        mLinearLayout.addView(view)
    }

    // BaseQuickAdapter.data 的 setter 为 internal
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    private fun updateRecentColorList() {
        // Runs once from initView. updateRecentSelectedColorByOther repeats the same rebuild for a
        // color chosen elsewhere.
        val colors = mSelectColorHelper.getColorList()
        // The null at index 0 is the default-color slot, so adapter position = stored index + 1.
        val list = arrayListOf<UiColor?>().apply {
            add(null)
            addAll(colors)
        }
        mRecentColorAdapter.setNewInstance(list)
        mRecentColorAdapter.notifyDataSetChanged()
        // Posted so the list has been laid out before visibility is queried. For example, if
        // recentColor matches colors[4], item 5 is highlighted and scrolled to when the last fully
        // visible position is below 5. A color missing from the list highlights the placeholder.
        binding.rvRecentColor.post {
            val selectPosition = colors.indexOf(mUiColorState.recentColor)
            if (selectPosition >= 0) {
                mRecentColorAdapter.selectItem = selectPosition + 1
                val layoutManager = binding.rvRecentColor.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // The comparison and scroll use the adapter position of the highlighted entry.
                    if (selectPosition + 1 > lastCompletelyVisibleItemPosition) {
                        binding.rvRecentColor.scrollToPosition(selectPosition + 1)
                    }
                }
            } else {
                mRecentColorAdapter.selectItem = 0
            }
        }
    }

    /**
     * Returns what the parse callback built, or null if the callback did not run before parseColor
     * returned. In that case the previous recentColor is reported again.
     */
    private fun setColorFromBean(bean: MaterialColorBean): UiColor? {
        var uiColor: UiColor? = null
        bean.parseColor { pure, image, gradient ->
            UiColor(pure?.getColorInt(), gradient?.getGradientColor(), image?.imageUrl).also {
                uiColor = it
                mUiColorState.recentColor = it
            }
        }
        notifyColorChanged(mUiColorState.recentColor)
        return uiColor
    }


    /**
     * Sets up the pure tab's list. The two action entries open dialogs; every other entry applies
     * its color directly.
     */
    private fun getSuggestColorList(rvSuggestPureColor: RecyclerView) {
        SuggestColorRvHelper(rvSuggestPureColor, OnItemClickListener { adapters, _, position ->
            if (adapters is SuggestColorAdapter) {
                val bean = adapters.getItem(position)

                when (bean.id) {
                    "color_selector" -> {
                        canvasVm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_SELECT_COLOR, BundleUtil.buildColorSelectorState(mUiColorState))
                    }
                    "color_picker" -> {
                        canvasVm.operateDialogEvent.value = CanvasDialogOperation(DialogType.DIALOG_COLOR_PICKER, BundleUtil.buildColorSelectorState(mUiColorState))
                        // Along with the picker dialog, a magnifier view is requested on the
                        // canvas.
                        canvasVm.addColorMagnifierView("#000000")
                    }
                    else -> {
                        setColorFromBean(bean)
                    }
                }
                // Action entries also become highlighted, since the highlight is set for every
                // click.
                clearAllColorHighLight()
                adapters.selectItem = position
            }
        }).run {
            viewModel.getPureColorComponent().observe(viewLifecycleOwner, Observer {
                if (it.isSuccess()) {
                    it.data?.let {
                        val list = ArrayList<MaterialColorBean>().apply {
                            add(MaterialColorBean("color_selector"))
                            add(MaterialColorBean("color_picker"))
                            addAll(it)
                        }
                        this.initData(list)
                    }
                }
            })
        }
    }

    /**
     * Position 0 always opens the gallery and leaves nothing highlighted. Every other entry is
     * applied as a color.
     */
    private fun getImageColorList(imageColorRv: RecyclerView) {
        val helper = SuggestColorRvHelper(imageColorRv, OnItemClickListener { adapters, _, i ->
            if (adapters is SuggestColorAdapter) {
                if (i == 0) {
                    openGallery()
                    clearAllColorHighLight()
                } else {
                    setColorFromBean(adapters.getItem(i))
                    clearAllColorHighLight()
                    adapters.selectItem = i
                }

            }
        })
        // Unlike the pure lists, no entries are prepended, so the first item from the component
        // takes the gallery slot.
        viewModel.getFillBitmapComponent().observe(viewLifecycleOwner, Observer {
            if (it.isSuccess()) {
                it.data?.let {
                    val list = ArrayList<MaterialColorBean>().apply {
                        addAll(it)
                    }
                    helper.initData(list)
                }
            }
        })
    }


    /**
     * The external callback runs before SelectColorHelper sees the change.
     */
    internal fun notifyColorChanged(colorFromRecent: UiColor) {
        mOnColorChanged?.invoke(colorFromRecent)
        mSelectColorHelper.onColorChangeEvent(colorFromRecent)
    }

    /**
     * 记录最近使用的颜色，若有变化则应用
     */
    private fun addRecentUseColor(color: UiColor) {
        // Stores the color every time, but applies it only while isRecentColorChanged is set. The
        // flag is then cleared, so repeated calls do not apply it again.
        mUiColorState.recentColor = color
        if (mUiColorState.isRecentColorChanged) {
            mSelectColorHelper.applyColor(color)
            mUiColorState.isRecentColorChanged = false
        }
    }

    private fun setOnClick() {
        binding.tvPureColor.setOnClickListener { switchPureView() }
        // No gradient is passed, so an already built gradient panel keeps its current stops and
        // angle.
        binding.tvGradientColor.setOnClickListener { switchGradientView() }
        binding.tvImage.setOnClickListener { switchImageColorView() }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DFragmentRecentColorBinding {
        return DFragmentRecentColorBinding.inflate(inflater, container, false)
    }

    fun setRecentColor() {
        // Adds the current recentColor to the recent-color record by way of addRecentUseColor.
        mUiColorState.recentColor?.let {
            addRecentUseColor(it)
        }
    }

    companion object {
        /**
         * Checked in onActivityResult to recognize the gallery result.
         */
        const val GET_PHOTO_FORM_GALLERY_REQUEST_CODE = 101

        /**
         * 新建背景状态
         */
        fun newBackgroundStateBundle(uiColor: UiColor): Bundle {
            // Selector type 1, for backgrounds. The gradient flag is not passed, so it takes
            // UiColorSelectorState's default.
            return UiColorSelectorState(
                1,
                uiColor,
                supportPureColor = true,
                supportImage = true,
                defaultColor = UiColor.CANVAS_DEFAULT_BACKGROUND_COLOR
            ).newBundle()
        }

        /**
         * 新建文本状态
         */
        fun newTextColorStateBundle(uiColor: UiColor): Bundle {
            // Type 3 supports all three tabs and defaults to the canvas text color.
            return UiColorSelectorState(
                3,
                nowColor = uiColor,
                supportPureColor = true,
                supportGradientColor = true,
                supportImage = true,
                defaultColor = UiColor.CANVAS_DEFAULT_TEXT_COLOR
            ).newBundle()
        }

        /**
         * 文字样式
         */
        fun newTextStyleStateBundle(uiColor: UiColor): Bundle {
            // Type 4 uses the same options as type 3.
            return UiColorSelectorState(
                4,
                nowColor = uiColor,
                supportPureColor = true,
                supportGradientColor = true,
                supportImage = true,
                defaultColor = UiColor.CANVAS_DEFAULT_TEXT_COLOR
            ).newBundle()
        }

        /**
         * 图标样式
         */
        fun newIconIndicatorStateBundle(uiColor: UiColor): Bundle {
            // Type 7 allows pure colors only.
            return UiColorSelectorState(
                7,
                nowColor = uiColor,
                supportPureColor = true,
                supportGradientColor = false,
                supportImage = false,
                defaultColor = UiColor.CANVAS_DEFAULT_NONE
            ).newBundle()
        }

        /**
         * 新建形状状态
         */
        fun newShapeBoxStateBundle(uiColor: UiColor): Bundle {
            // Type 5 is one of the two types whose tab title group is hidden in initSuggestLayout.
            return UiColorSelectorState(
                5,
                nowColor = uiColor,
                supportPureColor = true,
                supportGradientColor = false,
                supportImage = false,
                defaultColor = UiColor.CANVAS_DEFAULT_IMAGE
            ).newBundle()
        }

        /**
         * 新建形状填充状态
         */
        fun newShapeFillStateBundle(uiColor: UiColor): Bundle {
            // Type 6 allows pure colors only, with CANVAS_DEFAULT_NONE as the default.
            return UiColorSelectorState(
                6,
                nowColor = uiColor,
                supportPureColor = true,
                supportGradientColor = false,
                supportImage = false,
                defaultColor = UiColor.CANVAS_DEFAULT_NONE
            ).newBundle()
        }

        fun newLineStateBundle(uiColor: UiColor, defaultColor: Int): Bundle {
            // Type 2 also hides the title group. Its default is built as a pure color from the
            // given int.
            return UiColorSelectorState(
                2,
                nowColor = uiColor,
                supportPureColor = true,
                supportGradientColor = false,
                supportImage = false,
                defaultColor = UiColor(defaultColor, null, null)
            ).newBundle()
        }
    }

    private fun highlightTitle(title: TextView, downLine: View) {
        // The underline is made VISIBLE here and INVISIBLE in ashTitle, so the title row keeps its
        // height either way.
        downLine.visibility = View.VISIBLE
        title.setTypeface(null, Typeface.BOLD)
    }

    private fun ashTitle(title: TextView, downLine: View) {
        downLine.visibility = View.INVISIBLE
        title.setTypeface(null, Typeface.NORMAL)
    }

    /**
     * 由其他位置的选色触发的颜色改变。
     *
     * 只需要给 最近使用颜色组件 高亮即可
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun updateRecentSelectedColorByOther(uiColor: UiColor) {
        // Same rebuild as updateRecentColorList, but it highlights the given color and scrolls
        // smoothly.
        val colors = mSelectColorHelper.getColorList()
        val list = arrayListOf<UiColor?>().apply {
            add(null)
            addAll(colors)
        }
        mRecentColorAdapter.setNewInstance(list)
        mRecentColorAdapter.notifyDataSetChanged()
        binding.rvRecentColor.post {
            val selectPosition = colors.indexOf(uiColor)
            if (selectPosition >= 0) {
                mRecentColorAdapter.selectItem = selectPosition + 1
                val layoutManager = binding.rvRecentColor.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // The list scrolls when the item lies past or before the last fully visible
                    // position. Only an item exactly at that position stays put.
                    when {
                        selectPosition + 1 > layoutManager.findLastCompletelyVisibleItemPosition() -> {
                            binding.rvRecentColor.smoothScrollToPosition(selectPosition + 1)
                        }
                        selectPosition + 1 < lastCompletelyVisibleItemPosition -> {
                            binding.rvRecentColor.smoothScrollToPosition(selectPosition + 1)
                        }
                    }
                }
            } else {
                mRecentColorAdapter.selectItem = 0
            }
        }
    }

    fun showLastDialog() {
        // Delegates with a fresh bundle of the current state, so the dialog sees the latest
        // recentColor and support flags.
        mSelectColorHelper.showLastDialog(this, BundleUtil.buildColorSelectorState(mUiColorState))
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity. It resolves lazily on first use,
     * which happens in initSelectColorHelper.
     */
    private val canvasVm: DesignCanvasViewModel by sharedViewModel()

    private fun openGallery() {
        // The first lambda starts the system image picker. The second lambda is empty, so nothing
        // visible happens when it runs.
        requestPermissionX({
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, GET_PHOTO_FORM_GALLERY_REQUEST_CODE)
        }, {
        }, "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GET_PHOTO_FORM_GALLERY_REQUEST_CODE &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            // If no file path can be resolved from the returned URI, nothing happens.
            val path = MediaUtils.uri2FilePath(data.data)
            if (path != null) {
                // After upload, only a result with a filename is applied. It becomes a
                // "local_image" bean whose value is ImageColorInfo serialized as JSON, with a
                // missing thumbnail name replaced by an empty string.
                UploadFileViewModel(this).uploadImage(path, true) { bean ->
                    bean?.filename?.let { filename ->
                        val value = Gson().toJson(ImageColorInfo(filename, bean.thumbnailName ?: "", ""))
                        setColorFromBean(MaterialColorBean("local_image", null, 5, 0, 0L, value, bean.thumbnailName ?: ""))
                    }
                }
            }
        }
        // Always passed on to super, for this request code and every other one.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
