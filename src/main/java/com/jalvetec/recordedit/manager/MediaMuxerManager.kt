/*
 * Video jobs meant for worker threads. clipVideo cuts a time range out of one file by running an
 * FFmpeg command through RxFFmpeg, and reports progress and the result through optional callbacks.
 * appendMp4 joins MP4 files with mp4parser: it concatenates all sound tracks into one track and
 * all video tracks into another, then writes a new container. appendMp4 checks the thread's
 * interrupt flag between stages and gives up by returning false. Millisecond offsets are turned
 * into FFmpeg's HH:mm:ss.SSS form by one shared formatter.
 */
package com.jalvetec.recordedit.manager

import android.annotation.SuppressLint
import androidx.annotation.WorkerThread
import com.coremedia.iso.boxes.Container
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.AppendTrack
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.xlog.JalvetecLogger
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class MediaMuxerManager {

    /**
     * Used only through timeMsFormat, which sets UTC so that an offset formats as elapsed time,
     * not local clock time.
     */
    @SuppressLint("SimpleDateFormat")
    private val ffmpegTimeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH)

    /**
     *
     * @param videoPath     截取的视频地址
     * @param outPath       截取后输出的地址
     * @param startTimeMs   开始时间
     * @param endTimeMs     结束时间
     * @param progress      进度回调
     * @param finish        结束回调
     */
    @WorkerThread
    fun clipVideo(
        videoPath: String,
        outPath: String,
        startTimeMs: Long,
        endTimeMs: Long,
        progress: ((progress: Int) -> Unit)? = null,
        finish:((exception: Exception?, success: Boolean) -> Unit)? = null
    ): Int {
        // An existing output is removed first, even when the range check below then fails and
        // returns -1.
        if (outPath.isFileExists()) {
            delete(outPath)
        }
        if (startTimeMs >= endTimeMs) {
            return -1
        }
        // Negative starts are clamped to 0 for -ss, but the duration uses the unclamped
        // difference. For example, 1500 to 4000 ms gives -ss 00:00:01.500 and -t 00:00:02.500.
        val start = timeMsFormat(max(0L, startTimeMs).toDouble().roundToLong())
        val duration = timeMsFormat((endTimeMs - startTimeMs).toDouble().roundToLong())
        val commandList = RxFFmpegCommandList()
        // With -ss after -i, FFmpeg seeks by decoding the input. Video is re-encoded with the
        // ultrafast preset and audio is copied.
        commandList.append("-y")
            .append("-i").append(videoPath)
            .append("-ss").append(start)
            .append("-t").append(duration)
            .append("-preset").append("ultrafast")
            .append("-c:a").append("copy")
            .append(outPath)
        // Returns runCommand's value, and completion is reported through the listener.
        return RxFFmpegInvoke.getInstance().runCommand(commandList.build(), object : RxFFmpegInvoke.IFFmpegListener {
            override fun onFinish() {
                progress?.invoke(100)
                finish?.invoke(null, true)
            }

            override fun onProgress(_progress: Int, progressTime: Long) {
                // Treats progressTime as microseconds against the range converted from ms. For a
                // range of 1000 to 3000 ms the divisor is 2000000, so 500000 gives 25. The result
                // is capped at 100 but not at 0.
                val percent =
                    (progressTime * 100 / (max(0L, endTimeMs) / 1f * 1000 - max(0L, startTimeMs) / 1f * 1000)).roundToInt()
                progress?.invoke(percent.coerceAtMost(100))
            }

            override fun onCancel() {
                // Cancellation reports failure without an exception.
                finish?.invoke(null, false)
            }

            override fun onError(message: String?) {
                finish?.invoke(Exception(message), false)
            }
        })
    }


    /**
     * 合并视频
     * @param mMp4List mp4地址集合
     * @param outPutPath 导出地址
     * @return 是否合并成功
     */
    @WorkerThread
    fun appendMp4(mMp4List: List<String>, outPutPath: String): Boolean {
        val mMovieList = mutableListOf<Movie>()
        val audios = mutableListOf<Track>()
        val videos = mutableListOf<Track>()
        try {
            for (i in mMp4List.indices) {
                // Each stage checks the interrupt flag and returns false when it is set.
                if (checkThreadInter()) return false
                // If any file fails to open, the loop stops and the merge is abandoned.
                val m = MovieCreator.build(mMp4List[i])
                mMovieList.add(m)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // The files opened so far are closed, as the merge below would close them.
            mMovieList.forEach { m ->
                m.tracks.forEach { t -> try { t.close() } catch (e: IOException) { e.printStackTrace() } }
            }
            return false
        }

        for (m in mMovieList) {
            if (checkThreadInter()) return false
            for (t in m.tracks) {
                // Only tracks with the sound or video handler are kept, and tracks with any other
                // handler are left out of the output.
                if (t.handler == "soun") {
                    audios.add(t)
                }
                if (t.handler == "vide") {
                    videos.add(t)
                }
            }
        }
        val result = Movie()
        try {
            if (audios.size > 0) {
                // AppendTrack plays its tracks one after another, in the order of the input list.
                result.addTrack(AppendTrack(*audios.toTypedArray()))
            }
            if (videos.size > 0) {
                result.addTrack(AppendTrack(*videos.toTypedArray()))
            }
            if (checkThreadInter()) return false
            val out: Container = DefaultMp4Builder().build(result)
            val fc = RandomAccessFile(String.format(outPutPath), "rw").channel
            try {
                out.writeContainer(fc)
            } finally {
                // The channel is closed even if writeContainer throws.
                fc.close()
            }
            // An interrupt at this point still returns false, although the file has already been
            // written.
            if (checkThreadInter()) return false
            JalvetecLogger.d("视频拼接成功 $outPutPath")
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            JalvetecLogger.e("视频拼接失败 IO: ${e.localizedMessage}")
        } catch (e: Exception) {
            e.printStackTrace()
            JalvetecLogger.e("视频拼接失败 ${e.localizedMessage}")
        } finally {
            // The parsed inputs hold their files open until their tracks are closed.
            mMovieList.forEach { m ->
                m.tracks.forEach { t -> try { t.close() } catch (e: IOException) { e.printStackTrace() } }
            }
        }
        return false
    }

    /**
     * Reads the interrupt flag without clearing it, unlike Thread.interrupted().
     */
    private fun checkThreadInter(): Boolean {
        return Thread.currentThread().isInterrupted
    }

    private fun timeMsFormat(ms: Long): String {
        ffmpegTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
        return ffmpegTimeFormat.format(ms)
    }
}
