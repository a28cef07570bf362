/*
 * A plain Dialog with a donut progress indicator, a tips text and a close button, all built in the
 * constructor from an inflated layout. setProgress only advances: it keeps the highest accepted
 * value in mLastProgress and posts it to the indicator. show resets that value to 1, so each
 * display starts over. The close button dismisses the dialog and then calls the optional click
 * listener. Back presses and outside touches do not cancel the dialog.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.android.laihuabase.R
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.laihuabase.widget.progressbar.DonutProgress
import com.jalvetec.xlog.JalvetecLogger

class ProgressDialog(context: Context) : Dialog(context) {

    lateinit var mProgress:DonutProgress

    var clickListener:((View)-> Unit)? = null

    lateinit var btnClose:View

    var mLastProgress:Int = 1


    private fun initDialog(ctx:Context){

        val dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_progress_loading,null)
        mProgress = dialogView.findViewById(R.id.loading_progressbar)
        btnClose = dialogView.findViewById(R.id.btn_close)
        // Removes the dim behind the dialog. Together with the transparent background set next,
        // only the inflated layout stays visible. The !! throws if the window is null.
        this.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setBackgroundDrawable(ColorDrawable(0))
        val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.CENTER
        setContentView(dialogView,lp)

        btnClose.setOnClickListener {
            // Dismisses before calling the listener, so the listener runs with the dialog already
            // closed.
            dismiss()
            clickListener?.invoke(it)
        }

        setCancelable(false)
    }

    init {
        initDialog(context)
        mLastProgress = 1
    }

    fun setOnClickListener(listener:(View)->Unit){
         this.clickListener = listener
    }

    fun setTipsText(text:String){
        this.findViewById<TextView>(R.id.tv_loading_tips).run {
            this.text = text
        }
    }

    fun setCancelBtnShow(isShow:Boolean){
        btnClose.setVisible(isShow)
    }

    fun setProgress(progress:Int){
        JalvetecLogger.d("setPreogress $progress lastProgress $mLastProgress")
        //only moves forward and stays below 100
        if(progress < 100 && progress > mLastProgress){
            mLastProgress = progress
            // Posting to the indicator runs the update on the UI thread even when this is called
            // from another thread.
            this.mProgress.post { mProgress.setProgress(progress) }
        }

    }

    override fun show() {
        JalvetecLogger.d("call show!")
        // Resetting here means a dialog reused after an earlier run accepts low values again.
        mLastProgress = 1
        mProgress.post {
            mProgress.setProgress(mLastProgress)
        }
        super.show()
    }

}
