/*
 * Lets the user pick a gallery image, preview it, upload it and then announce it as the new
 * background. The upload or change button asks for storage permission and opens the picker.
 * onActivityResult turns the result into a path, compresses it, locks the dialog, shows the
 * preview and starts the upload. On success the uploaded file is downloaded off the main thread,
 * then nowBackground is set and posted on the event bus. resumeLoadingState unlocks the dialog
 * again.
 */
package com.jalvetec.design.matting.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.design.matting.databinding.DMtDialogFragmentImageUploadBinding
import com.jalvetec.design.matting.viewmodel.MaterialViewModel
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuapublic.CompressUtils
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageUploadDialogFragment : BaseTranslucentDialogFragment<DMtDialogFragmentImageUploadBinding>() {

    companion object{
        const val IMAGE_UPLOAD_DIALOG_FRAGMENT = "ImageUploadDialogFragment"
    }

    private lateinit var mViewModel: MaterialViewModel
    private val UPLOAD_IMAGE_DIALOG = 1
    private val CHANGE_IMAGE_DIALOG = 2
    /**
     * Starts as UPLOAD_IMAGE_DIALOG and showChangeImage switches it to CHANGE_IMAGE_DIALOG after
     * the first picked image.
     */
    private var isShowDialog = UPLOAD_IMAGE_DIALOG
    private var mSelectedPicturePath: String? = ""
    /**
     * Null until an upload succeeds and its download finishes; then it holds the uploaded file
     * name as imageUrl.
     */
    var nowBackground : UiColor? = null


    override fun initView() {
        binding.tvTitle.text = getString(com.jalvetec.laihuapublic.R.string.matting_bg_upload)
        // The cast throws if the host context is not a ViewModelStoreOwner; the ViewModel is
        // scoped to that owner, not to this dialog.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MaterialViewModel::class.java)
        setOnClick()
    }

    private fun setOnClick() {

        // The new background has already been posted during the upload, so confirming only closes
        // the dialog.
        binding.ivConfirm.setOnClickListener {
            dismiss()
        }

        binding.uploadButton.setOnClickListener {
            toGallery()
        }

        binding.tvChangeButton.setOnClickListener {
            toGallery()
        }
    }

    /**
     * Switches from the empty layout to the preview layout; a null path keeps whatever bitmap was
     * shown before.
     */
    private fun showChangeImage(picturePath: String?) {
        mSelectedPicturePath = picturePath
        binding.uploadButton.visibility = View.GONE  //没背景是显示
        binding.ivSelected.visibility = View.VISIBLE //确定是显示， 取消隐藏
        if(picturePath != null)
        binding.ivSelected.setImageBitmap(ImageUtils.getImageFromPath(picturePath))
        binding.tvChangeButton.visibility = View.VISIBLE //有背景显示
        isShowDialog = CHANGE_IMAGE_DIALOG
    }

    private var GET_PHOTO_FORM_GALLERY_REQUESTCODE = 0
    private fun toGallery() {
        // The first lambda runs once permission is granted and opens the picker; the empty second
        // lambda leaves the dialog unchanged.
        requestPermissionX(
            {
                val intent =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, GET_PHOTO_FORM_GALLERY_REQUESTCODE)
            },
            {

            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GET_PHOTO_FORM_GALLERY_REQUESTCODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // If the URI cannot be turned into a path, nothing is compressed and the dialog is
                // not locked.
                val path = MediaUtils.uri2FilePath(data.data)
                path?.let {
                    // The callback locks the dialog: confirm and change are disabled and it cannot
                    // be cancelled, so it cannot close and a second pick cannot start while the
                    // upload runs.
                    CompressUtils.compress(it) { file ->
                        binding.ivConfirm.isEnabled = false
                        binding.tvChangeButton.isEnabled = false
                        this@ImageUploadDialogFragment.isCancelable = false
                        showChangeImage(file.path)
                        uploadImgAndShowBg(file.path)
                    }
                }
            }
        }
        // Called for every request code, so the base class still sees each result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun uploadImgAndShowBg(picturePath: String) {
        picturePath.let { path ->
            val file = File(path)
            if (file.exists() && file.length() > 0) {
                // The lambda is the error path: it unlocks the dialog and shows a network hint
                // only when there is no active network.
                val liveData = mViewModel.uploadFile(file, "image/png") {
                    resumeLoadingState()
                    if (!NetWorkUtils.isActiveNetwork()) {
                        toastS(com.jalvetec.laihuapublic.R.string.check_network)
                    }
                }
                // Observed with the fragment as owner, so the observer is removed when the
                // fragment is destroyed.
                liveData.observe(
                    this,
                    {
                        if (it.isSuccess()) {
                            SensorsTrackUtils.laiivaUploadFile(picturePath)
                            // If the server returns no file name, the dialog is unlocked and the
                            // background is left unchanged.
                            it.data?.filename?.let { filePath ->
                                lifecycleScope.launch(Dispatchers.IO) {
                                    // Blocking download, run on the IO dispatcher; it finishes
                                    // before the background change is announced.
                                    FileLoadManager().downloadFileSync("111", filePath, FileType.getFileType(filePath)) //先下载
                                    withContext(Dispatchers.Main) { //切回主线程通知背景变更
                                        nowBackground = UiColor(imageUrl = filePath)
                                        // Only receivers subscribed to this key with the UiColor
                                        // type get the new background.
                                        LiveEventBus.get("ai_crop_bg_change", UiColor::class.java).post(nowBackground)
                                        resumeLoadingState()
                                    }
                                }
                            } ?: resumeLoadingState()
                        } else {
                            // Runs on failure; on success the dialog stays locked until the
                            // download ends and the new background is posted.
                            resumeLoadingState()
                        }
                    }
                )
            }
        }
    }

    /**
     * Undoes the lock set in onActivityResult; each finishing path of the upload calls it.
     */
    internal fun resumeLoadingState() {
        this.isCancelable = true
        binding.ivConfirm.isEnabled = true
        binding.tvChangeButton.isEnabled = true
    }

    override fun getViewBinding(inflater: LayoutInflater): DMtDialogFragmentImageUploadBinding {
        return DMtDialogFragmentImageUploadBinding.inflate(layoutInflater)
    }

    override fun isPassEvent(): Boolean {
        return false
    }
}
