/*
 * Shows the logged-in user's wallet: a coin balance and a remaining time in minutes and seconds,
 * both fetched through an optional BalanceProvider from PayRouter. init wires six views to this
 * activity's onClick and shows zero time, and onResume reloads balance and time whenever a
 * provider exists. Clicks open history, recharge or time-purchase screens by route, and the two
 * purchase routes trigger a targeted reload when they report success. Without a provider, the
 * balance shows BalanceProvider's error text and the time stays at zero.
 */
package com.jalvetec.kt.module.mine.ui.wallet

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ext.getSp2px
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineActivityMineWalletBinding
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.login_status.anno.RequiresLogin
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

@RequiresLogin
class MineWalletActivity : BaseBindActivity<BasePresenter, KtMineActivityMineWalletBinding>(), View.OnClickListener{

    override fun getResId() = R.layout.kt_mine_activity_mine_wallet

    /**
     * Null when PayRouter supplies no provider, so the balance and time paths check it and fall
     * back to the error text or to zero.
     */
    private val mBalanceHelper: BalanceProvider? = PayRouter.getBalanceProvider()

    override fun init(savedInstanceState: Bundle?) {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener(this)
        layout.clMineWalletBuyHistory.setOnClickListener(this)
        layout.clMineWalletRechargeHistory.setOnClickListener(this)
        layout.ffMineWalletRecharge.setOnClickListener(this)
        layout.ffMineWalletBuy.setOnClickListener(this)
        layout.ivHelp.setOnClickListener(this)
        // Both branches start the time at zero, and real values are loaded only from onResume.
        if (mBalanceHelper != null){
            setTimes(0)
        } else {
            setTimes(0)
            layout.tvMineWalletBalance.text = BalanceProvider.displayErrorBalance
        }
    }

    private fun setupBalance() {
        if(mBalanceHelper == null){
            layout.tvMineWalletBalance.text = BalanceProvider.displayErrorBalance
        } else {
            showLoadingDialog()
            // The loading dialog is hidden inside the callback, so it stays up until
            // refreshBalance reports back. The returned handle is passed to addDisposable.
            addDisposable(mBalanceHelper.refreshBalance{
                hideLoadingDialog()
                // errorBalance marks a failed fetch, and any other value is formatted from its
                // string form.
                if (it != BalanceProvider.errorBalance){
                    layout.tvMineWalletBalance.text = LhStringUtils.getDisplayPrice(it.toString())
                }else {
                    layout.tvMineWalletBalance.text = BalanceProvider.displayErrorBalance
                }
            })
        }
    }

    private fun updatePlayDuration() {
        if(mBalanceHelper == null){
            setTimes(0)
            return
        }
        // The callback value is treated as seconds, and setTimes splits it.
        addDisposable(mBalanceHelper.refreshPlayTime{
            setTimes(it.toLong())
        })
    }

    override fun onResume() {
        super.onResume()
        if(mBalanceHelper != null) {
            setupBalance()
            updatePlayDuration()
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // These flags are set after the base defaults, so these values are the ones left in the
        // config.
        activityConfig.isUseStatusBar = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.cl_mine_wallet_buy_history -> {
                // The two history entries share one route, and only the viewType extra differs (0
                // here, 7 for recharge history).
                ARouterManager.navigation("/pay/WALLET_HISTORY", "viewType" to 0)
            }
            R.id.cl_mine_wallet_recharge_history -> {
                ARouterManager.navigation("/pay/WALLET_HISTORY", "viewType" to 7)
            }
            R.id.ff_mine_wallet_recharge -> {
                //充值
                ARouterManager.navigationForResult(this,"/pay/recharge","source" to "我的钱包"){requestCode,reqData->
                    if(requestCode) setupBalance()
                }
            }
            R.id.ff_mine_wallet_buy -> {
                //购买
                ARouterManager.navigationForResult(this,"/pay/rechargeTime"){requestCode,reqData->
                    if(requestCode) updatePlayDuration()
                }
            }
            R.id.ivHelp -> {
                //说明
                val helpFragment = PayRouter.getWidgetProvide().getCenterTipFragment("规则说明", RULE_TEXT)
                // The dialog uses the fixed title and RULE_TEXT and is shown under the tag
                // centerHelpFragment.
                helpFragment.show(supportFragmentManager, "centerHelpFragment")
            }
        }
    }

    /**
     * Splits seconds into whole minutes and a remainder, then enlarges both numbers. For 125 the
     * text is "2 分钟 5 秒": the first span covers indices 0 to 2 ("2 "), and the second covers 4 to
     * 7 (" 5 "), so the labels keep their default size.
     */
    private fun setTimes(timeSec:Long) {
        val s = timeSec / 60
        val s2 = timeSec % 60
        val sTime = "$s 分钟 $s2 秒"
        val spannableString = SpannableString(sTime)
        // AbsoluteSizeSpan receives pixels here because dip is false, so 36sp is converted with
        // getSp2px first.
        spannableString.setSpan(AbsoluteSizeSpan(36f.getSp2px().toInt(),false),0,sTime.indexOf("分钟"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(36f.getSp2px().toInt(),false),sTime.indexOf("分钟")+2,sTime.length-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        layout.ivMineTimeValue.text = spannableString
    }

    companion object{
        //        规则
        const val RULE_TEXT = "来画币                    \n" +
                "1.来画币为虚拟币，充值后不支持退换，转赠、提现；\n" +
                "2.因充值政策，充值仅限指定价格；\n" +
                "\n" +
                "时长包\n" +
                "1.您购买的时长包为虚拟服务商品，购买后不支持退换、转让。\n" +
                "2.购买后可在我的钱包-消费记录中查看明细。\n" +
                "3.购买会员所赠时长包有效期至会员到期时间；单独购买的时长包有效期为1个月，若在未到期前购买数字人会员，有效期则延长至会员过期时间。"
    }
}
