/*
 * Loads the edited video's total duration and downscaled thumbnail frames, publishing both through
 * LiveData. initVideoEdit must run before loadVideoTotalTime, because the duration comes from the
 * injected TimestampUtils. loadVideoFrameBitmap decodes each clip in EditVideoInfoMgr's list in
 * turn with a FasterVideoKit, starting the next clip from the previous one's completion. Each kept
 * frame goes into the full timeline list, and one frame per interval goes into preview batches of
 * five. All subscriptions share one CompositeDisposable, which onCleared clears after cancelling
 * the current kit.
 */
package com.jalvetec.design.editor.ui.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.lifecycle.MutableLiveData
import com.jalvetec.design.editor.canvas.media.video.FasterVideoKit
import com.jalvetec.design.editor.ui.uibean.VideoFrameBean
import com.jalvetec.design.editor.ui.uibean.VideoInfoModel
import com.jalvetec.design.editor.ui.utils.EditVideoInfoMgr
import com.jalvetec.design.editor.ui.utils.TimestampUtils
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.max
import kotlin.math.roundToInt

class VideoEditViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "VideoEditViewModel"
        private const val VIDEO_FRAME_REFRESH_FREQUENCY = 5
    }

    /**
     * Holds the total duration together with the speed it was computed for.
     */
    val mVideoTotalTimeCurrentSpeed = MutableLiveData<Pair<Long, Float>>()

    /**
     * Posted once, after the last clip finishes; it is the videoAllFrameList instance itself, not
     * a copy.
     */
    val mVideoAllFrameBitmap = MutableLiveData<MutableList<VideoFrameBean>>()

    val mVideoFrameBitmap = MutableLiveData<MutableList<VideoFrameBean>>()

    /**
     * 统一管理异步操作，页面销毁时全部取消
     */
    protected val mCompositeDisposable = CompositeDisposable()

    /**
     * Set to true at the start of every frame load so observers can drop the frames they already
     * show.
     */
    val mClearVideoFrame = MutableLiveData(false)

    private val mRotationMatrix: Matrix = Matrix()

    val mLoadVideoFrameFinish = MutableLiveData(false)

    //最大的缩略图尺寸，值是指图片的最长边
    private val MAX_THUMB_SIZE = 160.0f

    /**
     * 用于计算视频总时间
     */
    private lateinit var mTimestampUtils: TimestampUtils

    //视频所有帧的数据 用于时间轴滑动
    private val videoAllFrameList = mutableListOf<VideoFrameBean>()

    //视频备选帧列表 用于编辑预览
    private val videoFrameRefreshList = mutableListOf<VideoFrameBean>()

    fun initVideoEdit(timestampUtils: TimestampUtils) {
        mTimestampUtils = timestampUtils
    }

    /**
     * 加载视频总时间
     */
    fun loadVideoTotalTime(speed: Float) {
        // A zero or negative duration becomes an error, which shows a toast instead of posting a
        // value.
        val disposable =
            Single.create<Long> {
                val totalVideoDurationMs =
                    mTimestampUtils.getTotalVideoDurationMs(speed, false)
                if (totalVideoDurationMs > 0) {
                    it.onSuccess(totalVideoDurationMs)
                } else {
                    it.onError(Throwable("获取视频时间出错"))
                }
            }.schedule().subscribe({
                // Only the duration at speed 1 is stored as the original video time.
                if (speed == 1f) {
                    EditVideoInfoMgr.originVideoTime = it
                }
                mVideoTotalTimeCurrentSpeed.value = Pair(it, speed)
            }, {
                toastS("获取视频时间出错")
            })
        mCompositeDisposable.add(disposable)
    }

    /**
     * 取帧开始时间
     */
    var costStart = 0L

    private var isLoadingVideoFrame = false
    private var mIndex = 0
    private var mKit: FasterVideoKit? = null

    fun loadVideoFrameBitmap(context: Context, interval: Int) {
        // A call made while frames are still loading is dropped, not queued.
        if (isLoadingVideoFrame)//防止重复获取
            return
        mClearVideoFrame.value = true
        isLoadingVideoFrame = true
        mIndex = 0
        costStart = System.currentTimeMillis()
        videoAllFrameList.clear()
        videoFrameRefreshList.clear()

        // Starts with the first clip, so the clip list must not be empty.
        innerStart(context, EditVideoInfoMgr.getVideoList()[0].path, interval)
    }

    private fun innerStart(context: Context, path: String, interval: Int) {
        val kit =
            FasterVideoKit(context, path).apply {
                mKit = this
                // When a clip finishes, mIndex moves on and the next clip gets a new kit; after
                // the last clip, any partial preview batch and the full list are published.
                val disposable = onComplete().schedule().subscribe {
                    mIndex++
                    if (mIndex < EditVideoInfoMgr.getVideoList().size) {
                        innerStart(context, EditVideoInfoMgr.getVideoList()[mIndex].path, interval)
                    } else {
                        isLoadingVideoFrame = false
                        //要防止frame<5时，没有数据被通知
                        if (videoFrameRefreshList.size != 0) mVideoFrameBitmap.value = videoFrameRefreshList.toMutableList()
                        mVideoAllFrameBitmap.value = videoAllFrameList
                        mLoadVideoFrameFinish.value = true
                        JalvetecLogger.d("取帧完成，耗时${System.currentTimeMillis() - costStart}毫秒,共取了${videoAllFrameList.size}帧")
                    }
                }
                mCompositeDisposable.add(disposable)
                //两帧之间至少间隔200毫秒
                var lastTime = -1L
                JalvetecLogger.d("最小帧间隔200")
                // Returns true to keep a frame only if its timestamp divided by 1000 is at least
                // 200 past the last kept one. For example, with the last kept value at 1000, 1150
                // is rejected and 1200 is kept. A rejected frame does not move lastTime.
                timeUpdateCallback = {
                    val diff = lastTime != -1L && (it / 1000 - lastTime) < 200
                    if (!diff) lastTime = it / 1000
                    !diff
                }
                val videoSize = VideoDemuxer.getVideoSize(path)
                val max = max(videoSize.width, videoSize.height)
                // Scales the longer side to 160 and keeps the aspect ratio. For example, 1920x1080
                // gives a ratio of 160/1920, which yields 160x90.
                val ratio = MAX_THUMB_SIZE / max
                val qwidth = (videoSize.width * ratio).roundToInt()
                val qheight = (videoSize.height * ratio).roundToInt()
                JalvetecLogger.d("缩放后图片尺寸 $qwidth * $qheight")
                onBufferReady().schedule().subscribe {
                    val time = it.first / 1000
                    it.second?.let { bmp ->
                        val videoRation = getVideoRation().toFloat()
                        val fixBmp: Bitmap = if (videoRation == 0F) {
                            ImageUtils.scale(bmp, qwidth, qheight, false)
                        } else {
                            mRotationMatrix.reset()
                            // Rotating by r minus 360 degrees gives the same result as rotating by
                            // r. For example, 90 becomes -270. The scaled bitmap is recycled once
                            // its rotated copy exists.
                            mRotationMatrix.postRotate(-(360 - videoRation))
                            val scaleBmp = ImageUtils.scale(bmp, qwidth, qheight, false)
                            Bitmap.createBitmap(
                                scaleBmp, 0, 0, scaleBmp.width, scaleBmp.height, mRotationMatrix,
                                true
                            ).also { _ ->
                                ImageUtils.recycle(scaleBmp)
                            }
                        }
                        val videoFrameBean = VideoFrameBean(fixBmp, time)
                        videoAllFrameList.add(videoFrameBean)
                        val size = videoAllFrameList.size
                        // Each time the list length reaches a multiple of interval, the first
                        // frame of the group just completed is taken. For example, with interval 3
                        // and size 6, index 3 (the fourth frame) is taken.
                        if (size % interval == 0) {
                            val i1 = (size / interval - 1) * interval
                            videoFrameRefreshList.add(videoAllFrameList[i1])
                            // Preview frames are pushed in batches of five. A copy is posted,
                            // since the list is cleared right after.
                            if (videoFrameRefreshList.size == VIDEO_FRAME_REFRESH_FREQUENCY) {
                                mVideoFrameBitmap.value = videoFrameRefreshList.toMutableList()
                                videoFrameRefreshList.clear()
                            }
                        }
                    }
                }.also { d ->
                    mCompositeDisposable.add(d)
                }
                // Decoding starts only after both subscriptions and the time callback are
                // attached.
                start()
            }
    }

    override fun onCleared() {
        super.onCleared()
        // The running kit is cancelled before every subscription is disposed.
        mKit?.cancel()
        mCompositeDisposable.clear()
    }
}
