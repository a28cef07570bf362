/*
 * Shows a tabbed settings dialog for a canvas shape, with three tabs: border style (thickness and
 * line pattern), fill color and border color. Callers pass in the starting line style, stroke
 * progress and colors through the setters. initView hands the colors to two child color fragments
 * as arguments. Switching tabs swaps the frame's content between one inflated style view and one
 * of the two color fragments, and calls setRecentColor on a color fragment before removing it.
 * User changes are posted to events on the shared canvas ViewModel, not returned to the caller.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import com.jalvetec.design.editor.common.base.BaseSettingsDialogFragment
import com.jalvetec.design.editor.ui.frag.CanvasRecentColorFragment
import com.jalvetec.design.editor.ui.frag.RecentColorFragment
import com.jalvetec.design.editor.ui.listener.impl.SaveStateOnSeekBarChangeListenerImpl
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuapublic.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * 描述：画板形状设置弹窗
 */
class ShapeSettingsDialogFragment(private var type: Int) : BaseSettingsDialogFragment() {

    companion object {
        /**
         * 弹窗Tag
         */
        const val SHAPE_SETTINGS_DIALOG_FRAGMENT = "ShapeSettingsDialogFragment"

        /**
         * 框样式
         */
        const val TYPE_SHAPE_BOX_STYLE = 1

        /**
         * 内容颜色
         */
        const val TYPE_SHAPE_FILL_COLOR = 2

        /**
         * 框颜色
         */
        const val TYPE_SHAPE_BOX_COLOR = 3
    }

    enum class LineStyle {
        /**
         * 实线
         */
        SOLID_LINE,

        /**
         * 虚线
         */
        DASH_LINE,

        /**
         * 点线
         */
        DOT_LINE
    }

    /**
     * 线条样式
     */
    private var mLineStyle: LineStyle? = null

    /**
     * 线条样式控件
     */
    private var mBorderStyleView: View? = null

    /**
     * 内容颜色填充Fragment
     */
    private lateinit var mFillColorFragment: CanvasRecentColorFragment

    /**
     * 边框颜色Fragment
     */
    private lateinit var mBorderColorFragment: CanvasRecentColorFragment

    /**
     * 内容颜色
     */
    private var mFillColor = UiColor()

    /**
     * 边框颜色
     */
    private var mBorderColor = UiColor()

    /**
     * 内容填充颜色布局
     */
    private lateinit var mFrameLayout: FrameLayout

    /**
     * 共同维护用-画板ViewModel
     */
    internal val canvasVm: DesignCanvasViewModel by sharedViewModel()

    /**
     * 线条条粗细进度
     */
    private var mLineStrokeProgress: Int = 0

    /**
     * Gives the base class the type from the constructor or from setType(Int), which both write
     * the same field.
     */
    override fun setType(): Int {
        return this.type
    }

    override fun getTabTitleList(): Array<String> {
        return arrayOf(
            getString(R.string.shape_box_style),
            getString(R.string.shape_fill_color),
            getString(R.string.shape_box_color)
        )
    }

    /**
     * Colors given to setFillColor/setBorderColor are copied into the fragment arguments here, so
     * they count only if set before this runs. All three lateinit fields are assigned before
     * super.initView(), because showTabLayout and onDestroyView read them.
     */
    override fun initView() {
        mFrameLayout = getFrameLayout()
        mFillColorFragment = CanvasRecentColorFragment().apply {
            arguments = RecentColorFragment.newShapeFillStateBundle(mFillColor)
        }
        mBorderColorFragment = CanvasRecentColorFragment().apply {
            arguments = RecentColorFragment.newShapeBoxStateBundle(mBorderColor)
        }
        super.initView()
    }

    fun getType(): Int {
        return this.type
    }

    fun setType(type: Int) {
        this.type = type
    }

    /**
     * Positions 0, 1 and 2 follow the order of getTabTitleList: box style, fill color, box color.
     * Any other position only runs the base behaviour.
     */
    override fun showTabLayout(position: Int) {
        super.showTabLayout(position)
        when (position) {
            0 -> showBorderStyleLayout()
            1 -> showFillColorLayout()
            2 -> showBorderColorLayout()
            else -> {
            }
        }
    }

    /**
     * 显示线条样式布局
     */
    fun showBorderStyleLayout() {
        // The style view is inflated once and kept, so later visits to this tab re-add the same
        // instance.
        if (mBorderStyleView == null) {
            mBorderStyleView = LayoutInflater.from(context)
                .inflate(com.jalvetec.design.editor.R.layout.d_layout_shape_box_style, mFrameLayout, false)
        }
        // If the tab is selected again while the view is already shown, this returns early,
        // because adding a view that already has a parent throws.
        if (mFrameLayout.children.contains(mBorderStyleView)) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        // Each color fragment that is still added gets setRecentColor before it is removed, the
        // same as in the other tab methods and in onDestroyView.
        if (mBorderColorFragment.isAdded) {
            mBorderColorFragment.setRecentColor()
            transaction.remove(mBorderColorFragment)
        }
        if (mFillColorFragment.isAdded) {
            mFillColorFragment.setRecentColor()
            transaction.remove(mFillColorFragment)
        }
        transaction.commitAllowingStateLoss()
        // After the view is added, the listeners are bound again and the controls are restored
        // from the saved fields.
        mFrameLayout.addView(mBorderStyleView)
        initBoxStyleData()
        mBorderStyleView?.let { setBoxStyleClick(it) }
    }

