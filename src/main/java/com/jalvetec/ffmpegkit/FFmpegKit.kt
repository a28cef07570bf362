package com.jalvetec.ffmpegkit

import android.content.Context
import android.util.Log
import java.io.File

/**
 * Runs ffmpeg command lines. The native ffmpeg library of the app is not part of this build: the
 * commands are handed to an ffmpeg executable instead (the system property "ffmpeg.path", the
 * environment variable FFMPEG_PATH, or "ffmpeg" on the PATH). Without one, load() leaves isLoad
 * false, execCommand reports onFailure and mixAudio returns -1.
 */
object FFmpegKit {
    private val TAG = "JavaFFmpegKit"

    private var mIsLoad = false

    fun isLoad(): Boolean = mIsLoad

    enum class FFMPEG_CODE(val code: Int) {
        FFMPEG_START(0),
        FFMPEG_PROCESS(1),
        FFMPEG_COMPLETE(2),
        FFMPEG_FAIL(3)
    }

    @Volatile
    private var running: Process? = null

    /**
     * Looks for the ffmpeg executable; isLoad tells whether one was found.
     */
    fun load(appContext: Context) {
        mIsLoad = findExecutable() != null
        if (!mIsLoad) Log.e(TAG, "no ffmpeg executable found")
    }

    fun unload() {
    }

    fun mixAudio(
        input: Array<String>,
        tmpDir: String,
        startTimes: IntArray,
        endTimes: IntArray,
        volumes: FloatArray,
        output: String
    ): Int {
        // Volumes are clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
        val volumes = volumes.map {
            when {
                it > 1f -> 1f
                it < 0f -> 0f
                else -> it
            }
        }

        // The first bad input stops the check: -5 if the file is missing, -1 if it is empty or
        // unreadable.
        input.forEach {
            val audioFile = File(it)
            if (!audioFile.exists()) {
                Log.e(TAG, "音频文件不存在 $it")
                return -5
            }
            if (audioFile.length() == 0L) {
                Log.e(TAG, "音频文件长度=0 $it")
                return -1
            }
            if (!audioFile.canRead()) {
                Log.e(TAG, "音频文件无权访问 $it")
                return -1
            }
        }

        File(tmpDir).apply { if (!exists()) mkdirs() }
        File(output).parentFile?.apply {
            if (!exists()) {
                mkdirs()
            }
        }


        // mkdirs can fail silently, so the directory is checked again before the native call.
        if (!File(tmpDir).exists()) {
            Log.e(TAG, "无法创建 tmpDir:$tmpDir")
            return -1
        }

        val outputDir = File(output).parentFile
        // An output with no parent directory skips this check.
        outputDir?.apply {
            if (!exists()) {
                Log.e(TAG, "无法创建 output:$output")
                return -1
            }
        }

        // Returns the native result code unchanged.
        return nativeMixAudio(input, tmpDir, startTimes, endTimes, volumes.toFloatArray(), output)
    }

    fun execCommand(command: Array<String>, commandExecListener: OnCommandExecListener) {
        // argc is taken from the array size, as a C main-style entry point expects.
        nativeExec(command.size, command, commandExecListener)
    }

    fun exitCommand() {
        nativeExit()
    }

    private fun nativeExit() {
        running?.destroy()
    }

    /**
     * Runs ffmpeg with argv (without the program name) on the calling thread: onStart, then
     * onProgress (0..100, from the input duration and the time ffmpeg reports), then onSuccess
     * when ffmpeg exits with 0, onFailure otherwise or when it cannot be started. Returns the exit
     * code (-1 when not started).
     */
    private fun nativeExec(argc: Int,
                           argv: Array<String>,
                           commandExecListener: OnCommandExecListener
    ): Int {
        commandExecListener.onStart()
        val exe = findExecutable()
        if (exe == null) {
            Log.e(TAG, "no ffmpeg executable found")
            commandExecListener.onFailure()
            return -1
        }
        val code = try {
            val process = ProcessBuilder(listOf(exe, "-nostdin", "-hide_banner") + argv.take(argc)).redirectErrorStream(true).start()
            running = process
            var durationMs = 0L
            process.inputStream.bufferedReader().forEachLine { line ->
                val duration = DURATION_REGEX.find(line)
                if (duration != null && durationMs == 0L) durationMs = toMs(duration)
                val time = TIME_REGEX.find(line)
                if (time != null && durationMs > 0) {
                    commandExecListener.onProgress((toMs(time) * 100 / durationMs).toInt().coerceIn(0, 100))
                }
            }
            process.waitFor()
        } catch (e: Exception) {
            Log.e(TAG, "ffmpeg failed", e)
            -1
        } finally {
            running = null
        }
        if (code == 0) commandExecListener.onSuccess() else commandExecListener.onFailure()
        return code
    }

    /**
     * Mixes the inputs into one audio file: input i starts at startTimes[i] ms of the result and
     * plays until endTimes[i] ms, at volumes[i]. Returns 0 on success, -1 on failure.
     */
    private fun nativeMixAudio(input: Array<String>, tmpDir: String, startTimes: IntArray, endTimes: IntArray, volumes: FloatArray, output: String) : Int {
        if (input.isEmpty()) return -1
        val args = ArrayList<String>()
        args.add("-y")
        input.forEach { args.add("-i"); args.add(it) }
        val filter = StringBuilder()
        input.indices.forEach { i ->
            val start = startTimes.getOrElse(i) { 0 }.coerceAtLeast(0)
            val end = endTimes.getOrElse(i) { 0 }
            val length = if (end > start) "atrim=duration=${(end - start) / 1000.0}," else ""
            filter.append("[$i:a]${length}asetpts=PTS-STARTPTS,aformat=channel_layouts=stereo,adelay=$start|$start,volume=${volumes.getOrElse(i) { 1f }}[a$i];")
        }
        input.indices.forEach { filter.append("[a$it]") }
        filter.append("amix=inputs=${input.size}:duration=longest:dropout_transition=0,volume=${input.size}[out]")
        args.addAll(listOf("-filter_complex", filter.toString(), "-map", "[out]", output))
        var ok = false
        nativeExec(args.size, args.toTypedArray(), object : OnCommandExecListener {
            override fun onStart() {}
            override fun onProgress(progress: Int) {}
            override fun onSuccess() {
                ok = true
            }
            override fun onFailure() {}
        })
        return if (ok) 0 else -1
    }

    private val DURATION_REGEX = Regex("Duration: (\\d+):(\\d+):(\\d+)\\.(\\d+)")
    private val TIME_REGEX = Regex("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)")

    private fun toMs(m: MatchResult): Long {
        val (h, min, s, frac) = m.destructured
        return ((h.toLong() * 60 + min.toLong()) * 60 + s.toLong()) * 1000 + (frac + "00").substring(0, 3).toLong()
    }

    private fun findExecutable(): String? {
        val configured = System.getProperty("ffmpeg.path") ?: System.getenv("FFMPEG_PATH")
        if (configured != null && File(configured).canExecute()) return configured
        return System.getenv("PATH")?.split(File.pathSeparator)
            ?.map { File(it, "ffmpeg") }
            ?.firstOrNull { it.isFile && it.canExecute() }
            ?.absolutePath
    }

    interface OnCommandExecListener {

        fun onStart()

        fun onProgress(progress: Int)

        fun onSuccess()

        fun onFailure()
    }

}
