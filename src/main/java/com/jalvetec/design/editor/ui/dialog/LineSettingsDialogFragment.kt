/*
 * Shows a tabbed settings dialog for a line on the design canvas and turns each control change
 * into a value on the shared canvas view model. The tabs cover stroke style, start and end
 * markers, and fill color. Each tab replaces the contents of one FrameLayout. The style and marker
 * tabs read their starting values from the fragment arguments. The fill tab reads its values from
 * the focused render of the host activity and hosts a recent-color fragment, which is told to save
 * its recent color when the dialog is dismissed.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.render.element.LineRender
import com.jalvetec.design.editor.canvas.render.data.LineStyleData
import com.jalvetec.design.editor.canvas.render.data.Property
import com.jalvetec.design.editor.common.base.BaseSettingsDialogFragment
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.adapter.LineStartEndTypeAdapter
import com.jalvetec.design.editor.ui.frag.CanvasRecentColorFragment
import com.jalvetec.design.editor.ui.frag.RecentColorFragment
import com.jalvetec.design.editor.ui.listener.impl.SaveStateOnSeekBarChangeListenerImpl
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * The constants in the companion object match the three tabs in the order that getTabTitleList
 * returns them.
 */
class LineSettingsDialogFragment : BaseSettingsDialogFragment {

    companion object {
        const val LINE_SETTINGS_DIALOG_FRAGMENT = "LineSettingsDialogFragment"
        const val TYPE_LINE_STYLE = 1
        const val TYPE_LINE_START_END = 2
        const val TYPE_LINE_FILL_COLOR = 3
    }

    /**
     * This field must be set before any showTab* method runs, because those methods use it and
     * reading an unset lateinit property throws.
     */
    private lateinit var mFrameLayout: FrameLayout

    /**
     * Holds the fill-color fragment so onDismiss can reach it. It stays null until the fill tab
     * has been shown at least once.
     */
    private var mRecentColorFragment: CanvasRecentColorFragment? = null

    /**
     * Koin's sharedViewModel is scoped to the host activity, so every event written here goes to
     * the same view model the canvas uses.
     */
    private val canvasVm: DesignCanvasViewModel by sharedViewModel()

    /**
     * Returned from setType(). It defaults to 1, which equals TYPE_LINE_STYLE.
     */
    var type = 1

    /**
     * These lists are rebuilt each time the marker tab is shown. The adapters built in initStartRv
     * and initEndRv hold them directly.
     */
    private val mLineStartBeans = ArrayList<LineStartEndTypeBean>()
    private val mLineEndBeans = ArrayList<LineStartEndTypeBean>()

    constructor() : super()

    constructor(type: Int) : super() {
        this.type = type
    }

    /**
     * The frame is fetched before super.initView() so it is ready if the base setup leads into
     * showTabLayout.
     */
    override fun initView() {
        mFrameLayout = getFrameLayout()
        super.initView()
    }

