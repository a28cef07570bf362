/*
 * Handles the File from a successful audio detach: it hides the owner's loading dialog, registers
 * the path with the gallery, then shows a dialog titled with the file name whose callbacks either
 * play the file or dismiss and navigate back.
 */
package com.jalvetec.standard.ui.creation.video

import com.jalvetec.framework.utils.file.notifyGallery
import com.jalvetec.laihuabase.widget.dialog.DetachAudioDialog
import io.reactivex.functions.Consumer
import java.io.File

internal class EditVidDetachActivityDetachSuccessHandler(private val owner: EditVidDetachActivity) : Consumer<File> {
    override fun accept(file: File) {
        owner.hideLoadingDialog()
        owner.notifyGallery(file.absolutePath)
        val dialog = DetachAudioDialog()
        dialog.setFileName(file.name)
        dialog.setCallback({
            owner.playAudio(file)
        }, {
            dialog.dismissAllowingStateLoss()
            owner.onBackPressed()
        })

        dialog.show(owner.supportFragmentManager, "dialog")
    }
}
