/*
 * A progress dialog with one cancel button. Title, tip text, button text and progress-bar
 * visibility are stored in fields and are also pushed into the views when the binding exists. Init
 * replays the stored values, so the setters work before or after the dialog is shown. The cancel
 * click goes to one optional lambda.
 */
package com.jalvetec.kt.module.video_editor.widget

import android.os.Bundle
import android.view.View
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.video_editor.databinding.DialogVideoImportBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class ImportDialog : BaseBindDialogFragment<DialogVideoImportBinding>(), View.OnClickListener {

    private var mCancelCallback: (() -> Unit)? = null
    private var mTitle: String? = null
    private var mSecTitle: String? = null
    private var mBtnText: String? = null
    /**
     * The bar is visible unless setProgressShow(false) is called.
     */
    private var mIsShowProgress = true

    fun setCancelCallback(cb: () -> Unit) {
        mCancelCallback = cb
    }

    override fun init(savedInstanceState: Bundle?) {

        layout.viewParent.round(14f)
        layout.tvImportCancel.round(22f, getResColor(R.color.colorThemeEditVideo))
        layout.tvImportCancel.setOnClickListener(this)
        mTitle?.apply {
            layout.tvTitle.text = this
        }
        mSecTitle?.apply {
            layout.tvImportTips.text = this
        }

        mBtnText?.apply {
            layout.tvImportCancel.text = this
        }

        layout.pbImportProgress.setVisible(mIsShowProgress)
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }

    fun setTitle(title: String) {
        mTitle = title
        layoutNullAble?.tvTitle?.text = title
    }

    fun setSecTitle(title: String) {
        mSecTitle = title
        layoutNullAble?.tvImportTips?.text = title
    }

    fun setBtnText(text: String) {
        mBtnText = text
        layoutNullAble?.tvImportCancel?.text = text
    }

    fun setProgressShow(isShow: Boolean) {
        mIsShowProgress = isShow
        layoutNullAble?.pbImportProgress?.setVisible(isShow)
    }

    /**
     * Scales a fraction to a percent and truncates it, e.g. 0.456f becomes 45.
     */
    fun setProgress(progress: Float) = setProgress((progress * 100).toInt())

    fun setProgress(progress: Int) {
        // The update is posted to the bar's queue, and the binding is read again when the runnable
        // runs. No value is stored for init, so calls made before binding have no effect.
        layoutNullAble?.pbImportProgress?.post {
            layoutNullAble?.pbImportProgress?.progress = progress
        }
    }

    override fun onClick(v: View?) {
        mCancelCallback?.invoke()
    }

    /**
     * The empty override takes the place of the base class's back handling.
     */
    override fun onBack() {}

}
