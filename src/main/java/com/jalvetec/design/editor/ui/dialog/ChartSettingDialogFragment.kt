/*
 * A chart settings dialog that lets the user toggle axis, legend and label display and pick a
 * label position, reporting every change through a callback. initView first runs initWidgetShow,
 * which shows or hides widgets by chartSubType, fills the position radio group from one of three
 * label sets, and seeds the checkboxes and the shared mChartSettingResult from the constructor
 * values. It then runs initListener, whose listeners change that same result object and pass it to
 * mOnCheckClickListener. Because the listeners are attached after the widgets are seeded, the
 * initial checked states never fire the callback.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.databinding.DDialogFragmentChartSettingBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.xlog.JalvetecLogger

class ChartSettingDialogFragment(
    val chartSubType: String,
    val showAxis: Boolean,
    val showLegend: Boolean,
    val showLabel: Boolean,
    val labelPosition: String
) : BaseTranslucentDialogFragment<DDialogFragmentChartSettingBinding>(){

    /**
     * With an empty chartSubType no branch of initWidgetShow matches, so every widget keeps its
     * layout visibility, and since showLabel is false the position group ends up invisible.
     */
    constructor() : this("", false, false, false, LAB_POSITION_NONE)

    /**
     * While this is null, changes are still recorded in mChartSettingResult but nobody is told.
     */
    var mOnCheckClickListener: ((ChartSettingResult) -> Unit)? = null
    /**
     * One instance is changed in place and handed to the callback each time, so a receiver that
     * keeps the reference sees later edits.
     */
    private var mChartSettingResult = ChartSettingResult()

    override fun getViewBinding(inflater: LayoutInflater) = DDialogFragmentChartSettingBinding.inflate(layoutInflater)

    override fun initView() {
        initWidgetShow()
        initListener()
    }

    /**
     * Each pair is a visible label and the position key stored in the button's tag; the key is
     * what goes into the result.
     */
    private fun setPositionStyle1(labelPosition: String){
        setPositionRadioGroupState(
            arrayOf(
                getString(R.string.chart_setting_position_top) to LAB_POSITION_TOP,
                getString(R.string.chart_setting_position_inside_top) to LAB_POSITION_INSIDE_TOP,
                getString(R.string.chart_setting_position_inside_bottom) to LAB_POSITION_INSIDE_BOTTOM
            ),labelPosition
        )
    }

    /**
     * As written, the "above" label maps to insideBottom and "below" maps to insideTop.
     */
    private fun setPositionStyle2(labelPosition: String){
        setPositionRadioGroupState(
            arrayOf(
                getString(R.string.chart_setting_position_above) to LAB_POSITION_INSIDE_BOTTOM,
                getString(R.string.chart_setting_position_below) to LAB_POSITION_INSIDE_TOP
            ),labelPosition
        )
    }

    private fun setPositionStyle3(labelPosition: String){
        setPositionRadioGroupState(
            arrayOf(
                getString(R.string.chart_setting_position_inside_center) to LAB_POSITION_CENTER,
                getString(R.string.chart_setting_position_outside_left) to LAB_POSITION_LEFT,
                getString(R.string.chart_setting_position_outside_right) to LAB_POSITION_RIGHT
            ),labelPosition
        )
    }

    /**
     * There is no else branch, so an unknown subtype keeps the layout's default visibilities. The
     * circular and pie branches never touch rgPosition, so its visibility there comes from the
     * layout.
     */
    private fun initWidgetShow() {
        when (chartSubType) {

            "groupBar",
            "groupHistogram"-> {
                binding.rgPosition.visible()
                setPositionStyle1(labelPosition)
            }

            "straight",
            "curve",
            "curveArea" -> {
                binding.rgPosition.visible()
                setPositionStyle2(labelPosition)
            }

            "dynamicBar",
            "dynamicLine" -> {
                binding.cbShowChart.invisible()
                binding.tvShowChart.invisible()
                binding.cbShowDetail.invisible()
                binding.tvShowDetail.invisible()
                binding.rgPosition.invisible()
            }


            "baseBar",
            "baseHistogram"-> {
                binding.cbShowChart.invisible()
                binding.tvShowChart.invisible()
                binding.rgPosition.visible()
                setPositionStyle1(labelPosition)
            }

            "funnel",
            "pyramid" -> {
                binding.cbShowTag.gone()
                binding.tvShowTag.gone()
                binding.spRow1Column1.gone()
                binding.rgPosition.visible()
                setPositionStyle3(labelPosition)
            }

            "circular",
            "pie" -> {
                binding.cbShowTag.gone()
                binding.tvShowTag.gone()
                binding.spRow1Column1.gone()
            }
        }
        binding.cbShowTag.isChecked = showAxis
        binding.cbShowChart.isChecked = showLegend
        binding.cbShowDetail.isChecked = showLabel
        // This reads the visibility the when block just set. The group stays shown only if the
        // subtype showed it and labels are on; for example, a "curve" chart with showLabel false
        // hides the group.
        if(binding.rgPosition.visibility == View.VISIBLE && showLabel){
            binding.rgPosition.visible()
        }else{
            binding.rgPosition.invisible()
        }
        // Seeding the result means the first callback also carries the settings the user did not
        // touch.
        mChartSettingResult.isShowTag = showAxis
        mChartSettingResult.isShowChart = showLegend
        mChartSettingResult.isShowDetail = showLabel
        mChartSettingResult.position = labelPosition
    }

    /**
     * Child i gets pair i; children past the list are hidden, and pairs past the child count are
     * ignored. Every child is cast to RadioButton. If highLight matches no key, no button is
     * checked by this call.
     */
    private fun setPositionRadioGroupState(list: Array<Pair<String, String>>,highLight: String) {
        val radioGroup = binding.rgPosition
        radioGroup.children.forEachIndexed { i, radioButton ->
            if (i < list.size) {
                radioButton.visible()
                (radioButton as RadioButton).apply {
                    text = list[i].first
                    tag = list[i].second
                }
                if(list[i].second == highLight){
                    // This runs before initListener attaches the group listener, so the
                    // preselection is not reported.
                    radioGroup.check(radioButton.id)
                }
            } else {
                radioButton.gone()
            }
        }
    }

    private fun initListener() {
        binding.ivFinish.setOnClickListener {
            this.dismiss()
        }

        binding.cbShowTag.setOnCheckedChangeListener{ _, isChecked ->
            mChartSettingResult.isShowTag = isChecked
            mOnCheckClickListener?.invoke(mChartSettingResult)
        }
        binding.cbShowChart.setOnCheckedChangeListener { _, isChecked ->
            mChartSettingResult.isShowChart = isChecked
            mOnCheckClickListener?.invoke(mChartSettingResult)

        }
        // Turning labels off only hides the position group; the chosen position stays in the
        // result.
        binding.cbShowDetail.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.rgPosition.visible()
            } else {
                binding.rgPosition.invisible()
            }
            mChartSettingResult.isShowDetail = isChecked
            mOnCheckClickListener?.invoke(mChartSettingResult)
        }
        binding.rgPosition.setOnCheckedChangeListener { group, checkedId ->
            // index of the checked child
            var index = 0
            // This scans the children for the one whose id is checkedId, then reads back the key
            // that setPositionRadioGroupState put in its tag.
            while (group.getChildAt(index).id != checkedId) index++
            mChartSettingResult.position = group.getChildAt(index)?.let { it.tag as String } ?: LAB_POSITION_NONE
            JalvetecLogger.d("The position is ${mChartSettingResult.position}")
            mOnCheckClickListener?.invoke(mChartSettingResult)
        }
    }

    /**
     * This replaces any earlier listener and returns this so it can be chained with show.
     */
    fun setOnCheckClickListener(listener: ((ChartSettingResult) -> Unit)): ChartSettingDialogFragment {
        this.mOnCheckClickListener = listener
        return this
    }

    fun show(act: FragmentActivity) {
        // The dialog is added to the activity's supportFragmentManager under a fixed tag string.
        show(act.supportFragmentManager, "ChartColorPickerDialogFragment")
    }

    companion object {
        const val LAB_POSITION_INSIDE_BOTTOM = "insideBottom"
        const val LAB_POSITION_INSIDE_TOP = "insideTop"
        const val LAB_POSITION_CENTER = "center"
        const val LAB_POSITION_LEFT = "left"
        const val LAB_POSITION_RIGHT = "right"
        const val LAB_POSITION_TOP = "top"
        const val LAB_POSITION_BOTTOM = "bottom"
        const val LAB_POSITION_NONE = ""
    }

    /**
     * position defaults to top but is always overwritten in initWidgetShow, possibly with the
     * empty LAB_POSITION_NONE.
     */
    class ChartSettingResult {
        var isShowTag = false
        var isShowChart = false
        var isShowDetail = false
        var position:String = LAB_POSITION_TOP
        override fun toString(): String {
            return "isShowTag:$isShowTag ,isShowChart:$isShowChart ,isShowDetail:$isShowDetail " +
                    ",position:$position"
        }
    }
}
