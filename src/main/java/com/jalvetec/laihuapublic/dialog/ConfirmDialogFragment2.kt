/*
 * Builds a centered, translucent confirmation dialog with its own animation style, set up through
 * chained setters that store values in fields and return the same instance. initView reads those
 * fields, fills and shows the matching views and attaches the click listeners. The dialog has two
 * button modes. One is a cancel/positive pair, where the positive callback receives the checkbox
 * state. The other starts once setOnConfirmClick is called: a single confirm button replaces the
 * pair, and its callback takes no argument. Every button click runs its callback and then
 * dismisses the dialog.
 */
package com.jalvetec.laihuapublic.dialog

import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.databinding.DDialogFragmentTemplateAddBinding
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible

class ConfirmDialogFragment2 : BaseTranslucentDialogFragment<DDialogFragmentTemplateAddBinding>() {

    private var mTitle: String? = null
    private var mOnPositiveClick: ((isChecked: Boolean) -> Unit)? = null
    private var mOnNegativeClick: (() -> Unit)? = null
    /**
     * Callback for the single-button mode. It is only reachable when mConfirmTxt is set, because
     * the button's listener is attached inside that block of initView.
     */
    private var mOnConfirmClick: (() -> Unit)? = null
    private var mDescription: String? = null
    private var mDescGravity: Int? = null
    private var mPositiveTxt: String? = null
    private var mNegativeTxt: String? = null
    private var mConfirmTxt: String? = null
    private var mCheckDesc: String? = null
    private var mIsChecked: Boolean = false
    /**
     * Nullable flag where only true hides the cancel button; null or false leave the button as the
     * layout has it.
     */
    private var isNegativeGone: Boolean? = null
    private var mTitleGravity: Int? = null
    private var mTitleTextSize: Float? = null
    private var unCancelable: Boolean? = null
    private var mDescHtml: StringBuffer? = null
    private var mRemarkTxt: String? = null

    override fun getViewBinding(inflater: LayoutInflater) =
        DDialogFragmentTemplateAddBinding.inflate(inflater)

    override fun isTranslucent(): Boolean = true

    override fun setGravity(): Int = Gravity.CENTER

    /**
     * The dialog is as wide as the screen less 80 converted by dp2px, which leaves a margin around
     * the centered window.
     */
    override fun setWidth(): Int = getScreenWidth() - 80.dp2px()

    /**
     * Supplies the TemplateUseAnim style resource as this dialog's animation style.
     */
    override fun setAnimations(): Int {
        return R.style.TemplateUseAnim
    }

