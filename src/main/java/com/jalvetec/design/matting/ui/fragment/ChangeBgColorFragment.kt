/*
 * Shows background colors in a seven-column grid and reports the chosen color through
 * mOnColorChangeListener. A tap on any item after the first casts that item's data to Int and
 * passes it to the listener. A tap on the first item opens ChangeBgSelectColorDialogFragment with
 * the same listener, so colors picked there reach the same callback. The confirm button only
 * dismisses the dialog.
 */
package com.jalvetec.design.matting.ui.fragment

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.design.matting.adapter.IdPhotoChangeBgColorAdapter
import com.jalvetec.design.matting.databinding.DDialogFragmentChangeBgColorBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment

class ChangeBgColorFragment : BaseTranslucentDialogFragment<DDialogFragmentChangeBgColorBinding>() {

    /**
     * While this is null, color picks are silently dropped because it is called with ?.invoke.
     */
    var mOnColorChangeListener: ((Int) -> Unit)? = null
    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentChangeBgColorBinding {
        return  DDialogFragmentChangeBgColorBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initRecyclerView()
        initListener()
    }

    private fun initListener(){
        binding.ivConfirm.setOnClickListener { dismiss() }
    }
    private fun initRecyclerView(){
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(context,7)
            adapter = IdPhotoChangeBgColorAdapter().also {
                it.setInitData()
                it.setOnItemClickListener { adapter, _, position ->
                    if (position > 0) {
                        var mColor = adapter.data[position] as Int
                        this.let {
                            mOnColorChangeListener?.invoke(mColor)
                        }
                    }else if (position == 0){
                        // Does nothing when the fragment is no longer attached to an activity; the
                        // dialog tag is the literal string "javaClass".
                        activity?.let { act ->
                            ChangeBgSelectColorDialogFragment()
                                .setOnColorValueChangeListener(mOnColorChangeListener)
                                .show(act.supportFragmentManager,"javaClass")
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns this so calls can chain, for example setOnColorChangeListener { }.show(act).
     */
    fun setOnColorChangeListener(listener: (Int) -> Unit) :ChangeBgColorFragment {
        this.mOnColorChangeListener = listener
        return this
    }

    fun show(act:FragmentActivity){
        show(act.supportFragmentManager,javaClass.simpleName)
    }
}
