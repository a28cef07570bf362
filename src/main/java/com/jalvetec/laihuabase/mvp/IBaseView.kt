/*
 * Screen contract: layout resource id, setup from saved state, and loading dialog control.
 */
package com.jalvetec.laihuabase.mvp

import android.os.Bundle

interface IBaseView {
    fun getResId(): Int

    fun init(savedInstanceState: Bundle?)

    fun showLoadingDialog(msg: String? = null, cancelCancel: Boolean = false)

    fun hideLoadingDialog()
}
