/*
 * Base for bottom dialogs whose height comes from a mutable field and which show themselves on an
 * activity's fragment manager.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment

abstract class MetaBaseBottomDialog<VB : ViewBinding> : BaseTranslucentDialogFragment<VB>() {

    override fun setHeight(): Int {
        return height
    }

    /**
     * Zero by default; assign it before the base class asks setHeight for a value.
     */
    var height = 0

    fun show(act: FragmentActivity) {
        // The class's simple name serves as the fragment tag.
        this.show(act.supportFragmentManager, this::class.java.simpleName)
    }
}
