/*
 * Builds a centered, translucent confirmation dialog whose title, description, button labels,
 * optional checkbox, remark and close icon are set through chained setters before it is shown.
 * Each setter only stores a value in a field and returns the same instance. initView later reads
 * those fields, shows the matching views and attaches the click listeners. A field left null keeps
 * that view as the layout has it. Both button clicks run their callback first and then dismiss the
 * dialog, and the confirm callback receives the checkbox state held in mIsChecked.
 */
package com.jalvetec.laihuapublic.dialog

import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.databinding.DDialogFragmentConfirmBinding
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible

class ConfirmDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentConfirmBinding>() {

    private var mTitle: String? = null
    /**
     * Called with the checkbox state at the moment confirm is tapped. It gets false when
     * setCheckItem was never called, since mIsChecked keeps its default.
     */
    private var mOnConfirmClick: ((isChecked: Boolean) -> Unit)? = null
    private var mOnNegativeClick: (() -> Unit)? = null
    private var mDescription: String? = null
    private var mDescGravity: Int? = null
    private var mPositiveTxt: String? = null
    private var mNegativeTxt: String? = null
    private var mCheckDesc: String? = null
    private var mIsChecked: Boolean = false
    /**
     * Nullable flag where only true hides the cancel button; null and false both leave the button
     * as the layout has it.
     */
    private var isCancelGone: Boolean? = null
    private var mTitleGravity: Int? = null
    private var mTitleTextSize: Float? = null
    private var unCancelable : Boolean? = null
    private var mDescHtml : StringBuffer? = null
    /**
     * Defaults to true, so initView makes the close icon visible only after
     * setHideCloseBtn(false).
     */
    private var isCloseGone = true
    private var mRemarkTxt: String? = null

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentConfirmBinding {
        return DDialogFragmentConfirmBinding.inflate(inflater)
    }

    override fun isTranslucent(): Boolean = true

    override fun setGravity(): Int = Gravity.CENTER

    /**
     * The dialog is as wide as the screen less 80 converted by dp2px, which leaves a margin around
     * the centered window.
     */
    override fun setWidth(): Int = getScreenWidth() - 80.dp2px()

    override fun initView() {
        // The callback runs before dismissal. dismissAllowingStateLoss does not throw if the
        // host's state was already saved.
        binding.tvCancel.setOnClickListener {
            mOnNegativeClick?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvConfirm.setOnClickListener {
            mOnConfirmClick?.invoke(mIsChecked)
            dismissAllowingStateLoss()
        }
        mTitle?.let {
            binding.tvTitle.apply {
                text = it
                // Title gravity and size are applied only inside the title block, so they have no
                // effect unless a title was set.
                mTitleGravity?.let { gravity ->
                    this.gravity = gravity
                }
                mTitleTextSize?.let { size ->
                    textSize = size
                }
                visible()
            }
        }
        isCancelGone?.let {
            if (it) {
                binding.tvCancel.gone()
            }
        }
        unCancelable?.let {
            // setUnCancelable clears isCancelable, so the user cannot cancel the dialog and must
            // use a button or the close icon.
            isCancelable = !it
        }
        mDescription?.let {
            binding.tvDesc.apply {
                text = it
                visible()
                mDescGravity?.let { gravity -> this.gravity = gravity }
            }
        }
        // This runs after the plain description, so when both are set the HTML text replaces it in
        // tvDesc. Any gravity set with the description stays on the view. Newlines become breaks
        // before parsing: "a\nb" is parsed as "a<br />b" and shows on two lines.
        mDescHtml?.let {
            binding.tvDesc.apply {
                val htmlText = it.toString()
                    .replace("\n", "<br />")
                text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
                visible()
            }
        }
        mNegativeTxt?.let {
            binding.tvCancel.text = it
        }
        mPositiveTxt?.let {
            binding.tvConfirm.text = it
        }
        mCheckDesc?.let {
            binding.cbCheckItem.apply {
                visible()
                text = it
                // The box starts from the value given to setCheckItem. The listener keeps
                // mIsChecked in step, and the confirm click passes that value on.
                isChecked = mIsChecked
                setOnCheckedChangeListener { _, isChecked ->
                    mIsChecked = isChecked
                }
            }
        }
        mRemarkTxt?.let {
            binding.tvRemark.apply {
                visible()
                text = it
            }
        }
        if(!isCloseGone){
            binding.ivClose.visible()
        }
        // The close icon uses plain dismiss() and invokes neither the confirm nor the negative
        // callback.
        binding.ivClose.setOnClickListener { dismiss() }
    }

    fun setCancelGone(): ConfirmDialogFragment {
        isCancelGone = true
        return this
    }

    fun setUnCancelable(): ConfirmDialogFragment {
        unCancelable = true
        return this
    }

    fun setTitle(title: String?): ConfirmDialogFragment {
        mTitle = title
        return this
    }

    fun setDescription(desc: String?): ConfirmDialogFragment {
        mDescription = desc
        return this
    }

    fun setDescription(desc: String?, gravity: Int): ConfirmDialogFragment {
        mDescription = desc
        mDescGravity = gravity
        return this
    }

    /**带H5文本*/
    fun setDescHtml(desc : StringBuffer?) : ConfirmDialogFragment {
        mDescHtml = desc
        return this
    }

    fun setOnConfirmClick(onclick: (isChecked: Boolean) -> Unit): ConfirmDialogFragment {
        mOnConfirmClick = onclick
        return this
    }

    fun setOnConfirmClick(txt: String, onclick: (isChecked: Boolean) -> Unit): ConfirmDialogFragment {
        mPositiveTxt = txt
        mOnConfirmClick = onclick
        return this
    }

    fun setOnNegativeClick(onclick: () -> Unit): ConfirmDialogFragment {
        mOnNegativeClick = onclick
        return this
    }

    fun setOnNegativeClick(txt: String, onclick: () -> Unit): ConfirmDialogFragment {
        mNegativeTxt = txt
        mOnNegativeClick = onclick
        return this
    }

    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager)
    }

    fun show(fmg: FragmentManager) {
        // Every instance shown this way is added under the same fixed tag.
        show(fmg, "ConfirmDialogFragment")
    }

    fun setTitleGravity(gravity : Int) : ConfirmDialogFragment{
        mTitleGravity = gravity
        return  this
    }

    fun setTitleSize(dp : Int) : ConfirmDialogFragment {
        // The value is stored unchanged as a Float and later assigned to the title's textSize in
        // initView.
        mTitleTextSize = dp.toFloat()
        return this
    }

    fun setCheckItem(checkDesc : String,isCheck : Boolean) : ConfirmDialogFragment {
        mCheckDesc = checkDesc
        mIsChecked = isCheck
        return this
    }

    fun setHideCloseBtn(isHide : Boolean) : ConfirmDialogFragment {
        isCloseGone = isHide
        return this
    }

    fun setRemark(remarkTxt : String) : ConfirmDialogFragment{
        mRemarkTxt = remarkTxt
        return this
    }

}
