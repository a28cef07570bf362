/*
 * Shows a full-screen, non-cancelable loading dialog with a progress bar, a percent label and a
 * tip text over a transparent window. onCreate fixes the style and blocks cancel, onStart
 * stretches the window to fill the parent, and onViewCreated rounds the bar and sizes it from
 * progressWidthRatio. The progress and text setters write through the nullable binding, so calls
 * made before the view exists are silently dropped.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.jalvetec.framework.utils.ext.computeWidthWithScreenW
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.databinding.DialogFullScreenLoadingBinding

class FullScreenLoadingDialog : DialogFragment() {

    private var binding: DialogFullScreenLoadingBinding? = null

    /**
     * Highest progress accepted so far; because setProgress rejects lower values, the bar never
     * moves backwards for this instance.
     */
    private var mLastProcess = 0

    /** 进度条Width和屏幕的宽度比 */
    var progressWidthRatio = 0.5733333f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme)
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFullScreenLoadingBinding.inflate(inflater, null, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.pgDialogFullScreenProgress?.round(5f)
        // progressWidthRatio is read only here, so a change made after the view is created has no
        // effect.
        binding?.pgDialogFullScreenProgress?.computeWidthWithScreenW(progressWidthRatio)
    }

    fun setCanBack(cancel: Boolean) {
        // Overrides the non-cancelable default set in onCreate.
        setCancelable(cancel)
    }

    /**
     * 设置进度，不允许带有回退的进度
     *
     * @param progress       进度
     * @param isNotUpdateText 是否在界面上更新进度文字
     */
    fun setProgress(progress: Int, isNotUpdateText: Boolean = false) {
        // Equal values pass and refresh the label. For example, after 40, a call with 35 is
        // dropped, while 40 or 60 is applied.
        if (progress >= mLastProcess) {
            mLastProcess = progress
            binding?.pgDialogFullScreenProgress?.progress = progress
            if (!isNotUpdateText) {
                binding?.tvDialogFullScreenProgress?.text = "$progress%"
            }
        }
    }

    /**
     * Resolves a string resource for the tip line; the String overload below sets text directly.
     */
    fun setText(@StringRes textRes: Int) {
        binding?.tvDialogFullScreenTips?.text = getS(textRes)
    }

    fun setText(text: String) {
        binding?.tvDialogFullScreenTips?.text = text
    }

}
