/*
 * Success callback for saving that dismisses the save dialog it was built with.
 */
package com.jalvetec.design.matting.ui.activity

import com.jalvetec.design.matting.ui.fragment.SavePictureDialogFragment

class IdPhotoEditActivityOpenSaveDialogClosure1x1x1(private val fragment: SavePictureDialogFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
