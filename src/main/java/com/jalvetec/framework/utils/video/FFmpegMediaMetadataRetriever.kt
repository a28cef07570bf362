package com.jalvetec.framework.utils.video

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.HandlerThread
import android.view.Surface

import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Serves IMediaMetadataRetriever through native calls. Frame requests run on one dedicated
 * HandlerThread, and the calling thread waits for each result.
 */
class FFmpegMediaMetadataRetriever : IMediaMetadataRetriever {
  /**
   * Holds the emitter of the most recent frame request. Each new request overwrites it.
   */
  private var emitter : SingleEmitter<Bitmap>? = null

  // Native MediaMetadataRetriever context
  private var nativeObject: Long = 0

  private val TAG = this.javaClass.simpleName
  /**
   * start() must run here, because getLooper() returns null for a thread that has not started, and
   * both frame methods take this looper for subscribeOn.
   */
  private val decodeThread = HandlerThread("ExactMediaMetadataRetriever").apply {
    priority = Thread.MAX_PRIORITY
    start()
  }

  init {
    FFmpegKit.isLoad()
    nativeInit()
  }

  /**
   * Runs when the object is collected, so native resources are freed even if release() was never
   * called.
   */
  protected fun finalize() {
    nativeRelease() // Must be called to free the resources
    nativeObject = 0
  }

  @Throws(IllegalArgumentException::class)
  override fun setDataSource(path: String) {
    setDataSourcePath(path)
  }

  @Throws(IllegalArgumentException::class)
  override fun setDataSource(uri: String, headers: Map<String, String>) {
    // Keys and values come from the same map instance, so index i in both arrays forms one header
    // pair.
    val keys = headers.keys.toTypedArray()
    val values = headers.values.toTypedArray()
    setDataSourceURI(uri, keys, values)
  }

  @Throws(IllegalArgumentException::class)
  override fun setDataSource(fd: FileDescriptor) {
    // Reads from offset 0 with a length one below Long.MAX_VALUE, the largest length this class
    // passes.
    setDataSourceFileDescriptor(fd, 0, 0x7ffffffffffffffeL)
  }

  @Throws(IllegalArgumentException::class)
  override fun setDataSource(
    fd: FileDescriptor,
    offset: Long,
    length: Long
  ) {
    setDataSourceFileDescriptor(fd, offset, length)
  }

  /**
   * Sets the data source as a content Uri.
   *
   * @param context the Context to use when resolving the Uri
   * @param uri the Content URI of the data you want to retrieve meta data from.
   */
  @Throws(IllegalArgumentException::class)
  override fun setDataSource(
    context: Context,
    uri: Uri
  ) {

    val scheme = uri.scheme
    // A Uri with no scheme, or a file Uri, is treated as a plain path. A null path throws
    // NullPointerException here.
    if (scheme == null || scheme == "file") {
      setDataSource(uri.path!!)
      return
    }

    var fd: AssetFileDescriptor? = null
    try {
      val resolver = context.contentResolver
      try {
        fd = resolver.openAssetFileDescriptor(uri, "r")
      } catch (e: FileNotFoundException) {
        // A missing file is rethrown as IllegalArgumentException, the only exception these setters
        // declare.
        throw IllegalArgumentException()
      }
      if (fd == null) {
        throw IllegalArgumentException()
      }
      val descriptor = fd.fileDescriptor
      if (!descriptor.valid()) {
        throw IllegalArgumentException()
      }

      // Note: using getDeclaredLength so that our behavior is the same
      // as previous versions when the content provider is returning
      // a full file.
      if (fd.declaredLength < 0) {
        // A negative declared length means the provider gave no length, so the descriptor is read
        // from offset 0 instead of using the start offset.
        setDataSource(descriptor)
      } else {
        setDataSourceFileDescriptor(descriptor, fd.startOffset, fd.declaredLength)
      }
      return
    } catch (ex: SecurityException) {
    } finally {
      // The asset descriptor is closed on every path, including after a successful return. Close
      // failures are ignored.
      if (fd != null) {
        try {
          fd.close()
        } catch (ignored: IOException) {
        }
      }
    }
    // Reached only after a SecurityException. The Uri is then retried as a plain string source.
    setDataSource(uri.toString())
  }

  override fun getFrameAtTime(): Bitmap?{
    // A time of -1 is passed with OPTION_CLOSEST_SYNC.
    return getFrameAtTime(-1, IMediaMetadataRetriever.OPTION_CLOSEST_SYNC)
  }

