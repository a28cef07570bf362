/*
 * Error consumer that ignores the throwable and closes the given ParcelFileDescriptor, so the
 * descriptor is released when the copy fails.
 */
package com.jalvetec.standard.ui.main

import android.os.ParcelFileDescriptor
import io.reactivex.functions.Consumer

class MainActivityPPTCopyErrorCloser(private val parcelFileDescriptor: ParcelFileDescriptor) :
    Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        parcelFileDescriptor.close()
    }
}
