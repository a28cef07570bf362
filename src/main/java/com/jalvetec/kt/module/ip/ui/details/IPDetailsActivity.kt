/*
 * Shows the details of one item, picked by _ipId, as a tab strip (MagicIndicator) above a
 * ViewPager2 of fragments. initView builds the tab strip and forwards pager callbacks into it,
 * while each tab title moves the pager when clicked, so the two stay in step. initData attaches
 * the pager adapter and starts the details request. When the view model publishes details,
 * initObserve fills tabls with five fixed tabs and refreshes both adapters, so neither shows any
 * page before then. Each fragment gets the details value held at the moment it is created, and a
 * loading dialog follows the view model's loading flag.
 */
package com.jalvetec.kt.module.ip.ui.details

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.airbnb.lottie.SimpleColorFilter
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.kt.module.ip.databinding.KtIpIpdetailsActivityBinding
import com.jalvetec.kt.module.ip.ui.details.fragment.BaseIPDetailsFragment
import com.jalvetec.kt.module.ip.ui.details.fragment.IPImageListFragment
import com.jalvetec.kt.module.ip.ui.details.fragment.IPIntroFragment
import com.jalvetec.kt.module.ip.ui.details.fragment.IPShopListFragment
import com.jalvetec.kt.module.ip.ui.details.fragment.IPVideoListFragment
import com.jalvetec.kt.module.ip.vm.IPViewModel
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.ui.widget.magic_Indicator.TextAutoBoldTitleView
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class IPDetailsActivity : BaseBindVMActivity<IPViewModel, KtIpIpdetailsActivityBinding>() {

    @Autowired(name = "id")
    @JvmField
    var _ipId:String = ""
    /**
     * Single tab order read by both the indicator adapter and the pager adapter; it stays empty
     * until details arrive, so both report zero items before then.
     */
    val tabls:ArrayList<TABLE> = ArrayList()

    /**
     * tableName is the text shown on each tab title.
     */
    enum class TABLE(val tableName: String){
        INTRO("人设介绍"),
        VIDEO("宣传视频"),
        USE_EXTEND("应用延展"),
        USE_CASE("实战案例"),
        SHOP("文创潮玩")
    }


    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initVM(): IPViewModel = IPViewModel()

    override fun initView() {
        layout.ivBack.click { finish() }
        // The helper object is not stored; it stays alive through the touch listener it sets on
        // ivChatUs, and the string is passed on as the login page origin.
        MQTouchHelp(this, layout.ivChatUs, "首页-IP商城-IP详情页")
        layout.ivBack.colorFilter = SimpleColorFilter(Color.parseColor("#8c8c8c"))
        setupIndicator()
        // Pager swipes drive the indicator here, and tab clicks in getTitleView drive the pager,
        // giving two-way sync.
        bindViewPager(layout.indicator, layout.viewpager)
    }

    /**
     * Nullable because it is only created in setupIndicator; the observer reaches it with a safe
     * call.
     */
    private var indicatorAdapter: CommonNavigatorAdapter? = null
    private fun setupIndicator() {
        val navigator = CommonNavigator(this)
        indicatorAdapter = object : CommonNavigatorAdapter() {
            // Count is read live from tabls, so notifyDataSetChanged picks up the list rebuilt by
            // the observer.
            override fun getCount() = tabls.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                return TextAutoBoldTitleView(context!!).apply {
                    setTextAutoBoldWhenSelected(true)
                    text = tabls[index].tableName
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    selectedColor = "#080808".toColorInt()
                    normalColor = "#878787".toColorInt()
                    setOnClickListener {
                        // Selecting a page here fires onPageSelected, which then moves the
                        // indicator line.
                        this@IPDetailsActivity.layout.viewpager.currentItem = index
                    }
                }
            }


            override fun getIndicator(context: Context?): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // MODE_EXACTLY makes the underline use lineWidth (16dp) rather than the
                    // title's width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = 16f.dp
                    lineHeight = 2f.dp
                    yOffset = 6f.dp
                    setColors("#EB5540".toColorInt())
                }
            }
        }
        navigator.adapter = indicatorAdapter
        layout.indicator.navigator = navigator
    }

    /**
     * Forwards all three pager callbacks unchanged, which the indicator needs to animate its line
     * during a swipe and not just jump on selection.
     */
    private fun bindViewPager(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }
        })
    }

    private fun requestData(){
        // Runs in lifecycleScope, so the request is cancelled with the activity's lifecycle.
        lifecycleScope.launch {
            mViewModel.requestDetails(_ipId)
        }
    }

    override fun initData() {
        // The adapter is attached before the request so the observer's notifyDataSetChanged
        // refreshes it; it reports zero pages until tabls is filled.
        layout.viewpager.adapter = viewPagerAdapter
        requestData()
    }

    /**
     * FragmentStateAdapter(this) keeps the fragments in this activity's fragment manager and
     * recreates them by position.
     */
    private val viewPagerAdapter:FragmentStateAdapter = object : FragmentStateAdapter(this){
        override fun getItemCount(): Int {
            return tabls.size
        }

        override fun createFragment(position: Int): Fragment {
            // Two image tabs share one fragment class and differ only by categoryType, 3 for
            // USE_EXTEND and 4 for USE_CASE.
            val tableId:TABLE = tabls[position]
            var fragment:BaseIPDetailsFragment = when(tableId){
                TABLE.INTRO ->{
                    IPIntroFragment()
                }
                TABLE.VIDEO ->{
                    IPVideoListFragment()
                }
                TABLE.USE_EXTEND ->{
                    IPImageListFragment().apply {
                        categoryType = 3
                    }
                }
                TABLE.USE_CASE ->{
                    IPImageListFragment().apply {
                        categoryType = 4
                    }
                }
                TABLE.SHOP ->{
                    IPShopListFragment()
                }
            }
            // Copies the details value current at creation time; a fragment already created keeps
            // whatever value it got then.
            fragment.detailsEntity = mViewModel.mDetailsObserver.value
            return fragment
        }

    }

    override fun initObserve() {
        // On each details emission the list is cleared and refilled in this fixed order; clearing
        // first keeps repeated emissions from duplicating tabs, and both adapters are then told to
        // redraw.
        mViewModel.mDetailsObserver.observe(this){
            tabls.clear()
            tabls.add(TABLE.INTRO)
            tabls.add(TABLE.VIDEO)
            tabls.add(TABLE.USE_EXTEND)
            tabls.add(TABLE.USE_CASE)
            tabls.add(TABLE.SHOP)
            viewPagerAdapter.notifyDataSetChanged()
            indicatorAdapter?.notifyDataSetChanged()
        }
        // Shows or hides the loading dialog to match the view model's loading flag.
        mViewModel.mUiState.observe(this){uiState->
            if(uiState.showLoading){
                showLoadingDialog()
            }else{
                dismissLoadingDialog()
            }
        }

    }
}
