/*
 * Shows a just-exported video with its own player controls and offers one follow-up action whose
 * meaning is chosen by intent extras. initView reads the extras, wires playback through initVideo
 * and the buttons through setListener, then shows an export tip whose text comes from a remote
 * operation config. Player state and duration callbacks keep the overlay play icon, the control
 * bar's selected icon, the time label and the seek bar in step. The local file path is read once
 * and is used for playback, for system sharing and for deletion in onDestroy.
 */
package com.jalvetec.design.editor.ui.act

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.design.editor.ui.dialog.ShareFileDialogFragment
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.meta.databinding.DActivityMetaExportBinding
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.timeFormatMilli
import com.jalvetec.kt.module.base.utils.OperationConfigMgr
import com.jalvetec.kt.module.entity.http.common.AIReportCfgBean
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.clickN
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.trackEvent
import com.jalvetec.media.player.PlayerState
import com.jalvetec.media.player.SimpleVideoPlayerView
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject
import java.io.File

class MetaExportActivity : BaseActivity<DActivityMetaExportBinding>() {

    /**
     * Read lazily, so the intent is looked up only on first use. A missing extra becomes an empty
     * path, which then meets the existence check in initVideo.
     */
    private val mFilePath: String by lazy {
        intent.getStringExtra("meta_video_export_path") ?: ""
    }
    /**
     * When true, the share button only closes the screen, and this check runs before every other
     * branch of the share handler.
     */
    private var mIsPreview = false

    /**
     * Decides the share route: with no value, the local file goes to the system share sheet;
     * otherwise a share dialog receives a URL built from this id.
     */
    private var mVideoId: String? = null
    private var mThumbnailUrl: String? = null
    /**
     * When true, the share button opens the works list instead of sharing, unless mIsPreview has
     * already handled the click.
     */
    private var hasSensitiveWork = false

