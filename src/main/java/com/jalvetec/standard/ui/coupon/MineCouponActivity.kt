/*
 * Shows the user's coupons in a three-page ViewPager2, where each page is a CouponListFragment
 * created with argument 1, 2 or 3. The three tab TextViews and the pager are kept in step both
 * ways. Tapping a tab calls selectTab and moves the pager, and swiping the pager reaches selectTab
 * through onPageSelected. The header buttons close the screen, open the redemption-code dialog, or
 * go to the coupon center through PayRouter. The ViewModel comes from the Injection factory, while
 * initData and initObserve do nothing.
 */
package com.jalvetec.standard.ui.coupon

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ActivityMineCouponBinding
import com.jalvetec.standard.ui.coupon.fragment.CouponListFragment
import com.jalvetec.standard.ui.coupon.vm.CouponViewModel
import com.jalvetec.standard.vm.Injection

//我的优惠劵

class MineCouponActivity : BaseBindVMActivity<CouponViewModel, ActivityMineCouponBinding>(),
    View.OnClickListener {

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // super runs first so the base defaults are applied before isSteep is switched on.
        activityConfig.isSteep = true
    }

    override fun initVM(): CouponViewModel {
        // The provider is scoped to this activity, so the same CouponViewModel instance is
        // returned while the activity is alive.
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(CouponViewModel::class.java)
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener { finish() }
        layout.tvExchange.setOnClickListener {
            // 显示兑换码dialog
            PayRouter.createRedemptionCodeFragment().show(supportFragmentManager,TAG)
        }
        layout.tvGoCouponCenter.setOnClickListener {
            PayRouter.startCouponCenterActivity()
        }
        val vp = layout.vp
        // A swipe reaches the tabs through this callback, so the highlight follows the page even
        // when no tab was tapped.
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position)
            }
        })
        vp.adapter = CouponFragmentAdapter(this)
        layout.tvTab1.setOnClickListener(this)
        layout.tvTab2.setOnClickListener(this)
        layout.tvTab3.setOnClickListener(this)
        // With no argument, selectTab uses 0 and highlights the first tab, matching the pager's
        // starting page.
        selectTab()
        setStatusBarLightMode()
    }

    override fun initData() {

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvTab1, R.id.tvTab2, R.id.tvTab3 -> {
                // Maps the tapped tab to its page index, so tvTab3 gives 2, which is the page
                // built with argument 3.
                val currentItem = when(v.id) {
                    R.id.tvTab1 -> 0
                    R.id.tvTab2 -> 1
                    R.id.tvTab3 -> 2
                    else -> 0
                }
                selectTab(currentItem)
                // Setting currentItem moves the pager; the tab styling has already been applied
                // one line above.
                layout.vp.currentItem = currentItem
            }
        }
    }

    /**
     * An index outside 0..2 leaves all three tabs unselected and unstyled.
     */
    private fun selectTab(currentItem: Int = 0) {
        layout.tvTab1.isSelected = currentItem == 0
        layout.tvTab2.isSelected = currentItem == 1
        layout.tvTab3.isSelected = currentItem == 2
        val arrayOf = arrayOf(layout.tvTab1, layout.tvTab2, layout.tvTab3)
        for (view in arrayOf) {
            if (view.isSelected) {
                // Both branches set the text to white, so only bold text and the background
                // drawable mark the selected tab.
                view.setTextColor(Color.WHITE)
                view.paint.isFakeBoldText = true
                view.background = ContextCompat.getDrawable(this, com.jalvetec.kt.module.base.R.drawable.bg_radius_24dp_gradient_select_inset)
            } else {
                view.setTextColor(Color.WHITE)
                view.paint.isFakeBoldText = false
                view.background = null
            }
        }
    }

    override fun initObserve() {
    }

    /**
     * FragmentStateAdapter is built from the activity, so the page fragments are managed by this
     * activity's fragment manager and lifecycle.
     */
    private inner class CouponFragmentAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(
        fragmentActivity
    ) {
        /**
         * Three pages, with arguments 1, 2 and 3 for pages 0, 1 and 2; the list only sets the page
         * count. createFragment builds a new instance with the same argument each time.
         */
        private val data = mutableListOf<CouponListFragment>().apply {
            add(CouponListFragment.getInstance(1))
            add(CouponListFragment.getInstance(2))
            add(CouponListFragment.getInstance(3))
        }
        override fun getItemCount() = data.size

        override fun createFragment(position: Int) = CouponListFragment.getInstance(position + 1)

    }
}
