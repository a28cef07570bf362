/*
 * Base for activities bound to a ViewBinding, using the common presenter type.
 */
package com.jalvetec.laihuabase.viewbinding

import androidx.viewbinding.ViewBinding

import com.jalvetec.laihuabase.mvp.BasePresenter

abstract class AbsBindActivity<VB : ViewBinding> : BaseBindActivity<BasePresenter,VB>() {

}
