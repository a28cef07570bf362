/*
 * Returns the view model store of whatever owner the producer yields.
 */
package com.jalvetec.kt.module.template.ui.tutorial.video.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class VideoTutorialClassifyTabFragmentViewModelStoreProducer(private val ownerProducer: () -> Any, ):()->ViewModelStore{
    override fun invoke(): ViewModelStore {
        // The cast throws if that owner is not a ViewModelStoreOwner.
        val ownerProducer = ownerProducer() as ViewModelStoreOwner
        return ownerProducer.viewModelStore
    }

}
