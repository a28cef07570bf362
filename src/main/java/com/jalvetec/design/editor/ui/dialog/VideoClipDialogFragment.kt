/*
 * Lets the user trim the video of the element focused on the design canvas, either a background or
 * a video element, and drives that element's playback while trimming. On open, the video's cached
 * file path is registered with EditVideoInfoMgr, listeners are wired between the track view and
 * the canvas render, and the view model loads the total time and then the frame bitmaps. The
 * observers turn the saved start and end times into cut fractions for the track view and start
 * playback once frames exist. Moving the cut handles turns fractions back into milliseconds, which
 * the OK button writes into the VideoData before the shared trim state is reset on dismiss.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.VideoData
import com.jalvetec.design.editor.canvas.render.element.BackgroundRender
import com.jalvetec.design.editor.canvas.render.element.VideoRender
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheVideoResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.OptPlayState
import com.jalvetec.design.editor.databinding.DDialogFragmentVideoClipBinding
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.listener.IVideoTrackOperation
import com.jalvetec.design.editor.ui.uibean.VideoCutBean
import com.jalvetec.design.editor.ui.uibean.VideoInfoModel
import com.jalvetec.design.editor.ui.utils.EditVideoInfoMgr
import com.jalvetec.design.editor.ui.utils.TimestampUtils
import com.jalvetec.design.editor.ui.vm.VideoEditViewModel
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoClipDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentVideoClipBinding>() {

    private val mViewModel by viewModel<VideoEditViewModel>()

    /**
     * Stays false until the frame bitmaps arrive; the seek and pause listeners do nothing before
     * that, so the render is not driven while the track view is still empty.
     */
    private var mHasLoadedBitmapFrame = false

    /**
     * Total length in milliseconds at the current speed, set by the total-time observer; it is 0
     * until then, and every fraction-to-time conversion multiplies or divides by it.
     */
    private var mVideoDuration = 0L

    /**
     * Trim bounds in milliseconds, written only when the user moves the cut handles and copied
     * into the VideoData when OK is pressed.
     */
    private var mStartTime = 0L

    private var mEndTime = 0L

    /**
     * Last play state reported by the video resource other than END; progress is forwarded to the
     * track view only while it is PLAYING.
     */
    private var mOptPlayState: OptPlayState = OptPlayState.PLAYING

    /**
     * Video data of the focused render, or null when the focused element is neither a background
     * nor a video render.
     */
    private var mVideoBean: VideoData? = null

    /**
     * Lazy, so it reads EditVideoInfoMgr's list on first use in initData, after initPreData has
     * added the current video's file.
     */
    private val mTimestampUtils by lazy {
        TimestampUtils().apply {
            setData(EditVideoInfoMgr.getVideoList())
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentVideoClipBinding {
        return DDialogFragmentVideoClipBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.toolbarLayout.textTopbar.text = getString(R.string.clip)

        // The order matters: initPreData must register the video file before initData first
        // touches mTimestampUtils, and initListener must attach the track listeners before the
        // observers can start playback.
        initPreData()
        initListener()
        initData()
        // An IllegalArgumentException thrown while registering observers is swallowed, so any
        // observers after the failing one stay unregistered and the dialog remains open.
        try {
            initObserve()
        } catch (e: IllegalArgumentException) {
        }

    }

    private fun initPreData() {
        var renderData: ElementRender<*>? = null
        ((activity ?: return) as DesignCanvasActivity).getCanvasSurface()
            .canvasProxy.getFocusedRender().also {
                renderData = it
            }
        // BackgroundRender and VideoRender both keep the video in privData.video; any other render
        // leaves mVideoBean null.
        if (renderData is BackgroundRender) {
            mVideoBean = (renderData as BackgroundRender).privData.video
        } else if (renderData is VideoRender) {
            mVideoBean = (renderData as VideoRender).privData.video
        }

        mVideoBean?.run {
            // Only a URL with a cached local file is added; otherwise nothing is registered for
            // this video.
            CacheManager.getFilePath(url)?.also {
                EditVideoInfoMgr.addVideoList(
                    arrayListOf(
                        VideoInfoModel(true, it)
                    )
                )
            }
        }
    }

    private fun initListener() {
        binding.toolbarLayout.ivTopbarOk.setOnClickListener {
            // Copies the trim bounds into the element's VideoData and applies them to the render
            // without seeking; with no VideoData the dialog just closes.
            mVideoBean?.also {
                it.startTimeMs = mStartTime
                it.endTimeMs = mEndTime
                setPlayDuration(it.startTimeMs, it.endTimeMs, false)
            }
            dismiss()
        }

        // Cancel closes without writing back, and dismiss still resets the render's edit time.
        binding.toolbarLayout.ivCancel.apply {
            visible()
            setOnClickListener {
                dismiss()
            }
        }

        binding.vEditVideo.run {
            // The first callback pauses the canvas render when the track view reports playing
            // while the render is playing; the second seeks the render to the track's progress,
            // but only after frames load and while the render is paused, so scrubbing the track
            // moves the canvas preview.
            addOnVideoPlayListener(
            //isPlaying
            { isPlaying ->
                if (isPlaying && this@VideoClipDialogFragment.isPlaying()) {
                    this@VideoClipDialogFragment.pause()
                }
            },
            //playProgress
            { _, _, playProgress, _ ->
                if (mHasLoadedBitmapFrame && !this@VideoClipDialogFragment.isPlaying()) {
                    this@VideoClipDialogFragment.seekTo(playProgress)
                }
            })

            // Dragging the cut bar pauses playback once frames are loaded.
            cutBarChangeListener = {
                if (mHasLoadedBitmapFrame && this@VideoClipDialogFragment.isPlaying()) {
                    this@VideoClipDialogFragment.pause()
                }
            }


            addOnVideoTrackChangeListener(object : IVideoTrackOperation {
                override fun onVideoCutOperation(startPCT: Float, endPCT: Float, area: Int) {
                    if (this@VideoClipDialogFragment.isPlaying()) {
                        this@VideoClipDialogFragment.pause()
                    }
                    // Fractions are of mVideoDuration: for a 10000 ms video, startPCT 0.2 and
                    // endPCT 0.8 give 2000 and 8000 ms, and the render is seeked into the new
                    // range.
                    mStartTime = (mVideoDuration * startPCT).toLong()
                    mEndTime = (mVideoDuration * endPCT).toLong()
                    this@VideoClipDialogFragment.setPlayDuration(mStartTime, mEndTime, true)

                }
            })


        }

        var renderData: ElementRender<*>? = null
        (activity as DesignCanvasActivity).getCanvasSurface()
            .canvasProxy.getFocusedRender().also {
                renderData = it
            }
        // Progress and play-state listeners go on the focused render's video resource;
        // clearVideoListeners replaces them when the view is destroyed.
        if (renderData is BackgroundRender) {
            (renderData as BackgroundRender).run {
                getVideoResource()?.setOnPlayProgressChangeListener { playProgress ->
                    if (mOptPlayState == OptPlayState.PLAYING) {
                        binding.vEditVideo.updateVideoPlayingProgress(playProgress)
                    }
                }
                getVideoResource()?.let { res->
                    setOptPlayStateChangeListener(res)
                }
            }
        } else if (renderData is VideoRender) {
            (renderData as VideoRender).run {
                getVideoResource()?.setOnPlayProgressChangeListener { playProgress ->
                    if (mOptPlayState == OptPlayState.PLAYING) {
                        binding.vEditVideo.updateVideoPlayingProgress(playProgress)
                    }
                }
                getVideoResource()?.let { res->
                    setOptPlayStateChangeListener(res)
                }
            }
        }
    }

    private fun setOptPlayStateChangeListener(videoResource: CacheVideoResource) {
        // END restarts play while the last state was PLAYING, so the trimmed range loops; END
        // itself is never stored, so mOptPlayState keeps its previous value.
        videoResource.setOnPlayStateChange { state ->
            if (state == OptPlayState.END) {
                if (mOptPlayState == OptPlayState.PLAYING) {
                    play()
                }
            } else {
                mOptPlayState = state
            }
        }
    }

    fun initData() {
        mViewModel.run {
            // The timestamp helper is built here from the registered video list, then the total
            // time is requested for the current speed.
            initVideoEdit(mTimestampUtils)

            loadVideoTotalTime(EditVideoInfoMgr.getCurrSpeed())
        }
    }

    fun initObserve() {
        mViewModel.run {
            // Each emission carries the total time first and the render speed second.
            mVideoTotalTimeCurrentSpeed.observe(this@VideoClipDialogFragment) {
                mVideoDuration = it.first

                // An end of 0 is treated as untrimmed, so it becomes the full length.
                mVideoBean?.apply {
                    if (endTimeMs == 0L) {
                        mVideoBean?.endTimeMs = it.first
                    }
                }
                val totalTime = it.first
                val renderSpeed = it.second
                // A cut from 0 to 1 is the whole video, so the full time is shown; otherwise the
                // length between mStartTime and mEndTime is shown.
                if (EditVideoInfoMgr.getCuteInfo().start == 0f && EditVideoInfoMgr.getCuteInfo().end == 1f) {
                    binding.vEditVideo.setVideoTime(totalTime)
                } else {
                    doCutInfoChangeVideoTime(totalTime)
                }
                binding.vEditVideo.saveCurrentSpeedVideoTotalTime(totalTime)

                // Frames are loaded only while none are cached; later emissions re-lay the cached
                // frames for the current cut and speed instead of reloading.
                if (binding.vEditVideo.getOriginVideoFrame().isEmpty()) {
                    mViewModel.loadVideoFrameBitmap(AppContext, 7)
                } else {
                    doCutInfoChangeVideoFrame(
                        mStartTime * 1.0f / mVideoDuration,
                        mEndTime * 1.0f / mVideoDuration,
                        EditVideoInfoMgr.getCuteInfo().area,
                        renderSpeed
                    )
                }
            }

            mVideoAllFrameBitmap.observe(this@VideoClipDialogFragment) {

                binding.vEditVideo.run {

                    // Caches the frames so the total-time observer can skip reloading them.
                    saveOriginVideoFrame(it)

                    //读取videodata的截取区域，进行初始化
                    mVideoBean?.also {data->
                        val startCUTPCT = data.startTimeMs * 1f / mVideoDuration
                        // Converts the saved bounds to fractions: 2000 and 8000 ms of a 10000 ms
                        // video give 0.2 and 0.8.
                        val endCUTPCT = data.endTimeMs * 1f / mVideoDuration
                        val cutVideoBean = VideoCutBean(startCUTPCT, endCUTPCT, 1)
                        intoCutMode(cutVideoBean)
                    }

                }

                // Set only after entering cut mode, so the listeners react once the track shows
                // frames; playback then starts.
                mHasLoadedBitmapFrame = true

                play()
            }

            mClearVideoFrame.observe(this@VideoClipDialogFragment) {
                binding.vEditVideo.clearVideoFrame()
            }

            mVideoFrameBitmap.observe(this@VideoClipDialogFragment) {
                binding.vEditVideo.run {
                    setVideoFrame(it)
                }
            }
        }
    }

    /**
     * 视频裁减引起的时长改变
     */
    private fun doCutInfoChangeVideoTime(totalTime: Long) {
        // Ignores totalTime and shows the trimmed length: 2000 to 8000 ms gives 6000 ms.
        val editTotalTime = mEndTime - mStartTime
        binding.vEditVideo.setVideoTime(editTotalTime)
    }

    /**
     * 视频裁剪区域改变引起的帧切换 speed视频速率
     */
    private fun doCutInfoChangeVideoFrame(
        cutStart: Float,
        cutEnd: Float,
        area: Int,
        speed: Float
    ) {
        binding.vEditVideo.showAllVideoFrame(cutStart, cutEnd, area, speed)
    }

    /**
     * Both the OK and cancel paths come here; after closing, the render's edit time and the shared
     * EditVideoInfoMgr state are reset.
     */
    override fun dismiss() {
        super.dismiss()
        resetEditTime()
        EditVideoInfoMgr.reset()
    }

    /**
     * These helpers look up the focused render on each call and return quietly when the fragment
     * has no activity; background renders use their own video method names.
     */
    private fun seekTo(timeMS: Long) {
        ((activity ?: return) as DesignCanvasActivity).getCanvasSurface()
            .canvasProxy.getFocusedRender().also { renderData ->
                if (renderData is BackgroundRender) {
                    renderData.seekVideoTo(timeMS)
                } else if (renderData is VideoRender) {
                    renderData.seekVideoTo(timeMS)
                }
        }

    }

    private fun setPlayDuration(startTimeMs: Long, endTimeMs: Long, seekTo: Boolean){
        ((activity ?: return) as DesignCanvasActivity).getCanvasSurface()
            .canvasProxy.getFocusedRender().also { renderData ->
                if (renderData is BackgroundRender) {
                    renderData.setVideoPlayDuration(startTimeMs, endTimeMs, seekTo)
                } else if (renderData is VideoRender) {
                    renderData.setPlayDuration(startTimeMs, endTimeMs, seekTo)
                }
            }
    }

    /**
     * Also false when there is no activity or the focused render is neither a background nor a
     * video render.
     */
    private fun isPlaying(): Boolean {
        ((activity ?: return false) as DesignCanvasActivity).getCanvasSurface()
            .canvasProxy.getFocusedRender().also { renderData ->
                if (renderData is BackgroundRender) {
                    return renderData.isVideoPlaying()
                } else if (renderData is VideoRender) {
                    return renderData.isPlaying()
                }
            }
        return false
    }

    private fun play() {
        ((activity ?: return) as DesignCanvasActivity).getCanvasSurface()
            .canvasProxy.getFocusedRender().also { renderData ->
                if (renderData is BackgroundRender) {
                    renderData.playVideo()
                } else if (renderData is VideoRender) {
                    renderData.play()
                }
            }
    }

    private fun pause() {
        ((activity ?: return) as DesignCanvasActivity).getCanvasSurface()
            .canvasProxy.getFocusedRender().also { renderData ->
                if (renderData is BackgroundRender) {
                    renderData.pauseVideo()
                } else if (renderData is VideoRender) {
                    renderData.pause()
                }
            }
    }

    private fun resetEditTime() {
        ((activity ?: return) as DesignCanvasActivity).getCanvasSurface()
            .canvasProxy.getFocusedRender().also { renderData ->
                if (renderData is BackgroundRender) {
                    renderData.getVideoResource()?.also { res->
                        res.resetEditTime()
                    }
                } else if (renderData is VideoRender) {
                    renderData.getVideoResource()?.also { res->
                        res.resetEditTime()
                    }
                }
            }
    }

    override fun isPassEvent(): Boolean {
        return true
    }

    /**
     * Listeners are cleared before the view goes away, since the progress listener writes to this
     * fragment's binding.
     */
    override fun onDestroyView() {
        clearVideoListeners()
        super.onDestroyView()
    }

    private fun clearVideoListeners() {
        ((activity ?: return) as DesignCanvasActivity).getCanvasSurface()
            .canvasProxy.getFocusedRender().also { renderData ->
                val res = when (renderData) {
                    is BackgroundRender -> renderData.getVideoResource()
                    is VideoRender -> renderData.getVideoResource()
                    else -> null
                }
                // Replaced with empty lambdas, which detaches this fragment's callbacks from the
                // shared video resource.
                res?.setOnPlayProgressChangeListener { }
                res?.setOnPlayStateChange { }
            }
    }
}