    override fun getViewBinding(): DActivityMetaExportBinding {
        return DActivityMetaExportBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    /**
     * Obtained through ViewModelProvider, so it is scoped to this activity and survives
     * configuration changes.
     */
    private lateinit var mViewModel: MetaViewModel

    override fun initView(savedInstanceState: Bundle?) {
        mIsPreview = intent.getBooleanExtra("extra_meta_video_export_ispreview", false)
        hasSensitiveWork = intent.getBooleanExtra("extra_meta_video_has_sensitive_work", false)
        mViewModel = ViewModelProvider(this)[MetaViewModel::class.java]
        mVideoId = intent.getStringExtra("meta_video_export_id")
        mThumbnailUrl = intent.getStringExtra("extra_meta_video_thumbnailurl")

        initVideo()
        setListener()

        if (mIsPreview){
            binding.btnShare.text = "返回导出"
            binding.titleBar.setTitle("预览视频")
        }else{
            binding.btnShare.text = "分享视频"
            binding.titleBar.setTitle("导出成功")
        }
        binding.btnOk.round(r = 6f, solidColor = Color.parseColor("#303030"))
        // The tip is shown on every open, preview included, and only btnOk hides it.
        showSaveSuccess()
        binding.btnOk.onClick { hideSaveSuccess() }

        // Runs after the preview branch, so this label replaces whichever label was set above.
        if (hasSensitiveWork){
            binding.btnShare.text = "前往查看"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The parent of the app's external files dir is the app-specific external root; only files
        // under it are deleted, so an exported video saved elsewhere (e.g. a public gallery path)
        // survives. If there is no external storage, externalDir is null and nothing is deleted.
        val externalDir = getExternalFilesDir("")?.parent
        val isInternal = externalDir != null && mFilePath.startsWith(externalDir)
        JalvetecLogger.d( "删除本地缓存 $mFilePath - $externalDir - $isInternal")
        if (isInternal){
            FileUtils.deleteFile(mFilePath)
        }
    }

    private fun setListener() {

        // Closes without setting a result, unlike btnBack, which reports RESULT_OK to the caller.
        binding.titleBar.setLeftIconClickListener {
            finish()
        }
        binding.btnBack.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        binding.preview.clickN {
            controlPlay()
        }
        binding.btnShare.setOnClickListener {
            if (mIsPreview) {
                finish()
                return@setOnClickListener
            }
            // Reports RESULT_OK after starting the works list, so the caller sees this path as
            // completed.
            if (hasSensitiveWork){
                CreationRouter.startAnimWorksListActivity(2)
                setResult(Activity.RESULT_OK)
                finish()
                return@setOnClickListener
            }
            // The event is tracked only on the real share path, after the preview and
            // sensitive-work branches have returned.
            val obj = JSONObject()
            obj.put("click_type","分享视频")
            trackEvent("AvatarBroadcastExportSuccess", obj)
            if (StringUtils.isEmpty(mVideoId)) {
                // The sharing block is passed as the first callback and the second callback is
                // empty.
                requestPermissionX({
                    val file = File(mFilePath)
                    JalvetecLogger.d( "分享文件 $mFilePath")
                    // The authority must match the FileProvider declared as
                    // "<packageName>.provider". getUriForFile throws IllegalArgumentException if
                    // the file lies outside that provider's configured paths.
                    val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
                    //调用系统分享
                    val intents = Intent()
                    intents.action = Intent.ACTION_SEND
                    intents.type = "video/*"
                    intents.setDataAndType(uri, "video/*")
                    intents.putExtra(Intent.EXTRA_STREAM, uri)
                    intents.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                    //解决授权问题
                    val resInfoList = packageManager.queryIntentActivities(intents, PackageManager.MATCH_DEFAULT_ONLY)
                    // Each package that can handle the send intent is granted read access to the
                    // URI directly, in addition to the flags carried on the intent.
                    for (resolveInfo in resInfoList) {
                        // This local shadows the activity's packageName only inside the loop; the
                        // authority above was already built from the activity's value.
                        val packageName = resolveInfo.activityInfo.packageName
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(intents)
                }, {}, Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                val bundle = Bundle()
                // The query is appended with no separator added here, so the base URL from
                // UrlHelper has to end where "id=" can follow.
                bundle.putString("key_url", UrlHelper.getShareVideoUrl() + "id=${mVideoId}&type=2")
                bundle.putString("key_thumbnail", mThumbnailUrl)
                // The fragment is created by reflection through its no-argument constructor. The
                // bundle's class loader is set to the fragment's own so that its arguments are
                // read with that loader.
                val fragment = FragmentFactory.loadFragmentClass(classLoader, ShareFileDialogFragment::class.java.name)
                    .getConstructor().newInstance()
                bundle.classLoader = fragment.javaClass.classLoader
                fragment.arguments = bundle
                (fragment as ShareFileDialogFragment)
                    .show(supportFragmentManager, "ShareFileDialogFragment")
            }

        }
    }

    /**
     * Only the player is toggled here; the icons change later, when the state listener receives
     * PLAY or PAUSE.
     */
    private fun controlPlay() {
        if (binding.preview.isPlaying()) {
            binding.preview.pause()
        } else {
            binding.preview.play()
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    private fun initVideo() {

        // If the file is missing, the user is told to export again and the screen closes, so no
        // player listeners are ever attached.
        if (FileUtils.isFileExists(mFilePath)) {
            binding.preview.setMediaSource(mFilePath)
            // The loading dialog stays up until the prepareAsync callback dismisses it.
            showLoadingDialog()
            binding.preview.prepareAsync {
                dismissLoadingDialog()
            }
            binding.preview.setOnPlayerStateChangedListener {
                when (it) {
                    PlayerState.PLAY -> {
                        onVideoPlay()
                    }
                    PlayerState.PAUSE, PlayerState.COMPLETED -> {
                        onVideoPause()
                        // Seeking back to 0 on completion makes the next play start from the
                        // beginning, while the pause icons stay visible.
                        if (it == PlayerState.COMPLETED) {
                            binding.preview.seekTo(0L)
                        }
                    }
                    else -> {
                    }
                }
            }

            binding.playerControl.sbSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Remembers whether playback was running when the drag began, so that playback
                // resumes after the drag only in that case.
                private var lastIsPlaying = false
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    lastIsPlaying = false
                    if (binding.preview.isPlaying()) {
                        binding.preview.pause()
                        lastIsPlaying = true
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seekBar?.apply {
                        // Progress uses the same units as the player position, because the
                        // duration listener sets max and progress from duration and
                        // currentPosition. For example, with duration 12000, dropping the thumb
                        // halfway seeks to 6000.
                        binding.preview.seekTo(progress.toLong())
                        if (lastIsPlaying) {
                            binding.preview.play()
                        }
                    }
                }
            })

            binding.preview.setOnPlayerDurationUpdatedListener { currentPosition, duration ->
                if (isFinishing || isDestroyed) return@setOnPlayerDurationUpdatedListener
                binding.playerControl.apply {
                    // SeekBar takes Int values, so both Long values are narrowed before being used
                    // for the label and the bar.
                    currentPosition.toInt().let { current ->
                        duration.toInt().let { totalTime ->
                            tvTime.text ="${current.timeFormatMilli} / ${totalTime.timeFormatMilli}"
                            // max is set again on every update, so the bar's range follows the
                            // duration the player reports.
                            sbSeek.max = totalTime
                            sbSeek.progress = current
                        }
                    }
                }
            }
        } else {
            toastS("视频文件不存在，请重新导出")
            finish()
        }
    }

    /**
     * The centre overlay icon shows while paused, and the control bar icon is unselected.
     */
    private fun onVideoPause() {
        binding.ivPlay.visible()
        binding.playerControl.ivPlay.isSelected = false
    }

    /**
     * Hides the overlay and marks the control bar icon as selected while playing.
     */
    private fun onVideoPlay() {
        binding.ivPlay.gone()
        binding.playerControl.ivPlay.isSelected = true

    }

    override fun onPause() {
        super.onPause()
        // Pauses when leaving the foreground; nothing in this activity resumes playback
        // afterwards.
        binding.preview.pause()
    }

    private fun showSaveSuccess() {
        binding.tvSuccess.text = getOperationText()
        binding.clExportTip.visibility = View.VISIBLE
    }

    private fun hideSaveSuccess() {
        binding.clExportTip.visibility = View.GONE

    }

    /**
     * Takes the first config entry whose useExportTip() is true. If that entry's content is blank,
     * it returns a fixed authorization notice; otherwise it returns the content itself. A null
     * config, no matching entry or any parse exception all give the default "saved, see exported
     * videos" message.
     */
    fun getOperationText(): String {
        return try {
            val mAIBroadcastCfg = OperationConfigMgr.mAIBroadcastCfg
            val param = mAIBroadcastCfg?.param ?: ""
            val json = JsonUtils.parseJsonArray<AIReportCfgBean>(param, AIReportCfgBean::class.java).find { it.useExportTip() }
            val des = json?.let { return@let if (it.content.isBlank()) "此视频由AI数字人合成，已获数字人原型授权" else it.content }
                ?: "保存完成，可以在 我的-已导出视频 中查看"
            des
        } catch (e: Exception) {
            e.printStackTrace()
            "保存完成，可以在 我的-已导出视频 中查看"
        }
    }
}
