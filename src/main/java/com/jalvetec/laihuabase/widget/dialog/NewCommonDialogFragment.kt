/*
 * Builds a configurable confirmation dialog with a Cancel and an Ok button on top of
 * BaseBindDialogFragment. Callers get an instance from newDialog(), chain setters that store
 * texts, colors, backgrounds, callbacks and layout flags, and then show it. init copies those
 * stored values onto the bound views, so setters that only store a field must be called before
 * init runs. A click on either button dismisses the dialog and runs the matching callback 50 ms
 * later. onCreateDialog supplies a Dialog whose back key is ignored unless interception is turned
 * off.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.databinding.LayoutNewDialogCommonFragmentBinding
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class NewCommonDialogFragment : BaseBindDialogFragment<LayoutNewDialogCommonFragmentBinding>(),
        View.OnClickListener
{
    // Both callbacks stay null until callback() is called; onClick invokes them with safe calls,
    // so a click without them only dismisses.
    private var cancelCallBack:(()->Unit)? = null
    private var okCallBack:(()->Unit)? = null
    private var strTitle:String? = null
    private var strTips:String? = null
    // When set, this wins over strTips, because init assigns it to tvContent after the plain text.
    private var strTipsSpannableString: SpannableString? = null
    private var strCancel:String? = null
    private var strOk:String? = null
    private var upStyle:Boolean = false
    private var confirm:Boolean = false
    private var confirmBgRes: Int = R.drawable.kt_base_radius_10_447ef3
    private var cancelBgRes: Int = R.drawable.kt_base_radius_10_eeeeee
    // Radius in dp, converted with the dp extension in init when rounding the white background.
    private var dialogCornerRadiusDp: Float = 5f
    private var titleGravity: Int = Gravity.START
    private var contentTextColor: Int = Color.parseColor("#868690")
    private var cancelTextColor: Int = Color.parseColor("#323232")
    private var okTextColor: Int = Color.WHITE

    companion object
    {
        fun newDialog(): NewCommonDialogFragment {
            return NewCommonDialogFragment()
        }
    }

    // Supplies the window animation and a translucent dark background resource through the base
    // class configuration.
    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
        setAnimationStyle(androidx.appcompat.R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(R.color.translucent_dark)
    }

    // Reads every stored option once; texts left null keep whatever the layout declares.
    override fun init(savedInstanceState: Bundle?) {
        layout.ivDialogBg.round(dialogCornerRadiusDp.dp, Color.parseColor("#FFFFFF"))
        layout.tvCancel.setOnClickListener(this)
        layout.tvOk.setOnClickListener(this)

        layout.tvTitle.gravity = titleGravity
        layout.tvContent.setTextColor(contentTextColor)
        layout.tvCancel.setTextColor(cancelTextColor)
        layout.tvOk.setTextColor(okTextColor)

        if (null != strTips) layout.tvContent.text = strTips!!

        if (null != strTipsSpannableString)
        {
            layout.tvContent.text = strTipsSpannableString!!
            // LinkMovementMethod lets ClickableSpans in the text respond to taps, and the
            // transparent highlight stops a colored block from showing over a tapped link.
            layout.tvContent.movementMethod = LinkMovementMethod.getInstance()
            layout.tvContent.highlightColor = ViewUtils.getColor(android.R.color.transparent)
        }

        if (null != strOk) layout.tvOk.text = strOk!!

        if (null != strCancel) layout.tvCancel.text = strCancel!!

        // The title view is made visible only when a title was given.
        if (null != strTitle)
        {
            layout.tvTitle.visibility = View.VISIBLE
            layout.tvTitle.text = strTitle!!
        }

        if (upStyle)
        {
            // Moves the white background 100 dp down from the top of its parent; the cast requires
            // ivDialogBg to sit in a ConstraintLayout.
            val params = layout.ivDialogBg.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = dip2px( 100F )
            layout.ivDialogBg.layoutParams = params
        }

        // Single-button mode hides Cancel and anchors Ok's start edge to the background's start
        // with a 15 dp margin.
        if (confirm)
        {
            layout.tvCancel.visibility = View.GONE
            val parmas = layout.tvOk.layoutParams as ConstraintLayout.LayoutParams
            parmas.startToStart = R.id.iv_dialog_bg
            parmas.marginStart = dip2px( 15F )
            layout.tvOk.layoutParams = parmas
        }

        // Backgrounds are applied in every mode, including to a Cancel button hidden above.
        layout.tvCancel.setBackgroundResource(cancelBgRes)
        layout.tvOk.setBackgroundResource(confirmBgRes)
    }

    override fun onClick(v: View?)
    {
        if (null == v) return
        when (v.id)
        {
            R.id.tv_cancel ->
            {
                // The callback is posted to the current thread's Looper 50 ms later, so the
                // dismissal below is requested before caller code runs.
                val handler = Handler()
                handler.postDelayed({ cancelCallBack?.invoke() }, 50)
                this.dismissAllowingStateLoss()
            }
            R.id.tv_ok ->
            {
                val handler = Handler()
                handler.postDelayed({ okCallBack?.invoke() }, 50)
                this.dismissAllowingStateLoss()
            }
            else -> return
        }

    }

    /**
     *  设置点击确定与取消之后的操作
     */
    fun callback(cancel:()->Unit = {}, ok:()->Unit = {}):NewCommonDialogFragment
    {
        // Both parameters default to empty lambdas, so callback() with no arguments replaces
        // earlier callbacks with no-ops.
        cancelCallBack = cancel
        okCallBack = ok
        return this
    }

    fun title(title:String):NewCommonDialogFragment
    {
        this.strTitle = title
        return this
    }

    fun tips(tips:String):NewCommonDialogFragment
    {
        this.strTips = tips
        return this
    }

    fun tips(tips:SpannableString):NewCommonDialogFragment
    {
        this.strTipsSpannableString = tips
        return this
    }

    fun cancel(tips:String):NewCommonDialogFragment
    {
        this.strCancel = tips
        return this
    }

    fun ok(tips:String):NewCommonDialogFragment
    {
        this.strOk = tips
        return this
    }

    fun outSideFinish(outSideFinish:Boolean):NewCommonDialogFragment
    {
        // Forwards to the base class builder instead of storing a field here.
        builder.setOutSideFinish( outSideFinish )
        return this
    }

    fun hideSystemUI(hide:Boolean):NewCommonDialogFragment
    {
        builder.setHideSystemUI(hide)
        return this
    }

    /**
     * 设置是否给对话框背景加上顶部边距
     */
    fun setUpStyle(up:Boolean):NewCommonDialogFragment
    {
        this.upStyle = up
        return this
    }

    /**
     * 是否是只有一个确定按钮的dialog
     */
    fun setConfirmStyle(confirm:Boolean):NewCommonDialogFragment
    {
        this.confirm = confirm
        return this
    }

    /**
     * 是否拦截返回
     */
    private var interceptBackPress = true
    // Read on each back press rather than in init, so a change takes effect even while the dialog
    // is showing.
    fun setInterceptBackPress(intercept:Boolean):NewCommonDialogFragment
    {
        this.interceptBackPress = intercept
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog with the fragment's theme; with interception on (the default) the back
        // key does nothing, otherwise the fragment dismisses itself, allowing state loss.
        return object : Dialog(requireActivity(), theme){
            override fun onBackPressed() {
                if (interceptBackPress)
                {
                    return
                }
                this@NewCommonDialogFragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 设置确定按钮的背景
     */
    fun setConfirmBgRes(confirmBgRes: Int):NewCommonDialogFragment{
        this.confirmBgRes = confirmBgRes
        return this
    }

    /**
     * 设置取消按钮的背景
     */
    fun setCancelBgRes(cancelBgRes: Int):NewCommonDialogFragment{
        this.cancelBgRes = cancelBgRes
        return this
    }

    fun setDialogCornerRadius(radiusDp: Float): NewCommonDialogFragment {
        this.dialogCornerRadiusDp = radiusDp
        return this
    }

    // Takes a Gravity constant such as Gravity.CENTER; the default is Gravity.START.
    fun setTitleGravity(gravity: Int): NewCommonDialogFragment {
        this.titleGravity = gravity
        return this
    }

    fun setContentTextColor(contentTextColor: Int): NewCommonDialogFragment {
        this.contentTextColor = contentTextColor
        return this
    }

    fun setCancelTextColor(cancelTextColor: Int): NewCommonDialogFragment {
        this.cancelTextColor = cancelTextColor
        return this
    }

    fun setOkTextColor(okTextColor: Int): NewCommonDialogFragment {
        this.okTextColor = okTextColor
        return this
    }
}
