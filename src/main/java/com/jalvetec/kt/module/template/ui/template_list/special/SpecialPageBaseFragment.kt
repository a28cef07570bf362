/*
 * Base class for the paged template-list fragments. initView wires pull-to-refresh and load-more
 * to the view model and registers a local broadcast receiver; onDestroy unregisters it. Each load
 * goes through requestNextData, which picks the recommend call or the category call. The broadcast
 * carries a new orientation and pay filter, which are stored in shared fields. Subclasses are told
 * about the change through onConfigChangeTo, but only once initView has run. The class also
 * renders the price or VIP badge for each item, and toggles between the list and an empty view.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isBuyTemplate
import com.jalvetec.kt.module.base.ext.isFree
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.databinding.KtTemplateActivitySpecialPageBinding
import com.jalvetec.kt.module.template.ui.vm.SpecialTemplateViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment

abstract class SpecialPageBaseFragment(
    var isRecommend: Boolean,
    var recommendCategoryData: RecommendCategoryData? = null
) : BaseBindVMFragment<SpecialTemplateViewModel, KtTemplateActivitySpecialPageBinding>() {

    /**
     * This flag is set in initView. Before that point, onConfigChange only stores the new values
     * and does not call onConfigChangeTo.
     */
    private var initSelf: Boolean = false

    var templateDirection: TemplateDirection = TemplateDirection.VERTICAL

    var payType: PayType = PayType.ALL

    private var createEmpty = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                templateDirection =
                    TemplateDirection.create(it.getIntExtra("templateDirection", 0))
                // A missing payType extra defaults to 0, which create maps to FREE, not ALL. ALL
                // results only from a value other than 0 or 1.
                payType = PayType.create(it.getIntExtra("payType", 0))
                onConfigChange(templateDirection, payType)
            }
        }
    }

    override fun initView() {
        initSelf = true
        layout.refreshLayout.setEnableLoadMore(true)
        layout.refreshLayout.setEnableRefresh(true)
        layout.refreshLayout.setOnRefreshListener {
            // Refresh calls reset before requesting, while load-more requests without it. That is
            // the only difference between the two listeners.
            mViewModel.reset()
            requestNextData()
        }
        layout.refreshLayout.setOnLoadMoreListener {
            requestNextData()
        }
        //注册发送广播的类型
        val intentFilter = IntentFilter("SPECIAL_CONFIG_CHANGE")
        //注册广播
        LocalBroadcastManager.getInstance(localContext).registerReceiver(receiver, intentFilter)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from unregistering is swallowed, so destroying the fragment never fails
        // here.
        try {
            //解注册
            LocalBroadcastManager.getInstance(localContext).unregisterReceiver(receiver)
        } catch (e: Exception) {

        }
    }

    open fun onConfigChange(
        templateDirection: TemplateDirection,
        payType: PayType
    ) {
        this.templateDirection = templateDirection
        this.payType = payType
        if (initSelf) {
            onConfigChangeTo(templateDirection, payType)
        }
    }

    abstract fun onConfigChangeTo(
        templateDirection: TemplateDirection,
        payType: PayType
    )

    override fun initObserve() {

    }

    /**
     * ALL carries null, which requestNextData passes on as the payType argument. create maps every
     * value except 0 and 1, including null, to ALL.
     */
    enum class PayType(val value: Int?) {
        ALL(null), FREE(0), VIP(1);

        companion object {
            fun create(value: Int?): PayType {
                return when (value) {
                    0 -> FREE
                    1 -> VIP
                    else -> ALL
                }
            }
        }
    }

    fun requestNextData() {
        // Category loads use the id of recommendCategoryData, falling back to 0 when it is null.
        if (isRecommend) {
            mViewModel.loadNextRecommendData(
                templateDirection,
                payType.value
            )
        } else {
            mViewModel.loadNextData(
                recommendCategoryData?.id ?: 0, templateDirection,
                payType.value
            )
        }
    }

    /**
     * The checks run in priority order. A free item hides all three views. Otherwise a bought
     * template shows the unlocked badge, a VIP user sees the VIP-free badge, and everyone else
     * sees the coin and the price. For example, an unbought paid item for a user without account
     * info gets the coin, 10dp padding and the displayed price.
     */
    internal fun setVipStatus(
        data: TemplateData,
        itemSpecialTemplateVipBg: View,
        itemSpecialTemplateVipTv: TextView,
        itemSpecialTemplateCoin: ImageView
    ) {
        if (data.isFree()) {
            itemSpecialTemplateVipBg.setVisible(false)
            itemSpecialTemplateVipTv.setVisible(false)
            itemSpecialTemplateCoin.setVisible(false)
        } else {
            // Missing account info counts as a non-VIP user.
            val isVipUser = AccountRouter.getAccountMgr().getAccountInfo()?.isVIP() ?: false
            itemSpecialTemplateVipTv.setVisible(true)
            itemSpecialTemplateVipBg.setVisible(true)
            if (data.isBuyTemplate()) {
                itemSpecialTemplateCoin.setVisible(false)
                itemSpecialTemplateVipBg.setPadding(9f.getDpInt(), 0, 9f.getDpInt(), 0)
                itemSpecialTemplateVipBg.setBackgroundResource(R.drawable.kt_template_special_vip_status_bg_3)
                itemSpecialTemplateVipTv.text = "已解锁"

            } else if (isVipUser) {
                itemSpecialTemplateCoin.setVisible(false)
                itemSpecialTemplateVipBg.setPadding(9f.getDpInt(), 0, 9f.getDpInt(), 0)
                itemSpecialTemplateVipBg.setBackgroundResource(R.drawable.kt_template_special_vip_status_bg_2)
                itemSpecialTemplateVipTv.text = "VIP免费"
            } else {
                itemSpecialTemplateCoin.setVisible(true)
                itemSpecialTemplateVipBg.setPadding(10f.getDpInt(), 0, 10f.getDpInt(), 0)
                itemSpecialTemplateVipBg.setBackgroundResource(R.drawable.kt_template_special_vip_status_bg_1)
                itemSpecialTemplateVipTv.text = LhStringUtils.getDisplayPrice(data.price)
            }
        }
    }

    protected fun showEmptyTip(show: Boolean) {
        // The empty view is built only the first time this is called with true. Every call after
        // that just toggles visibility, always keeping the list and the empty view opposite to
        // each other.
        if (!createEmpty && show) {
            createEmpty = true
            layout.stateLayout.showEmptyView()
        }
        layout.stateLayout.setVisible(show)
        layout.rcl.setVisible(!show)
    }

    val localContext: Context
        get() = try {
            requireContext()
        } catch (e: Exception) {
            Utils.getApplication()
        }
}
