/*
 * Shows the user's remaining play time and balance, loaded through BalanceProvider. A logged-out
 * user goes through login first; a failed login dismisses the dialog. The buy button opens an
 * ExportDialog whose actions lead to VIP signup or a time-package purchase. This dialog registers
 * itself as the PurchaseEventListener, so a successful purchase reloads both values. Every
 * subscription goes into one CompositeDisposable, which is disposed when the dialog is dismissed.
 */
package com.jalvetec.design.editor.ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.databinding.DDialogTimeBinding
import com.jalvetec.design.editor.ui.enums.ConfirmDialogType
import com.jalvetec.design.editor.ui.enums.getMessageBean
import com.jalvetec.design.editor.ui.listener.IMetaReportCommonListener
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.kt.module.router.pay.service.PurchaseEventListener
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.getDisplayPrice
import com.jalvetec.laihuapublic.utils.TimeTool
import com.jalvetec.laihuapublic.utils.trackEvent
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class TimeDialog : BaseTranslucentDialogFragment<DDialogTimeBinding>(), PurchaseEventListener {
    var listener: IMetaReportCommonListener? = null
    /**
     * Fetched once, when the dialog is constructed.
     */
    private val balanceHelper: BalanceProvider = PayRouter.getBalanceProvider()
    override fun isTranslucent(): Boolean {
        return false
    }

    override fun setWidth(): Int {
        // Screen width minus 80 dp converted to pixels, which leaves a margin on each side.
        return getScreenWidth() - 80.dp2px()
    }

    override fun getViewBinding(inflater: LayoutInflater) = DDialogTimeBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun initView() {
        binding.tvContent.text = "加载中"
        binding.tvMoney.text = "加载中"
        binding.btnBuy.setOnClickListener { showBuyDialog() }
        if(AccountMgrV2.hasLogin()) {
            refresh()
        } else {
            goLogin()
        }
        cancelManualCancel()
    }

    private fun showBuyDialog() {
        val type = ConfirmDialogType.GET_TIME
        val bean = type.getMessageBean()
        val dialog = ExportDialog(type, bean)
        // Both actions ignore doLeft and doRight. This one starts the VIP flow and reloads when it
        // returns, then logs the current page's action id, or an empty string if there is none.
        dialog.positiveAction = { doLeft, doRight ->
            listener?.goVIP("编辑器-补充时长-开通会员") {
                refresh()
            }
            trackEvent("AvatarEnterVIPDetailsPage") {
               it.put("source", "编辑器-补充时长-开通会员")
                val id = listener?.currentPageStore()?.action?.id ?: ""
                it.put("avatar_id", id)
            }
        }
        dialog.negativeAction = { doLeft, doRight ->
            trackEvent("AvatarDurationPackage", JSONObject().apply {
                put("source", "点击时长包")
            })
            (ARouterManager.navigation("/pay/widget") as WidgetProvide).getPurchaseTimeFragment("播报编辑器", this).show(dialog.requireActivity().supportFragmentManager, "buyTime")
        }

        dialog.show(requireActivity())
    }

    private fun goLogin() {
        listener?.goLoginResult("播报页-购买时长包") {
            if (it) {
                refresh()
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refresh() {
        // The two requests run independently, and each writes only its own text view, so one can
        // fail while the other shows data.
        balanceHelper.refreshPlayTime().schedule()
            .subscribe({
                binding.tvContent.text = TimeTool.formatTimeChinese(it.toLong())
            }) {
                it.printStackTrace()
                binding.tvContent.text = "加载失败"
            }.apply {
                // Tracked so that onDismiss can cancel any request still pending.
                mDisposable.add(this)
            }
        balanceHelper.refreshBalance().schedule()
            .subscribe({
                binding.tvMoney.text = getDisplayPrice(it.toString())
            }) {
                binding.tvMoney.text = "加载失败"
                it.printStackTrace()
            }.apply {
                mDisposable.add(this)
            }
    }

    /**
     * After dispose, RxJava's CompositeDisposable disposes anything added to it at once, so a
     * refresh that runs after dismissal is cancelled immediately.
     */
    private val mDisposable = CompositeDisposable()
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDisposable.dispose()
    }

    private fun cancelManualCancel() {
        dialog?.setCanceledOnTouchOutside(true)
    }

    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "TimeDialog")
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.TOP
        // Each window attribute uses the subclass value unless it equals DEFAULT, in which case a
        // fallback applies, for example MATCH_PARENT for width.
        params?.width = if (setWidth() != DEFAULT) setWidth() else WindowManager.LayoutParams.MATCH_PARENT
        params?.height = if (setHeight() != DEFAULT) setHeight() else ViewGroup.LayoutParams.WRAP_CONTENT
        // With TOP gravity, y is a pixel offset down from the top edge.
        params?.y = 135
        window?.attributes = params
        // 使背景透明
        val drop = if (setBackgroundDrawable() != DEFAULT) setBackgroundDrawable() else android.R.color.transparent
        window?.setBackgroundDrawableResource(drop)
        if (setAnimations() != DEFAULT) {
            window?.setWindowAnimations(setAnimations())
        }
        window?.decorView?.setPadding(DEFAULT, DEFAULT, DEFAULT, DEFAULT)
    }

    /**
     * A deliberate empty override, so cancelling triggers no extra behaviour from the base class.
     */
    override fun onCancel() {}

    override fun setGravity(): Int {
        return Gravity.TOP
    }

    override fun onBuyResult(coinEntity: CoinEntity, success: Boolean) {
        // A failed purchase leaves the displayed values unchanged.
        if(success) refresh()
    }
}
