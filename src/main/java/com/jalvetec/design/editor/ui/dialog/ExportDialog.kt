/*
 * Shows a centered confirmation dialog built from a MessageBean, where the title, the optional
 * left and right buttons and the optional icon decide what is visible; for the export type it also
 * adds a watermark choice with a consent checkbox. initView fills the views, applies the
 * outside-touch and back-key rules, wires both buttons, then calls initWaterMarkView. A button
 * press first hands that side's non-blank link to the UrlLinkRouter. It then reports the dialog
 * type and whether a link was routed to the matching callback, and dismisses. The hasWaterMark
 * flag is shared between the radio group listener and the confirm button, which passes it to
 * onHasWaterMark.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.databinding.DDialogExportBinding
import com.jalvetec.design.editor.ui.enums.ConfirmDialogType
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.kotlin.view.setVisible
import io.reactivex.disposables.Disposable

class ExportDialog(
    private val dialogType: ConfirmDialogType,
    private val msgBean: MessageBean,
    var positiveAction: ((dialogType: ConfirmDialogType, isHandleByLink: Boolean) -> Unit)? = null,
    var negativeAction: ((dialogType: ConfirmDialogType, isHandleByLink: Boolean) -> Unit)? = null,
    var cancelByOutside: Boolean = true,
    var onHasWaterMark: ((Boolean) -> Unit)? = null
) : BaseTranslucentDialogFragment<DDialogExportBinding>(), IRoutableView {

    /**
     * Created on first use, which happens only when a pressed button has a non-blank link.
     */
    private val linkRoute by lazy { UrlLinkRouter(this) }
    /**
     * Starts true and becomes false only when a VIP checks the no-watermark option; checking the
     * other option sets it back to true.
     */
    private var hasWaterMark = true

    /**
     * Blank or null texts count as absent, so leftText = " " hides the left button.
     */
    data class MessageBean(
        var title: String,
        var leftText: String? = null,
        var rightText: String? = null,
        var iconUrl: String? = null,
        var leftLinkUrl: String? = null,
        var rightLinkUrl: String? = null,
    ) {
        fun isShowLeft() = !leftText.isNullOrBlank()
        fun isShowRight() = !rightText.isNullOrBlank()
        fun hasIcon() = !iconUrl.isNullOrBlank()
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogExportBinding {
        return DDialogExportBinding.inflate(layoutInflater)
    }

    /**
     * Built once and reused when initWaterMarkView runs again. Only the bracketed title part is
     * clickable, drawn blue without an underline; if that part is not found, the text stays plain.
     */
    private val clickSpan by lazy {
        val str = "已阅读并同意《AI 生成标识知情确认书》"
        SpannableString(str).apply {
            val indexStart = str.indexOf("《AI 生成标识知情确认书》", 0, false)
            if (indexStart != -1) {
                val indexEnd = indexStart + "《AI 生成标识知情确认书》".length
                this.setSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = Color.parseColor("#32A5FF")
                    }

                    override fun onClick(widget: View) {
                        AccountRouter.buildAiFrameWebpage("https://docs.example/ai-generated-label-consent.html")?.navigation()
                    }
                }, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun initView() {
        binding.btnOk.setVisible(msgBean.isShowRight())
        binding.btnCancle.setVisible(msgBean.isShowLeft())
        binding.btnOk.text = msgBean.rightText
        binding.btnCancle.text = msgBean.leftText
        binding.tvContent.text = msgBean.title
        binding.ivIcon.setVisible(msgBean.hasIcon())
        if (msgBean.hasIcon()) {
            loadImage(requireContext(), msgBean.iconUrl?.realUrl(), binding.ivIcon)
        }
        // Uses safe calls, so if the dialog does not exist yet these settings are silently
        // skipped.
        cancelManualCancel()
        binding.btnOk.setOnClickListener {
            if (dialogType == ConfirmDialogType.EXPORT_DIALOG) {
                // For export dialogs, when no watermark is chosen the consent box must be ticked
                // first, otherwise the tap is ignored and the dialog stays open. With a watermark
                // the tap goes through, and for a non-VIP hasWaterMark stays true, so it goes
                // through as well.
                if (!hasWaterMark && !binding.ivProtocol.isSelected) return@setOnClickListener
                onHasWaterMark?.invoke(hasWaterMark)
            }
            // The link is routed before positiveAction runs, so the callback learns through
            // isHandleByLink whether navigation already happened.
            val isHandleByLink = interceptLink(msgBean.rightLinkUrl)
            positiveAction?.invoke(dialogType, isHandleByLink)
            dismiss()
        }
        binding.btnCancle.setOnClickListener {
            val isHandleByLink = interceptLink(msgBean.leftLinkUrl)
            negativeAction?.invoke(dialogType, isHandleByLink)
            dismiss()
        }
        initWaterMarkView()
    }

    /**
     * Acts only for EXPORT_DIALOG. It runs again once the VIP center reports a result, which
     * re-reads the VIP status and sets new listeners in place of the earlier ones.
     */
    internal fun initWaterMarkView() {
        if (dialogType == ConfirmDialogType.EXPORT_DIALOG) {
            binding.groupWatermark.visibility = View.VISIBLE
            binding.llWatermarkTips.setOnClickListener {
                binding.ivProtocol.isSelected = !binding.ivProtocol.isSelected
                // The button background mirrors the consent state: dark when ticked, light when
                // not.
                binding.btnOk.setBackgroundResource(
                    if (binding.ivProtocol.isSelected) R.drawable.d_btn_deepgreyten_bg
                    else R.drawable.d_btn_whitegreyten_bg
                )
            }
            binding.tvProtocol.text = clickSpan
            binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
            binding.tvProtocol.highlightColor = ViewUtils.getColor(android.R.color.transparent)
            // Null account info counts as non-VIP.
            val isVip = AccountRouter.getAccountMgr().getAccountInfo()?.isVipDigital() == true
            binding.vNoWatermarkGoVip.isVisible = !isVip
            binding.rgWatermark.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == binding.rBtnNoWatermark.id) {
                    // A non-VIP can check this option and sees the consent row, but hasWaterMark
                    // stays true, so the export keeps the watermark.
                    if (isVip) {
                        hasWaterMark = false
                    }
                    binding.llWatermarkTips.isVisible = true
                    if (!binding.ivProtocol.isSelected) {
                        binding.btnOk.setBackgroundResource(R.drawable.d_btn_whitegreyten_bg)
                    }
                } else {
                    // Switching back to the watermark option makes the button dark and hides the
                    // consent row whatever the checkbox state is.
                    binding.btnOk.setBackgroundResource(R.drawable.d_btn_deepgreyten_bg)
                    binding.llWatermarkTips.isVisible = false
                    hasWaterMark = true
                }
            }
            binding.vNoWatermarkGoVip.setOnClickListener {
                // Users who are not logged in go to the login page instead of the VIP center, and
                // no refresh of this view follows.
                activity?.let { act ->
                    if (AccountUtils.hasLogined()) {
                        PayRouter.startDigitalVipCenterActivityForResult(
                            act,
                            "AI对话",
                            "照片数字人"
                        ) { _, _ ->
                            initWaterMarkView()
                        }
                    } else {
                        val route = AccountRouter.buildLoginPage()
                        route.navigation()
                    }
                }
            }
        }
    }

    /**
     * Returns true only for a non-blank link, which it also maps through the router; null, empty
     * or blank links return false.
     */
    private fun interceptLink(link: String?): Boolean {
        link ?: return false
        if (link.isNotBlank()) {
            linkRoute.mapping(link)
            return true
        }
        return false
    }

    private fun cancelManualCancel() {
        //设置点击空白处是否可以消失
        dialog?.setCanceledOnTouchOutside(cancelByOutside)
        // Returning true for the back key consumes it, so back never closes the dialog; other keys
        // are passed on.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /**
     * Shows the dialog on the activity's support fragment manager under a fixed tag.
     */
    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "ExportDialog")
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun addDispose(d: Disposable) {

    }

    override fun isTranslucent(): Boolean {
        return true
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {

    }
}
