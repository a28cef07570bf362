/*
 * Reads the ViewModelStore from whatever owner the producer returns, calling that producer again
 * on each invocation of the ScanQR path.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MineFragmentScanQRViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
