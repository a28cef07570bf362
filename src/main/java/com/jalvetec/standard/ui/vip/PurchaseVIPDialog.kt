package com.jalvetec.standard.ui.vip

import android.content.Context
import android.os.Bundle

/**
 * Builds the dialog with an empty arguments bundle and the given context stored on it.
 */
fun getPurchaseDialog(context: Context): PurchaseVIPDialog {
    val bundle = Bundle()
    val fragment = PurchaseVIPDialog()
    fragment.mContext = context
    fragment.arguments = bundle
    return fragment
}
