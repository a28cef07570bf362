/*
 * Requests the categories for its single type when data loads, then on each category list builds
 * the tab strip and the page adapter from scratch. Both adapters read the same mCategories list,
 * so the tab count and the page count always agree. ViewPagerHelper ties the strip to the pager,
 * so swipes move the indicator, while tab clicks set the pager's page. The type comes only from
 * the arguments that getInstance sets.
 */
package com.jalvetec.video.module.template.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.entity.net.IllustrateTemplateCategoryBean
import com.jalvetec.video.module.template.business.VideoTemplateBusiness
import com.jalvetec.video.module.template.databinding.IllustrateModuleTemplateSelectorWithTypeLayoutBinding
import com.jalvetec.video.module.template.ui.vm.VideoTemplateViewModel
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * One page of the template selector: the template categories of one direction (type 1 landscape,
 * 2 portrait) as tabs over a pager of their template lists ([VideoTemplateListFragment]).
 */
class VideoTemplateListWithTypeFragment :
    BaseBindVMFragment<VideoTemplateViewModel, IllustrateModuleTemplateSelectorWithTypeLayoutBinding>() {

    /**
     * Read once, on first use; a missing arguments bundle or a missing key falls back to 1.
     */
    private val mType by lazy { arguments?.getInt(TYPE, 1) ?: 1 }
    /**
     * Cleared and refilled in place, never replaced, so the adapters built around it keep reading
     * the current list.
     */
    private val mCategories = ArrayList<IllustrateTemplateCategoryBean.CategoryBean>()

    /**
     * Scoped to this fragment through the provider, so the same model comes back across
     * configuration changes.
     */
    override fun initVM(): VideoTemplateViewModel =
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(VideoTemplateBusiness()))[VideoTemplateViewModel::class.java]

    override fun initView() {
    }

    override fun initData() {
        // The list comes back through mIllustrateTemplateCategoryObserver, which initObserve
        // handles.
        mViewModel.requestVideoTemplateCategory(mType)
    }

    override fun initObserve() {
        mViewModel.mIllustrateTemplateCategoryObserver.observe(this, Observer { list ->
            mCategories.clear()
            mCategories.addAll(list)
            val navigator = CommonNavigator(context)
            navigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount() = mCategories.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                    SimplePagerTitleView(context).apply {
                        text = mCategories[index].name
                        normalColor = Color.parseColor("#999999")
                        selectedColor = Color.parseColor("#323232")
                        // A tab click moves the pager here; moving the tab from the pager goes
                        // through ViewPagerHelper.bind below.
                        setOnClickListener { this@VideoTemplateListWithTypeFragment.layout.templateWithTypeViewpager.currentItem = index }
                    }

                override fun getIndicator(context: Context): IPagerIndicator =
                    LinePagerIndicator(context).apply {
                        // In this mode the line is drawn at lineWidth rather than at the title's
                        // width.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineHeight = 3f.getDp()
                        lineWidth = 12f.getDp()
                        setColors(Color.parseColor("#FFFF4533"))
                    }
            }
            layout.templateWithTypeFragmentTab.navigator = navigator
            layout.templateWithTypeViewpager.adapter = object :
                FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = mCategories.size

                override fun getItem(position: Int): Fragment =
                    VideoTemplateListFragment.getInstance(mCategories[position].id, mType)
            }
            ViewPagerHelper.bind(layout.templateWithTypeFragmentTab, layout.templateWithTypeViewpager)
        })
    }

    companion object {
        private const val TYPE = "type"

        /** [type] 1 landscape templates, 2 portrait. */
        fun getInstance(type: Int): VideoTemplateListWithTypeFragment =
            VideoTemplateListWithTypeFragment().apply { arguments = Bundle().apply { putInt(TYPE, type) } }
    }
}
