/*
 * Builds only EmptyViewModel, and rejects any other requested class with an
 * IllegalArgumentException.
 */
package com.jalvetec.standard.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jalvetec.laihuabase.base.empty.EmptyViewModel

@Deprecated("组件化修改点: 请尽快迁移到LaihuaViewModelFactory, 使用getViewModelNew 获得")
class ViewModelFactory constructor() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(c: Class<T>): T {
        // This passes when c is EmptyViewModel or one of its supertypes, so requesting ViewModel
        // itself also yields an EmptyViewModel.
        if (c.isAssignableFrom(EmptyViewModel::class.java!!)) {
            return EmptyViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
