/*
 * Lets a FragmentActivity pick an audio file from a music library page, local storage, cloud
 * material, a recording screen or video extraction, and reports it to audioSelectListener.
 * Library, local and cloud picks set type and return through libActivityResult, recordings return
 * through the launcher registered in init, and video results are handled inline. Every path ends
 * in callBackListener, which passes cached files straight through and otherwise copies the file
 * into the audio cache behind a progress dialog. Because init registers a result launcher, the kit
 * has to be built before the activity is started.
 */
package com.jalvetec.kt.module.creative.editor.utils

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.FragmentActivity
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.permissions.PermissionHelp
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.showToast
import com.jalvetec.kt.module.base.ext.getFile
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.activity.CreativeRecordActivity
import com.jalvetec.kt.module.creative.editor.dialog.CreativeCommonDialog
import com.jalvetec.kt.module.creative.editor.inf.music.AudioFileSourceType
import com.jalvetec.kt.module.creative.editor.inf.music.AudioSelectListener
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.media_selector.MediaSelectorRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.widget.loadview.CircularProgressView
import com.jalvetec.xlog.JalvetecLogger

/**
 * 音乐来源选择的工具类
 */
class AudioSrcSelKit(val context: FragmentActivity) {
    /**
     * Set by the lib, local, cloud and video pickers before they navigate, and read by
     * libActivityResult to tag the result; callCreativeRecord leaves it unchanged.
     */
    var type: AudioFileSourceType? = null
    // 音乐选定的回调
    var audioSelectListener: AudioSelectListener? = null

    /**
     * Lazily built, non-cancelable progress dialog, shown only while a file is being copied into
     * the cache.
     */
    private val dialogTip : CreativeCommonDialog by lazy {
        CreativeCommonDialog().apply {
            isCancelable = false
            isTransparentBg = true
            tipText = "配置中..."
            customStateView = CircularProgressView(this@AudioSrcSelKit.context).apply {
                setColorList(intArrayOf(Color.WHITE))
            }
        }
    }

    private var launcherCreativeRecord: ActivityResultLauncher<Intent>? = null

    init {
        // AndroidX only allows this registration before the activity reaches STARTED, hence in
        // init. A result with no data or no AUDIO_PATH extra, for example after backing out, is
        // silently ignored.
        launcherCreativeRecord =  context.registerForActivityResult(StartActivityForResult()) { result ->
            val intent = result.data
            if (intent == null || !intent.hasExtra("AUDIO_PATH")) {
                    return@registerForActivityResult
            }
            val path = intent.getStringExtra("AUDIO_PATH")
            val name = intent.getStringExtra("AUDIO_NAME")
            if (path == null) {
                JalvetecLogger.e("数据有误")
                return@registerForActivityResult
            }
            // Recordings are reported as local files with no cloud URL; a null name is later
            // derived from the file path.
            callBackListener(AudioFileSourceType.RECORD, true, null, path, name)
        }
    }

    // 点击从库内添加
    fun callSelectLib() {
        type = AudioFileSourceType.LIB
        // No permission request here, unlike the local and video pickers.
        MediaSelectorRouter.buildMusicLibraryPage().navigationForResult(context, libActivityResult)
    }
    // 调用录音
    fun callCreativeRecord(){
        val intent =  Intent(context, CreativeRecordActivity::class.java)
        launcherCreativeRecord?.launch(intent)
    }
    // 点击本地添加
    fun callSelectLocal() {
        // Type is set only once permission is granted, so a denial leaves the previous type in
        // place.
        PermissionHelp.requestStoragePermission(context, {
            type = AudioFileSourceType.LOCAL
            MediaSelectorRouter.buildMusicAddPage(1,
                    1, true).navigationForResult(context, libActivityResult)
        }, {
            showToast(R.string.permission_deny_choose_media)
        })
    }

    // 点击从云素材添加,未登录时先跳转登录
    fun callSelectCloud() {
        // The login page is opened and nothing else happens; the user has to pick again after
        // logging in.
        if (!AccountUtils.hasLogined()) {
            AccountRouter.buildLoginPage().navigation(context)
            return
        }
        type = AudioFileSourceType.CLOUD
        MediaSelectorRouter.buildMusicAddPage(3)
                .navigationForResult(context, libActivityResult)
    }

    // 点击视频提取
    fun callSelectVideo() {
        PermissionHelp.requestStoragePermission(context, {
            type = AudioFileSourceType.VIDEO
            // This result bypasses libActivityResult and is always reported as local with no name,
            // so the name comes from the file.
            VideoEditorRouter.buildAudioExtractPage(3).navigationForResult(context, { isOk, intent ->
                if (intent == null || !intent.hasExtra("AUDIO_PATH")) return@navigationForResult
                val filePath = intent.getStringExtra("AUDIO_PATH")
                if (filePath == null) {
                    JalvetecLogger.e("数据有误")
                    return@navigationForResult
                }
                callBackListener(AudioFileSourceType.VIDEO, true, null, filePath, null)
            })
        }, {
            showToast(R.string.permission_deny_choose_media)
        })
    }

