/*
 * Loads template categories through a view model and shows each one as a fragment page in a tabbed
 * pager, with a slide-down panel listing all categories over the tabs. initObserve wires the
 * LiveData feeds: one fills the panel's list, and the other rebuilds the pager and jumps to the
 * category passed in the "id" extra. The panel's open state, isExpand, flips only when a slide
 * animation ends, so updateAllTemplateCategoryView picks its direction from the last finished
 * animation. Picking a category in the panel collapses it and moves the pager to that category's
 * page. A selection bar writes its orientation and pay-type picks into a separate view model.
 */
package com.jalvetec.standard.ui.template

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.model.Category
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.template.adapter.TemplateAllCategoryAdapter
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.utils.gotoSearch
import com.jalvetec.standard.vm.Injection
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_template_center.*

class TemplateCenterActivity : BaseVMActivity<TemplateViewModel>(), View.OnClickListener {

    //分类
    private val mCategoryId : Int by lazy {
        // Stays -1 when no "id" extra is given, which leaves the pager on its first page.
        intent.getIntExtra("id", -1)
    }
    private var mSource= "模版中心"
    private lateinit var mTemplateAllCategoryAdapter: TemplateAllCategoryAdapter
    private lateinit var mViewPagerAdapter: ViewPagerAdapter
    private lateinit var mAnimVisibleTop : Animation
    private lateinit var mAnimGoneTop : Animation
    // True while the category panel is open; changed only by the animation end listeners, not when
    // a toggle starts.
    private var isExpand = false
    private lateinit var mTemplateTypeChangeViewModel: TemplateTypeChangeViewModel

    override fun initView() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
            .statusBarColor(R.color.white).statusBarDarkFont(true).init()
        // A pick first toggles the panel, which closes it since it is open, then moves the pager
        // to the picked category.
        mTemplateAllCategoryAdapter = TemplateAllCategoryAdapter(this) {
            updateAllTemplateCategoryView()
            selectCategory(it)
        }
        rcvAllTemplateCategory.layoutManager = LinearLayoutManager(this)
        rcvAllTemplateCategory.adapter = mTemplateAllCategoryAdapter
        mViewPagerAdapter = ViewPagerAdapter()
        ivBack.setOnClickListener(this)
        ivSearch.setOnClickListener(this)

        mTemplateTypeChangeViewModel = ViewModelProvider(this, Injection.provideViewModelFactory())
            .get(TemplateTypeChangeViewModel::class.java)

        templateSelectionL.setVipType(VIPMgr.instance.isVIP(AccountUtils.getUserId()))

        templateSelectionL.setOnGoVipListener {
            // Opens the VIP center with request code 200, passing mSource as the "source" extra.
            startActivityForResult(Intent(this, VipCenterActivity::class.java).apply {
                putExtras(bundleOf("source" to mSource))
            }, 200)
        }

        // The listener's pair carries orientation first and pay type second, published to
        // TemplateTypeChangeViewModel's two LiveData fields.
        templateSelectionL.setOnSelectListener {
            mTemplateTypeChangeViewModel.mOrientationObserver.value = it.first
            mTemplateTypeChangeViewModel.mPayTypeObserver.value = it.second
            }

        ivExpand.setOnClickListener {
            updateAllTemplateCategoryView()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Tapping the panel's own background also toggles it, which closes it when open.
        clAllTemplateCategory.setOnClickListener {
            updateAllTemplateCategoryView()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initAnimation()
    }

    private fun initAnimation() {
        mAnimVisibleTop = AnimationUtils.loadAnimation(this, R.anim.anim_top_in)
        mAnimGoneTop = AnimationUtils.loadAnimation(this, R.anim.anim_top_out)
        mAnimVisibleTop.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {

            }
            override fun onAnimationEnd(animation: Animation?) {
                isExpand = !isExpand
            }
            override fun onAnimationStart(animation: Animation?) {
                // INVISIBLE keeps the tabs' space, so the "all templates" title can sit in place
                // of the tabs during the slide-in.
                tabLayout.visibility = View.INVISIBLE
                tvAllTemplate.visibility = View.VISIBLE
            }
        })

