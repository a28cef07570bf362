/*
 * Bottom sheet base that, in onCreate after the superclass, stores the view model from initVM and
 * then calls initObserve, so mViewModel is set before observers are attached.
 */
package com.jalvetec.laihuabase.base

import android.os.Bundle

import androidx.viewbinding.ViewBinding

/**
 * binding方式基类
 */
abstract class BaseVMBottomSheetDialogFragment<VM : BaseViewModel, VB : ViewBinding> : BaseBottomSheetDialogFragment<VB>(){
    /**
     * viewModel实例
     */
    lateinit var mViewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = initVM()
        initObserve()
    }

    abstract fun initVM(): VM

    abstract fun initObserve()
}
