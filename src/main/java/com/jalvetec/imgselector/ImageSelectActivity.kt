/*
 * Shows the device's images in a four-column grid, one folder at a time, and lets the user pick a
 * single image. Folders load on the IO scheduler once the read permission is granted. All folders
 * go to the popup, and the first one fills the grid. Selection state lives in selectData and
 * selectIndex: the item registrar and the folder listener write it, and updateUse and
 * updateOriginText read it, so both refreshes follow every change. The use and clip actions run as
 * coroutines that call copyToCache. Clip then passes the copy through CropContract and returns the
 * crop's output path.
 */
package com.jalvetec.imgselector

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.image.crop.ImageCropActivity
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.imgselector.databinding.ImgselectorModuleImageSelectBinding
import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.imgselector.widget.ImageSelectFolderPopWindow
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.media_selector.constants.ImgVidSelectorConstants
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Picks one image of the gallery, folder by folder. "Use" hands back the picked image copied into
 * the cache ("image_select_result"); "clip" crops that copy first and hands back the crop. Without
 * "origin" the copy is scaled down to at most MAX_SIDE pixels a side.
 */
@Route(path = ImgVidSelectorConstants.IMAGE_SELECT)
class ImageSelectActivity : BaseBindVMActivity<BaseViewModel, ImgselectorModuleImageSelectBinding>() {

    /**
     * The picked media item, or null when nothing is picked. The grid's click handler writes it
     * and a folder switch clears it. The use and clip clicks do nothing while it is null.
     */
    var selectData: LocalMedia? = null
    /**
     * Adapter position of the pick in the current folder's list. It is kept in step with
     * selectData, so at most one cell is drawn as selected.
     */
    var selectIndex: Int? = null
    /**
     * When true, copyToCache copies the source bytes unchanged. When false, it writes a
     * downsampled JPEG re-encode instead.
     */
    private var isOrigin = false
    /**
     * Stays empty until the media load delivers, which keeps showFolders from opening the popup
     * before there is anything to list.
     */
    private var folders: List<LocalMediaFolder> = emptyList()

    val colorDrawable: ColorDrawable by lazy(ImageSelectActivitySelectedMaskInitializer)

    private val rclAdapter = ItemBindAdapter(ImageSelectActivityImageItemRegistrar(this))

    private val popWindow: ImageSelectFolderPopWindow by lazy {
        ImageSelectFolderPopWindow(this, ImageSelectActivityFolderClickListener(this))
    }

    /**
     * The launcher is created in initView because the Activity Result API accepts registration
     * only before the activity is started.
     */
    private lateinit var startCrop: ActivityResultLauncher<String>

    override fun initVM(): BaseViewModel = BaseViewModel()

