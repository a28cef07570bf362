/*
 * Bottom-sheet dialog that lists coupons and splits them into usable and unusable groups for the
 * merchandise and applicability rules passed in through setParam. setParam must run before the
 * view is built, or initView dismisses the dialog. Loads come from the view model from three
 * places: initData, onResume and the RxBus event handler. Each result rebuilds couponData, a mixed
 * list of marker objects and CouponBean items. The adapter picks a row layout for each item, using
 * identity to match the markers, and selectIndex records where the preselected coupon landed.
 */
package com.jalvetec.standard.ui.coupon

import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSp
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.coupon.CouponView
import com.jalvetec.kt.module.router.pay.coupon.goods.Merchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.GoodsApplicable
import com.jalvetec.laihuabase.base.AppConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment
import com.jalvetec.module.pay.databinding.ItemCouponListBinding
import com.jalvetec.module.pay.databinding.ItemCouponTitleUnuseableBinding
import com.jalvetec.module.pay.databinding.ItemCouponTitleUseableBinding
import com.jalvetec.module.pay.databinding.ItemCouponUseableEmptyBinding
import com.jalvetec.module.pay.databinding.LayoutViewCouponBinding
import com.jalvetec.standard.ui.coupon.verify.CouponFactory
import com.jalvetec.standard.ui.coupon.vm.CouponViewModel
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger

class CouponListDialog : BaseBindVMDialogFragment<CouponViewModel, LayoutViewCouponBinding>(), CouponView {
    /**
     * -1 means no coupon row is selected. Otherwise selectIndex is a position in couponData,
     * header and placeholder rows included.
     */
    internal val defaultSel = -1
    internal var selectIndex = defaultSel
    /**
     * These plain objects only match themselves under equals, so each one marks a single header or
     * placeholder row that can never be confused with a CouponBean.
     */
    internal val useAbleTitle = Any()
    internal val unUseAbleTitle = Any()
    internal val useAbleEmpty = Any()

    /**
     * Holds the displayed rows in order: markers mixed with CouponBean items, rebuilt on every
     * list result.
     */
    internal val couponData = mutableListOf<Any>()
    internal var merchandise: Merchandise? = null
    internal var goodsApplicable: GoodsApplicable? = null
    private var selectId: String? = null
    internal var callBack: ((CouponBean?) -> Unit)? = null
    private var onDestroyCallBack: (() -> Unit)? = null
    internal var onRedemptionResultCallBack: ((showSuccess: Boolean) -> Unit)? = null
    /**
     * Lazy, so the adapter is built on first access in initView, after the dialog instance exists
     * for the row creators it captures.
     */
    internal val couponAdapter: ItemBindAdapter<Any> by lazy { getAdapter1() }

