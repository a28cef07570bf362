/*
 * Shows a fixed-height dialog that lets the user pick chart colors from two pages chosen through a
 * tab indicator. The optional color list from the constructor is stored in the arguments under
 * EXTRA_COLOR_LIST and handed to the pager adapter together with a selection listener. When a page
 * reports a choice as a JSON object of string keys to color strings, the listener orders the
 * values by the digits in their keys and posts the list to the activity-scoped canvas view model.
 * initView sets the pager adapter before initIndicator binds the indicator to that pager.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvetec.design.editor.databinding.DDialogFragmentChartColorPickerBinding
import com.jalvetec.design.editor.ui.adapter.ChartColorPickerPagerAdapter
import com.jalvetec.design.editor.ui.adapter.OnChartColorPickerSelectListener
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.utils.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChartColorPickerDialogFragment(val colorList: List<String>? = null)
    : BaseTranslucentDialogFragment<DDialogFragmentChartColorPickerBinding>() {

    /**
     * Scoped to the hosting activity through Koin, so observers of changeChartColorListEvent in
     * that activity see the same instance this dialog writes to.
     */
    private val canvasVm: DesignCanvasViewModel by sharedViewModel()

    /**
     * Height is fixed at 378 dp, converted to pixels for the current screen density.
     */
    override fun setHeight() = getDp2PxInt(378)

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentChartColorPickerBinding =
        DDialogFragmentChartColorPickerBinding.inflate(layoutInflater)

    override fun initView() {
        (arguments ?: Bundle().also { arguments = it }).apply {
            // A bundle is created when none was set, so the adapter always gets EXTRA_COLOR_LIST; a
            // dialog recreated from saved state has no list passed and keeps the one in its arguments.
            // The list is copied into an ArrayList whatever list type the caller passed.
            colorList?.let { putStringArrayList(EXTRA_COLOR_LIST, ArrayList(it)) }
        }
        // Swiping is turned off, so pages change only through the indicator titles' click
        // handlers.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = ChartColorPickerPagerAdapter(this, arguments, object : OnChartColorPickerSelectListener {
            override fun onSelect(color: String) {
                // The selection must be a JSON object whose keys and values are strings; other
                // input makes Gson throw here.
                val colorMap = Gson().fromJson<HashMap<String, String>>(color, object : TypeToken<HashMap<String, String>>() {}.type)
                // Order the colors by the number found in each key; keys without digits count as 0
                colorMap.entries.map {
                    Pair(try {
                        // All digits in the key are joined, e.g. "c12" gives 12 and "c2" gives 2,
                        // so "c2" sorts first; a digit string too long for Int throws and falls
                        // back to 0.
                        Integer.parseInt(it.key.replace("[^0-9]".toRegex(), ""))
                    } catch (ex: Exception) {
                        0
                    }, it.value)
                }.sortedBy {
                    it.first
                }.map {
                    it.second
                }.apply {
                    canvasVm.changeChartColorListEvent.value = this
                }
            }
        })
        initIndicator()

        binding.ivFinish.setOnClickListener {
            dismiss()
        }
    }

    private fun initIndicator() {
        val titleList = arrayOf("单色", "多色")
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titleList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.GRAY
                // Each of the two titles takes half of the screen width minus 40 dp, e.g. 1080 px
                // at 3x density gives (1080 − 120) / 2 = 480 px.
                colorTransitionPagerTitleView.width = (getScreenWidth() - getDp2PxInt(40)) / 2
                colorTransitionPagerTitleView.selectedColor = Color.BLACK
                colorTransitionPagerTitleView.text = titleList[index]
                colorTransitionPagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_NORMAL
                    setColors(Color.BLACK)
                }
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Keeps the indicator's position and selection in step with the pager's page changes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    fun show(act: FragmentActivity) {
        // Uses a fixed tag for the fragment transaction.
        show(act.supportFragmentManager, "ChartColorPickerDialogFragment")
    }
}
