/*
 * Shows a template list for one design category, with a drop-down TopCategoryDialog under the top
 * bar for switching category. initData reads the category ids, extra JSON and title from the
 * intent extras, then waits for the category list from the view model. On success it fills in a
 * default parent id and derives a title if none was passed, hands the list and ids to the dialog,
 * and builds a single-page ViewPager2 holding a TemplateListFragment. Picking a category in the
 * dialog refreshes that fragment in place rather than rebuilding the pager. The back key first
 * closes the dialog, then lets the visible fragment consume it.
 */
package com.jalvetec.design.template.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.jalvetec.design.template.databinding.DActivityTemplateListBinding
import com.jalvetec.design.template.viewmodel.TemplateViewModel
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.framework.utils.ext.getSp2px
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.manager.GuideViewManager
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.setEventName

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

import android.graphics.Color

class TemplateListActivity : BaseVmActivity<DActivityTemplateListBinding, TemplateViewModel>() {

    override fun getViewBinding(): DActivityTemplateListBinding {
        return DActivityTemplateListBinding.inflate(layoutInflater)
    }

    /**
     * Selected second-level category id, shared by initPage's fragment arguments and the dialog's
     * selection listener; null or empty means none chosen.
     */
    private var categoryId : String? = null
    /**
     * Parent category id; set to the first top-level category's id when neither id came in through
     * the intent.
     */
    private var categoryPID : String? = null
    private var extraJson: String? = null
    /**
     * Public JVM field so the injector class can assign it from the "param_source" extra; copied
     * into SensorsTrackUtils.createSource in initData only when non-null.
     */
    @JvmField
    var mSource : String? = null
    /**
     * Filled from the "param_source_template" extra; copied into SensorsTrackUtils.templateSource
     * in initData only when non-null.
     */
    @JvmField
    var mSourceTemplate : String ?= null
    /**
     * One dialog instance per activity, created through its no-arg constructor and given an empty
     * Bundle so its arguments are non-null before initData replaces them; its isVisible state
     * drives both the title toggle and the back key.
     */
    private val topDialog by lazy {
        val fragment = FragmentFactory.loadFragmentClass(classLoader, TopCategoryDialog::class.java.name)
            .getConstructor().newInstance()
        val bundle = Bundle()
        bundle.setClassLoader(fragment.javaClass.classLoader)
        fragment.arguments = bundle
        fragment as TopCategoryDialog
    }
    /**
     * The up animation plays when the dialog opens, the down animation from the dialog's onDismiss
     * callback.
     */
    private val arrowToUp by lazy { AnimationUtils.loadAnimation(this, R.anim.template_arrow_to_up) }
    private val arrowToDown by lazy { AnimationUtils.loadAnimation(this, R.anim.template_arrow_to_down) }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override val isTranslucent: Boolean get() = true

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivSearch.setEventName("设计搜索")
        binding.ivSearch.setOnClickListener {
            startActivity(Intent(this, TemplateSearchActivity::class.java))
        }
        // Mirrors pager scrolling onto the indicator so the clipped title colour follows swipes.
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.magicIndicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding.magicIndicator.onPageScrollStateChanged(state)
            }

        })
        // The title text and the arrow share one toggle: dismiss the dialog if it is showing,
        // otherwise open it.
        arrayOf<View>(binding.tvTemplateTitle, binding.ivTitleArrow).forEach { view ->
            view.setOnClickListener {
                if (topDialog.isVisible) {
                    topDialog.dismissByAnimation()
                } else {
                    // The dialog is placed right under the top bar; e.g. a bar whose top is at y =
                    // 72 px on screen with height 120 px gives offsetY 192.
                    val array = intArrayOf(0, 0)
                    binding.clTopBar.getLocationOnScreen(array)
                    topDialog.offsetY = array[1] + binding.clTopBar.height
                    binding.ivTitleArrow.startAnimation(arrowToUp)
                    topDialog.show(supportFragmentManager, "TopCategoryDialog")
                }
            }
        }
        // On selection the title and ids are updated and written into the dialog's existing
        // arguments, so those arguments always hold the latest choice; nothing is written if the
        // arguments are null.
        topDialog.categoryListener = (object : TopCategoryDialog.OnCategoryListener{
            override fun onCategorySelected(category: CategoryBean) {
                binding.tvTemplateTitle.text = category.name
                categoryId = category.id
                categoryPID = category.pid
                val argument = topDialog.arguments
                if (argument != null) {
                    argument.putString("param_category_id", category.id)
                    argument.putString("param_category_pid", category.pid)
                }
                // Refreshes the visible page in place; nothing happens if no TemplateListFragment
                // is found for the current item.
                findCurrentFragment()?.onRefresh(categoryId, categoryPID, null)
            }

            override fun onDismiss() {
                binding.ivTitleArrow.startAnimation(arrowToDown)
            }

        })
    }

    /**
     * Any missing extra leaves its field null; a null title leaves the title empty until the
     * category list arrives.
     */
    override fun initData() {
        val intent = intent
        categoryId = intent?.extras?.getString("param_category_id")
        categoryPID = intent?.extras?.getString("param_category_pid")
        extraJson = intent?.extras?.getString("param_design_extra")
        val categoryTitle = intent?.extras?.getString("param_title")
        binding.tvTemplateTitle.text = categoryTitle
        mSource?.run {
            SensorsTrackUtils.createSource = this
        }
        mSourceTemplate?.run {
            SensorsTrackUtils.templateSource = this
        }
        // Failed results are ignored. Every successful result, even an empty list, shows the guide
        // mask and rebuilds the pager.
        viewModel.getCategory().observe(this,{
            if (it.isSuccess()) {
                if ((it.data?.size ?: 0) > 0) {
                    val list = ArrayList(it.data!!)
                    // Only when both ids are missing does the parent id default; e.g. a list with
                    // ids "5" and "9" and no extras sets categoryPID to "5" and leaves categoryId
                    // null.
                    if (categoryId.isNullOrEmpty()) {
                        if (categoryPID.isNullOrEmpty()) {
                            categoryPID = list.first().id
                        }
                    }
                    // With no title passed, a matching second-level name wins over the top-level
                    // name; e.g. pid "5" and id "12", where category 5 has a child 12, shows the
                    // child's name, while a missing id shows category 5's name.
                    if (categoryTitle.isNullOrEmpty()){
                        // firstCategory is null if no top-level category matches categoryPID. This happens
                        // when only categoryId came in, or when the given pid is not in the list.
                        val firstCategory = it.data?.firstOrNull { c ->
                            c.id == categoryPID
                        }
                        val secondCategory = firstCategory?.items?.filter { c ->
                            c.id == categoryId
                        }
                        binding.tvTemplateTitle.text =  if(secondCategory!= null && secondCategory.isNotEmpty()){
                            secondCategory.first().name
                        }else{
                            firstCategory?.name
                        }
                    }
                    // Replaces the dialog's arguments entirely with the full list and the current
                    // ids.
                    topDialog.arguments = Bundle().apply {
                        putParcelableArrayList("param_category_list", list)
                        putString("param_category_id", categoryId)
                        putString("param_category_pid", categoryPID)
                    }
                }
                GuideViewManager.showTemplateGuideMask(this, binding.tvTemplateTitle)
                // Always a single page, whose entry supplies only the indicator title.
                initPage(arrayListOf(CategoryBean(name = "全部")))
            }
        })
    }

    /**
     * Each page is created from the activity's current categoryId, categoryPID and extraJson
     * rather than from the entry at its position; the entries only set the page count and
     * indicator titles.
     */
    private fun initPage(category : List<CategoryBean>){
        // The indicator stays hidden while still being wired to the pager below.
        binding.magicIndicator.gone()
        binding.viewPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return category.size
            }

            override fun createFragment(position: Int): Fragment {
                return TemplateListFragment.create(Bundle().apply {
                    putString("param_category_id", categoryId)
                    putString("param_category_pid", categoryPID)
                    if (!extraJson.isNullOrEmpty()) {
                        putString("param_design_extra", extraJson)
                    }
                })
            }
        }

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return category.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ClipPagerTitleView(context)
                simplePagerTitleView.text = category[index].name
                // Grey is the resting text colour; the clip colour paints the part of the title
                // covered as a page scrolls in.
                simplePagerTitleView.textColor = Color.parseColor("#B4B4B4")
                simplePagerTitleView.clipColor = Color.parseColor("#333333")
                // The view takes a pixel size, so 16 sp is converted first.
                simplePagerTitleView.textSize = 16.getSp2px()
                simplePagerTitleView.setOnClickListener {
                    binding.viewPager2.currentItem = index

                }
                return simplePagerTitleView
            }

            // Returning null draws no indicator line under the titles.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        binding.magicIndicator.navigator = commonNavigator
    }

    /**
     * Back order: close the dialog, else give the visible fragment a chance, else default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(topDialog.isVisible){
                topDialog.dismissByAnimation()
                return true
            }else{
                val fragment = findCurrentFragment()
                if (fragment != null && fragment.onKeyBackDown()) {
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * "f" + currentItem matches because FragmentStateAdapter's default item id is the position;
     * returns null before the page's fragment is attached or if the fragment is of another type.
     */
    private fun findCurrentFragment(): TemplateListFragment? {
        // FragmentStateAdapter tags its fragments as "f" + item id
        val fragment =
            supportFragmentManager.findFragmentByTag("f" + binding.viewPager2.currentItem)
        if (fragment is TemplateListFragment) {
            return fragment
        }
        return null
    }

    override fun initViewModelClass(): Class<TemplateViewModel> {
        return TemplateViewModel::class.java
    }
}