        mAnimGoneTop.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                // The panel and title are hidden only after the slide-out finishes, so the
                // animation stays visible.
                tvAllTemplate.visibility = View.GONE
                clAllTemplateCategory.visibility = View.GONE
                tabLayout.visibility = View.VISIBLE
                isExpand = !isExpand
            }
            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }

    private fun updateAllTemplateCategoryView() {
        // When closed, this syncs the list highlight with the current tab, shows the panel, slides
        // it in and turns the arrow from 0 to 180 degrees. When open, it slides the panel out and
        // turns the arrow back from 180 to 0.
        val objectAnimation = if(!isExpand){
            getSelectedCategory()
            clAllTemplateCategory.visibility = View.VISIBLE
            clAllTemplateCategory.startAnimation(mAnimVisibleTop)
            ObjectAnimator.ofFloat(ivExpandImg, "rotation", 0f, 180f)
        }else{
            val animation = ObjectAnimator.ofFloat(ivExpandImg, "rotation", 180f, 0f)
            clAllTemplateCategory.startAnimation(mAnimGoneTop)
            animation
        }
        // The arrow turn lasts 200 ms, set apart from the XML slide animations.
        objectAnimation.duration = 200
        objectAnimation.start()
    }

    private fun selectCategory(category: Category) {
        // If the category's id is not in the pager, getCurrentPosition returns 0 and the first
        // page is shown.
        val currentPosition = mViewPagerAdapter.getCurrentPosition(category)
        vp2.currentItem = currentPosition
    }

    private fun getSelectedCategory(){
        val selectedCategory = mViewPagerAdapter.getSelectedCategory(tabLayout.selectedTabPosition)
        mTemplateAllCategoryAdapter.setCurrentCategory(selectedCategory)
    }

    override fun onBackPressed() {
        // Back closes an open panel before it can leave the screen.
        if(clAllTemplateCategory.visibility == View.VISIBLE){
            updateAllTemplateCategoryView()
        }else {
            super.onBackPressed()
        }
    }

    override fun initData() {
        getMViewModel().loadTemplateCategory()
    }

    override fun initObserve() {
        getMViewModel().mUiState.observe(this, Observer {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            it.showError?.let { msg ->
                ToastUtils.show(msg)
            }
        })
        // After the categories are handed to the panel adapter, the whole list is redrawn.
        getMViewModel().mTemplateAllCategoryObserver.observe(this, Observer {
            mTemplateAllCategoryAdapter.addData(it)
            mTemplateAllCategoryAdapter.notifyDataSetChanged()
        })
        getMViewModel().mTemplateCategoryObserver.observe(this, Observer {
            // Example: if the "id" extra matches the third category, currentPosition becomes 2. If
            // there is no extra or no match, it stays 0.
            var currentPosition = 0
            if(mCategoryId != -1){
                for ((index,category) in it.withIndex()) {
                    if(mCategoryId == category.id){
                        currentPosition = index
                        break
                    }
                }
            }
            // Each emission rebuilds the pages: new fragments, a reassigned adapter and tabs
            // relinked to the pager.
            mViewPagerAdapter.addData(it)
            vp2.adapter = mViewPagerAdapter
            // Keeps up to five pages on each side of the current one alive.
            vp2.offscreenPageLimit = 5
            tabLayout.setupWithViewPager(vp2)
            // Page 0 is already shown after setup, so the pager only jumps for other positions,
            // without a smooth scroll.
            if(currentPosition != 0){
                vp2.setCurrentItem(currentPosition,false)
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack -> finish()
            R.id.ivSearch -> {
                StatisHelper.trackEvent("searchClick", "search_source",
                    "模板中心-顶部搜索"
                )
                gotoSearch(this, 8, mSource)
            }
        }
        // Every click is reported to the auto-track helper, including views not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initVM(): TemplateViewModel {
        return ViewModelProvider(this, Injection.provideViewModelFactory())
            .get(TemplateViewModel::class.java)
    }

    override fun getLayoutResId() = R.layout.activity_template_center

    // Keeps one TemplateList2Fragment per category in two lists in the same order, so a page
    // position indexes both; only the current fragment is resumed.
    private inner class ViewPagerAdapter : FragmentStatePagerAdapter(supportFragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
        private val mData = arrayListOf<TemplateList2Fragment>()
        private val mCategoryList = arrayListOf<Category>()
        /**
         * Replaces rather than appends: both lists are cleared and refilled in the same order so
         * their indexes stay aligned.
         */
        fun addData(list: ArrayList<Category>) {
            mData.clear()
            mCategoryList.clear()
            mCategoryList.addAll(list)
            for (category in list) {
                mData.add(TemplateList2Fragment.getInstance(categoryId = category.id))
            }
        }

        override fun getItem(position: Int): TemplateList2Fragment  = mData[position]

        /**
         * Matches by id rather than by object, and returns 0 when nothing matches, the same value
         * as the first page.
         */
        fun getCurrentPosition(category: Category): Int {
            for((index, item) in mCategoryList.withIndex()){
                if(category.id == item.id){
                    return index
                }
            }
            return 0
        }

        /**
         * Returns null when there are no categories or the position is past the end.
         */
        fun getSelectedCategory(position: Int) =  if(mCategoryList.isNotEmpty() && position < mCategoryList.size) mCategoryList[position] else null

        override fun getCount(): Int = mData.size

        /**
         * Each tab's title is the name of the category at the same index.
         */
        override fun getPageTitle(position: Int) = mCategoryList[position].name
    }
}
