/*
 * A payment chooser with WeChat, Alipay and coin rows. It keeps the chosen option as an Int code
 * in mType and marks that row with a selected check icon. A tap goes through onClick, which sets
 * mType, fires the optional change callback and redraws the icons. setPayType and the set*Show
 * methods also end in refreshPayType, and hiding a row through set*Show moves the selection off it
 * via setDefaultPayType. The other methods only restyle the inflated layout or fill in the coin
 * balance text.
 */
package com.jalvetec.standard.ui.pay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.business.pay.BalanceHelper
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.standard.R
import com.jalvetec.kotlin.view.setVisible

class PayTypeView : LinearLayout , View.OnClickListener {

    companion object {
        /**
         * Codes stored in mType: WECHAT is 0, ALIPAY is 1 and JALVETEC_COIN is 2.
         */
        interface PAY_TYPE {
            companion object {
                val WECHAT = 0
                val ALIPAY = WECHAT + 1
                val JALVETEC_COIN = ALIPAY + 1
            }
        }
    }

    /**
     * All three constructors run init, so the layout is inflated before any of the findViewById
     * lookups in the other methods.
     */
    constructor(ctx: Context) : super(ctx) {
        init()
    }

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        init()
    }

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        init()
    }

    /**
     * Starts at WECHAT. Writing it directly skips refreshPayType, so the check icons keep their
     * old state until the next refresh.
     */
    var mType = PAY_TYPE.WECHAT

    /**
     * Stays uninitialised until setChangeCallback is called; onClick checks isInitialized before
     * invoking it.
     */
    private lateinit var mChangeCallback : () -> Unit

    /**
     * Calling this with no argument installs an empty callback.
     */
    fun setChangeCallback(callback : () -> Unit = {}) {
        mChangeCallback = callback
    }

    fun init() {
        // With a null root the attach flag has no effect, so the inflated tree is returned here
        // and then added by addView below.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_pay_choose, null, true)
        view.findViewById<ConstraintLayout>(R.id.cl_buy_buy_alipay).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.cl_buy_buy_wechat).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.cl_buy_buy_coin).setOnClickListener(this)
        addView(view)
        // Draws the icons for the default WECHAT selection right after inflation.
        refreshPayType()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.cl_buy_buy_alipay -> {
                    mType = PAY_TYPE.ALIPAY
                }
                R.id.cl_buy_buy_wechat -> {
                    mType = PAY_TYPE.WECHAT
                }
                R.id.cl_buy_buy_coin -> {
                    mType = PAY_TYPE.JALVETEC_COIN
                }
            }
            // Runs after mType is updated but before the icons are redrawn. A view whose id
            // matches no row leaves mType unchanged but still fires the callback.
            if (::mChangeCallback.isInitialized) {
                mChangeCallback.invoke()
            }
            refreshPayType()
        }
    }

    fun getPayType(): Int {
        return mType
    }

    /**
     * Takes any Int, whether or not that row is visible. A value other than the three codes
     * matches no branch in refreshPayType, so the icons keep their old state.
     */
    fun setPayType(type: Int) {
        mType = type
        refreshPayType()
    }

    fun setCoinShow(isShow: Boolean) {
        findViewById<ConstraintLayout>(R.id.cl_buy_buy_coin).setVisible(isShow)
        // Each show setter re-checks the selection after changing visibility, so hiding the
        // selected row moves the selection to another row.
        setDefaultPayType()
    }

    fun setWechatShow(isShow: Boolean) {
        findViewById<ConstraintLayout>(R.id.cl_buy_buy_wechat).setVisible(isShow)
        setDefaultPayType()
    }

    fun setAlipayShow(isShow: Boolean) {
        findViewById<ConstraintLayout>(R.id.cl_buy_buy_alipay).setVisible(isShow)
        setDefaultPayType()
    }

    /**
     * Moves the selection off a hidden option: hidden WeChat goes to Alipay, hidden Alipay to coin,
     * hidden coin back to WeChat, skipping a fallback that is also hidden. Only when every option
     * is hidden does the selection stay on a hidden one.
     */
    private fun setDefaultPayType() {
        if (findViewById<ConstraintLayout>(R.id.cl_buy_buy_wechat).visibility != View.VISIBLE &&
            mType == PAY_TYPE.WECHAT) {
            // For example, if WeChat is selected and hidden while Alipay is also hidden, mType
            // becomes JALVETEC_COIN, even when coin is hidden too.
            mType = if (findViewById<ConstraintLayout>(R.id.cl_buy_buy_alipay).visibility == View.VISIBLE) PAY_TYPE.ALIPAY else PAY_TYPE.JALVETEC_COIN
        } else if (findViewById<ConstraintLayout>(R.id.cl_buy_buy_alipay).visibility != View.VISIBLE &&
            mType == PAY_TYPE.ALIPAY) {
            mType = if (findViewById<ConstraintLayout>(R.id.cl_buy_buy_coin).visibility == View.VISIBLE) PAY_TYPE.JALVETEC_COIN else PAY_TYPE.WECHAT
        } else if (findViewById<ConstraintLayout>(R.id.cl_buy_buy_coin).visibility != View.VISIBLE &&
            mType == PAY_TYPE.JALVETEC_COIN) {
            mType = if (findViewById<ConstraintLayout>(R.id.cl_buy_buy_wechat).visibility == View.VISIBLE) PAY_TYPE.WECHAT else PAY_TYPE.ALIPAY
        }
        // Only one branch runs, so a single call moves the selection at most one step along the
        // cycle.
        refreshPayType()
    }

    fun getPayTypeStr() : String {
        // The fallback label covers any code outside 0..2 stored through setPayType or by writing
        // mType directly.
        return when(mType) {
            PAY_TYPE.WECHAT -> "微信"
            PAY_TYPE.ALIPAY -> "支付宝"
            PAY_TYPE.JALVETEC_COIN -> "来画币"
            else -> "其他"
        }
    }

    fun setTextColor(color : Int) {
        findViewById<TextView>(R.id.tv_pay_alipay).setTextColor(color)
        findViewById<TextView>(R.id.tv_pay_coin).setTextColor(color)
        findViewById<TextView>(R.id.tv_pay_wechat).setTextColor(color)
        // The coin balance text takes the same color as the three row labels.
        findViewById<TextView>(R.id.tv_pay_coin_balance).setTextColor(color)
    }

    fun setSplitLineColor(color : Int) {
        findViewById<View>(R.id.view_wechat).setBackgroundColor(color)
        findViewById<View>(R.id.view_coin).setBackgroundColor(color)
    }

    fun hideSplitLine() {
        findViewById<View>(R.id.view_wechat).setVisible(false)
        findViewById<View>(R.id.view_coin).setVisible(false)
    }

    /**
     * Both values go through ViewUtils.dip2px. Each row gets start as the margin before its icon
     * and end as the margin after its check mark.
     */
    fun setItemMargin(start : Float, end : Float) {
        var layoutParams = findViewById<ImageView>(R.id.iv_image_wechat).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = ViewUtils.dip2px(start)
        layoutParams = findViewById<ImageView>(R.id.iv_pay_check_wechat).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginEnd = ViewUtils.dip2px(end)

        layoutParams = findViewById<ImageView>(R.id.iv_image_alipay).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = ViewUtils.dip2px(start)
        layoutParams = findViewById<ImageView>(R.id.iv_pay_check_alipay).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginEnd = ViewUtils.dip2px(end)

        layoutParams = findViewById<ImageView>(R.id.iv_image_coin).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = ViewUtils.dip2px(start)
        layoutParams = findViewById<ImageView>(R.id.iv_pay_check_coin).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginEnd = ViewUtils.dip2px(end)
    }

    fun setCoinBalance(balance : Float) {
        // The error sentinel is matched by exact float equality. Any other value, such as 12.5f,
        // is passed as the string "12.5" to LhStringUtils.getDisplayPrice and then formatted into
        // balance_left_tips.
        if (balance == BalanceHelper.ErrorBalance) {
            findViewById<TextView>(R.id.tv_pay_coin_balance).text = resources.getString(R.string.balance_left_tips, BalanceHelper.DisplayErrorBalance)
        } else {
            findViewById<TextView>(R.id.tv_pay_coin_balance).text = resources.getString(R.string.balance_left_tips, LhStringUtils.getDisplayPrice(balance.toString()))
        }
    }

    fun isUseJalvetecCoin() : Boolean {
        return mType == PAY_TYPE.JALVETEC_COIN
    }

    /**
     * Marks as selected only the row whose code equals mType and resets the other two. For an
     * unknown code, every icon is left as it was.
     */
    fun refreshPayType() {
        if (mType == PAY_TYPE.ALIPAY) {
            findViewById<ImageView>(R.id.iv_pay_check_alipay).setImageResource(R.drawable.icon_pay_selected)
            findViewById<ImageView>(R.id.iv_pay_check_wechat).setImageResource(R.drawable.icon_pay_normal)
            findViewById<ImageView>(R.id.iv_pay_check_coin).setImageResource(R.drawable.icon_pay_normal)
        } else if (mType == PAY_TYPE.WECHAT){
            findViewById<ImageView>(R.id.iv_pay_check_wechat).setImageResource(R.drawable.icon_pay_selected)
            findViewById<ImageView>(R.id.iv_pay_check_alipay).setImageResource(R.drawable.icon_pay_normal)
            findViewById<ImageView>(R.id.iv_pay_check_coin).setImageResource(R.drawable.icon_pay_normal)
        } else if (mType == PAY_TYPE.JALVETEC_COIN) {
            findViewById<ImageView>(R.id.iv_pay_check_coin).setImageResource(R.drawable.icon_pay_selected)
            findViewById<ImageView>(R.id.iv_pay_check_wechat).setImageResource(R.drawable.icon_pay_normal)
            findViewById<ImageView>(R.id.iv_pay_check_alipay).setImageResource(R.drawable.icon_pay_normal)
        }
    }


}
