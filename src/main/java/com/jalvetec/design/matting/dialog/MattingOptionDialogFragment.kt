/*
 * Bottom-aligned, screen-wide dialog that lists matting options in a radio group and reports the
 * checked option's position to a callback set by the caller. The setters return the fragment so
 * calls can be chained before show, and the dismiss callback runs when the fragment is destroyed.
 */
package com.jalvetec.design.matting.dialog

import android.view.Gravity
import android.view.LayoutInflater
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.matting.databinding.DDialogFragmentMattingTypeOptionBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth

/**
 * offsetY is applied to the window in onStart to lift the dialog above the bottom edge.
 */
class MattingOptionDialogFragment(private val offsetY:Int = 0) : BaseTranslucentDialogFragment<DDialogFragmentMattingTypeOptionBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentMattingTypeOptionBinding {
        return DDialogFragmentMattingTypeOptionBinding.inflate(inflater)
    }

    override fun setWidth() = getScreenWidth()

    override fun setGravity() = Gravity.BOTTOM

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // This runs in onStart, once the window exists; with bottom gravity, y moves the
            // window up from the bottom, so an offsetY of 200 places it 200 px above the edge.
            attributes = dialog?.window?.attributes?.apply {
                y = offsetY
            }
        }
    }

    override fun initView() {
        // Reports the child's index, not its view id, so the order of options in the layout sets
        // the numbers: checking the third radio button passes 2.
        binding.rgOption.setOnCheckedChangeListener { _, checkedId ->
            binding.rgOption.children.forEachIndexed { index, view ->
                if(view.id == checkedId){
                    mOnOptionClickListener?.invoke(index)
                }
            }
        }
    }

    var mOnOptionClickListener:((index:Int) -> Unit)? = null
    fun setOnOptionClickListener(onOptionClick:(index:Int) -> Unit):MattingOptionDialogFragment{
        mOnOptionClickListener = onOptionClick
        return this
    }

    var mOnDismissListener:(() -> Unit)? = null
    fun setOnDismissListener(onDismissListener:() -> Unit) : MattingOptionDialogFragment{
        mOnDismissListener = onDismissListener
        return this
    }

    fun show(act:FragmentActivity){
        show(act.supportFragmentManager, "MattingOptionDialogFragment")
    }

    override fun isCancelable() = true

    /**
     * Calling the callback from onDestroy means it runs on any teardown of the fragment, not only
     * after a user dismiss.
     */
    override fun onDestroy() {
        mOnDismissListener?.invoke()
        super.onDestroy()
    }

}
