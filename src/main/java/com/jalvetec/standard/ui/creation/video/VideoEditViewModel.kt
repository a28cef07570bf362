/*
 * Extracts thumbnail frames from every clip in EditVideoInfoMgr.videoList in sequence and
 * separately computes the total video duration for a given speed, publishing both through
 * LiveData. Frame loading runs one FasterVideoKit at a time: each kit's completion starts the kit
 * for the next clip, and the last one publishes the full frame list and the finish flag. Accepted
 * frames are scaled, rotated and appended to videoAllFrameList, while a sampled subset is batched
 * in videoFrameRefreshList for incremental UI refreshes. initVideoEdit must run before
 * loadVideoTotalTime because mTimestampUtils is lateinit.
 */
package com.jalvetec.standard.ui.creation.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.creative.EditVideoInfoMgr
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.TimestampUtils
import com.jalvetec.laihuabase.video.FasterVideoKit
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.standard.ui.creative.widgets.EditVideoPlayView
import com.jalvetec.standard.ui.creative.widgets.time.track.VideoFrameBean
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import kotlin.math.roundToInt

class VideoEditViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "VideoEditViewModel"
        const val GET_VIDEO_FRAME_INTERVAL = 7//每7帧取一帧
        //刷新一次视频缩略图的频率
        private const val VIDEO_FRAME_REFRESH_FREQUENCY = 5
    }

    //1.视频总时长及当前速度
    val mVideoTotalTimeCurrentSpeed = MutableLiveData<Pair<Long, Float>>()
    private lateinit var mTimestampUtils: TimestampUtils
    private var mEditVideoPlayView: EditVideoPlayView? = null
    private lateinit var mKit: FasterVideoKit
    /**
     * Index into EditVideoInfoMgr.videoList of the clip currently being decoded; it is reset to 0
     * per load and advanced on each kit completion.
     */
    private var mIndex = 0

    //2.视频缩略图（全部加载完成时）
    val mVideoAllFrameBitmap = MutableLiveData<List<VideoFrameBean>>()
    //2.1.加载过程中分批刷新的视频缩略图
    val mVideoFrameBitmap = MutableLiveData<List<VideoFrameBean>>()
    //视频缩略图是否要清除
    val mClearVideoFrame = MutableLiveData(false)

    //是否正在加载视频缩略图
    private var isLoadingVideoFrame = false

    //修复视频旋转角度
    private val mRotationMatrix = Matrix()

    //当前所有视频缩略图加载完成
    val mLoadVideoFrameFinish = MutableLiveData(false)

    /**
     * Target length in pixels of a thumbnail's longest side; the other side is scaled
     * proportionally.
     */
    private val MAX_THUMB_SIZE = 160F
    private val videoAllFrameList = mutableListOf<VideoFrameBean>()
    private val videoFrameRefreshList = mutableListOf<VideoFrameBean>()

    /**
     * 设置时间戳工具和播放视图
     */
    fun initVideoEdit(
        timestampUtils: TimestampUtils,
        mEditVideoPlayView: EditVideoPlayView? = null
    ) {
        this.mTimestampUtils = timestampUtils
        this.mEditVideoPlayView = mEditVideoPlayView
    }

    /**
     * 获取视频总时长
     */
    fun loadVideoTotalTime(speed: Float) {
        this.mCompositeDisposable.add(Single.create<Long> {
            val totalVideoDurationMs = mTimestampUtils.getTotalVideoDurationMs(speed, false)
            // A non-positive duration is treated as a failure, so observers never receive zero or
            // negative totals.
            if (totalVideoDurationMs > 0)
                it.onSuccess(totalVideoDurationMs)
            else
                it.onError(Throwable("获取视频时间出错"))
        }.schedule().subscribe({
            // Only the speed-1 result is stored as the original video time, so later calls at
            // other speeds leave that stored value untouched.
            if (speed == 1f) {
                EditVideoInfoMgr.setOriginVideoTime(it)
            }
            mVideoTotalTimeCurrentSpeed.value = it to speed
        }, {
            setDismissLoadingState("获取视频时间出错")
        }))
    }

    var costStart: Long = 0L

    /**
     * 加载视频缩略图
     */
    fun loadVideoFrameBitmap(context: Context, interval: Int) {
        // Prevents a second load from running while one is in progress; the flag is cleared only
        // after the last clip completes.
        if (isLoadingVideoFrame) {
            return
        }
        mClearVideoFrame.value = true
        isLoadingVideoFrame = true
        mIndex = 0
        costStart = System.currentTimeMillis()
        videoAllFrameList.clear()
        videoFrameRefreshList.clear()
        // Requires videoList to be non-empty, otherwise indexing the first clip throws.
        innerStart(context, EditVideoInfoMgr.videoList[0].path, interval)

    }

    /**
     * 从视频拿多帧
     */
    private fun innerStart(context: Context, path: String, interval: Int) {
        mKit = FasterVideoKit(context, path)
        //结束
        mCompositeDisposable += mKit.onComplete().schedule().subscribe {
            mIndex++
            if (mIndex < EditVideoInfoMgr.videoList.size) {
                innerStart(context, EditVideoInfoMgr.videoList[mIndex].path, interval)
            } else {
                isLoadingVideoFrame = false
                // Flushes any leftover batch smaller than VIDEO_FRAME_REFRESH_FREQUENCY so the
                // last sampled frames are still shown.
                if (videoFrameRefreshList.size != 0) {
                    mVideoFrameBitmap.value = videoFrameRefreshList.toList()
                }
                mVideoAllFrameBitmap.value = videoAllFrameList
                mLoadVideoFrameFinish.value = true
                JalvetecLogger.d(
                    "取帧完成，耗时${System.currentTimeMillis() - this@VideoEditViewModel.costStart}毫秒,共取了${videoAllFrameList.size}帧"
                )
            }
        }
        var curFrameTime = -1L
        val MIN_FRAME_INTERVAL_MS =
            200
        JalvetecLogger.d("最小帧间隔 $MIN_FRAME_INTERVAL_MS")
        // The callback's return value decides whether the frame at this time is accepted. The
        // reference time moves only on accepted frames: with values 0, 150 and 250 after the
        // division, 0 is accepted, 150 is rejected (gap 150 < 200) and 250 is accepted (gap 250).
        mKit.setTimeUpdateCallback { time ->
            var currentFrameTime = time / 1000
            val result = if (curFrameTime != -1L &&
                (currentFrameTime - curFrameTime) < MIN_FRAME_INTERVAL_MS
            ) {
                false
            } else {
                curFrameTime = currentFrameTime
                true
            }
            result
        }
        //按最长边计算缩略图尺寸
        val videoInfo = VideoDemuxer.getVideoSize(path)
        val max = Math.max(videoInfo.width, videoInfo.height)
        // Example: a 1920x1080 video gives multiple 160/1920, so w = 160 and h = 90.
        val multiple = MAX_THUMB_SIZE / max//放大/缩小倍率
        var w = (videoInfo.width * multiple).roundToInt()
        var h = (videoInfo.height * multiple).roundToInt()
        JalvetecLogger.d("缩放后图片尺寸 $w * $h")

        //缩放帧位图并按视频角度旋转
        mCompositeDisposable += mKit.onBufferReady().schedule().subscribe {
            val frameTime = it.first / 1000
            it.second?.also { bmp ->
                val videoRotation = this@VideoEditViewModel.mKit.videoRation
                val matrixBmp = if (videoRotation != 0f) {
                    mRotationMatrix.reset()
                    // Rotating by videoRotation minus 360 is the same turn as rotating by
                    // videoRotation; for example, 90 gives -270, which equals a 90 degree turn.
                    mRotationMatrix.postRotate(-(360 - videoRotation))
                    val bitmap = ImageUtils.scale(bmp, w, h, false)
                    val result = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.width, bitmap.height,
                        mRotationMatrix, true
                    )
                    // The scaled intermediate is recycled after the rotated copy has been created
                    // from it.
                    ImageUtils.recycle(bitmap)
                    result
                } else {
                    ImageUtils.scale(bmp, w, h, false)
                }
                val bean = VideoFrameBean(matrixBmp, frameTime)

                videoAllFrameList.add(bean)
                val currentFramePosition = videoAllFrameList.size
                // Only every interval-th frame triggers sampling, and key selects the first frame
                // of that group. With interval 3, positions 3, 6 and 9 pick indices 0, 3 and 6.
                if (currentFramePosition % interval == 0) {
                    val key = (currentFramePosition / interval - 1) * interval
                    videoFrameRefreshList.add(videoAllFrameList[key])
                    //攒够VIDEO_FRAME_REFRESH_FREQUENCY帧刷新一次
                    val listSize = videoFrameRefreshList.size
                    if (listSize == VIDEO_FRAME_REFRESH_FREQUENCY) {
                        // A copy is posted because videoFrameRefreshList is cleared and reused
                        // right after.
                        mVideoFrameBitmap.value = videoFrameRefreshList.toList()
                        videoFrameRefreshList.clear()
                    }
                }
            }
        }
        mKit.start()
    }

    override fun onCleared() {
        super.onCleared()
        // mKit is assigned only once loading has started, so it is cancelled only if a load ever
        // began.
        if (::mKit.isInitialized) {
            mKit.cancel()
        }
    }
}