    override fun initView() {
        binding.apply {
            // Each button runs its callback before dismissAllowingStateLoss, which does not throw
            // if the host's state was already saved.
            tvCancel.setOnClickListener {
                mOnNegativeClick?.invoke()
                dismissAllowingStateLoss()
            }
            tvPositive.setOnClickListener {
                mOnPositiveClick?.invoke(mIsChecked)
                dismissAllowingStateLoss()
            }
            mTitle?.let {
                tvTitle.apply {
                    text = it
                    // Title gravity and size are applied only inside this block, so they need a
                    // title to take effect.
                    mTitleGravity?.let { gravity ->
                        this.gravity = gravity
                    }
                    mTitleTextSize?.let { size ->
                        textSize = size
                    }
                    visible()
                }
            }
            isNegativeGone?.let {
                if (it) {
                    tvCancel.gone()
                }
            }
            unCancelable?.let {
                // setUnCancelable clears isCancelable, so the user cannot cancel the dialog and
                // must use one of its buttons.
                isCancelable = !it
            }
            mDescription?.let {
                tvDesc.apply {
                    text = it
                    visible()
                    mDescGravity?.let { gravity -> this.gravity = gravity }
                }
            }
            // This runs after the plain description, so when both are set the HTML replaces it in
            // tvDesc, while any description gravity stays on the view. Newlines are turned into
            // breaks first: "x\ny" becomes "x<br />y" and shows on two lines.
            mDescHtml?.let {
                tvDesc.apply {
                    val htmlText = it.toString()
                        .replace("\n", "<br />")
                    text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
                    visible()
                }
            }
            mNegativeTxt?.let {
                tvCancel.text = it
            }
            mPositiveTxt?.let {
                tvPositive.text = it
            }
            mCheckDesc?.let {
                cbCheckItem.apply {
                    visible()
                    text = it
                    isChecked = mIsChecked
                    // The listener keeps mIsChecked in step with the box, and the positive click
                    // passes that value to its callback.
                    setOnCheckedChangeListener { _, isChecked ->
                        mIsChecked = isChecked
                    }
                }
            }
            mRemarkTxt?.let {
                tvRemark.apply {
                    visible()
                    text = it
                }
            }
            // This block runs last, so it overrides the earlier button setup. Cancel and positive
            // are both hidden even if labels or callbacks were given for them. The checkbox stays
            // visible, but its state is not passed to this button's callback.
            mConfirmTxt?.let {
                tvCancel.gone()
                tvPositive.gone()
                btnConfirm.apply {
                    visible()
                    text = it
                    setOnClickListener {
                        mOnConfirmClick?.invoke()
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    fun setNegativeGone(): ConfirmDialogFragment2 {
        isNegativeGone = true
        return this
    }

    fun setUnCancelable(): ConfirmDialogFragment2 {
        unCancelable = true
        return this
    }

    fun setTitle(title: String?): ConfirmDialogFragment2 {
        mTitle = title
        return this
    }

    /**设置title和它的位置属性*/
    fun setTitle(title: String?, gravity: Int): ConfirmDialogFragment2 {
        mTitle = title
        mTitleGravity = gravity
        return this
    }

    fun setDescription(desc: String?): ConfirmDialogFragment2 {
        mDescription = desc
        return this
    }

    fun setDescription(desc: String?, gravity: Int): ConfirmDialogFragment2 {
        mDescription = desc
        mDescGravity = gravity
        return this
    }

    /**带H5文本*/
    fun setDescHtml(desc: StringBuffer?): ConfirmDialogFragment2 {
        mDescHtml = desc
        return this
    }

    fun setOnPositiveClick(onclick: (isChecked: Boolean) -> Unit): ConfirmDialogFragment2 {
        mOnPositiveClick = onclick
        return this
    }

    fun setOnPositiveClick(
        txt: String,
        onclick: (isChecked: Boolean) -> Unit
    ): ConfirmDialogFragment2 {
        mPositiveTxt = txt
        mOnPositiveClick = onclick
        return this
    }

    fun setOnNegativeClick(onclick: () -> Unit): ConfirmDialogFragment2 {
        mOnNegativeClick = onclick
        return this
    }

    fun setOnNegativeClick(txt: String, onclick: () -> Unit): ConfirmDialogFragment2 {
        mNegativeTxt = txt
        mOnNegativeClick = onclick
        return this
    }

    fun show(act: FragmentActivity) {
        // Every instance shown this way is added under the same fixed tag.
        show(act.supportFragmentManager, "ConfirmDialogFragment2")
    }

    fun setTitleGravity(gravity: Int): ConfirmDialogFragment2 {
        mTitleGravity = gravity
        return this
    }

    fun setTitleSize(dp: Int): ConfirmDialogFragment2 {
        // The value is stored unchanged as a Float and later assigned to the title's textSize in
        // initView.
        mTitleTextSize = dp.toFloat()
        return this
    }

    fun setCheckItem(checkDesc: String, isCheck: Boolean): ConfirmDialogFragment2 {
        mCheckDesc = checkDesc
        mIsChecked = isCheck
        return this
    }

    fun setRemark(remarkTxt: String): ConfirmDialogFragment2 {
        mRemarkTxt = remarkTxt
        return this
    }

    /**
     * Calling this switches the dialog to single-button mode, and the cancel/positive pair is
     * hidden when the views are set up.
     */
    fun setOnConfirmClick(
        txt: String,
        onclick: () -> Unit
    ): ConfirmDialogFragment2 {
        mConfirmTxt = txt
        mOnConfirmClick = onclick
        return this
    }

}