    override fun initVM(): CouponViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(CouponViewModel::class.java)
    }

    override fun initFragmentConfig(config: AppConfig) {
        super.initFragmentConfig(config)
        config.applyRxBus = true
    }

    override fun setParam(
        merchandise: Merchandise,
        goodsApplicable: GoodsApplicable,
        selectId: String?,
        callBack: (CouponBean?) -> Unit,
        onDestroy: () -> Unit,
        onRedemptionResultCallBack: ((showSuccess: Boolean) -> Unit)
    ) {
        this.merchandise = merchandise
        this.goodsApplicable = goodsApplicable
        this.selectId = selectId
        this.callBack = callBack
        this.onDestroyCallBack = onDestroy
        this.onRedemptionResultCallBack = onRedemptionResultCallBack
    }

    private fun initMask() {
    }

    /**
     * Character offset at which the first line of TEXT ends when laid out at card width and 11sp,
     * computed in initView.
     */
    internal var mLineMaxIndex = 0
    override fun initView() {
        layout.couponClose.onClick {
            dismiss()
        }

        layout.couponRcl.adapter = couponAdapter
        layout.couponRcl.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)

        initMask()
        val tipsText = TEXT
        // Card width is the screen width minus 48dp, e.g. 1080px - 144px = 936px on a 3x density
        // screen.
        val tipsWidth = ScreenUtils.getScreenWidth(requireContext()) - getDpInt(48f)//卡片宽度
        val tipsPs = TextPaint()
        tipsPs.textSize = getSp(11f)
        mLineMaxIndex = getStaticLayout(tipsText, tipsPs, tipsWidth).getLineEnd(0)

        layout.tvExchange.onClick {
            val dialog = PayRouter.createRedemptionCodeFragment()
            dialog.show(childFragmentManager,TAG)
            dialog.setFragmentResultListener("RedemptionCodeDialogFragmentResult",CouponListDialogInitViewClosure4x1(this))
        }

        // Runs after the views are wired up. If setParam was never called, the dialog closes
        // instead of showing an empty list.
        if(null == merchandise || null == goodsApplicable){
            JalvetecLogger.i("未初始化关键参数")
            dismiss()
        }
    }

    override fun initData() {
        // Requests page 1 with up to 100 items. onResume sends the same request again, so the
        // first show can load twice.
        mViewModel.requestCouponList(1, pageIndex = 1, onePageCount = 100)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.requestCouponList(1, pageIndex = 1, onePageCount = 100)
    }

    override fun initObserve() {
        mViewModel.mCouponListObserver.observe(this) {
            // Order built here: the usable title and the usable coupons sorted by the comparator,
            // or only the empty placeholder, followed by the unusable title and the unusable
            // coupons when any exist. For example, 3 coupons with 2 usable give [useAbleTitle, u1,
            // u2, unUseAbleTitle, n1].
            couponData.clear()
            val useList = it.orEmpty().filter { canUserCoupon(it) }
            if (useList.isNotEmpty()) {
                val sortedUseList = useList.sortedWith(CouponListDialogInitObserveInvokeInlinedSortedByClosure1x1x1<CouponBean>(this))
                couponData.add(useAbleTitle)
                couponData.addAll(sortedUseList)
            } else {
                couponData.add(useAbleEmpty)
            }
            val unUseList = mutableListOf<CouponBean>()
            unUseList.addAll(it.orEmpty())
            // removeAll drops every element equal to a usable coupon, so the unusable list holds
            // only what failed canUserCoupon.
            unUseList.removeAll(useList)
            if (unUseList.isNotEmpty()) {
                couponData.add(unUseAbleTitle)
                couponData.addAll(unUseList)
            }
            // A null selectId clears the selection. Otherwise the last matching index wins, and if
            // no coupon matches, selectIndex keeps its earlier value.
            if (selectId == null) {
                selectIndex = defaultSel
            } else {
                couponData.forEachIndexed { index, any ->
                    if(any is CouponBean){
                        if(selectId == any.couponId){
                            selectIndex = index
                        }
                    }
                }
            }
            couponAdapter.setItemData(couponData)
        }
        mViewModel.mCouponListLoadFailObserver.observe(this) {

        }
    }

    /**
     * Returns false when the factory returns null, when either parameter is null (the !! throw is
     * caught), or when verification throws. Such coupons are listed as unusable.
     */
    internal fun canUserCoupon(it: CouponBean) = try {
        CouponFactory.createFormCouponBean(it, goodsApplicable!!)?.canUseCoupon(merchandise!!, it) ?: false
    } catch (e: Exception) {
        false
    }

    /**
     * Registers four row types: usable title, coupon row, unusable title and usable-empty
     * placeholder. The two title types and the placeholder match their marker objects in
     * couponData.
     */
    private fun getAdapter1() = itemBindingAdapterBuilder<Any> {
        setItemDSLBuild<ItemCouponTitleUseableBinding> {
            setItemType { _, data -> data == useAbleTitle }
            setItemViewCreate(CouponListDialogUsableTitleCreator(this@CouponListDialog))
        }

        setItemDSLBuild<ItemCouponListBinding> {
            setItemType(CouponListDialogCouponRowMatcher)
            setItemDataBuild(CouponListDialogGetAdapter1Closure1x2x2(this@CouponListDialog))
            setItemViewCreate(CouponListDialogCouponRowCreator(this@CouponListDialog))
        }

        setItemDSLBuild<ItemCouponTitleUnuseableBinding> {
            setItemType(CouponListDialogUnusableTitleMatcher(this@CouponListDialog))
        }

        setItemDSLBuild<ItemCouponUseableEmptyBinding> {
            setItemType(CouponListDialogUsableEmptyMatcher(this@CouponListDialog))
            setItemViewCreate(CouponListDialogUsableEmptyCreator(this@CouponListDialog))
        }
    }


    /**
     * Drops the fraction without rounding: "12.9" becomes 12 and is shown as "¥12", with the ¥
     * sign at 16sp. Unparsable text shows "¥0".
     */
    internal fun getCouponPrice(count: String): SpannableString {
        val couponPrice = try {
            count.toFloat().toInt()
        } catch (e: NumberFormatException) {
            0
        }
        return SpannableString("¥$couponPrice").also {
            it.setSpan(AbsoluteSizeSpan(getSp(16f).toInt()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * "100.0" gives "满100可用". A null, zero or unparsable condition gives "无门槛".
     */
    internal fun getCouponRule(condition: String?): String {
        val conditionAmount = try {
            condition?.toFloat()?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
        return if (conditionAmount > 0) "满${conditionAmount}可用" else "无门槛"
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        // The sheet stops 136dp short of the screen height, so it never covers the whole screen.
        return ScreenUtils.getScreenHeight(requireContext()) - getDpInt(136f)
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimationStyle(): Int {
        return R.style.Animation_Bottom_dialog
    }

    override fun getBackgroundDrawableResource(): Int {
        return R.drawable.bg_white_top_14
    }

    private fun getStaticLayout(source: String, paint: TextPaint, width: Int,
                        align: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
                        lineSpaceAdd: Float = 0f, lineSpaceMult:Float = 1f): StaticLayout {
        // Lays out the whole string with padding included. Callers read line boundaries from the
        // result, not its drawn size.
        val builder = StaticLayout.Builder.obtain(source,0 , source.length, paint, width)
        builder.setLineSpacing(lineSpaceAdd, lineSpaceMult)
        builder.setIncludePad(true)
        builder.setAlignment(align)
        return builder.build()

    }

    companion object {
        private const val TEXT = "使用规则：仅限购买VIP素材使用，如果超过一行可折叠，可展开仅限购买VIP素材使用如果超过一行可折叠，可展开"
    }

    /**
     * Reloads the list when an RxBus event with this code arrives. applyRxBus in
     * initFragmentConfig turns on delivery.
     */
    @Subscribe(code = 2048)
    fun onReceiveSuccessRefresh() {
        mViewModel.requestCouponList(1, 1, 1, 100)
    }

    /**
     * The destroy callback runs after the superclass teardown, every time the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        onDestroyCallBack?.invoke()
    }
}
