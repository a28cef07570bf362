package com.jalvetec.design.mydesign.ui

import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr

internal class MyDesignViewModelRenameSuccessHandler(
    private val success: () -> Unit
) : (Any?) -> Unit {

    /**
     * The callback runs before the toast is shown; the response value is ignored.
     */
    override fun invoke(response: Any?) {
        success()
        toastS(getStr(R.string.rename_success))
    }
}
