/*
 * Shows a vertical list of coupons, either paged by status or, in available-coupon mode, as one
 * unpaged list. Arguments set by getInstance choose the status and the mode, and loadData sends
 * the matching request to CouponViewModel. Results from the list LiveData go into the base list
 * through addData. Tapping a coupon opens the VIP center or the template center, depending on
 * goods type. Claiming a coupon requires login; a successful claim reloads this list and sends
 * RxBus code 2048 so that other lists on status 1 reload as well.
 */
package com.jalvetec.standard.ui.coupon.fragment

import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSp
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.base.AppConfig
import com.jalvetec.standard.ui.coupon.adapter.CouponAdapter
import com.jalvetec.standard.ui.coupon.adapter.vh.CouponViewHolder
import com.jalvetec.standard.ui.coupon.vm.CouponViewModel
import com.jalvetec.standard.vm.Injection

class CouponListFragment: AbsListFragment<CouponViewModel, CouponBean, CouponViewHolder>() {

    /**
     * The default of 0 applies only when arguments exist but lack the key; 1 applies only when
     * arguments are null.
     */
    private val mStatus : Int by lazy { arguments?.getInt("data", 0)?: 1 }
    private val mGoodsType : Int by lazy { arguments?.getInt("data_two", 1)?: 1 }//第二个状态为商品状态
    //可用优惠券filter
    private val mAvailableCoupon : Boolean by lazy { arguments?.getBoolean("data_three", false)?: false }

    companion object{
        /**
         * Sample rule text, measured only to find how many characters fit on one line at the
         * item's text size.
         */
        private const val TEXT = "使用规则：仅限购买VIP素材使用，如果超过一行可折叠，可展开" +
                "仅限购买VIP素材使用" +
                "如果超过一行可折叠，可展开"
        /**
         * Writes "data" and "data_three" only, so mGoodsType always falls back to its default of
         * 1.
         */
        fun getInstance(type : Int = 1, availableCoupon: Boolean = false) :CouponListFragment{
            val fragment = CouponListFragment()
            val bundle = Bundle()
            bundle.putInt("data", type)
            bundle.putBoolean("data_three", availableCoupon)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initFragmentConfig(config: AppConfig) {
        super.initFragmentConfig(config)
        // Enables RxBus for this fragment, which the @Subscribe handler for code 2048 below relies
        // on.
        config.applyRxBus = true
    }


    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }

    override fun getAdapter() : CouponAdapter {
        // The first callback handles using a coupon and the second handles claiming one.
        return CouponAdapter(requireContext(),1, {
            if(useBuyVip(it.goodsType)){
                PayRouter.startKtVipCenterActivity(pageSource = "优惠券", selectGoods = it.goodsId)
            }else{
                TemplateRouter.startTemplateCenterActivity(pageSource = "我的优惠券")
            }
        },{
            if(AccountRouter.getAccountMgr().hasLogined()){
                mViewModel.requestReceiveCoupon(it)
            }else{
                AccountRouter.buildLoginPage(sensorsName = "领取优惠券").navigation()
            }
        })
    }

    override fun initView() {
        super.initView()
        layout.stateLayout.background = null
        layout.rcv.setBackgroundResource(R.color.D_010101)
        // Usable text width is the screen width minus 48dp; for example, 1080px minus 144px at 3x
        // density gives 936px.
        val width = ScreenUtils.getScreenWidth(requireContext()) - 48f.getDpInt()
        val tp = TextPaint().apply {
            textSize = 11f.getSp()
        }
        // 第一行能显示的字符数，超过则可折叠
        (mAdapter as CouponAdapter).setLineMaxIndex(tp.getStaticLayout(TEXT, width).getLineEnd(0))
        // Available-coupon mode comes back in a single response, so load-more is turned off.
        mLoadEnable = !mAvailableCoupon
        layout.smartRefreshLayout.setEnableLoadMore(mLoadEnable)
    }

    override fun loadData() {
        if(!mAvailableCoupon){
            // Passes mPageNum, which the base list advances on load-more and which is reset to 1
            // before a full reload.
            mViewModel.requestCouponList(mStatus, null, pageIndex = mPageNum)
            return
        }
        mViewModel.requestAvailableCouponList()

    }

    override fun initVM(): CouponViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(CouponViewModel::class.java)
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            it.showError?.let { it1 -> toastS(it1) }

        }
        mViewModel.mCouponListObserver.observe(this) {
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
            // A null list is treated as empty, so the refresh state and the base list's empty
            // handling still run.
            addData(it.orEmpty())
        }
        mViewModel.mReceiveCouponObserver.observe(this) {
            toastS("领取成功！快去使用吧～")
            // The page is reset to 1 before reloading so that the list is rebuilt from the start
            // rather than appended to.
            mPageNum = 1
            loadData()
            // 通知其他优惠券列表刷新
            RxBus.getDefault().send(2048)
        }
    }

    override fun showEmpty(msg: String?) {
        super.showEmpty("暂无优惠券")
        layout.stateLayout.background = null
        layout.stateLayout.findViewById<View>(R.id.layout_tips_empty_parent)

        layout.stateLayout.setTipTextColor(2, ContextCompat.getColor(Utils.getApplication(), R.color.C_999999))
    }

    private fun TextPaint.getStaticLayout(
            source: String,
            width: Int,
            align: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
            spaceAdd: Float = 0f,
            spaceMul: Float = 1f
    ): StaticLayout {
        // StaticLayout.Builder requires API 23 or later, and the layout measures the whole string
        // from 0 to its length.
        return StaticLayout.Builder.obtain(source, 0, source.length, this, width)
            .setLineSpacing(spaceAdd, spaceMul)
            .setIncludePad(true)
            .setAlignment(align)
            .build()
    }

    /**
     * Reacts only when this list shows status 1 in paged mode; other tabs and the available-coupon
     * list ignore the broadcast.
     */
    @Subscribe(code = 2048)
    fun onReceiveSuccessRefresh(){
        if(mStatus == 1 && !mAvailableCoupon){
            mPageNum = 1
            loadData()
        }
    }

    //会员类商品走会员中心购买
    private fun useBuyVip(goodsType: Int): Boolean{
        // Goods types 1 to 5 and 17 are bought through the VIP center. Any other type, such as 6,
        // goes to the template center.
        return goodsType == 1 || goodsType == 2
            || goodsType == 3 || goodsType == 4
            || goodsType == 5 || goodsType == 17
    }
}
