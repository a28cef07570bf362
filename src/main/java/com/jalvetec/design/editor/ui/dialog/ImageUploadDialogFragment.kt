/*
 * Lets the user pick a gallery image, compress it, preview it and upload it, then uses the
 * uploaded file as the canvas background. A tap on the upload or change button asks for storage
 * permission and opens the picker. The picker result arrives in onActivityResult, which compresses
 * the image, locks the dialog, shows the preview and starts uploadImgAndShowBg. On success the
 * file is downloaded on an IO coroutine, and a background event is then posted to the shared
 * canvas view model on the main thread. resumeLoadingState unlocks the dialog on each way out of
 * the upload.
 */
package com.jalvetec.design.editor.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.jalvetec.design.editor.canvas.render.data.resource.MaterialResource
import com.jalvetec.design.editor.databinding.DDialogFragmentImageUploadBinding
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.MaterialViewModel
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuapublic.CompressUtils
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ImageUploadDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentImageUploadBinding>() {
    companion object {
        const val IMAGE_UPLOAD_DIALOG_FRAGMENT = "ImageUploadDialogFragment"
    }

    /**
     * The same request code starts the picker and is matched in onActivityResult, so results with
     * any other code only reach super.
     */
    private var GET_PHOTO_FORM_GALLERY_REQUESTCODE: Int = 0
    private lateinit var mViewModel: MaterialViewModel
    /**
     * Set only after a successful upload and download, and kept for later reads because it is
     * internal.
     */
    internal var nowBackground: UiColor? = null
    /**
     * Shared with the host activity through Koin, so the loading and background events reach the
     * canvas screen.
     */
    internal val canvasVm by sharedViewModel<DesignCanvasViewModel>()
    private val UPLOAD_IMAGE_DIALOG = 1
    private val CHANGE_IMAGE_DIALOG = 2
    /**
     * Becomes CHANGE_IMAGE_DIALOG once a picked image is previewed.
     */
    private var isShowDialog = UPLOAD_IMAGE_DIALOG
    private var mSelectedPicturePath: String? = ""

    override fun getViewBinding(inflater: LayoutInflater) =
        DDialogFragmentImageUploadBinding.inflate(layoutInflater)

    override fun initView() {
        binding.tvTitle.text = getString(R.string.image_upload_title)
        // The host context must be a ViewModelStoreOwner, or this cast throws.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MaterialViewModel::class.java)
        setOnClick()
    }

    private fun setOnClick() {
        // The confirm button is disabled during an upload, so the dialog cannot be confirmed until
        // resumeLoadingState runs.
        binding.ivConfirm.setOnClickListener {
            if (binding.ivSelected.visibility == View.VISIBLE && mSelectedPicturePath == "") {   //点击了确认上传的按钮
            }
            dismiss()
        }
        // After the first pick this button is hidden and the change button takes its place; both
        // open the same picker.
        binding.uploadButton.setOnClickListener {
            toGallery()
        }
        binding.tvChangeButton.setOnClickListener {
            toGallery()
        }
    }

    /**
     * A null path still switches to the preview layout but sets no bitmap.
     */
    private fun showChangeImage(picturePath: String?) {
        mSelectedPicturePath = picturePath
        binding.uploadButton.visibility = View.GONE
        binding.ivSelected.visibility = View.VISIBLE
        picturePath?.let {
            binding.ivSelected.setImageBitmap(ImageUtils.getImageFromPath(it))
        }

        binding.tvChangeButton.visibility = View.VISIBLE
        isShowDialog = CHANGE_IMAGE_DIALOG
    }


    private fun toGallery() {
        // The picker opens only once WRITE_EXTERNAL_STORAGE is granted; a denial leaves the dialog
        // as it was.
        requestPermissionX(
            {
                val photoPickerIntent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                startActivityForResult(
                    photoPickerIntent,
                    GET_PHOTO_FORM_GALLERY_REQUESTCODE
                )
            },
            { },
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //选择图片回调
        if (requestCode == GET_PHOTO_FORM_GALLERY_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            data?.let {
                // A null intent or an unresolvable URI ends the handling here, with no lock and no
                // upload.
                val result =
                    MediaUtils.uri2FilePath(data.data)
                if (result != null) {
                    // Lock steps run before the upload starts, so confirm, change and cancel are
                    // blocked until resumeLoadingState.
                    CompressUtils.compress(result) {
                        binding.ivConfirm.isEnabled = false
                        binding.tvChangeButton.isEnabled = false
                        isCancelable = false
                        canvasVm.showLoadingEvent.value = true
                        showChangeImage(it.path)
                        uploadImgAndShowBg(it.path)
                    }
                }
            }
        }
        // Called for every result, matched or not.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun uploadImgAndShowBg(picturePath: String) {
        val uploadFile = File(picturePath)
        // A missing or zero-length compressed file skips the upload and calls
        // resumeLoadingState, so the inputs are enabled again and the loading indicator is hidden.
        if (!uploadFile.exists() || uploadFile.length() <= 0) {
            resumeLoadingState()
            return
        }
        // The trailing lambda unlocks the dialog and shows a check-network toast when no network
        // is active; the returned LiveData is observed for this fragment's lifecycle.
        mViewModel.uploadFile(uploadFile, "image/png") {
            resumeLoadingState()
            if (!NetWorkUtils.isActiveNetwork()) {
                toastS(R.string.check_network)
            }
        }.observe(this) {
            if (it.isSuccess()) {
                SensorsTrackUtils.laiivaUploadFile(picturePath)
                val filename = it?.data?.filename
                filename?.apply {
                    // The download blocks, so it runs on IO; event values are set back on Main
                    // because LiveData value setters need the main thread.
                    lifecycleScope.launch (Dispatchers.IO) {
                        FileLoadManager().downloadFileSync("111", filename, FileType.getFileType(filename))
                        withContext(Dispatchers.Main) {
                            // The new background carries only the uploaded filename, as its third
                            // argument.
                            nowBackground = UiColor(null, null, filename)
                            canvasVm.canvasBackgroundChangedEvent.value = MaterialResource("", nowBackground!!)
                            resumeLoadingState()
                        }
                    }
                } ?: resumeLoadingState()
            } else {
                // Runs on failure; on success the dialog stays locked until the download ends and
                // the new background is posted.
                resumeLoadingState()
            }
        }
    }

   /**
    * Undoes each lock step taken before the upload and hides the loading indicator.
    */
   internal fun resumeLoadingState() {
        isCancelable = true
        binding.ivConfirm.isEnabled = true
        binding.tvChangeButton.isEnabled = true
        canvasVm.showLoadingEvent.value = false
    }

    override fun isPassEvent() = false

}