    override fun initView() {
        startCrop = registerForActivityResult(CropContract) { path ->
            if (path != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra(ImgVidSelectorConstants.VALUE_IMAGE_SELECT_RESULT, path))
                finish()
            }
        }
        layout.imageSelectRcl.layoutManager = GridLayoutManager(this, 4)
        layout.imageSelectRcl.adapter = rclAdapter
        layout.imageSelectBack.setOnClickListener { finish() }
        layout.imageSelectTvTitle.setOnClickListener { showFolders() }
        layout.imageSelectIvTitle.setOnClickListener { showFolders() }
        layout.imageSelectOrigin.setOnClickListener {
            isOrigin = !isOrigin
            updateOriginText()
        }
        layout.imageSelectUse.setOnClickListener {
            if (selectData != null) scope.launch(block = ImageSelectActivityUseImageResultSetter(this))
        }
        layout.imageSelectClip.setOnClickListener {
            if (selectData != null) scope.launch(block = ImageSelectActivityCropStarter(this, startCrop))
        }
        updateUse()
        updateOriginText()
    }

    override fun initData() {
        // From Android 13 (TIRAMISU) on, reading images needs READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE, so the request depends on the SDK level.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // A denied permission is filtered out, so nothing loads and no error reaches the logger.
        // The media query runs on the IO scheduler, and the result is applied on the main thread.
        addDispose(RxPermissions(this).request(permission)
            .filter { it }
            .observeOn(Schedulers.io())
            .flatMap { Observable.fromCallable { loadFolders() } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                folders = it
                popWindow.setData(it)
                // Only the first folder is shown at start. An empty folder list leaves the title
                // and grid as they were.
                it.firstOrNull()?.let { folder ->
                    layout.imageSelectTvTitle.text = folder.name
                    showDataToList(folder)
                }
            }, ImageSelectActivityPermissionErrorLogger))
    }

    override fun initObserve() {}

    private fun loadFolders(): List<LocalMediaFolder> {
        val result = LocalMediaLoader(contentResolver, PictureMimeType.ofImage(), true, 0L, 0L).loadAllMedia()
        // Images that came without a uri get a file uri built from their path, so thumbnail
        // loading and copyToCache have a uri to open.
        result.forEach { folder ->
            folder.images.forEach { if (it.uri == null) it.uri = Uri.fromFile(File(it.path)) }
        }
        return result
    }

    private fun showFolders() {
        // Clicks on the title are ignored until folders have loaded. Later clicks toggle the popup
        // below the top bar.
        if (folders.isEmpty()) return
        if (popWindow.isShowing) popWindow.dismiss() else popWindow.showAsDropDown(layout.clTopImage)
    }

    fun showDataToList(mediaFolder: LocalMediaFolder) {
        // After replacing the grid's items, the buttons and the origin box are refreshed from the
        // current selection.
        rclAdapter.setItemData(mediaFolder.images)
        updateUse()
        updateOriginText()
    }

    /** Use and clip work only with a picked image. */
    fun updateUse() {
        val enable = selectData != null
        layout.imageSelectUse.isEnabled = enable
        layout.imageSelectClip.isEnabled = enable
        layout.imageSelectUse.alpha = if (enable) 1f else 0.5f
        layout.imageSelectClip.alpha = if (enable) 1f else 0.5f
    }

    /** The origin box shows whether the picked image goes out unscaled, with its file size. */
    fun updateOriginText() {
        layout.imageSelectOriginIcon.setImageResource(
            if (isOrigin) R.drawable.imgselector_module_origin_sel else R.drawable.imgselector_module_ic_origin
        )
        // File.length returns 0 for a missing file, so a vanished path shows plain 原图, the same as
        // having no pick.
        val size = selectData?.path?.let { File(it).length() } ?: 0L
        layout.imageSelectOriginSize.text = if (isOrigin && size > 0) "原图(${formatSize(size)})" else "原图"
    }

    /**
     * Copies the image behind uri into the cache folder and returns the copy's path, or null when
     * it cannot be read.
     */
    suspend fun copyToCache(uri: Uri?): String? = withContext(Dispatchers.IO) {
        // A null uri gives null without touching the disk.
        uri ?: return@withContext null
        val dir = File(cacheDir, "image_select").apply { mkdirs() }
        // Each copy gets a new millisecond-stamped name in the image_select cache folder, so
        // earlier copies are not overwritten.
        val target = File(dir, "select_${System.currentTimeMillis()}.jpg")
        // Any exception while copying, decoding or writing becomes a null result through
        // getOrNull.
        runCatching {
            if (isOrigin) {
                // Origin mode streams the source bytes into the file as they are. A null stream
                // means the uri could not be opened, and the result is null.
                contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(target).use { input.copyTo(it) }
                } ?: return@withContext null
            } else {
                // The first pass reads only the dimensions, so no pixel memory is allocated for
                // it.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
                var sample = 1
                // The sample doubles until the long side divided by it is at most MAX_SIDE. For
                // 5000x3000: 5000/1 > 2048 gives 2, 5000/2 = 2500 > 2048 gives 4, and 5000/4 =
                // 1250 stops at 4.
                while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
                // The second pass decodes the pixels with that sample. A null stream or a failed
                // decode ends with null.
                val bitmap = contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
                } ?: return@withContext null
                // The bitmap is written as JPEG at quality 90, then recycled once the file is
                // closed.
                FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                bitmap.recycle()
            }
            target.absolutePath
        }.getOrNull()
    }

    private fun formatSize(size: Long): String = when {
        // Megabytes are shown with one decimal, everything smaller as whole kilobytes. For
        // example, 1572864 bytes shows "1.5M" and 512000 bytes shows "500K".
        size >= 1024 * 1024 -> String.format("%.1fM", size / 1024f / 1024f)
        else -> String.format("%.0fK", size / 1024f)
    }

    /** Crops the image at the given path with ImageCropActivity; the result is the crop's path. */
    private object CropContract : ActivityResultContract<String, String?>() {
        override fun createIntent(context: Context, input: String): Intent {
            // The crop is written next to its input, with a timestamp added to the name. For
            // example, select_1.jpg yields select_1_<ms>.jpg in the same folder.
            val name = ImageSelectActivityCropFileNameStamper(
                File(input).nameWithoutExtension
            )
            return Intent(context, ImageCropActivity::class.java)
                .putExtra(ImageCropActivity.KEY_INPUT_IMAGE_PATH, input)
                .putExtra(ImageCropActivity.KEY_OUTPUT_IMAGE_PATH, File(File(input).parentFile, "$name.jpg").absolutePath)
        }

        /**
         * Any result code other than RESULT_OK, or a missing extra, gives null, which the
         * registered callback ignores.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String? =
            if (resultCode == Activity.RESULT_OK) intent?.getStringExtra(ImageCropActivity.KEY_OUTPUT_IMAGE_PATH) else null
    }

    companion object {
        /**
         * The longest side allowed after power-of-two downsampling in non-origin mode.
         */
        private const val MAX_SIDE = 2048
    }
}
