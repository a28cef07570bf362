/*
 * A TextureView that plays media through an ExoPlayer built lazily by ExoPlayerInitializer and
 * reports player events as RxJava subjects. init attaches a player listener and a surface
 * listener. The player listener maps ExoPlayer playback states onto the integer STATE_ constants
 * in playerState and publishes loading, ready, complete, error and media-change events. Both the
 * ready callback and the surface-available callback call internalStart, so playback begins only
 * when the player is prepared and the texture exists, whichever happens second. Callers load media
 * with setDataSource or setDataSources, subscribe through the on* methods, and call release when
 * done.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class ExoVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TextureView(context,attrs,defStyleAttr) {
    /**
     * Milliseconds, written only when the player reaches STATE_READY, so it stays 0 until then.
     */
    var duration = 0
        private set
    private lateinit var mediaSource: MediaItem
    /**
     * Uses SystemClock.elapsedRealtime, so it counts time since boot rather than wall-clock time.
     */
    var seekToStartTime:Long = 0 //seek 生效的时间
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the last value passed to changeSpeed and is the divisor in getCurrentTime.
     */
    private var mCurrSpeed = 1.0f
    private var mSurface: Surface? = null
    /**
     * init() touches this during construction, so the player is created together with the view.
     */
    internal val exoPlayer : SimpleExoPlayer by lazy {
        ExoPlayerInitializer(context).invoke()
    }
    var playerState = STATE_IDEL
        private set
    /**
     * This is the view's own start gate, read by canStart and needPauseWhenStart, and it is
     * separate from exoPlayer.playWhenReady.
     */
    private var playWhenReady = true
    /**
     * PublishSubjects deliver only to current subscribers, so events emitted before a caller
     * subscribes are not replayed.
     */
    private val loadingPublisher = PublishSubject.create<Boolean>()
    private val completePublisher = PublishSubject.create<Boolean>()
    private val statusChangePublisher = PublishSubject.create<Boolean>()
    private val errorPublisher = PublishSubject.create<ExoPlaybackException>()
    private val readyPublisher = PublishSubject.create<Boolean>()
    private val startedPublisher = PublishSubject.create<Boolean>()
    private val mediaChangePublisher = PublishSubject.create<String>()
    init {
        init()
    }

    fun getVideoWidth(): Int {
        // A 90 or 270 degree rotation swaps the reported width and height so callers get the
        // displayed size.
        return if (exoPlayer.videoFormat?.rotationDegrees?.rem(180) == 90) {
            exoPlayer.videoFormat?.height ?: 0
        } else exoPlayer.videoFormat?.width ?: 0
    }

    /**
     * Mirrors getVideoWidth; for example, a 1920x1080 format with rotation 90 reports a height of
     * 1920.
     */
    fun getVideoHeight(): Int {
        return if (exoPlayer.videoFormat?.rotationDegrees?.rem(180) == 90) {
            exoPlayer.videoFormat?.width ?: 0
        } else exoPlayer.videoFormat?.height ?: 0
    }

    /**
     * Reads ExoPlayer's own state rather than playerState.
     */
    fun isPlaying() = exoPlayer.playWhenReady && exoPlayer.playbackState == Player.STATE_READY

    fun isPaused() = !exoPlayer.playWhenReady && playerState == STATE_PAUSED

    private fun init() {
        exoPlayer.setVideoFrameMetadataListener { presentationTimeUs, releaseTimeNs, format, mediaFormat ->

        }
        exoPlayer.addListener(object :Player.Listener{
            // Remembers the last playWhenReady value this listener has seen.
            private var playReady = false
            private var mLastMediaId:String? = ""
            override fun onPositionDiscontinuity(reason: Int) {
                super.onPositionDiscontinuity(reason)
                // A blank or missing id becomes "unknow". mLastMediaId starts as "", so the first
                // discontinuity always publishes.
                val mediaId = getCurrMediaId()?.takeIf{ it.isNotBlank() } ?: "unknow"
                if (mLastMediaId != mediaId){
                    JalvetecLogger.d("onPositionDiscontinuity : $mediaId reason $reason")
                    mediaChangePublisher.onNext(mediaId)
                }
                mLastMediaId = mediaId
            }
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                JalvetecLogger.d("playWhenReady $playWhenReady playbackState $playbackState duration ${exoPlayer.duration}")
                // When the playWhenReady flag differs from the stored one, the callback only
                // records the new flag and returns without examining playbackState.
                if (playReady != playWhenReady){
                    playReady = playWhenReady
                    JalvetecLogger.d("playReady change $playWhenReady")
                    return
                }
                JalvetecLogger.d("playbackState change $playbackState")
                when (playbackState){
                    Player.STATE_IDLE -> {
                        JalvetecLogger.d("player idle")
                    }
                    Player.STATE_BUFFERING -> {
                        JalvetecLogger.d("player buffering")
                        loadingPublisher.onNext(true)
                    }
                    Player.STATE_READY -> {
                        loadingPublisher.onNext(false)
                        JalvetecLogger.d("player ready")
                        // The player duration is a Long in milliseconds and is narrowed to Int
                        // here; an unknown duration is kept as 0.
                        duration = if (exoPlayer.duration == C.TIME_UNSET) 0 else exoPlayer.duration.toInt()
                        playerState = STATE_PREPARED
                        readyPublisher.onNext(true)
                        // Moves playerState from STATE_PREPARED to STATE_STARTED only if canStart
                        // passes; otherwise it waits for the surface or a start() call.
                        internalStart()
                    }
                    Player.STATE_ENDED -> {
                        // From this state, internalStart may rewind to 0 and replay.
                        playerState = STATE_PLAYBACKCOMPLETED
                        completePublisher.onNext(true)
                    }

                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                JalvetecLogger.e("player error :"+error.localizedMessage)
                // canStart rejects STATE_ERROR. reTry's new prepare leads back through
                // STATE_READY, which resets playerState to STATE_PREPARED.
                playerState = STATE_ERROR
                errorPublisher.onNext(error)
            }
        })
        super.setSurfaceTextureListener(object :SurfaceTextureListener{
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // The player renders to a surface on this view's texture once it exists, then
                // playback is attempted in case the player became ready first.
                mSurface = Surface(surface)
                exoPlayer.setVideoSurface(mSurface)
                internalStart()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                JalvetecLogger.d("onSurfaceTextureSizeChanged $width : $height: ")
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                JalvetecLogger.d("onSurfaceTextureDestroyed")
                // The player is detached from the surface before the surface is released, so it no
                // longer holds a released Surface.
                exoPlayer.clearVideoSurface(mSurface)
                mSurface?.release()
                mSurface = null
                // Only active playback is paused, so it can resume through canStart once a new
                // texture arrives.
                if (playerState == STATE_STARTED){
                    exoPlayer.playWhenReady = false
                    playerState = STATE_PAUSED
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        })
    }

    /**
     * doOnSubscribe adds each subscription's Disposable to compositeDisposable, so release()
     * disposes every subscriber taken through these methods.
     */
    fun onLoadingChange() = loadingPublisher.doOnSubscribe { compositeDisposable += it }

    fun onComplete() = completePublisher.doOnSubscribe { compositeDisposable += it }


    fun onStatusChange() = statusChangePublisher.doOnSubscribe { compositeDisposable += it }

    fun onError() = errorPublisher.doOnSubscribe { compositeDisposable += it }

    fun onReady() = readyPublisher.doOnSubscribe { compositeDisposable += it }

    fun onStarted() = startedPublisher.doOnSubscribe { compositeDisposable += it }
    fun onMediaChange() = mediaChangePublisher.doOnSubscribe { compositeDisposable += it }

    private fun internalStart(){
        if (canStart()){
            val playbackState = exoPlayer.playbackState
            // Rewinds only when the player has ended within 100 ms of the duration. For example, a
            // duration of 10000 with a position of 9950 seeks to 0 before playing. CLOSEST_SYNC is
            // set afterwards, so it governs later seeks.
            if (playbackState == Player.STATE_ENDED && exoPlayer.currentPosition >= exoPlayer.duration - 100){ //播放结束
                exoPlayer.seekTo( 0 )
                exoPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC)
            }
            exoPlayer.playWhenReady = true
            playerState = STATE_STARTED
            startedPublisher.onNext(true)
            statusChangePublisher.onNext(true)
        }
    }

    /**
     * True while playback is running and the view's start gate is still open.
     */
    fun needPauseWhenStart() = this.playWhenReady && playerState == STATE_STARTED

    /**
     * isAvailable is true only once the SurfaceTexture exists, which ties starting to the surface
     * callback.
     */
    fun canStart() = playWhenReady  && isAvailable && (playerState == STATE_PREPARED || playerState == STATE_PAUSED || playerState == STATE_PLAYBACKCOMPLETED)

    fun seekTo( ms :Long ){
        exoPlayer.seekTo(ms)
        seekToStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * The arguments are time then index, which is the reverse of ExoPlayer's seekTo(index,
     * position).
     */
    fun seekTo( timeMs :Long,index:Int ){
        exoPlayer.seekTo(index,timeMs)
        seekToStartTime = SystemClock.elapsedRealtime()
    }

    fun start(){
        internalStart()
    }
    /**
     * Changes only later canStart checks; it neither pauses nor starts the player by itself.
     */
    fun setPlayWhenReady(playReady:Boolean){
        this.playWhenReady = playReady
    }

    fun pause() {
        // Publishes a status change even if the player was not playing.
        exoPlayer.playWhenReady = false
        playerState = STATE_PAUSED
        statusChangePublisher.onNext(true)
    }

    fun getCurrentTime(): Int{
        // Divides the position by the current speed. For example, 10000 ms at speed 2.0 returns
        // 5000.
        return (exoPlayer.currentPosition / mCurrSpeed).toInt()
    }

    fun getCurrPlayIndex() = exoPlayer.currentWindowIndex

    /**
     * Keeps the item in mediaSource so reTry can reload it.
     */
    fun setDataSource(uri:Uri){
        JalvetecLogger.d(" uri is $uri: ")
        mediaSource = MediaItem.fromUri(uri)
        exoPlayer.setMediaItem(mediaSource)
        exoPlayer.prepare()
    }

    /**
     * mediaSource is not updated here, so reTry reloads the last setDataSource item or returns if
     * there was none.
     */
    fun setDataSources( medias:ArrayList<MediaItem>){
        exoPlayer.clearMediaItems()
        medias.forEach {
            exoPlayer.addMediaItem(it)
        }
        exoPlayer.prepare()
    }

    fun getCurrMediaId() = getMediaId(getCurrPlayIndex())

    fun getMediaId(index:Int) = getMedia(index)?.mediaId

    fun getMedia(index: Int):MediaItem?{
        // Any index at or past the item count yields null.
        if (exoPlayer.mediaItemCount <= index){
            return null
        }
        return exoPlayer.getMediaItemAt(index)
    }

    fun getTotalMediaCount() = exoPlayer.mediaItemCount

    /**
     * Replaces the whole playlist with the single stored item and prepares it again.
     */
    fun reTry(){
        if (!::mediaSource.isInitialized){
            return
        }
        exoPlayer.setMediaItem(mediaSource)
        exoPlayer.prepare()
    }

    fun release(){
        // Subscribers are disposed before the player is released, so no further events reach them.
        playerState = STATE_IDEL
        compositeDisposable.clear()
        exoPlayer.release()
    }

    fun canPause() = playerState == STATE_STARTED

    fun changeSpeed(speed:Float){
        mCurrSpeed = speed
        // Passes the speed to ExoPlayer's PlaybackParameters and leaves pitch at its default.
        val parameters = PlaybackParameters(speed)
        exoPlayer.playbackParameters = parameters
    }
    fun setVolume(volume: Float){
        exoPlayer.volume = volume
    }
    fun getSpeed() = mCurrSpeed

    companion object {
        /**
         * These are the view's own state codes for playerState and are distinct from
         * Player.STATE_* values.
         */
        val STATE_IDEL = 0// 空闲状态，初始状态或者调用了release()方法后进入该状态
        val STATE_INITIALIZED = 1
        val STATE_PREPARED = 2// 准备完成状态 调用prepare()方法后就进入准备完成状态
        val STATE_STARTED = 3// 开始播放状态 调用start()方法后就进入开始播放状态
        val STATE_PAUSED = 4// 暂停状态 调用pause()方法后播放器就进入暂停状态
        val STATE_ERROR = 5// 错误状态
        val STATE_PLAYBACKCOMPLETED = 6// 播放完成状态
    }

}
