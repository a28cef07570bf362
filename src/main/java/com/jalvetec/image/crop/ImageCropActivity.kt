/*
 * Loads an image from an input path into a CropView, lets the user pick one of three aspect
 * ratios, and writes the cropped bitmap to an output path that is returned as the activity result.
 * Both paths arrive as intent extras under the companion keys, and without an output extra the
 * result goes to fileClip.jpg in the cache directory. Saving runs as an RxJava Observable through
 * the framework's schedule extension while a loading dialog is shown. The subscription is held in
 * mCompositeDisposable so onDestroy can clear it while also releasing the CropView.
 */
package com.jalvetec.image.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.saveBitmap
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.image.crop.widget.CropView
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.design.TalkPhotoProvider
import com.yalantis.ucrop.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File

class ImageCropActivity : AppCompatActivity() {

    private lateinit var cropView: CropView
    private var outputPath: String? = null
    protected val mCompositeDisposable = CompositeDisposable()

    /**
     * Order matches the indices that the three ratio click handlers pass to updateCropSelect.
     */
    private val cropViewList by lazy {
        listOf<View>(
            findViewById(R.id.cropRatio1),
            findViewById(R.id.cropRatio2),
            findViewById(R.id.cropRatio3)
        )
    }

    private val loadingDialog by lazy {
        ARouterManager.navigation<TalkPhotoProvider>("/design_ai/TalkingPhotoProvider").createLoadingDialog()
    }

    companion object {
        const val KEY_INPUT_IMAGE_PATH = "imagePath"
        const val KEY_OUTPUT_IMAGE_PATH = "imagePathOutput"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ucrop_module_activity_image_crop)
        cropView = findViewById(R.id.cropView)
        findViewById<View>(R.id.cropRatio1).onClick {
            cropView.setClipRatio(4 / 3f)
            updateCropSelect(0)
        }
        findViewById<View>(R.id.cropRatio2).onClick {
            cropView.setClipRatio(1f)
            updateCropSelect(1)
        }
        findViewById<View>(R.id.cropRatio3).onClick {
            cropView.setClipRatio(16 / 9f)
            updateCropSelect(2)
        }
        // -1 matches no index, so no ratio starts highlighted.
        updateCropSelect(-1)
        findViewById<View>(R.id.cropCancel).onClick {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        findViewById<View>(R.id.cropSave).onClick { view ->
            val output = outputPath
            if (output != null) {
                // The button stays disabled until success or failure, so repeated taps cannot
                // start overlapping saves.
                view.isEnabled = false
                showLoading()
                Observable.create<String> {
                    val file = File(output)
                    if (file.exists()) {
                        file.delete()
                    }
                    val bitmap = cropView.getClipBitmap()
                    // Format is chosen from the path suffix: PNG only when it ends in "png",
                    // otherwise JPEG, as for the default .jpg path.
                    val quality =
                        if (output.endsWith("png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                    bitmap.saveBitmap(output, quality)
                    bitmap.recycle()
                    // The subscriber ignores the emitted string; only the arrival of the event
                    // matters.
                    it.onNext("")
                    it.onComplete()
                }
                    .schedule()
                    .subscribe(Consumer {
                        hideLoading()
                        view.isEnabled = true
                        val intent = Intent()
                        intent.putExtra(KEY_OUTPUT_IMAGE_PATH, output)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }, Consumer {
                        hideLoading()
                        view.isEnabled = true
                        toastS("保存失败")
                    })
                    .let { d -> mCompositeDisposable.add(d) }
            }
        }
        intent?.getStringExtra(KEY_INPUT_IMAGE_PATH)?.let(cropView::loadImage)
        // Assigned after the click handlers are set up; they read it only when tapped, by which
        // time onCreate has finished.
        outputPath = intent?.getStringExtra(KEY_OUTPUT_IMAGE_PATH) ?: File(
            cacheDir, "fileClip.jpg"
        ).absolutePath
    }

    private fun updateCropSelect(selectIndex: Int) {
        cropViewList.forEachIndexed { i, view ->
            if (selectIndex == i) {
                view.setBackgroundResource(R.drawable.ucrop_shape_20dp_323232)
            } else {
                view.background = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cropView.clean()
        mCompositeDisposable.clear()
    }

    private fun showLoading() {
        loadingDialog.show(supportFragmentManager, "loading")
    }

    private fun hideLoading() {
        // commitAllowingStateLoss lets the dialog be removed even if the activity state was
        // already saved when the save completes.
        supportFragmentManager.beginTransaction().remove(loadingDialog).commitAllowingStateLoss()
    }
}
