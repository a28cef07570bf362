/*
 * Full-screen tip dialog with a title, a description, and OK and Cancel buttons. The text comes
 * from the "data" and "data_one" arguments. The callbacks come from setParam. Either button runs
 * its own callback and then closes the dialog.
 */
package com.jalvetec.kt.module.meta.home.widget

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaDialogUnityTipBinding
import com.jalvetec.kt.module.router.meta.IMetaDialogView
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment

class UnityTipDialog: BaseBindVMDialogFragment<BaseViewModel, KtMetaDialogUnityTipBinding>(), View.OnClickListener, IMetaDialogView {

    /**
     * Both callbacks stay null until setParam is called, and a null callback is simply skipped on
     * click.
     */
    private var mOkCB: (() -> Unit)? = null
    private var mCancelCB: (() -> Unit)? = null
    /**
     * Read lazily on first access; a missing argument gives null, and a TextView shows null text
     * as empty.
     */
    private val mTitle by lazy { arguments?.getString("data") }
    private val mDescription by lazy { arguments?.getString("data_one")}

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowGravity(): Int {
        return Gravity.CENTER
    }

    override fun getBackgroundDrawableResource(): Int {
        return com.jalvetec.kt.module.base.R.color.transparent
    }

    override fun initVM(): BaseViewModel {
       return BaseViewModel()
    }

    override fun initView() {
        // With isCancelable false, back or outside taps do not dismiss the dialog; only the two
        // buttons close it.
        isCancelable = false
        getLayout().tvTitle.text = mTitle
        getLayout().tvDesc.text = mDescription
        getLayout().cl.round(r = 12f)
        getLayout().tvOk.round(r = 10f, solidColor = Color.parseColor("#303030"))
        getLayout().tvCancel.round(r = 10f, solidColor = Color.parseColor("#EEEEEE"))
        getLayout().tvOk.setOnClickListener(this)
        getLayout().tvCancel.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.tv_ok) {
            mOkCB?.invoke()
        } else if (id == R.id.tv_cancel) {
            mCancelCB?.invoke()
        }
        // Reached for any click, so the dialog closes even when no callback is set.
        dismissAllowingStateLoss()
    }

    /**
     * Either argument may be null; the dialog then just dismisses on that button.
     */
    override fun setParam(ok: (() -> Unit)?, cancel: (() -> Unit)?) {
        this.mOkCB = ok
        this.mCancelCB = cancel
    }
}