  /**
   * Call this method after setDataSource(). Decodes a frame near the given time position
   * on the decode thread and waits for the result.
   * @param timeUs the time position (in microseconds) of the frame at or near which
   * the frame is returned.
   * @param option how the frame is picked relative to the given time position.
   *
   * @return A Bitmap containing a frame at the given time position if
   * successful, otherwise null.
   */
  override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? {
    try {
      // The body runs on decodeThread while blockingGet() blocks the caller. Calling this from
      // decodeThread itself would block the looper that must run the body.
      return Single.create<Bitmap>{
        emitter = it
        // Out-of-range options terminate the Single, but the native call still runs. Its later
        // emissions are dropped because a Single emits only once.
        if (option < IMediaMetadataRetriever.OPTION_PREVIOUS_SYNC || option > IMediaMetadataRetriever.OPTION_CLOSEST) {
          it.onError(Throwable("decodeFrame do not get frame"))
        }
        val ba = nativeGetFrameAtTime(timeUs, option)
        if (ba != null) {
          val bitmap =  BitmapFactory.decodeByteArray(ba, 0, ba.size, null)
          emitter?.onSuccess(bitmap)
        } else {
          it.onError(Throwable("decodeFrame do not get frame"))
        }
      }
          .doOnError { it.printStackTrace() }
          .subscribeOn(AndroidSchedulers.from(decodeThread.looper))
          .blockingGet()
    } catch (e: Exception) {
      // Any error from blockingGet(), including a missing frame, is logged and turned into null.
      JalvetecLogger.t(TAG)
      JalvetecLogger.e(e.message)
      return null
    }

  }

  override fun getScaledFrameAtTime(
    timeUs: Long,
    width: Int,
    height: Int
  ): Bitmap? {
    // Uses OPTION_CLOSEST_SYNC, like the unscaled overload.
    return getScaledFrameAtTime(timeUs, IMediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height)
  }

  override fun getScaledFrameAtTime(
    timeUs: Long,
    option: Int,
    width: Int,
    height: Int
  ): Bitmap? {
    return try {
      return Single.create<Bitmap>{
        emitter = it
        if (option < IMediaMetadataRetriever.OPTION_PREVIOUS_SYNC || option > IMediaMetadataRetriever.OPTION_CLOSEST) {
          it.onError(Throwable("decodeFrame do not get frame"))
        }
        val ba = nativeGetScaledFrameAtTime(timeUs, option, width, height)
        if (ba != null) {
          val bitmap =  BitmapFactory.decodeByteArray(ba, 0, ba.size, null)
          emitter?.onSuccess(bitmap)
        } else {
          it.onError(Throwable("decodeFrame do not get frame"))
        }
      }
          .doOnError { it.printStackTrace() }
          .subscribeOn(AndroidSchedulers.from(decodeThread.looper))
          .blockingGet()
    } catch (e: Exception) {
      // Same contract as getFrameAtTime(), but failures return null without logging.
      null
    }

  }

  override fun setSurface(surface: Surface) {
    nativeSetSurface(surface)
  }

  override fun getEmbeddedPicture(): ByteArray? {
    return nativeGetEmbeddedPicture()
  }

  /**
   * Call this method after setDataSource(). This method retrieves the
   * meta data value associated with the key.
   *
   * Only keys contained in typeMap are supported.
   * For the audio and video codec keys "yes" or "no" is returned.
   *
   * @param key One of the IMediaMetadataRetriever metadata keys.
   * @return The meta data value associated with the given key;
   * an empty string if the key is not supported.
   *
   * @see android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM
   *
   * @see android.media.MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST
   *
   * @see android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST
   */
  override fun extractMetadata(key: Int): String? {
    var value: String
    // Keys absent from typeMap give an empty string, not null.
    if (typeMap[key] == null) {
      return ""
    }
    val metadataKey = typeMap[key]!!
    val v = nativeExtractMetadata(metadataKey)
    value = typeMap[key]!!
    // For the has-audio and has-video keys, only whether the native value is present matters. For
    // example, any codec string becomes "yes" and null becomes "no".
    value = when (value) {
      METADATA_KEY_AUDIO_CODEC -> {
        if (v != null) {
          "yes"
        } else {
          "no"
        }
      }
      METADATA_KEY_VIDEO_CODEC -> {
        if (v != null) {
          "yes"
        } else {
          "no"
        }
      }
      else -> {
        // All other keys return the native string unchanged, which may be null.
        return v
      }
    }

    return value
  }

  override fun release() {
    nativeRelease()
    decodeThread.quitSafely()
  }


  @Throws(IllegalArgumentException::class)
  private external fun setDataSourcePath(path: String)

  @Throws(IllegalArgumentException::class)
  private external fun setDataSourceURI(
    uri: String,
    keys: Array<String>,
    values: Array<String>
  )

  @Throws(IllegalArgumentException::class)
  private external fun setDataSourceFileDescriptor(
    fd: FileDescriptor,
    offset: Long,
    length: Long
  )

  private external fun nativeGetFrameAtTime(timeUs: Long, option: Int): ByteArray?
  private external fun nativeGetScaledFrameAtTime(timeUs: Long, option: Int, width: Int, height: Int): ByteArray?
  private external fun nativeSetSurface(surface: Surface)
  private external fun nativeGetEmbeddedPicture(): ByteArray?
  private external fun nativeExtractMetadata(key: String): String?
  private external fun nativeRelease()
  private external fun nativeInit()