    /**
     * 显示内容填充颜色布局
     */
    fun showFillColorLayout() {
        // Detaches the style view if it is shown. The instance stays in mBorderStyleView so it can
        // be reused.
        mFrameLayout.removeView(mBorderStyleView)
        val transaction = childFragmentManager.beginTransaction()
        if (mBorderColorFragment.isAdded) {
            mBorderColorFragment.setRecentColor()
            transaction.remove(mBorderColorFragment)
        }
        // The fragment is added only if it is not already attached, so selecting this tab twice
        // does not add it twice.
        if (!mFillColorFragment.isAdded) {
            transaction.add(getFrameLayoutId(), mFillColorFragment)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * 显示边框颜色布局
     */
    fun showBorderColorLayout() {
        mFrameLayout.removeView(mBorderStyleView)
        val transaction = childFragmentManager.beginTransaction()
        if (mFillColorFragment.isAdded) {
            mFillColorFragment.setRecentColor()
            transaction.remove(mFillColorFragment)
        }
        if (!mBorderColorFragment.isAdded) {
            transaction.add(getFrameLayoutId(), mBorderColorFragment)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * 初始化线条样式数据
     */
    private fun initBoxStyleData() {

    }

    private fun setBoxStyleClick(view: View) {
        val seekBarThickness = view.findViewById<SeekBar>(com.jalvetec.design.editor.R.id.seekbar_thickness)
        val tvThicknessNum = view.findViewById<TextView>(com.jalvetec.design.editor.R.id.tv_thickness_num)
        val ivSolidLine = view.findViewById<ImageView>(com.jalvetec.design.editor.R.id.iv_solid_line)
        val ivDottedLine = view.findViewById<ImageView>(com.jalvetec.design.editor.R.id.iv_dotted_line)
        val ivPointLine = view.findViewById<ImageView>(com.jalvetec.design.editor.R.id.iv_point_line)

        // Progress is restored before the listener is attached, so restoring it posts no width
        // event.
        seekBarThickness.progress = mLineStrokeProgress
        tvThicknessNum.text = mLineStrokeProgress.toString()

        // Every progress change, whether from the user or not, updates the label and the field and
        // posts the value. For example, dragging to 5 shows "5" and sends 5 to
        // shapeChangeBorderWidthEvent.
        seekBarThickness.setOnSeekBarChangeListener(object :
            SaveStateOnSeekBarChangeListenerImpl(canvasVm) {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                tvThicknessNum.text = progress.toString()
                mLineStrokeProgress = progress
                canvasVm.shapeChangeBorderWidthEvent.value = progress
            }
        })

        // The three images act as a radio group: a click selects one, clears the other two, saves
        // the style and posts it.
        ivSolidLine.setOnClickListener {
            ivSolidLine.isSelected = true
            ivDottedLine.isSelected = false
            ivPointLine.isSelected = false
            mLineStyle = LineStyle.SOLID_LINE
            canvasVm.shapeLineStyleEvent.value = LineStyle.SOLID_LINE
        }
        ivDottedLine.setOnClickListener {
            ivSolidLine.isSelected = false
            ivDottedLine.isSelected = true
            ivPointLine.isSelected = false
            mLineStyle = LineStyle.DASH_LINE
            canvasVm.shapeLineStyleEvent.value = LineStyle.DASH_LINE
        }
        ivPointLine.setOnClickListener {
            ivSolidLine.isSelected = false
            ivDottedLine.isSelected = false
            ivPointLine.isSelected = true
            mLineStyle = LineStyle.DOT_LINE
            canvasVm.shapeLineStyleEvent.value = LineStyle.DOT_LINE
        }
        // The saved style is replayed with performClick, which also posts it again to
        // shapeLineStyleEvent. If no style was set, no image is selected.
        mLineStyle?.let {
            when (it) {
                LineStyle.SOLID_LINE -> ivSolidLine.performClick()
                LineStyle.DASH_LINE -> ivDottedLine.performClick()
                LineStyle.DOT_LINE -> ivPointLine.performClick()
            }
        }
    }

    /**
     * 设置线条样式
     */
    fun setLineStyle(style: LineStyle?) {
        // Read the next time the style view is bound by setBoxStyleClick.
        mLineStyle = style
    }

    /**
     * 设置线条粗细进度
     */
    fun setLineStrokeProgress(progress: Int) {
        // Applied to the seek bar and label the next time the style view is bound.
        mLineStrokeProgress = progress
    }

    /**
     * 设置内容颜色
     */
    fun setFillColor(fillColor: UiColor) {
        // Counts only if called before initView builds the fill fragment's arguments.
        mFillColor = fillColor
    }

    /**
     * 设置边框颜色
     */
    fun setBorderColor(borderColor: UiColor) {
        mBorderColor = borderColor
    }

    /**
     * Calls setRecentColor on any color fragment still added, just as tab switches do, before the
     * base teardown runs.
     */
    override fun onDestroyView() {
        if (mBorderColorFragment.isAdded) {
            mBorderColorFragment.setRecentColor()
        }
        if (mFillColorFragment.isAdded) {
            mFillColorFragment.setRecentColor()
        }
        super.onDestroyView()
    }

}
