/*
 * Adds the editor's template id extra to a Postcard, reading the shared atomic reference when
 * navigation runs rather than at construction.
 */
package com.jalvetec.design.mydesign.ui

import com.alibaba.android.arouter.facade.Postcard
import java.util.concurrent.atomic.AtomicReference

class SubDesignFragmentEditorExtrasFiller(
    private val uuid: AtomicReference<String?>
) : (Postcard) -> Unit {
    override fun invoke(navigation: Postcard) {
        navigation.withString("param_design_template_id", uuid.get())
    }
}
