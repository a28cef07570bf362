/*
 * Shows a three-column grid of coin recharge packages loaded through the view model, lets the user
 * pick one, and opens a payment screen for the chosen package. initView requests the price list,
 * and the list observer copies it into mCoinPriceList, selects the first entry and hands the list
 * to the adapter. A tap on a cell reads the position stored in that cell's tag, marks only that
 * entry as selected and updates the pay button text. The pay button starts PayActivity with
 * request code 9. A successful result is passed back to the caller, and the screen also closes
 * itself when the KEY_AUTO_CLOSE extra was true.
 */
package com.jalvetec.standard.ui.pay

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.widget.itemdecoration.CustomerSpaceGridDecoration
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ActivityRechargeBinding
import com.jalvetec.module.pay.databinding.ItemRechargeLayoutBinding
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp
import com.jalvetec.standard.vm.Injection

class RechargeActivity : BaseBindVMActivity<PayViewModelCp, ActivityRechargeBinding>(),
    View.OnClickListener {

    /**
     * Set from the launching intent in initData and checked in onActivityResult after a successful
     * payment.
     */
    private var autoClose = false

    companion object {
        const val KEY_AUTO_CLOSE = "KEY_AUTO_CLOSE"
    }

    /**
     * Creates the view model through the injected factory, with a new PayBusiness passed to it.
     */
    override fun initVM(): PayViewModelCp {
        val businessCp = PayBusiness()
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(businessCp))
            .get(PayViewModelCp::class.java)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener(this)
        //设置 阴影
        val drawable = ShadowDrawable()
        drawable.setColor(Color.parseColor("#FF4533"))
        drawable.setCornerRadius(getDp(12f))
        drawable.shadowOffsetY = getDp(2f)
        drawable.effectBlur = getDp(8f)
        drawable.shadowColor = Color.parseColor("#42FF7E80")
        drawable.setTo(layout.tvRecharge)
        layout.tvRecharge.setOnClickListener(this)
        layout.rcv.layoutManager =
            GridLayoutManager(this, 3)
        layout.rcv.adapter = mAdapter
        layout.rcv.addItemDecoration(
            CustomerSpaceGridDecoration(getDpInt(15f), 0, getDpInt(10f), getDpInt(14f))
        )
        // The results of this request arrive through mCoinPriceListObserver, which initObserve
        // registers.
        mViewModel.requestCoinPriceList()
        //协议
        layout.tvAgreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        layout.tvAgreement.setOnClickListener(this)
    }

    override fun initData() {
        autoClose = intent.getBooleanExtra(KEY_AUTO_CLOSE, false)
    }

    val mAdapter: AcrobatBindAdapter<CoinEntity> = getAdapter()

    override fun initObserve() {
        // The loading dialog is shown or dismissed on every state emission, and a toast appears
        // only when showError is non-null.
        mViewModel.mUiState.observe(this, {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            it.showError?.run {
                ToastUtils.show(this)
            }
        })

        mViewModel.mCoinPriceListObserver.observe(this, {
            // An empty result is ignored, so the list and selection already on screen stay as they
            // are.
            if (it.isEmpty()) {
                return@observe
            }
            mCoinPriceList.clear()
            mCoinPriceList.addAll(it)
            // Selects the first package so the pay button shows a price as soon as a non-empty
            // list loads.
            getSafeNull(mCoinPriceList, 0)?.run {
                this.isSelect = true
                setRechargeText(this)
            }
            // The adapter gets the same list instance, so later in-place changes to isSelect show
            // up after notifyDataSetChanged.
            mAdapter.setData(mCoinPriceList as ArrayList<CoinEntity>)
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvRecharge -> {
                // If no entry is selected, the tap does nothing.
                val selectData = mCoinPriceList.find { it.isSelect }
                selectData?.run {
                    val intentAr = Intent(this@RechargeActivity, PayActivity::class.java)
                    intentAr.putExtra("PAY_PROGRAM_TYPE", 5)
                    // The id is sent as a string, while the price and coin number are taken
                    // straight from the selected entity.
                    intentAr.putExtra("id", this.id.toString())
                    intentAr.putExtra("KEY_PAY_PROGRAM_PRICE", this.price)
                    intentAr.putExtra("source", mPageSource)
                    intentAr.putExtra("KEY_PAY_LH_COIN_NUM", this.number)
                    intentAr.putExtra("KEY_SHOW_AGREEMENT", false)
                    // PayActivity is started with request code 9, which onActivityResult checks to
                    // recognise the payment result.
                    startActivityForResult(intentAr, 9)
                }
            }
            R.id.tvAgreement -> {
                val navigation = AccountRouter.buildJalvetecProtocolWebpage()
                // The safe call skips navigation when the router returns null.
                navigation?.navigation()
            }
        }
    }

    private fun getAdapter() =
        AcrobatBindAdapter<CoinEntity> {
            val dsl = AcrobatBindDSL<CoinEntity, ItemRechargeLayoutBinding>()
            dsl.showItem { data: CoinEntity, pos: Int, view: ItemRechargeLayoutBinding ->
                view.root.tag = pos
                view.tvRechargeItem.text = data.title
                // For example, a price of 6 is shown as "6元".
                view.tvRechargeItemPrice.text = "${data.price}元"
                // The selected cell gets red text and the select background, and every other cell
                // gets grey and dark text with the normal background.
                if (data.isSelect) {
                    view.tvRechargeItemPrice.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_FF867A))
                    view.tvRechargeItem.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_FF4533))
                    view.rechargeItemShadowSelectStatus.setBackgroundResource(R.drawable.bg_recharge_item_price_select)
                } else {
                    view.tvRechargeItemPrice.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_919191))
                    view.tvRechargeItem.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_212121))
                    view.rechargeItemShadowSelectStatus.setBackgroundResource(R.drawable.bg_recharge_item_price_normal)
                }
            }
            dsl.onViewCreate { _, view, _ ->
                view.root.setOnClickListener {
                    // For example, tapping the cell with tag 2 sets isSelect only on index 2,
                    // clears it on all other entries, updates the button text and then rebinds
                    // every cell.
                    val select = it.tag as Int
                    mCoinPriceList.forEachIndexed { index, coinEntity ->
                        coinEntity.isSelect = index == select
                        if (coinEntity.isSelect) {
                            setRechargeText(coinEntity)
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
            val item = dsl.build()
            item.bindingClass = ItemRechargeLayoutBinding::class.java
            items.add(item)
        }

    private val mCoinPriceList = mutableListOf<CoinEntity>()
    fun setRechargeText(coinEntity: CoinEntity) {
        // For example, a price of 30 makes the button read "确认支付30元" ("confirm payment 30 yuan").
        layout.tvRecharge.text = "确认支付${coinEntity.price}元"
    }

    override val defaultPageSource: String
        get() = "我的钱包"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 9 is forwarded as RESULT_OK, with no data. Any
        // other result leaves the screen open.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            //如果设置自动关闭，则在支付成功后，页面自动关闭
            if (autoClose) {
                finish()
            }
        }
    }
}
