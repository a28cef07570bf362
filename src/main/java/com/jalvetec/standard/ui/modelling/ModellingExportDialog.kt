/*
 * A confirmation dialog with two buttons and an optional image. The chained setters store the
 * text, icon path and callbacks before it is shown, and init copies them onto the views. Either
 * button runs its callback, if set, and then dismisses the dialog. The back key,
 * dismissAllowingStateLoss and dismiss all end in the close callback, so a button press runs its
 * own callback first and then the close callback.
 */
package com.jalvetec.standard.ui.modelling

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ModellingExportDialog : BaseDialogFragment(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_left -> {
                // These lambdas are lateinit and are only set by callback(), so the check avoids
                // UninitializedPropertyAccessException when callback() was never called.
                if (this::leftCallBack.isInitialized) leftCallBack.invoke()
                dismissAllowingStateLoss()
            }
            R.id.tv_right -> {
                if (this::rightCallBack.isInitialized) rightCallBack.invoke()
                dismissAllowingStateLoss()
            }
        }
        // The analytics click is recorded for every view routed here, after any dismissal.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private var icon: String? = null
    internal lateinit var leftCallBack: () -> Unit
    internal lateinit var rightCallBack: () -> Unit
    private var strLeft: String? = null
    private var strRight: String? = null
    // dialog关闭时回调
    internal lateinit var closeCallBack: () -> Unit
    override fun getResId(): Int = R.layout.layout_modelling_export_dialog

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(R.color.translucent_dark)
        // Touching outside the dialog also closes it.
        builder.setOutSideFinish(true)
    }

    override fun init(savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_dialog_bg).round(4F, Color.parseColor("#f8f8f8"))
        requireView().findViewById<TextView>(R.id.tv_left).round(2F, Color.parseColor("#ff7676"))
        requireView().findViewById<TextView>(R.id.tv_right).round(2F, Color.parseColor("#d20000"))
        requireView().findViewById<TextView>(R.id.tv_left).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
        // Without left() or right(), the buttons keep the text set in the layout.
        strLeft?.let { requireView().findViewById<TextView>(R.id.tv_left).text = it }
        strRight?.let { requireView().findViewById<TextView>(R.id.tv_right).text = it }
        if (icon != null) {
            // Memory and disk caching are both turned off, so a file rewritten at the same path is
            // read again rather than shown stale.
            Glide.with(this).load(icon)
                    .apply(RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(requireView().findViewById<ImageView>(R.id.iv_content))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses go through dismissAllowingStateLoss instead of the default cancel, so the
        // close callback still fires.
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // The close callback runs after the fragment has been dismissed.
        if (this::closeCallBack.isInitialized) closeCallBack.invoke()
    }

    override fun dismiss() {
        super.dismiss()
        if (this::closeCallBack.isInitialized) closeCallBack.invoke()
    }

    /**
     * All three callbacks default to no-ops, so any call to this initializes every lateinit
     * callback.
     */
    fun callback(left:()->Unit = {},right:()->Unit = {},close:()->Unit = {}): ModellingExportDialog {
        this.leftCallBack = left
        this.rightCallBack = right
        this.closeCallBack = close
        return this
    }

    /**
     * A null path leaves the content image empty, because init only loads a non-null icon.
     */
    fun icon(path:String?):ModellingExportDialog{
        this.icon = path
        return this
    }

    fun left(text:String):ModellingExportDialog{
        this.strLeft = text
        return this
    }

    fun right(text:String):ModellingExportDialog{
        this.strRight = text
        return this
    }
}