    /**
     * Fills the style controls from the arguments and then wires them. The view named
     * seekBarFontSize carries transparency in percent, and seekBarTransparency carries stroke
     * width. If "line_style_data" is missing, the controls keep their layout defaults. A missing
     * "line_style_property" counts as an alpha of 1, which gives a transparency of 0.
     */
    private fun setStyleClick(layout: View) {
        val property = arguments?.getParcelable<Property>("line_style_property")
        val lineStyleData = arguments?.getParcelable<LineStyleData>("line_style_data")
        val seekBarFontSize = layout.findViewById<SeekBar>(R.id.seekbar_font_size)
        val seekBarTransparency = layout.findViewById<SeekBar>(R.id.seekbar_transparency)
        val tvFontNumber = layout.findViewById<TextView>(R.id.tv_font_num)
        val tvTransparencyNum = layout.findViewById<TextView>(R.id.tv_transparency_num)
        val ivSolidLine = layout.findViewById<ImageView>(R.id.iv_solid_line)
        val ivDottedLine = layout.findViewById<ImageView>(R.id.iv_dotted_line)
        val ivPointLine = layout.findViewById<ImageView>(R.id.iv_point_line)

        if (lineStyleData != null) {
            val alpha = property?.alpha ?: 1f
            // The seek bar shows transparency, i.e. the inverse of alpha, in percent
            val alphaPro = ((1f - alpha) * 100).roundToInt()
            val strokeWidth = lineStyleData.strokeWidth
            // Stroke width is truncated, not rounded. For example, 3.7f becomes progress 3 and
            // label "3".
            seekBarFontSize.progress = alphaPro
            seekBarTransparency.progress = strokeWidth.toInt()
            tvFontNumber.text = alphaPro.toString()
            tvTransparencyNum.text = strokeWidth.toInt().toString()
            // strokeDash 0 selects the solid view, 1 selects the point view and 2 selects the
            // dotted view. Any other value leaves all three views in their layout state.
            when (lineStyleData.strokeDash) {
                0 -> {
                    ivSolidLine.isSelected = true
                    ivDottedLine.isSelected = false
                    ivPointLine.isSelected = false
                }
                1 -> {
                    ivPointLine.isSelected = true
                    ivSolidLine.isSelected = false
                    ivDottedLine.isSelected = false
                }
                2 -> {
                    ivDottedLine.isSelected = true
                    ivSolidLine.isSelected = false
                    ivPointLine.isSelected = false
                }
            }
        }
        // The listeners are attached only after the initial progress values are set, so filling
        // the controls does not send events back to the canvas.
        seekBarFontSize.setOnSeekBarChangeListener(object :
            SaveStateOnSeekBarChangeListenerImpl(canvasVm) {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // This reverses the percent conversion above. For example, progress 20 gives 1 -
                // 0.2 = 0.8 alpha.
                canvasVm.changeRenderTransparencyEvent.value = 1f - (progress/100f)
                tvFontNumber.text = progress.toString()
            }
        })
        // Progress goes to lineStrokeWidthEvent unchanged as an integer width.
        seekBarTransparency.setOnSeekBarChangeListener(object :
            SaveStateOnSeekBarChangeListenerImpl(canvasVm) {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                canvasVm.lineStrokeWidthEvent.value = progress
                tvTransparencyNum.text = progress.toString()
            }
        })
        // Each of the three click handlers selects one view and deselects the other two. It sends
        // the same dash code that is read from strokeDash above: solid 0, point 1, dotted 2.
        ivSolidLine.setOnClickListener {
            ivSolidLine.isSelected = true
            ivDottedLine.isSelected = false
            ivPointLine.isSelected = false
            canvasVm.lineStyleEvent.value = 0
        }
        ivPointLine.setOnClickListener {
            ivPointLine.isSelected = true
            ivSolidLine.isSelected = false
            ivDottedLine.isSelected = false
            canvasVm.lineStyleEvent.value = 1
        }
        ivDottedLine.setOnClickListener {
            ivDottedLine.isSelected = true
            ivSolidLine.isSelected = false
            ivPointLine.isSelected = false
            canvasVm.lineStyleEvent.value = 2
        }
    }

    /**
     * The lists are cleared first so that showing the tab again does not add a second set of eight
     * items. The beans must exist before the adapters are built from them.
     */
    private fun initStartEndData(layout: View) {
        mLineStartBeans.clear()
        mLineEndBeans.clear()
        initStartBean()
        initEndBean()
        initStartRv(layout)
        initEndRv(layout)
    }

    /**
     * Indexes 0, 1 and 2 match the titles from getTabTitleList. Any other index does nothing
     * beyond the base class call.
     */
    override fun showTabLayout(index: Int) {
        super.showTabLayout(index)
        when (index) {
            0 -> {
                showTabStyleLayout()
            }
            1 -> {
                showTabAnchorLayout()
            }
            2 -> {
                showFillColorLayout()
            }
        }
    }

    /**
     * The layout is inflated against mFrameLayout with attachToRoot set to false, so it gets the
     * frame's layout params. It is added only after the previous tab's views are removed.
     */
    private fun showTabStyleLayout() {
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(R.layout.d_layout_line_style, mFrameLayout, false)
        mFrameLayout.removeAllViews()
        mFrameLayout.addView(layout)
        initStyleData()
        setStyleClick(layout)
    }

    private fun initStyleData() {
    }

    private fun showTabAnchorLayout() {
        val layoutInflater = LayoutInflater.from(context)
        val layout = layoutInflater.inflate(R.layout.d_layout_line_start_end, mFrameLayout, false)
        mFrameLayout.removeAllViews()
        mFrameLayout.addView(layout)
        initStartEndData(layout)
    }

    /**
     * Both colors start at 0. They are read only when the host is a DesignCanvasActivity and the
     * focused render is a LineRender, so any other case passes 0 for both.
     */
    private fun showFillColorLayout() {
        mFrameLayout.removeAllViews()
        var selectColor = 0
        var defaultColor = 0
        val activity = activity
        if (activity is DesignCanvasActivity) {
            val render = activity.canvasSurface.canvasProxy.getFocusedRender()
            if (render is LineRender) {
                selectColor = render.privData.lineStyle.defaultColor
                // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
                // fill must be a color string such as "#RRGGBB".
                defaultColor = Color.parseColor(render.privData.lineStyle.fill)
            }
        }
        // The two values go in the opposite order of their names. The parsed fill becomes the
        // UiColor, and lineStyle.defaultColor becomes the selected color.
        val recentColorFragment = CanvasRecentColorFragment()
        recentColorFragment.arguments = RecentColorFragment.newLineStateBundle(
            UiColor(defaultColor),
            selectColor
        )
        val supportFragmentManager = childFragmentManager
        // commitAllowingStateLoss lets the swap run even after the instance state has been saved,
        // instead of throwing. In that case the change may be lost if the state is restored.
        supportFragmentManager.beginTransaction()
            .replace(getFrameLayoutId(), recentColorFragment)
            .commitAllowingStateLoss()
        mRecentColorFragment = recentColorFragment
    }

    override fun setType(): Int {
        return type
    }

    /**
     * The order of the array sets the tab order that showTabLayout's indexes rely on.
     */
    override fun getTabTitleList(): Array<String> {
        return arrayOf(
            getString(com.jalvetec.laihuapublic.R.string.line_style), getString(com.jalvetec.laihuapublic.R.string.line_start_end_point), getString(
                com.jalvetec.laihuapublic.R.string.line_fill_color
            )
        )
    }

    /**
     * The click position is sent as the start style, so the order of mLineStartBeans must match
     * the view model's arrow codes. A null startStyle falls back to 0, which selects the first
     * item.
     */
    private fun initStartRv(layout: View) {
        val rvLineStartType = layout.findViewById<RecyclerView>(R.id.rv_line_start_type)
        val adapter = LineStartEndTypeAdapter(mLineStartBeans)
        rvLineStartType.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvLineStartType.adapter = adapter
        // The click handler updates the adapter's highlight and then publishes the position to
        // lineStartStyleEvent.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectItem(position)
            canvasVm.lineStartStyleEvent.value = position
        }
        val lineStyleData = arguments?.getParcelable<LineStyleData>("line_style_data")
        if (lineStyleData != null) {
            val arrow =  lineStyleData.startStyle?.arrow ?: 0
            val selectItem = convertSelectedPosition(arrow)
            if (selectItem > -1) {
                adapter.setSelectItem(selectItem)
            }
        }
    }

    /**
     * This is the same as initStartRv but for the end marker. It uses mLineEndBeans,
     * rv_line_end_type, lineEndStyleEvent and endStyle.arrow.
     */
    private fun initEndRv(layout: View) {
        val rvLineEndType = layout.findViewById<RecyclerView>(R.id.rv_line_end_type)
        val adapter = LineStartEndTypeAdapter(mLineEndBeans)
        rvLineEndType.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvLineEndType.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectItem(position)
            canvasVm.lineEndStyleEvent.value = position
        }
        val lineStyleData = arguments?.getParcelable<LineStyleData>("line_style_data")
        if (lineStyleData != null) {
            val arrow =  lineStyleData.endStyle?.arrow ?: 0
            val selectItem = convertSelectedPosition(arrow)
            if (selectItem > -1) {
                adapter.setSelectItem(selectItem)
            }
        }
    }

    /**
     * Adds eight entries in arrow-code order 0 to 7: none, common arrow, solid and hollow
     * triangle, solid and hollow circle, solid and hollow square. Each entry uses the same
     * resource for both of its states.
     */
    private fun initStartBean() {
        mLineStartBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_no_arrow_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_no_arrow_unselect
            )
        )
        mLineStartBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_common_arrow_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_common_arrow_unselect
            )
        )
        mLineStartBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_solid_triangle_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_solid_triangle_unselect
            )
        )
        mLineStartBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_hollow_triangle_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_hollow_triangle_unselect
            )
        )
        mLineStartBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_solid_circle_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_solid_circle_unselect
            )
        )
        mLineStartBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_hollow_circle_unselect,
            com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_hollow_circle_unselect
            )
        )
        mLineStartBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_solid_square_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_solid_square_unselect
            )
        )
        mLineStartBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_hollow_square_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_start_hollow_square_unselect
            )
        )
    }

    /**
     * Adds the end-marker entries in the same eight-item order as initStartBean, so one arrow code
     * means the same shape at either end.
     */
    private fun initEndBean() {
        mLineEndBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_no_arrow_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_no_arrow_unselect
            )
        )
        mLineEndBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_common_arrow_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_common_arrow_unselect
            )
        )
        mLineEndBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_solid_triangle_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_solid_triangle_unselect
            )
        )
        mLineEndBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_hollow_triangle_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_hollow_triangle_unselect
            )
        )
        mLineEndBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_solid_circle_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_solid_circle_unselect
            )
        )
        mLineEndBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_hollow_circle_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_hollow_circle_unselect
            )
        )
        mLineEndBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_solid_square_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_solid_square_unselect
            )
        )
        mLineEndBeans.add(
            LineStartEndTypeBean(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_hollow_square_unselect,
                com.jalvetec.laihuapublic.R.mipmap.d_ic_line_end_hollow_square_unselect
            )
        )
    }

    /**
     * The first field holds the unselected image and the second the selected image.
     */
    data class LineStartEndTypeBean(
        var LineStartEndUnSelect: Int,
        var LineStartEndSelected: Int
            ) : Serializable

    /**
     * Saves the recent color only if the fill tab was opened during this dialog. Otherwise
     * mRecentColorFragment is null and nothing happens.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mRecentColorFragment?.setRecentColor()
    }

    // Maps an arrow style to its list position; -1 for unknown styles
    private fun convertSelectedPosition(style: Int): Int {
        // Codes 0 to 7 map to the same position, one for each of the eight beans. For example,
        // arrow 4 selects the solid circle, while arrow 9 returns -1 and the callers skip setting
        // a selection.
        return when (style) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            6 -> 6
            7 -> 7
            else -> -1
        }
    }
}