  /**
   * These strings are the native key names. Only those listed in typeMap can be reached through
   * extractMetadata().
   */
  companion object {
    val METADATA_KEY_ALBUM = "album"
    val METADATA_KEY_ALBUMARTIST = "album_artist"
    val METADATA_KEY_ARTIST = "artist"
    val METADATA_KEY_COMMENT = "comment"
    val METADATA_KEY_COMPOSER = "composer"
    val METADATA_KEY_COPYRIGHT = "copyright"
    val METADATA_KEY_CREATION_TIME = "creation_time"
    val METADATA_KEY_DATE = "date"
    val METADATA_KEY_DISC_NUMBER = "disc"
    val METADATA_KEY_ENCODER = "encoder"
    val METADATA_KEY_ENCODED_BY = "encoded_by"
    val METADATA_KEY_FILENAME = "filename"
    val METADATA_KEY_GENRE = "genre"
    val METADATA_KEY_TIMED_TEXT_LANGUAGES = "language"
    val METADATA_KEY_PERFORMER = "performer"
    val METADATA_KEY_PUBLISHER = "publisher"
    val METADATA_KEY_SERVICE_NAME = "service_name"
    val METADATA_KEY_SERVICE_PROVIDER = "service_provider"
    val METADATA_KEY_TITLE = "title"
    val METADATA_KEY_NUM_TRACKS = "track"
    val METADATA_KEY_BITRATE = "bitrate"
    val METADATA_KEY_DURATION = "duration"
    val METADATA_KEY_AUDIO_CODEC = "audio_codec"
    val METADATA_KEY_VIDEO_CODEC = "video_codec"
    val METADATA_KEY_VIDEO_ROTATION = "rotate"
    val METADATA_KEY_ICY_METADATA = "icy_metadata"
    val METADATA_KEY_ICY_ARTIST = "icy_artist"
    val METADATA_KEY_ICY_TITLE = "icy_title"
    val METADATA_KEY_CAPTURE_FRAMERATE = "framerate"
    val METADATA_KEY_CHAPTER_START_TIME = "chapter_start_time"
    val METADATA_KEY_CHAPTER_END_TIME = "chapter_end_time"
    val METADATA_CHAPTER_COUNT = "chapter_count"
    val METADATA_KEY_FILESIZE = "filesize"
    val METADATA_KEY_VIDEO_WIDTH = "video_width"
    val METADATA_KEY_VIDEO_HEIGHT = "video_height"

    // Maps IMediaMetadataRetriever key codes to the native metadata keys
    val typeMap = mapOf(
        IMediaMetadataRetriever.METADATA_KEY_ALBUM to METADATA_KEY_ALBUM,
        IMediaMetadataRetriever.METADATA_KEY_ARTIST to METADATA_KEY_ARTIST,
        IMediaMetadataRetriever.METADATA_KEY_AUTHOR to METADATA_KEY_PUBLISHER,
        IMediaMetadataRetriever.METADATA_KEY_COMPOSER to METADATA_KEY_COMPOSER,
        IMediaMetadataRetriever.METADATA_KEY_DATE to METADATA_KEY_DATE,
        IMediaMetadataRetriever.METADATA_KEY_GENRE to METADATA_KEY_GENRE,
        IMediaMetadataRetriever.METADATA_KEY_TITLE to METADATA_KEY_TITLE,
        IMediaMetadataRetriever.METADATA_KEY_DURATION to METADATA_KEY_DURATION,
        IMediaMetadataRetriever.METADATA_KEY_NUM_TRACKS to METADATA_KEY_NUM_TRACKS,
        IMediaMetadataRetriever.METADATA_KEY_WRITER to METADATA_KEY_ICY_METADATA,
        IMediaMetadataRetriever.METADATA_KEY_ALBUMARTIST to METADATA_KEY_ALBUMARTIST,
        IMediaMetadataRetriever.METADATA_KEY_DISC_NUMBER to METADATA_KEY_DISC_NUMBER,
        IMediaMetadataRetriever.METADATA_KEY_HAS_AUDIO to METADATA_KEY_AUDIO_CODEC,
        IMediaMetadataRetriever.METADATA_KEY_HAS_VIDEO to METADATA_KEY_VIDEO_CODEC,
        IMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to METADATA_KEY_VIDEO_WIDTH,
        IMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to METADATA_KEY_VIDEO_HEIGHT,
        IMediaMetadataRetriever.METADATA_KEY_BITRATE to METADATA_KEY_BITRATE,
        IMediaMetadataRetriever.METADATA_KEY_TIMED_TEXT_LANGUAGES to METADATA_KEY_TIMED_TEXT_LANGUAGES,
        IMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION to METADATA_KEY_VIDEO_ROTATION,
        IMediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE to METADATA_KEY_CAPTURE_FRAMERATE
    )
  }
}