    /**
     * Reports a result only when both AUDIO_NAME and AUDIO_PATH are non-empty, otherwise drops it
     * silently. isFromLocal is true when the cloud URL is null or empty, so a cloud pick that
     * returns a URL is passed on as false.
     */
    private val libActivityResult = libActivityResult@{ isOk: Boolean, intent: Intent? ->
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                val audioName = bundle.getString("AUDIO_NAME")
                val audioPath = bundle.getString("AUDIO_PATH")
                val cloudUrl = bundle.getString("RESULT_KEY_CLOUD_URL", null)
                val cloudTag = bundle.getString("RESULT_KEY_CLOUD_COMPANY", null)
                val mediaMaterial = bundle.getParcelable<MediaMaterial>("RESULT_KEY_MEDIA_MATERIAL_INFO")
                val isFromLocal = cloudUrl.isNullOrEmpty()
                if (!audioPath.isNullOrEmpty() && !audioName.isNullOrEmpty()) {
                    // A null type here means no picker set it, so the result is logged and dropped
                    // rather than reported.
                    if (type == null) {
                        JalvetecLogger.e("状态异常")
                        return@libActivityResult
                    }
                    type?.let { type ->
                        callBackListener(type, isFromLocal, cloudUrl, audioPath, audioName, cloudTag, mediaMaterial)
                    }
                }
            }
        }
    }



    /**
     * 回调音乐
     * @param type 音乐来源
     * @param isFromLocalFile 路径是否是本地文件路径
     * @param cloudUrl 云端url文件路径
     * @param path 本地文件路径
     * @param name 音乐名称
     */
    @SuppressLint("CheckResult")
    private fun callBackListener(type: AudioFileSourceType, isFromLocalFile: Boolean, cloudUrl: String?,
                                 path: String, name: String?, company: String? = null,
                                 mediaData: MediaMaterial? = null) {
        // 没有名称时取文件名
        val audioName =  name ?: path.getFile()?.name ?: ""
        // If the path is empty and no name can be derived, nothing is reported, not even
        // onAudioSelectFail.
        if(path.isNotEmpty() && audioName.isNotEmpty()) {
            JalvetecLogger.i("选择了音乐 -> $type 是否来自云端:$isFromLocalFile 云端链接:$cloudUrl 名字:$audioName  $path ")
            // A file already under the audio cache path is reported as is, with no copy and no
            // dialog.
            if (path.startsWith(StorageConstants.AUDIO_CACHE_PATH)) {
                JalvetecLogger.i("在音频缓存路径下,直接返回")
                audioSelectListener?.onAudioSelect(type, isFromLocalFile, cloudUrl, path, audioName, company, mediaData)
                return
            }

            // Shown before the copy starts and dismissed in both the success and the error branch
            // below.
            dialogTip.show(context.supportFragmentManager,"copyFile")
            //如果不是来自缓存,需要复制到缓存目录
            val preTime = System.currentTimeMillis()
            // Emits the cached copy's path, or errors when the copy returns null or empty; it
            // never calls onComplete.
            val obs = io.reactivex.Observable.create<String> {
                val filePath: String? = CacheMgr.copyAudioFile2Cache(path)
                JalvetecLogger.i("不在音频缓存路径下,需要复制文件 耗时:${System.currentTimeMillis() - preTime} $path -> $filePath")
                if (filePath.isNullOrEmpty()) {
                    it.onError(Exception("操作异常"))
                } else {
                    it.onNext(filePath)
                }
            }.schedule()

            // On success the listener gets the cached copy's path, not the original path. Any
            // exception thrown by the listener is caught and turned into onAudioSelectFail.
            obs.subscribe({
                dialogTip.dismiss()
                try {
                    if (!it.isNullOrEmpty()) {
                        audioSelectListener?.onAudioSelect(type, isFromLocalFile, cloudUrl, it, audioName, company, mediaData)
                    } else {
                        audioSelectListener?.onAudioSelectFail()
                    }
                } catch (e: Exception) {
                    JalvetecLogger.e("复制失败")
                    e.printStackTrace()
                    audioSelectListener?.onAudioSelectFail()
                }
            },{
                // The error branch only shows a toast, and the listener is not told about the
                // failure.
                dialogTip.dismiss()
                ToastUtils.showAndCancelLast("操作失败,请检查权限或者剩余存储空间")
            })



        }
    }
}
