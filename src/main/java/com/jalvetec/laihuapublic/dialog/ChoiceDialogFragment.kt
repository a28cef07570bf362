/*
 * Shows a centered two-button dialog. Its title, description, button labels and click actions are
 * stored by chainable setters and copied into the views by initView. Either button runs its
 * callback, if one was set, and then dismisses with dismissAllowingStateLoss.
 * show(FragmentActivity) adds the dialog under a fixed tag, and the show override first removes
 * this instance from the manager and prints any exception instead of rethrowing it.
 */
package com.jalvetec.laihuapublic.dialog

import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.databinding.DDialogFragmentChoiceBinding
import com.jalvetec.laihuapublic.ext.visible

class ChoiceDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentChoiceBinding>() {

    private var mOnNegativeClick: (() -> Unit)? = null
    private var mOnConfirmClick: (() -> Unit)? = null
    private var mTitle: String? = null
    private var mDescription: String? = null
    private var mPositiveTxt: String? = null
    private var mNegativeTxt: String? = null
    private var mDescGravity: Int? = null

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentChoiceBinding {
        return DDialogFragmentChoiceBinding.inflate(inflater)
    }

    override fun setWidth(): Int {
        // Leaves 80 dp of total margin; on a 1080 px screen at density 3 that is 1080 - 240 = 840
        // px.
        return getScreenWidth() - 80.dp2px()
    }

    override fun setAnimations(): Int {
        return R.style.TemplateUseAnim
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun initView() {
        binding.apply {
            tvNegative.setOnClickListener {
                mOnNegativeClick?.invoke()
                dismissAllowingStateLoss()
            }
            tvPositive.setOnClickListener {
                mOnConfirmClick?.invoke()
                dismissAllowingStateLoss()
            }
            // The title and description are made visible only when set; otherwise they keep the
            // visibility given in the layout.
            mTitle?.let {
                tvTitle.text = it
                tvTitle.visible()
            }
            mDescription?.let {
                tvDesc.text = it
                tvDesc.visible()
                // The gravity is applied only together with a description, so setting it without
                // text has no effect.
                mDescGravity?.let { gravity -> tvDesc.gravity = gravity }
            }
            // A null label keeps the button text from the layout.
            mNegativeTxt?.let { tvNegative.text = it }
            mPositiveTxt?.let { tvPositive.text = it }
        }
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    fun setTitle(title: String?): ChoiceDialogFragment {
        mTitle = title
        return this
    }

    fun setDescription(desc: String?): ChoiceDialogFragment {
        mDescription = desc
        return this
    }

    fun setDescription(desc: String?, gravity: Int): ChoiceDialogFragment {
        mDescription = desc
        mDescGravity = gravity
        return this
    }

    fun setOnConfirmClick(onclick: () -> Unit): ChoiceDialogFragment {
        mOnConfirmClick = onclick
        return this
    }

    fun setOnConfirmClick(txt: String, onclick: () -> Unit): ChoiceDialogFragment {
        mPositiveTxt = txt
        mOnConfirmClick = onclick
        return this
    }

    fun setOnNegativeClick(onclick: () -> Unit): ChoiceDialogFragment {
        mOnNegativeClick = onclick
        return this
    }

    fun setOnNegativeClick(txt: String, onclick: () -> Unit): ChoiceDialogFragment {
        mNegativeTxt = txt
        mOnNegativeClick = onclick
        return this
    }

    fun show(act: FragmentActivity) {
        // Skips the call when this instance's view is already visible, so a repeated call does not
        // show it twice.
        if (!this.isVisible) {
            show(act.supportFragmentManager, "ChoiceDialogFragment")
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            // Drops any earlier addition of this instance in its own transaction before super.show
            // adds it again. If something throws, for example a commit after state was saved, it
            // is printed and the dialog is not shown.
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
