/*
 * Copies a rendered GIF into the device's DCIM folder when invoked as a no-argument callback, then
 * reports the result in a dialog. The copy runs on the RxJava io scheduler. Both outcomes are
 * handled on the main thread. On success the gallery is notified and a dialog with the gif_save
 * layout is shown. On failure the same dialog appears with its text replaced by the upload-failed
 * string. Each dialog dismisses itself through its acknowledge button.
 */
package com.jalvetec.standard.ui.modelling

import android.os.Environment
import android.widget.TextView
import com.jalvetec.framework.utils.file.notifyGallery
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.computeDisWithPhoneHeight
import com.jalvetec.framework.utils.function.computeDisWithScreenW
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.utils.dialog
import com.jalvetec.standard.R
import com.yalantis.ucrop.util.FileUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModellingActivityGifGallerySaver(
    val activity: ModellingActivity,
    private val path: String
) : () -> Unit {
    override fun invoke() {
        // The suffix is appended with no separator, so path must already end with whatever should
        // precede "gif".
        val sourceFilePath: String = path + "gif"
        // The file is named by the current millisecond timestamp, so two saves in the same
        // millisecond would target the same file.
        val galleryPath = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM + "/" + System.currentTimeMillis() + ".gif"
        // The copy's return value is ignored; only an exception thrown by copyFile routes to the
        // error branch.
        val disposable = Single.fromCallable { FileUtils.copyFile(sourceFilePath, galleryPath) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Tells the system gallery about the new file so that it shows up without a
                    // rescan.
                    activity.notifyGallery(galleryPath)
                    dialog(activity,
                            R.layout.dialog_gif_save,
                            computeDisWithScreenW(3, 2),
                            computeDisWithPhoneHeight(4, 1)
                    ) { v, d ->
                        v.round(5f)
                        v.findViewById<TextView>(R.id.nielian_king_i_know).click { d.dismiss() }
                    }.show()
                },
                {
                    dialog(activity,
                            R.layout.dialog_gif_save,
                            computeDisWithScreenW(3, 2),
                            computeDisWithPhoneHeight(4, 1)
                    ) { v, d ->
                        v.round(5f)
                        // Only the text differs from the success dialog; layout and size are
                        // shared.
                        v.findViewById<TextView>(R.id.nielian_save_text).text = getS(R.string.upload_nielian_failed)
                        v.findViewById<TextView>(R.id.nielian_king_i_know).click { d.dismiss() }
                    }.show()
                }
            )
        // The subscription is handed to the presenter instead of being kept here.
        activity.mPresenter.addDisposable(disposable)
    }
}
