/*
 * A three-row payment method picker that keeps the selection as an Int in mType and mirrors it in
 * the checkmark icons. Clicks, setPayType and the row visibility setters update mType and then
 * call refreshPayType, which redraws the checkmarks. Hiding a selected row through those setters
 * moves the selection off it. The binding exists only after init() has run, so init() must come
 * before any method that touches layout. The colour, margin and balance setters restyle rows
 * without changing the selection.
 */
package com.jalvetec.standard.ui.pay.vmcp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.LayoutPayChoose2Binding
import com.jalvetec.kt.module.base.R as BaseR

class PayTypeView :LinearLayout, View.OnClickListener {
    companion object {
        /**
         * Int constants used as mType values; any other Int is accepted, but it matches no branch
         * in refreshPayType and gets the fallback label in getPayTypeStr.
         */
        interface PAY_TYPE {
            companion object {
                val WECHAT      = 0
                val ALIPAY      = 1
                val JALVETEC_COIN = 2
            }
        }
    }

    /**
     * Assigned only by init(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var layout : LayoutPayChoose2Binding
    private var mChangeCallback : (()->Unit)? = null
    var mType = PAY_TYPE.WECHAT

    /**
     * Like the three-argument constructor, this does not call init(), so layout stays unassigned
     * until init() is called.
     */
    constructor(ctx: Context) : super(ctx)

