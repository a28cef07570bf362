/*
 * Shows a non-cancelable loading overlay with a Lottie animation and an optional message, and does
 * not dim the screen behind it. The layout is inflated once in the constructor. show starts the
 * animation and applies the stored message, and show(msgText) stores a new message before showing,
 * so a plain show reuses the last message set. updateTipsText changes the text while the dialog is
 * up.
 */
package com.jalvetec.standard.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetec.kt.module.base.R
import com.jalvetec.standard.ui.widget.JalvetecLottieView

/**
 * to show loading whenever you want
 */
class LoadingDialog : Dialog {
    private var mLottie: JalvetecLottieView? = null
    private var mMsgText:String? = null
    private var mTvMsg:TextView? = null
    private var mLLLayout: LinearLayout? = null

    constructor(context: Context) : super(context) {
        initDialog(context)
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        initDialog(context)
    }

    private fun initDialog(ctx: Context) {
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_loading,null)
        mLottie = view.findViewById(R.id.lottie)
        mTvMsg = view.findViewById(R.id.tv_msg)
        mLLLayout = view.findViewById(R.id.ll_layout)
        // With no dim and a transparent window background, only the inflated layout is visible
        // over the screen.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setBackgroundDrawable(ColorDrawable(0))
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        setContentView(view,params)
        // Back presses do not close it, so callers must dismiss it.
        setCancelable(false)
    }

    override fun show() {
        super.show()
        mLottie?.playAnimation()
        mTvMsg?.text = mMsgText
        // A null or empty message hides the text and makes the container transparent, leaving only
        // the animation. Otherwise the text shows on a rounded translucent background.
        if(mMsgText.isNullOrEmpty()){
            mTvMsg?.visibility = View.GONE
            mLLLayout?.setBackgroundResource(R.color.transparent)
        }else{
            mTvMsg?.visibility = View.VISIBLE
            mLLLayout?.setBackgroundResource(R.drawable.bg_dialog_radius_10dp_99000000)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun checkIsFinish():Boolean{
        val act = context
        if (act is Activity) {
            return act.isFinishing
        }
        return false
    }

    fun show(msgText:String?){
        mMsgText = msgText
        show()
    }

    fun updateTipsText(msg:String?){
        // Only the text changes, not its visibility, so after a show with an empty message the new
        // text stays hidden.
        mTvMsg?:return
        mTvMsg?.text = msg
    }
}
