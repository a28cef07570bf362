/*
 * Shows a centered tip dialog whose title, body, vertical margins and optional auto-dismiss come
 * from public fields. These fields must be set before init runs, because they are read only there.
 * The title and body views are hidden when their text is absent. Margins are applied only when at
 * least one is nonzero.
 */
package com.jalvetec.standard.ui.pay

import android.os.Bundle
import android.view.ViewGroup
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.module.pay.databinding.DialogCenterTextTipBinding
import com.jalvetec.xlog.JalvetecLogger

class CenterTextTipFragment : BaseBindDialogFragment<DialogCenterTextTipBinding>() {

    var title : String? = null
    var textContent : String? = null
    var betweenToTopMargin : Int = 0
    var betweenToBottomMargin : Int = 0
    var autoHide : Boolean? = null

    init {
        builder.setOutSideFinish(true)
        setBackgroundRes(R.color.transparency)
        setAnimationStyle(androidx.appcompat.R.style.Base_Animation_AppCompat_Dialog)
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.dialogCenterTextTipTitle.text = title
        if (title.isNullOrBlank()){
            layout.dialogCenterTextTipTitle.setVisible(false)
        }
        layout.dialogCenterTextTipContent.text = textContent
        if (!isValid(textContent)){
            layout.dialogCenterTextTipContent.setVisible(false)
        }
        var dialogCenterTextTipRoot2 = layout.dialogCenterTextTipRoot2
        dialogCenterTextTipRoot2.onClick {  }
        // Only true turns on auto-hide, and null or false keep the dialog until it is dismissed.
        // After 2000 ms it dismisses allowing state loss, and any exception thrown there is
        // swallowed.
        if (autoHide == true){
            layout.root.postDelayed({
                try {
                    JalvetecLogger.i("自动隐藏")
                    dismissAllowingStateLoss()
                }catch (e:Exception){}
            },2000)
        }
        if (betweenToTopMargin != 0 || betweenToBottomMargin != 0){
            val root = layout.root
            // The cast assumes the root's layout params are margin params. When both margins are
            // zero this block is skipped and the layout's own margins stay.
            val marginLayoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.topMargin = betweenToTopMargin
            marginLayoutParams.bottomMargin = betweenToBottomMargin
            root.layoutParams = marginLayoutParams
        }
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }
}
