/*
 * Plays a cached local video as a canvas image resource. initResourceByCustom clears earlier state
 * and finds the cached file. It reads the file's metadata to report the frame size and clamp the
 * play range, then builds an ExoPlayer and a GL frame processor on the main thread. The processor
 * writes each decoded frame into one shared bitmap under a write lock, and requestDynamicFrame
 * hands that bitmap out under the read lock. During export, a separate extractor supplies frames
 * by time instead of the player.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import com.jalvetec.design.editor.canvas.media.player.ExoGLFrameProcessing
import com.jalvetec.design.editor.canvas.media.player.IExoFrameProcessing
import com.jalvetec.design.editor.canvas.media.player.OnProcessImageListener
import com.jalvetec.design.editor.canvas.render.data.VideoData
import com.jalvetec.design.editor.canvas.render.element.resource.BitmapContent
import com.jalvetec.design.editor.canvas.render.element.resource.MediaMetadataRetrieverProxy
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.design.editor.canvas.render.element.resource.VideoInfo
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.VideoSyncQueueExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CacheVideoResource(val videoData: VideoData, scaleType: ScaleType) :
	DynamicImageResource(scaleType) {

	/**
	 * Placeholder of 1x1 and 1000 ms that is used until initVideoMetadataRetriever replaces it
	 * with the file's real metadata.
	 */
	private var mVideoInfo: VideoInfo = VideoInfo(1, 1, 1000L, 0)
	private val mMetaProxy = MediaMetadataRetrieverProxy()
	/**
	 * Mirrors the player's onIsPlayingChanged callback; clickTogglePlay, pause and isPlaying read
	 * this flag instead of asking the player.
	 */
	private var mIsPlaying = false
	var mOnPlayProgressChange: ((Long) -> Unit)? = null
	var mOnOptPlayStateChange: ((OptPlayState) -> Unit)? = null
	private var mExoPlayer: SimpleExoPlayer? = null
	private var iPreview: IPreview? = null
	private var mFrameProcessing: IExoFrameProcessing? = null
	var mEnableCompress = false              // 转码是否开启

	private val mFrameBitmap: BitmapContent = BitmapContent()
	private var mHasLoadFirstFrame = false
	/**
	 * Guards mFrameBitmap: the write lock is held from acquireAndLockBufferBitmap until
	 * unlockBufferBitmap while a frame is written, and requestDynamicFrame reads under the read
	 * lock.
	 */
	private val mRwLock: ReadWriteLock = ReentrantReadWriteLock()

	/**
	 * When positive, this replaces videoData.startTimeMs as the seek target in seekToStart; zero
	 * means no edit range is set.
	 */
	private var mEditStartTime = 0L          // 选区预览起始时间
	internal var mEditEndTime = 0L              // 选区预览结束时间

	private fun initVideo(videoUrl: String, onGetResourceSize: (Int, Int) -> RectF) {
		// When the URL has no cached file path, nothing is set up: there is no size callback and
		// no player.
		val path = CacheManager.getFilePath(videoUrl)
		if (path != null) {
			val videoInfo = initVideoMetadataRetriever(path)
			// A 90 or 270 degree rotation swaps width and height so the reported size matches the
			// displayed frame; other rotations keep the stored order.
			if (videoInfo.rotate == 90 || videoInfo.rotate == 270) {
				onGetResourceSize.invoke(videoInfo.height, videoInfo.width)
			} else {
				onGetResourceSize.invoke(videoInfo.width, videoInfo.height)
			}
			videoData.apply {
				// Clamps the range to the real duration, for example with 10000 ms: 0..0 becomes
				// the whole clip 0..10000; a start of 12000 resets to 0..10000; 3000..15000
				// becomes 3000..10000.
				if (startTimeMs == endTimeMs && startTimeMs == 0L) {
					startTimeMs = 0L
					endTimeMs = videoInfo.duration
				} else if (startTimeMs > videoInfo.duration) {
					startTimeMs = 0L
					endTimeMs = videoInfo.duration
				} else if (endTimeMs > videoInfo.duration) {
					endTimeMs = videoInfo.duration
				}
			}
			// Metadata reading and the size callback run on the caller's thread, but the player is
			// created later, so mExoPlayer stays null briefly and player calls made before then do
			// nothing.
			GlobalScope.launch {
				// The player is set up on the main thread
				withContext(Dispatchers.Main) {
					val exoPlayer = initExoPlayer(path)
					setFrameProcess(exoPlayer, videoInfo.width, videoInfo.height, videoInfo.rotate)
				}
			}
		}
	}

	private fun initVideoMetadataRetriever(videoPath: String): VideoInfo {
		mMetaProxy.setDataSource(videoPath)
		mVideoInfo = mMetaProxy.getVideoInfo()
		return mVideoInfo
	}

	internal fun initExoPlayer(videoPath: String): SimpleExoPlayer {
		val video = Uri.fromFile(File(videoPath))
		val dataSourceFactory = DefaultDataSourceFactory(AppContext)
		val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
			.createMediaSource(MediaItem.fromUri(video))
		val exoPlayer = SimpleExoPlayer.Builder(AppContext).build()
		// The volume is copied from videoData only here; updateVolume changes the player alone.
		exoPlayer.volume = videoData.volume
		exoPlayer.setMediaSource(videoSource)
		exoPlayer.prepare()
		val eventLogger = EventLogger(null)
		exoPlayer.addAnalyticsListener(eventLogger)
		exoPlayer.addListener(object : Player.Listener {
			override fun onIsPlayingChanged(isPlaying: Boolean) {
				mIsPlaying = isPlaying
				onImageUpdate()
			}

			override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

			}

			// playWhenReady is cleared first so that the seek back to the range start does not
			// resume playback, and then listeners receive END.
			override fun onPlaybackStateChanged(playbackState: Int) {
				when (playbackState) {
					Player.STATE_ENDED -> {
						exoPlayer.playWhenReady = false
						seekToStart()
						mOnOptPlayStateChange?.invoke(OptPlayState.END)
					}
				}
			}
		})
		mExoPlayer = exoPlayer
		return exoPlayer
	}

	internal fun setFrameProcess(
		exoPlayer: SimpleExoPlayer,
		videoWidth: Int,
		videoHeight: Int,
		rotate: Int
	) {
		// Releases any earlier processor so that only one writes into the shared bitmap.
		mFrameProcessing?.apply {
			release()
			mFrameProcessing = null
		}
		val processing: IExoFrameProcessing = ExoGLFrameProcessing(AppContext, videoWidth, videoHeight, rotate)
		processing.apply {
			setOnProcessImageListener(object : OnProcessImageListener {
				override fun acquireUpdateBitmap(width: Int, height: Int): Bitmap {
					return acquireAndLockBufferBitmap(width, height)
				}

				override fun updateBitmapComplete(bitmap: Bitmap) {
					// May be set by the coroutine to skip the frame update
					val ignoreFlush = AtomicReference<Boolean?>(false)
					mExoPlayer?.let { player ->
						GlobalScope.launch(
							Dispatchers.Default,
							block = CacheVideoResourcePlayProgressChecker(
								this@CacheVideoResource,
								player,
								ignoreFlush
							)
						)
					}
					// Pairs with the write lock taken in acquireUpdateBitmap; without this call,
					// every later frame write and read would block.
					unlockBufferBitmap(bitmap)
					if (ignoreFlush.get() == true) return
					onImageUpdate()
				}
			})
			player = exoPlayer
		}
		mFrameProcessing = processing
	}

	fun acquireAndLockBufferBitmap(width: Int, height: Int): Bitmap {
		// Returns with the write lock still held, so each call needs exactly one
		// unlockBufferBitmap. A bitmap of the same size is reused; otherwise the old one is
		// recycled and a new ARGB_8888 bitmap replaces it.
		mRwLock.writeLock().lock()
		val oldBitmap = mFrameBitmap.bitmap
		if (oldBitmap != null) {
			//已经存在，且大小相同，直接使用
			if (oldBitmap.width == width && oldBitmap.height == height) {
				return oldBitmap
			}
			if (!oldBitmap.isRecycled) {
				oldBitmap.recycle()
			}
		}
		val bitmap = Bitmap.createBitmap(
			width,
			height,
			Bitmap.Config.ARGB_8888
		)
		mFrameBitmap.bitmap = bitmap
		return bitmap
	}

	fun unlockBufferBitmap(bitmap: Bitmap) {
		mRwLock.writeLock().unlock()
	}

	fun setOnPlayProgressChangeListener(listener: (Long) -> Unit) {
		this.mOnPlayProgressChange = listener
	}

	fun setOnPlayStateChange(listener: (OptPlayState) -> Unit) {
		this.mOnOptPlayStateChange = listener
	}

	fun seekTo(timeMs: Long) {
		mExoPlayer?.seekTo(timeMs)
	}

	fun seekToStart() {
		// With an edit range of 2000..5000 this seeks to 2000; with no edit range it seeks to
		// videoData.startTimeMs.
		val startTime = if (mEditStartTime > 0) mEditStartTime else videoData.startTimeMs
		seekTo(startTime)
	}

	fun clickTogglePlay() {
		val exoPlayer = mExoPlayer ?: return
		// Listeners are told the new state before the player acts, and the player's
		// onIsPlayingChanged later updates mIsPlaying.
		if (!mIsPlaying) {
			mOnOptPlayStateChange?.invoke(OptPlayState.PLAYING)
			play()
		} else {
			mOnOptPlayStateChange?.invoke(OptPlayState.PAUSE)
			exoPlayer.pause()
		}
	}

	fun pause() {
		if (mIsPlaying) {
			mExoPlayer?.pause()
		}
	}

	fun play() {
		mExoPlayer?.play()
	}

	fun isPlaying() = mIsPlaying

	fun getVolume() = videoData.volume

	fun updateVolume(volume: Float) {
		// Only the player changes; videoData.volume, which getVolume returns, keeps its old value.
		mExoPlayer ?: return
		mExoPlayer?.volume = volume
	}

	fun setPlayDuration(startTimeMs: Long, endTimeMs: Long, isEdit: Boolean) {
		// isEdit sets a preview range without touching videoData; otherwise the stored range
		// changes and any edit range is cleared. In both cases playback then seeks to the new
		// start.
		if (isEdit) {
			mEditStartTime = startTimeMs
			mEditEndTime = endTimeMs
		} else {
			videoData.startTimeMs = startTimeMs
			videoData.endTimeMs = endTimeMs
			resetEditTime()
		}
		seekToStart()
	}

	fun resetEditTime() {
		mEditStartTime = 0L
		mEditEndTime = 0L
	}

	override fun release() {
		// The metadata proxy and the frame bitmap are released at once, while the player and
		// processor are released later on the main thread.
		mMetaProxy.close()
		GlobalScope.launch(Dispatchers.Main) {
			mFrameProcessing?.release()
			mExoPlayer?.apply {
				stop()
				release()
			}
		}
		mFrameBitmap.release()
	}

	private fun releaseExtractor() {
		mExtractor?.release()
	}

	override fun onStartExportVideo(tempFileDir: File) {
		val path = mMetaProxy.videoPath
		releaseExtractor()
		// Replaces any earlier extractor with a synchronous one on the file the metadata proxy
		// opened; iPreview then serves requestDynamicFrameAtTime.
		mExtractor = VideoSyncQueueExtractor(AppContext.getBaseContext(), mEnableCompress)
		iPreview = mExtractor?.execSync(path)
		mDebugStartTime = System.currentTimeMillis()
	}

	private var mDebugStartTime = 0L
	override fun onEndExportVideo() {
		releaseExtractor()
		JalvetecLogger.d("解码视频耗时${System.currentTimeMillis() - mDebugStartTime}毫秒")
	}

	private var mExtractor: VideoSyncQueueExtractor? = null

	override fun getDurationMs(): Long {
		// Length of the stored range, floored at zero, ignoring any edit range; 3000..10000 gives
		// 7000.
		val value = videoData.endTimeMs - videoData.startTimeMs
		return if(value > 0) value else 0L
	}

	override fun onAppBackground(isBackGround: Boolean) {
		if (isBackGround && isPlaying()) {
			clickTogglePlay()
		}
	}

	override fun initResourceByCustom(onGetResourceSize: (Int, Int) -> RectF) {
		// Clears the previous player, processor and bitmap before setting up again from
		// videoData.url.
		release()
		initVideo(videoData.url, onGetResourceSize)
	}

	override fun requestDynamicFrame(onGetBitmap: (Bitmap?) -> Unit) {
		// The first request seeks to the range start on the main thread so that the player decodes
		// a first frame; until that frame arrives, the callback may get null.
		if (!mHasLoadFirstFrame) {
			mHasLoadFirstFrame = true
			GlobalScope.launch(Dispatchers.Main) {
				seekToStart()
			}
		}
		mRwLock.readLock().lock()
		onGetBitmap.invoke(mFrameBitmap.bitmap)
		mRwLock.readLock().unlock()
	}

	override fun requestDynamicFrameAtTime(timeMs: Long, onGetBitmap: (Bitmap?) -> Unit) {
		// Negative times clamp to 0; the result is null until onStartExportVideo has set iPreview.
		val render0Time = if (timeMs < 0) 0L else timeMs
		onGetBitmap.invoke(iPreview?.seekToTime(render0Time))
	}

	/**
	 * No static bitmap is offered; frames come only through the two dynamic request methods.
	 */
	override fun requestBitmap(): Bitmap? = null
}
