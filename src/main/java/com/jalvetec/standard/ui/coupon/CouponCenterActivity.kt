/*
 * Hosts the coupon center screen with isSteep enabled. It has a back button, a button that shows
 * the redemption-code fragment from PayRouter, and a container holding the coupon list fragment.
 * The CouponViewModel is built through Injection's factory, with a null argument. Data loading and
 * observation are left empty here.
 */
package com.jalvetec.standard.ui.coupon

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ActivityCouponCenterBinding
import com.jalvetec.standard.ui.coupon.fragment.CouponListFragment
import com.jalvetec.standard.ui.coupon.vm.CouponViewModel
import com.jalvetec.standard.vm.Injection

class CouponCenterActivity : BaseBindVMActivity<CouponViewModel, ActivityCouponCenterBinding>(), View.OnClickListener{

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initVM(): CouponViewModel {
        return ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(null)
        )
            .get(CouponViewModel::class.java)
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener {
            finish()
        }

        layout.tvExchange.setOnClickListener {
            // A new redemption fragment is created on each tap and shown with the activity's TAG
            // as its fragment tag.
            val fragment = PayRouter.createRedemptionCodeFragment()
            fragment.show(supportFragmentManager, TAG)
        }

        // The list is added only when the container does not already hold a restored fragment.
        if (supportFragmentManager.findFragmentById(R.id.fl) == null) {
            // Without the check above, a recreated activity would add a second list fragment on
            // top of the restored one in R.id.fl.
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // availableCoupon = true is passed so the list is built in its available-coupon mode.
            val couponFragment = CouponListFragment.getInstance(availableCoupon = true)
            fragmentTransaction.add(R.id.fl, couponFragment)
            fragmentTransaction.commit()
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    /**
     * Required by View.OnClickListener, but clicks are wired through lambdas in initView, so it
     * stays empty.
     */
    override fun onClick(v: View?) {
    }

}
