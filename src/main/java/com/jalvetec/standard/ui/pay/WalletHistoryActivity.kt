/*
 * Shows one page of wallet history, either purchases or recharges, chosen by the viewType extra.
 * init sets the title for that type, wires the back button and the list, then calls loadDatas.
 * loadDatas fetches the records for the same type and either fills the adapter or switches the
 * state layout to its empty or error view. Each row is bound from one WalletHistoryEntity, and
 * tapping a row toggles its details panel.
 */
package com.jalvetec.standard.ui.pay

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.pay.WalletHistoryEntity
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ActivityWalletHistoryBinding
import com.jalvetec.module.pay.databinding.ItemWalletHistoryBinding
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration

class WalletHistoryActivity : BaseBindActivity<BasePresenter, ActivityWalletHistoryBinding>(),
    View.OnClickListener {

    // 0: purchase history, otherwise recharge history
    val viewType: Int by lazy {
        // Only 0 selects purchase history, and a missing extra also falls back to 0; lazy delays
        // reading the intent until first use rather than during construction.
        intent.getIntExtra("viewType", 0)
    }

    /**
     * Built during construction; its bind code reads viewType only when rows are bound, by which
     * time the intent is available.
     */
    val mAdapter = getAdapter()

    override fun onClick(v: View?) {
        if (v?.id == com.jalvetec.kt.module.base.R.id.iv_topbar_back) {
            onBackPressed()
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        setWindowInspect(layout.root)
        // Must be set before loadDatas, which registers its request with this presenter.
        mPresenter = BasePresenter()
        findViewById<ImageView>(com.jalvetec.kt.module.base.R.id.iv_topbar_back).setOnClickListener(this)
        findViewById<View>(com.jalvetec.kt.module.base.R.id.tv_topback_right).setVisible(false)
        findViewById<TextView>(com.jalvetec.kt.module.base.R.id.tv_topbar_title).text =
            if (viewType == 0) getString(R.string.title_buy_history) else getString(
                R.string.title_recharge_history
            )
        layout.rvHistory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        layout.rvHistory.adapter = mAdapter
        layout.rvHistory.addItemDecoration(FirstLastMarginItemDecoration(getDpInt(16f), getDpInt(16f)))
        loadDatas()
    }

    /**
     * Passes viewType to the request so the records match the page title, and hands the
     * subscription to the presenter through addDisposable.
     */
    fun loadDatas() {
        mPresenter.addDisposable(
            RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
                .getWalletHistory(viewType)
                .schedule()
                .subscribe({
                    if (it.isSuccess()) {
                        // A successful but empty list shows the empty view and returns before
                        // setData, so the adapter keeps whatever it already held.
                        if (it.data.isEmpty()) {
                            showErrorView(true)
                            return@subscribe
                        }
                        hideErrorView()
                        mAdapter.setData(it.data)
                    } else {
                        // A failed response and a thrown error both end in the same error view.
                        showErrorView(false)
                    }
                }, {
                    showErrorView(false)
                    it.printStackTrace()
                })
        )
    }

    /**
     * isEmpty picks between the two states of the same stateLayout, which is made visible either
     * way; hideErrorView hides it again.
     */
    fun showErrorView(isEmpty: Boolean) {
        layout.stateLayout.setVisible(true)
        if (isEmpty) {
            layout.stateLayout.showEmptyView()
        } else {
            layout.stateLayout.showErrorView()
        }
    }

    fun hideErrorView() {
        layout.stateLayout.setVisible(false)
    }

    fun getAdapter(): AcrobatBindAdapter<WalletHistoryEntity> = AcrobatBindAdapter<WalletHistoryEntity> {
        val dsl = AcrobatBindDSL<WalletHistoryEntity, ItemWalletHistoryBinding>()
        dsl.showItem { data, _, holder ->
            holder.root.round(12f, Color.WHITE)
            holder.tvWalletHistoryTitle.text =
                if (viewType == 0) getString(
                    R.string.wallet_buy_history_buy_title,
                    data.goodsBody
                ) else getString(R.string.wallet_recharge_history_recharge_title, data.goodsBody)
            holder.tvWalletHistoryTime.text = getSimpleTime(data.createTime)
            // Purchases show a minus sign and recharges a yuan sign in front of the formatted
            // total.
            holder.tvWalletHistoryPrice.text =
                (if (viewType == 0) "-" else "¥") + LhStringUtils.getDisplayPrice(
                    data.total
                )
            holder.tvWalletHistoryName.text = data.goodsBody
            holder.tvWalletHistoryCreateTime.text =
                getFullTime(data.createTime)
            holder.tvWalletHistoryOrderNo.text = data.tradeNo
            // Maps payType codes 0 to 5 and 7 to payment-method labels; 6 and any other code show
            // the fallback label.
            holder.tvWalletHistoryPayType.text = when (data.payType) {
                0 -> {
                    "微信"
                }
                1 -> {
                    "支付宝"
                }
                2 -> {
                    "网银"
                }
                3 -> {
                    "苹果支付"
                }
                4 -> {
                    "线下支付"
                }
                5 -> {
                    "代理商支付"
                }
                7 -> {
                    "星币"
                }
                else -> {
                    "其他"
                }
            }
        }
        // The listener is attached once per created row view and flips clWalletHistoryDetails
        // between visible and hidden on each tap.
        dsl.onViewCreate { _, binding, _ ->
            binding.root.setOnClickListener {
                val isVisible: Boolean = binding.clWalletHistoryDetails.visibility == View.VISIBLE
                if (isVisible) {
                    binding.clWalletHistoryDetails.setVisible(false)
                } else {
                    binding.clWalletHistoryDetails.setVisible(true)
                }
            }
        }
        val item = dsl.build()
        item.bindingClass = ItemWalletHistoryBinding::class.java
        items.add(item)
    }

    /**
     * createTime is in seconds, so it is scaled to milliseconds first (1 becomes 1000) and printed
     * down to the second; getSimpleTime drops the seconds.
     */
    fun getFullTime(time: Long): String {
        return  DateTools.formatTime(
            time * 1000,
            "yyyy-MM-dd HH:mm:ss"
        )
    }

    fun getSimpleTime(time: Long): String {
        return DateTools.formatTime(
            time * 1000,
            "yyyy-MM-dd HH:mm"
        )
    }

}
