/*
 * Lists the videos of the first local media folder in a four-column grid, lets one be picked, and
 * extracts its audio track. The video is copied to a cache path and `detachVideo` is run on it.
 * The `KEY_INTO_TYPE` extra then decides where the audio goes. Type 2 saves it to the public Music
 * folder, or uploads it when the sync box is checked; a dialog can then set it as the template's
 * background music. Type 13 saves it to the media store and opens a dialog, and other types return
 * its path as the activity result. Rx work is collected in `mDisposables`, while `tempFile`
 * carries the uploaded file until a bus event reports the result.
 */
package com.jalvetec.kt.module.video_editor.tool

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.copyTo
import com.jalvetec.framework.utils.ext.notifyGallery
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.saveToMedia
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.permissions.PermissionHelp
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.schedule
import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.kt.module.base.ext.getAudioPath
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.render.render.util.detachVideo
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.upload.CloudMaterialFail
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.data.VideoImportEntity
import com.jalvetec.kt.module.video_editor.databinding.ActivityVideoEditDetachVideoBinding
import com.jalvetec.kt.module.video_editor.databinding.LayoutVideoThumbBinding
import com.jalvetec.kt.module.video_editor.widget.DetachAudioDialog
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.dialog.CommonDialog
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RequiresPermissions(
    permissions = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, "SDK_INT:33:android.permission.READ_MEDIA_VIDEO"],
    denyContent = "你需要授予视频访问权限, 否则无法选择文件"
)
class EditVidDetachActivity : BaseBindActivity<BasePresenter, ActivityVideoEditDetachVideoBinding>(),
    View.OnClickListener {

    /**
     * Read once. It is 0 when the extra is absent, and it picks the branch taken after extraction
     * (2, 3, 13 or any other value).
     */
    private val intoType by lazy { intent.getIntExtra("KEY_INTO_TYPE", 0) }
    private lateinit var mLocalMediaLoader: LocalMediaLoader

    /**
     * Created while the activity is constructed; `detachAudio` reads the selected entry from its
     * `data` list.
     */
    var mAdapter = getAdapter()
    private val mDisposables = CompositeDisposable()
    /**
     * -1 means no video is chosen: `updateButton` then disables the extract button. `detachAudio`
     * indexes `mAdapter.data` with this value, so it must be a valid index whenever the button can
     * be tapped.
     */
    var mSelectIndex = -1
    /**
     * Set by `synAudioToCloud` and read by `uploadCloudAudioSuccess`, because the upload result
     * arrives later through a bus event rather than a return value.
     */
    private var tempFile: File? = null

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .titleBar(R.id.cl_topbar)
            .statusBarColor("#1f1f1f")
            .statusBarDarkFont(false)
            .init()

        // Created before the permission request, so `loadLocalVideo` can use it as soon as access
        // is granted.
        mLocalMediaLoader = LocalMediaLoader(contentResolver, 2, false, 0, 0)
        // The sync checkbox is visible only for type 2; its checked state later chooses between
        // upload and local save, and the dialog texts.
        layout.cbSynCloud.setVisible(intoType == 2)
        layout.tvDetachVideo.round(22f, Color.parseColor("#42ccff"))
        layout.tvDetachVideo.setOnClickListener(this)
        layout.ivClose.setOnClickListener(this)
        layout.rvVideoList.layoutManager = GridLayoutManager(this, 4)
        layout.rvVideoList.addItemDecoration(DividerGridItemDecoration(5))
        layout.rvVideoList.adapter = mAdapter
        // `mSelectIndex` is still -1 here, so the button starts greyed out and disabled.
        updateButton()

        // Videos are loaded only after storage access is granted; on denial the toast object
        // passed here is used instead.
        PermissionHelp.requestStoragePermission(this, {
            loadLocalVideo()
        }, EditVidDetachActivityPermissionDeniedToast)
    }

    private fun loadLocalVideo() {
        showLoadingDialog()
        // The loader fills its folder list and the `Single` emits it, so the grid is built from a
        // single snapshot.
        val disposable = Single.create<List<LocalMediaFolder>> {
            mLocalMediaLoader.loadAllMedia()
            it.onSuccess(mLocalMediaLoader.imageFolders)
        }.schedule().subscribe({
            hideLoadingDialog()
            val list = arrayListOf<VideoImportEntity>()
            // Only the first folder is used; with no folders the grid is set to an empty list.
            // Each duration is divided by 1000, so 65000 becomes 65.
            if (it.isNotEmpty()) {
                it[0].images.forEach { media ->
                    list.add(VideoImportEntity(media.availablePath, media.availablePath, (media.duration / 1000), false, true, media.uri))
                }
            }
            mAdapter.setData(list)
            mAdapter.notifyDataSetChanged()
        }, {
            hideLoadingDialog()
            ToastUtils.show(it.localizedMessage)
            it.printStackTrace()
        })
        // Stored so `onDestroy` can drop the subscription if the activity closes before loading
        // finishes.
        mDisposables += disposable
    }

    private fun getAdapter() = AcrobatBindAdapter<VideoImportEntity>({
        AcrobatBindDSL<VideoImportEntity, LayoutVideoThumbBinding>().apply {
            showItem(EditVidDetachActivityThumbBinder(this@EditVidDetachActivity))
            onViewCreate(EditVidDetachActivityThumbCreator(this@EditVidDetachActivity))
        }.build().run {
            // A single item type is registered, so every row is bound through
            // `LayoutVideoThumbBinding`.
            bindingClass = LayoutVideoThumbBinding::class.java
            items.add(this)
        }
    })

    /**
     * With `mSelectIndex` at 3 the button is opaque, blue and enabled; at -1 it is 40%
     * transparent, dark grey and disabled.
     */
    fun updateButton() {
        val enable = mSelectIndex != -1
        layout.tvDetachVideo.run {
            alpha = if (enable) 1f else 0.4f
            round(22f, if (enable) Color.parseColor("#42ccff") else Color.parseColor("#343437"))
            isEnabled = enable
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_close -> {
                goBack(null)
            }
            R.id.tv_detach_video -> {
                // Runs in `lifecycleScope`, so the extraction coroutine is cancelled if the
                // activity is destroyed.
                lifecycleScope.launch { detachAudio() }
            }
        }
    }

    private suspend fun detachAudio() {
        // The input path comes from `CacheMgr`, keyed on the video path under "audio_detach". The
        // output path is derived from it by `getAudioPath`. When the entity has no uri, the copy
        // step is skipped.
        val entity = mAdapter.data[mSelectIndex]
        val inputFilePath = CacheMgr.getCacheFilePath(entity.path, "audio_detach")
        val outputFilePath = inputFilePath.getAudioPath()
        showLoadingDialog()
        runCatching {
            withContext(Dispatchers.IO) {
                entity.uri?.copyTo(contentResolver, inputFilePath)
                // blockingGet runs on the IO dispatcher, off the main thread. Any error it throws
                // lands in onFailure and shows the failure dialog.
                detachVideo(inputFilePath, outputFilePath).blockingGet()
            }
        }.onSuccess { path ->
            when (intoType) {
                // For type 2 the loading dialog stays up. It is hidden later by the music-folder
                // subscriber or by one of the upload bus handlers.
                2 -> {
                    if (layout.cbSynCloud.isChecked) {
                        synAudioToCloud(File(path), entity.uri)
                    } else {
                        // 保存到文件夹
                        val disposable = saveAudioToMusicDir(path)
                        mDisposables.add(disposable)
                    }
                }

                3 -> {
                    // Returns `outputFilePath`, the path computed before extraction, not the value
                    // emitted by `detachVideo`.
                    goBack(outputFilePath)
                }

                else -> {
                    hideLoadingDialog()
                    if (intoType == 13) {
                        // 提取后用指定APP打开
                        showDetachSuccess(outputFilePath)
                    } else {
                        // 内部调用，直接返回上一个页面
                        goBack(outputFilePath)
                    }
                }
            }
        }.onFailure {
            // `showFailure` also hides the loading dialog, so every failure path leaves no spinner
            // behind.
            showFailure()
            it.printStackTrace()
        }
        // The cache directory, which holds the copied input, is cleared once the work has run,
        // whether it succeeded or failed. The extracted audio lies in the audio folder and stays.
        CacheMgr.deleteCacheDir()
    }

    /**
     * Registers the extracted file in the media store and opens `DetachAudioDialog` with the file
     * name. A null uri is thrown so it takes the same failure dialog as any other error. Both
     * callbacks receive the activity, and the play action also receives the new uri.
     */
    private fun showDetachSuccess(path: String) {
        lifecycleScope.launch {
            showLoadingDialog()
            runCatching {
                val file = File(path)
                val uri = saveToMedia(contentResolver, file) ?: throw IllegalArgumentException("uri is null")
                uri to file.name
            }.onSuccess { (uri, fileName) ->
                val dialog = DetachAudioDialog()
                dialog.setFileName(fileName)
                dialog.setCallback(
                    EditVidDetachActivityAudioPlayAction(this@EditVidDetachActivity, uri),
                    EditVidDetachActivityLeaveAction(dialog, this@EditVidDetachActivity)
                )
                dialog.show(supportFragmentManager, "dialog")
            }.onFailure {
                showFailure()
            }
            hideLoadingDialog()
        }
    }

    /**
     * Builds the success message from the file name and a line about where it was saved. After an
     * upload both arguments are the same `tempFile`.
     */
    private fun showCreativeDetachSuccess(originFile: File, dstFile: File) {
        val message = StringBuilder()
            .append("提取音乐${originFile.name}\n")
            .append(getS(if (layout.cbSynCloud.isChecked) R.string.saved_mine_cloud_material_music else R.string.saved_sdcard_music_dir))
            .toString()
        AlertDialog.Builder(this)
            .setTitle(getS(R.string.detach_success))
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(if (layout.cbSynCloud.isChecked) getS(R.string.go_find) else getS(R.string.play), null)
            .setPositiveButton(getS(com.jalvetec.kt.module.base.R.string.confirm)) { _, _ ->
                setDraftAnimMusic(getMaterialData(originFile))
                setResult(RESULT_OK)
                finish()
            }
            .show()
            .run {
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(com.jalvetec.kt.module.base.R.color.colorOrange.getResColor())
                // Replacing the negative click listener keeps the dialog open when the button is
                // tapped. The cloud screen is opened when cloud sync is checked, otherwise the audio is played.
                getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                    if (layout.cbSynCloud.isChecked) {
                        MineRouter.startCloudMaterialActivity()
                    } else {
                        // Scanning the copied file yields a content uri for the player. The
                        // callback is moved to the UI thread before the activity is used, and a
                        // null uri plays nothing.
                        MediaScannerConnection.scanFile(this@EditVidDetachActivity, arrayOf(dstFile.absolutePath), null) { _, uri ->
                            if (uri != null) runOnUiThread { playAudio(uri) }
                        }
                    }
                }
            }
    }

    /**
     * Copies the extracted audio into the Music directory of external storage under the same file
     * name. It then refreshes the gallery and shows the success dialog with source and
     * destination. The caller stores the returned disposable.
     */
    private fun saveAudioToMusicDir(path: String): Disposable {
        val disposable = Single.create<Pair<File, File>> {
            val srcFile = File(path)
            val musicDirPath = "${Environment.getExternalStorageDirectory().absolutePath}/${Environment.DIRECTORY_MUSIC}"
            val dstFile = File("$musicDirPath/${srcFile.name}")
            // Creates the Music directory if it does not exist yet, so the copy has a target
            // folder.
            dstFile.parentFile.mkdirs()
            copyFile(srcFile, dstFile)
            it.onSuccess(srcFile to dstFile)
        }.schedule().subscribe({
            hideLoadingDialog()
            notifyGallery(it.second.absolutePath)
            showCreativeDetachSuccess(it.first, it.second)
        }, {
            showFailure()
            it.printStackTrace()
        })
        return disposable
    }

    /**
     * Wraps the file in one `UploadCloudData` entry and starts the multi-file upload service
     * through the router. This method does not wait for the upload; the outcome comes back through
     * `uploadCloudAudioSuccess` or `uploadFail`.
     */
    private fun synAudioToCloud(file: File, uri: Uri?) {
        showLoadingDialog()
        tempFile = file

        val list = arrayListOf<UploadCloudData>()
        val localPath = file.absolutePath
        val localFileName = file.name
        val total = getAudioDurationMs(file.absolutePath)
        val data = UploadCloudData(
            localPath,
            total,
            null,
            localFileName,
            0,
            null,
            "unknown",
            uri = uri
        )
        list.add(data)
        ARouterManager.navigation<UploadRoute>("/kt_upload/upload")
            .startMultiFileUploadService(this, list)
    }

    /**
     * Handles bus event 20882 on the main thread. If no upload was started from this screen,
     * `tempFile` is null and only the loading dialog is hidden.
     */
    @Subscribe(code = 20882, threadMode = ThreadMode.MAIN)
    fun uploadCloudAudioSuccess() {
        hideLoadingDialog()
        tempFile?.let {
            showCreativeDetachSuccess(it, it)
        }
    }

    /**
     * Runs on the main thread for any `CloudMaterialFail` event. It keeps `tempFile`, so a later
     * success event can still show the dialog for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadFail(failData: CloudMaterialFail) {
        JalvetecLogger.w("上传到云端失败")
        hideLoadingDialog()
        ToastUtils.show(R.string.draft_upload_failed)
    }

    /**
     * Replaces any existing music with one `Sound` built from the material. Seconds become
     * milliseconds, e.g. 12.5 gives 12500, while `startTime` keeps the seconds value unchanged. A
     * missing id is replaced with a random UUID, and a null sound list is created before the add.
     */
    private fun setDraftAnimMusic(bean: MediaMaterial) {
        SceneEntitySetMgr.removeMusic()
        val url = bean.url
        val duration = (bean.duration * 1000).toInt()
        val startTime = bean.duration
        val name = bean.title
        val id = bean.id ?: UUID.randomUUID().toString()
        val music = Sound(id, url, 0, duration, 0f, startTime, "Background", name, true, 80)
        if (SceneEntitySetMgr.mTemplateModel.sound == null) {
            SceneEntitySetMgr.mTemplateModel.sound = ArrayList()
        }
        SceneEntitySetMgr.mTemplateModel.sound!!.add(music)
    }

    /**
     * The duration is converted from milliseconds to seconds as a float, e.g. 12500 gives 12.5.
     * The title is the text before the first dot, so "a.b.mp3" gives "a".
     */
    private fun getMaterialData(audioFile: File): MediaMaterial {
        val duration = getAudioDurationMs(audioFile.absolutePath).toFloat() / 1000
        val name = audioFile.name.split(".")[0]
        return MediaMaterial(UUID.randomUUID().toString(), audioFile.absolutePath, null, name, duration, 1f)
    }

    private fun showFailure() {
        hideLoadingDialog()
        val okTitle = getString(R.string.detach_video_failure_ok)
        val title = getString(R.string.detach_video_failure_title)
        val dialog: CommonDialog = getDialogInstance(okTitle, title)
        dialog.show(supportFragmentManager, "failure")
    }

    /**
     * Opens an external app for audio with read access granted on the uri, then shows a toast.
     */
    fun playAudio(uri: Uri) {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(uri, "audio/*")
        }
        startActivity(intent)
        ToastUtils.show("使用外部播放器播放音频")
    }

    /**
     * A non-null path is returned under "AUDIO_PATH" with `RESULT_OK`; null means cancel. The
     * result is set before `onBackPressed` so the caller receives it.
     */
    private fun goBack(path: String?) {
        if (path != null) {
            val intent = Intent()
            intent.putExtra("AUDIO_PATH", path)
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_CANCELED)
        }
        onBackPressed()
    }

    override fun onDestroy() {
        // Disposes pending subscriptions so their callbacks no longer run against a destroyed
        // activity.
        mDisposables.clear()
        super.onDestroy()
    }

}