    /**
     * The constructor Android uses when inflating from XML; it is the only one that inflates the
     * layout.
     */
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        init()
    }

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    fun setChangeCallback(callback : ()->Unit = {}) {
        mChangeCallback = callback
    }

    override fun onClick(v: View?) {
        v?.let {
            when(it.id) {
                R.id.cl_buy_buy_alipay -> mType = PAY_TYPE.ALIPAY
                R.id.cl_buy_buy_wechat -> mType = PAY_TYPE.WECHAT
                R.id.cl_buy_buy_coin   -> mType = PAY_TYPE.JALVETEC_COIN
            }
            // The callback runs after mType is updated but before the checkmarks are redrawn, so
            // it can already read the new selection through getPayType. A click on any other view
            // still fires the callback and redraws with the selection unchanged.
            mChangeCallback?.let { call -> call() }
            refreshPayType()
        }
    }

    /**
     * No range check; refreshPayType only redraws for 0, 1 or 2.
     */
    fun setPayType(type : Int) {
        mType = type
        refreshPayType()
    }

    fun setCoinShow(isShow : Boolean){
        layout.clBuyBuyCoin.setVisible(isShow)
        // Re-checks the selection after each visibility change. For example, with COIN selected
        // and WeChat visible, setCoinShow(false) moves mType to WECHAT.
        setDefaultPayType()
    }

    fun setWechatShow(isShow : Boolean){
        layout.clBuyBuyWechat.setVisible(isShow)
        setDefaultPayType()
    }

    fun setAlipayShow(isShow : Boolean){
        layout.clBuyBuyAlipay.setVisible(isShow)
        setDefaultPayType()
    }

    // Moves the selection on when the currently selected option has been hidden
    private fun setDefaultPayType(){
        // The next visible option is chosen, skipping a hidden fallback; only when every row is
        // hidden can the selection land on a hidden row.
        mType = when {
            !layout.clBuyBuyWechat.isVisible && mType == PAY_TYPE.WECHAT -> if (layout.clBuyBuyAlipay.isVisible) PAY_TYPE.ALIPAY else PAY_TYPE.JALVETEC_COIN
            !layout.clBuyBuyAlipay.isVisible && mType == PAY_TYPE.ALIPAY -> if (layout.clBuyBuyCoin.isVisible) PAY_TYPE.JALVETEC_COIN else PAY_TYPE.WECHAT
            !layout.clBuyBuyCoin.isVisible && mType == PAY_TYPE.JALVETEC_COIN -> if (layout.clBuyBuyWechat.isVisible) PAY_TYPE.WECHAT else PAY_TYPE.ALIPAY
            else -> mType
        }
        refreshPayType()
    }

    fun getPayType() = mType

    /**
     * Labels the current selection; any value outside the three constants maps to the fallback
     * string.
     */
    fun getPayTypeStr() = when(mType) {
        PAY_TYPE.WECHAT -> "微信"
        PAY_TYPE.ALIPAY -> "支付宝"
        PAY_TYPE.JALVETEC_COIN -> "来画币"
        else -> "其他"
    }

    fun setTextColor(color: Int) {
        layout.tvPayAlipay.setTextColor(color)
        layout.tvPayCoin.setTextColor(color)
        layout.tvPayWechat.setTextColor(color)
        layout.tvPayCoinBalance.setTextColor(color)
    }

    fun setSplitLineColor(color: Int) {
        layout.viewWechat.setBackgroundColor(color)
        layout.viewCoin.setBackgroundColor(color)
    }

    fun hideSplitLine() {
        layout.viewWechat.setVisible(false)
        layout.viewCoin.setVisible(false)
    }

    fun setItemMargin(start: Float, end: Float) {
        // Start margins go to each row's icon and end margins to each row's checkmark, both
        // converted from dp to px. The existing LayoutParams objects are modified in place.
        var params = layout.ivImageWechat.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = ViewUtils.dip2px(start)
        params = layout.ivPayCheckWechat.layoutParams as ConstraintLayout.LayoutParams
        params.marginEnd = ViewUtils.dip2px(end)
        params = layout.ivImageAlipay.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = ViewUtils.dip2px(start)
        params = layout.ivPayCheckAlipay.layoutParams as ConstraintLayout.LayoutParams
        params.marginEnd = ViewUtils.dip2px(end)
        params = layout.ivImageCoin.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = ViewUtils.dip2px(start)
        params = layout.ivPayCheckCoin.layoutParams as ConstraintLayout.LayoutParams
        params.marginEnd = ViewUtils.dip2px(end)
    }

    fun setCoinBalance(balance: Float) {
        // Exact float comparison against the provider's error sentinel; a match shows the
        // provider's error display text instead of a number.
        if (balance == BalanceProvider.errorBalance) {
            layout.tvPayCoinBalance.text = resources.getString(R.string.balance_left_tips, BalanceProvider.displayErrorBalance)
            return
        }
        // Otherwise the float's toString, e.g. "12.5", is passed to the price formatter and
        // inserted into the balance string resource.
        layout.tvPayCoinBalance.text = resources.getString(R.string.balance_left_tips, LhStringUtils.getDisplayPrice(balance.toString()))
    }

    fun isUseJalvetecCoin() = mType == PAY_TYPE.JALVETEC_COIN

    /**
     * Sets exactly one checked icon for each of the three known types; any other mType leaves the
     * icons as they were.
     */
    fun refreshPayType() {
        when (mType) {
            PAY_TYPE.ALIPAY -> {
                layout.ivPayCheckAlipay.setImageResource(BaseR.drawable.ic_common_cb_checked_2)
                layout.ivPayCheckWechat.setImageResource(BaseR.drawable.ic_common_cb_uncheck_2)
                layout.ivPayCheckCoin.setImageResource(BaseR.drawable.ic_common_cb_uncheck_2)
            }

            PAY_TYPE.WECHAT -> {
                layout.ivPayCheckWechat.setImageResource(BaseR.drawable.ic_common_cb_checked_2)
                layout.ivPayCheckAlipay.setImageResource(BaseR.drawable.ic_common_cb_uncheck_2)
                layout.ivPayCheckCoin.setImageResource(BaseR.drawable.ic_common_cb_uncheck_2)
            }

            PAY_TYPE.JALVETEC_COIN -> {
                layout.ivPayCheckCoin.setImageResource(BaseR.drawable.ic_common_cb_checked_2)
                layout.ivPayCheckWechat.setImageResource(BaseR.drawable.ic_common_cb_uncheck_2)
                layout.ivPayCheckAlipay.setImageResource(BaseR.drawable.ic_common_cb_uncheck_2)
            }
        }
    }

    fun init() {
        // Attaches the inflated rows directly to this LinearLayout and registers the view itself
        // as the click listener for all three rows. The final refresh shows the current mType as
        // checked.
        layout = LayoutPayChoose2Binding.inflate(LayoutInflater.from(context), this, true)
        with(layout) {
            clBuyBuyAlipay.setOnClickListener(this@PayTypeView)
            clBuyBuyWechat.setOnClickListener(this@PayTypeView)
            clBuyBuyCoin.setOnClickListener(this@PayTypeView)
        }
        refreshPayType()
    }
}
