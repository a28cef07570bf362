/*
 * A dialog fragment that reports import progress with a title, a tips line, a single button and a
 * progress bar. Texts and bar visibility are kept in fields, so setters work before or after the
 * view exists. init copies whatever was stored and leaves the layout's defaults for texts never
 * set. Taps on the button go only to the cancel callback. Progress updates are posted to the main
 * thread and applied only when they exceed the bar's current value.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.laihuabase.R
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.utils.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImportDialog : BaseDialogFragment(),View.OnClickListener {

    private var mSecTitle:String? = null
    private var mBtnText:String? = null

    private var mTitle:String? = null

    /**
     * Defaults to true, so the bar is visible unless setProgressShow(false) is called.
     */
    private var mIsShowProgress:Boolean = true

    private var mCancelCallback:(() -> Unit)? = null
    override fun getResId(): Int {
        return R.layout.dialog_video_import
    }

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
    }

    /**
     * Overrides the base class's onBack with an empty body.
     */
    override fun onBack() {

    }

    fun setCancelCallback(cb:() -> Unit){
        mCancelCallback = cb
    }

    override fun init(savedInstanceState: Bundle?) {
        requireView().findViewById<ConstraintLayout>(R.id.view_parent).round(14.0f)
        requireView().findViewById<TextView>(R.id.tv_import_cancel).round(22.0f, Color.parseColor("#42ccff"))
        requireView().findViewById<TextView>(R.id.tv_import_cancel).setOnClickListener(this)

        mTitle?.let {
            requireView().findViewById<TextView>(R.id.tv_title).text = it
        }

        mSecTitle?.let {
            requireView().findViewById<TextView>(R.id.tv_import_tips).text = it
        }
        mBtnText?.let {
            requireView().findViewById<TextView>(R.id.tv_import_cancel).text = it
        }

        requireView().findViewById<ProgressBar>(R.id.pb_import_progress).setVisible(mIsShowProgress)

    }

    /**
     * The setters below store the value for init and update the view if it already exists
     */
    fun setTitle(title:String){
        this.mTitle = title
        view?.findViewById<TextView>(R.id.tv_title)?.run {
            text = title
        }
    }

    fun setSecTitle(title:String){
        this.mSecTitle = title
        view?.findViewById<TextView>(R.id.tv_import_tips)?.run {
            text = title
        }
    }

    fun setBtnText(text:String){
        this.mBtnText = text
        view?.findViewById<TextView>(R.id.tv_import_cancel)?.run {
            this.text = text
        }
    }

    fun setProgressShow(isShow:Boolean){
        this.mIsShowProgress = isShow
        view?.findViewById<ProgressBar>(R.id.pb_import_progress)?.run {
            this.setVisible(isShow)
        }
    }

    override fun onClick(v: View?) {
        // Invokes the cancel callback without checking which view was clicked; the button is the
        // only view that registers this listener.
        mCancelCallback?.invoke()
    }


    fun setProgress(progress:Float){
        // Converts a fraction to a percentage and truncates it: 0.456f becomes about 45.6, then
        // 45.
        setProgress((progress * 100).toInt())
    }

    fun setProgress(progress:Int){
        //progress only moves forward
        GlobalScope.launch(Dispatchers.Main) {
            view?.findViewById<ProgressBar>(R.id.pb_import_progress)?.run {
                if(progress > getProgress()){
                    setProgress(progress)
                }
            }
        }
    }
}
