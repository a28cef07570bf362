/*
 * Base fragment holding an optional editor callback plus back-handling and audio-URL hooks that
 * subclasses override.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import androidx.viewbinding.ViewBinding
import com.jalvetec.design.ai.tp.inf.ITPEditorCallback
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment

abstract class TPBaseFragment<P : IBasePresenter, VB : ViewBinding> : BaseBindFragment<P, VB>() {
    var listener: ITPEditorCallback? = null
    //处理fragment内部的返回事件
    open fun handleBack(): Boolean {
        return true
    }

    /**
     * Null by default, so there is no audio URL unless a subclass supplies one.
     */
    open fun getAudioUrl(): String? {
        return null
    }
}
