/*
 * Accepts a result code and optional Intent, and ignores both.
 */
package com.jalvetec.standard.ui.vip

import android.content.Intent

internal object VipTipsDialogEmptyResultCallback: Function2<Int, Intent?, Unit> {
    override fun invoke(resultCode: Int, data: Intent?) {

    }

}
