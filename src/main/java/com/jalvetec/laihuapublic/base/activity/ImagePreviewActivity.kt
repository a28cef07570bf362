/*
 * Shows the image at the "image_path" extra in a zoomable view, with close and download buttons.
 * Download grabs the displayed bitmap on the main thread and writes it as a PNG to the gallery on
 * the IO dispatcher. Back on Main it dismisses the loading dialog, offers a share dialog for the
 * saved file's path and shows a toast. The mIsDuringLoading flag, set before the background work
 * and cleared only after the main-thread completion, ignores repeated download taps meanwhile.
 */
package com.jalvetec.laihuapublic.base.activity

import android.graphics.Bitmap
import android.os.Bundle
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.databinding.DActivityImagePreviewBinding
import com.jalvetec.laihuapublic.dialog.ShareImageDialogFragment
import com.jalvetec.laihuapublic.ext.getBitmap
import com.jalvetec.laihuapublic.ext.loadImgNoScale
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Description: 图片预览
 */
class ImagePreviewActivity : BaseActivity<DActivityImagePreviewBinding>() {

    override fun initActivityConfig(activityConfig: ActivityConfig) {}

    override fun getViewBinding() = DActivityImagePreviewBinding.inflate(layoutInflater)

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val path = intent.getStringExtra("image_path")
        // With no extra, nothing is loaded, but both buttons are still wired.
        path?.let {
            binding.ivPreview.loadImgNoScale(it)
            // FIT_TO_SCREEN scales the whole image to fit the view.
            binding.ivPreview.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        }

        binding.ivFinish.setOnClickListener { finish() }
        binding.ivDownload.setOnClickListener {
            if (!mIsDuringLoading) {
                downloadImage()
            }
        }
    }

    private fun downloadImage() {
        mIsDuringLoading = true
        // The bitmap is read here on the main thread, before the coroutine starts, since it comes
        // from the view.
        val image = binding.ivPreview.getBitmap()
        GlobalScope.launch(Dispatchers.IO) {
            val fileName = StringUtils.createFileName("png")
            val saveImg2Gallery = MediaUtils.saveBitmap2Gallery(image, fileName!!, Bitmap.CompressFormat.PNG)
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                // The share dialog opens only when the returned Uri resolves to a file path. The
                // toast depends only on the Uri being non-null, so either can appear without the
                // other.
                MediaUtils.uri2FilePath(saveImg2Gallery)?.let {
                    ShareImageDialogFragment.newInstance(it).show(this@ImagePreviewActivity)
                }
                if (saveImg2Gallery != null) {
                    toastS(R.string.has_save_to_gallery)
                }
                mIsDuringLoading = false
            }
        }
    }

    private var mIsDuringLoading : Boolean = false
}
