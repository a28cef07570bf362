/*
 * Shows a bottom-sheet grid of coin packages, lets the user pick one and sends the pick to
 * PayActivity for payment. On view creation it fills the grid with six placeholder entries behind
 * a mask, requests the real price list from the view model and refreshes the balance. When the
 * list arrives, the first entry becomes the selection and the mask animates away. The selection
 * lives in selectCoin, which both the item binder and the confirm button read. A payment result
 * reloads the data on success and is reported to purchaseEventListener, and dismissing the dialog
 * reports onCancel.
 */
package com.jalvetec.standard.ui.pay

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.kt.module.router.pay.service.PurchaseEventListener
import com.jalvetec.laihuabase.base.BaseVMBottomSheetDialogFragment
import com.jalvetec.laihuabase.widget.itemdecoration.CustomerSpaceGridDecoration
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.FragmentPurchaseCoinBinding
import com.jalvetec.module.pay.databinding.ItemPurchaseCoinBinding
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp
import com.jalvetec.xlog.JalvetecLogger

class PurchaseCoinFragment :
    BaseVMBottomSheetDialogFragment<PayViewModelCp, FragmentPurchaseCoinBinding>() {
    /**
     * Filled only by the price-list observer; the item click handler indexes it by adapter
     * position, so its order must match the adapter's data.
     */
    internal var mCoinPriceList = mutableListOf<CoinEntity>();
    /**
     * Placeholder entry repeated by setPreview so the grid has its shape before the real list
     * loads.
     */
    private val previewData =
        CoinEntity(0, "0", "0来画币", 0, "0来画币")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens in onCreate, before the fragment is started, which
        // registerForActivityResult requires.
        registerForActivityResult = registerForActivityResult(object :
            ActivityResultContract<CoinEntity, Boolean>() {
            // Sends the package id as a string, its price and coin count, program type 5, and a
            // flag that hides the agreement.
            override fun createIntent(context: Context, input: CoinEntity) = Intent(context, PayActivity::class.java).apply {
                putExtra("PAY_PROGRAM_TYPE", 5)
                putExtra("id", input.id.toString())
                putExtra("KEY_PAY_PROGRAM_PRICE", input.price)
                putExtra("source", "数字人详情页")
                putExtra("KEY_PAY_LH_COIN_NUM", input.number)
                putExtra("KEY_SHOW_AGREEMENT", false)
            }

            // Any result other than RESULT_OK, including a cancelled payment, counts as failure.
            override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
                return resultCode == Activity.RESULT_OK
            }
        }) {
            // After a successful payment, prices and balance are fetched again so the shown
            // balance includes the new coins.
            if (it) {
                getInitData()
                JalvetecLogger.i("充值成功")
            }
            // The listener hears about both outcomes, but only while a package is selected.
            selectCoin?.also { item ->
                purchaseEventListener?.onBuyResult(item, it)
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Stays null until onCreate runs; the confirm handler shows a toast instead of launching while
     * it is null.
     */
    private var registerForActivityResult: ActivityResultLauncher<CoinEntity>? = null

    var purchaseEventListener: PurchaseEventListener? = null
    internal var selectCoin: CoinEntity? = null
    /**
     * When false, onCreateView hides the top-left back icon and gives the title a start margin in
     * its place.
     */
    var showBackLeftTop = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        layout.rcv.run {
            // Three columns, so the six preview entries fill two rows.
            layoutManager = GridLayoutManager(getLocalContext(), 3)
            adapter = mAdapter
            addItemDecoration(CustomerSpaceGridDecoration(resources.getDimensionPixelOffset(R.dimen.buy_time_margin_left_right), 0, 10f.getDpInt(), resources.getDimensionPixelOffset(R.dimen.buy_time_margin_left_right)))
        }
        // The request only starts here; the real list arrives later through mCoinPriceListObserver
        // and replaces the placeholders set by setPreview below.
        getInitData()
        setOnClick()
        setPreview()
        dialog?.window?.attributes?.windowAnimations = R.style.dialog_right_in_out
        layout.buyCoinAgreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        if (!showBackLeftTop) {
            layout.buyCoinTitleIc.setVisible(false)
            layout.buyCoinTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = resources.getDimensionPixelOffset(R.dimen.buy_time_margin_left_right)
            }
        }
        return view
    }

    private fun setOnClick() {
        layout.buyCoinClose.onClick { dismiss() }
        layout.buyCoinTitleIc.onClick { dismiss() }
        layout.buyCoinConfirm.onClick {
            // ignore repeated taps within one second
            if (timeShield.inShield(1000)) {
                return@onClick
            }
            // A new one-second window starts only when a tap gets past the check.
            timeShield.newShield()
            selectCoin?.also {
                // Launching needs both a selection and a registered launcher; each missing piece
                // shows its own toast.
                registerForActivityResult?.launch(it) ?: toastS("参数缺失,请关闭页面重新打开")
            } ?: toastS("未选择商品")
        }
        layout.buyCoinAgreement.onClick(PurchaseCoinFragmentProtocolPageOpener)
    }

    private fun getInitData() {
        // The result is delivered through mCoinPriceListObserver, not returned here.
        mViewModel.requestCoinPriceList()
        // The subscription is handed to addDisposable; the callback writes the balance label.
        addDisposable(balanceHelp.refreshBalance {
            // The provider's errorBalance sentinel is shown as displayErrorBalance instead of a
            // formatted amount.
            if (it == BalanceProvider.errorBalance) {
                layout.buyCoinBalance.text = "账户余额: " + BalanceProvider.displayErrorBalance
            } else {
                layout.buyCoinBalance.text = "账户余额: " + LhStringUtils.getDisplayPrice(it.toString()) + "来画币"
            }
        })
    }

    private fun setPreview() {
        val previewList = ArrayList<CoinEntity>()
        // All six rows share one object, and selectCoin is still null, so no placeholder is
        // highlighted.
        repeat(6){
            previewList.add(previewData)
        }
        mAdapter.setData(previewList)
        layout.buyCoinMask.maskViewCallBack = PurchaseCoinFragmentPreviewMaskConfigurer
    }

    override fun initVM(): PayViewModelCp {
        return PayViewModelCp(PayBusiness())
    }

    override fun initObserve() {
        mViewModel.run {
            mUiState.observe(this@PurchaseCoinFragment) {
                val error = it.showError
                if (it.showLoading) {
                } else {
                }
                if (error != null) {
                    ToastUtils.show(error)
                }
            }
            mCoinPriceListObserver.observe(this@PurchaseCoinFragment) {
                // An empty list leaves the placeholders, the mask and any current selection in
                // place.
                if (it.isEmpty()) return@observe
                mCoinPriceList.clear()
                mCoinPriceList.addAll(it)
                // The first package is preselected. For example, with three packages, the first
                // one's price appears on the confirm button and its row is highlighted.
                val timeBean = mCoinPriceList.getSafeNull(0)
                if (timeBean != null) {
                    setRechargeText(timeBean)
                    selectCoin = timeBean
                }
                mAdapter.setData(mCoinPriceList as ArrayList<CoinEntity>)
                // Posted to the mask view, so the hide animation starts after this observer
                // returns and the adapter has its new data.
                layout.buyCoinMask.post {
                    layout.buyCoinMask.animationHideMask()
                }
            }
        }
    }

    private val balanceHelp: BalanceProvider by lazy { PayRouter.getBalanceProvider() }
    /**
     * Built when the fragment is constructed; its lambdas read selectCoin and mCoinPriceList only
     * at bind or click time.
     */
    internal val mAdapter: AcrobatBindAdapter<CoinEntity> = getAdapter()

    private fun getAdapter(): AcrobatBindAdapter<CoinEntity> {
        return AcrobatBindAdapter<CoinEntity> {
            itemDSL<ItemPurchaseCoinBinding> {
                showItem { data, position, binding ->
                    binding.root.tag = position
                    binding.tvRechargeTime.text = data.title
                    binding.tvRechargeTimePrice.text = "${LhStringUtils.getDisplayPrice(data.price)}元"
                    // Highlighting compares with ==, so any row equal to the selection gets the
                    // selected colours and background.
                    if (selectCoin == data) {
                        binding.tvRechargeTimePrice.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_FF867A))
                        binding.tvRechargeTime.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_FF4533))
                        binding.rechargeTimeShadowSelectStatus.setBackgroundResource(R.drawable.bg_recharge_item_price_select)
                    } else {
                        binding.tvRechargeTimePrice.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_919191))
                        binding.tvRechargeTime.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_212121))
                        binding.rechargeTimeShadowSelectStatus.setBackgroundResource(R.drawable.bg_recharge_item_price_normal)
                    }
                }
                onViewCreate { _, binding: ItemPurchaseCoinBinding, holder ->
                    binding.root.setOnClickListener {
                        // Uses the row's current adapter position. The full notifyDataSetChanged
                        // below rebinds every row, moving the highlight from the old selection to
                        // the new one.
                        selectCoin = mCoinPriceList.getSafeNull(holder.bindingAdapterPosition)
                        selectCoin?.apply {
                            setRechargeText(this)
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                    binding.run {
                        // Applied once per created item view: padding is reset and the
                        // limit-reduce label is always hidden.
                        root.setPadding(0, 0, 0, 0)
                        rechargeTimeLimitReduceTv.setVisible(false)
                    }
                }
            }
        }
    }

    internal fun setRechargeText(item: CoinEntity) {
        // Uses the raw price string, while the grid rows format it with getDisplayPrice.
        layout.buyCoinConfirm.text = "确认支付" + item.price + "元"
    }

    /**
     * requireContext throws when the fragment is not attached, so the application context is used
     * in that case.
     */
    private fun getLocalContext(): Context {
        return try {
            requireContext()
        } catch (e: Exception) {
            Utils.getApplication()
        }
    }

    /**
     * One shield shared by all confirm taps of this fragment instance.
     */
    private val timeShield = TimeShield()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called on every dismissal, whatever an earlier payment result was.
        purchaseEventListener?.onCancel()
    }
}
