package com.jalvetec.xlog

import android.content.Context
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's logger: writes to logcat through android.util.Log, and, when initLogger asks for it,
 * appends the same lines to a file under the app's files dir (xlog/). t(tag) sets the tag of the
 * next line only.
 */
object JalvetecLogger {

    private const val DEFAULT_TAG = "Jalvetec"

    enum class PrinterFormat {
        /** Tag and message only. */
        Logger,
        /** Prefixes each message with the caller's file and line. */
        LogWithLine
    }

    @Volatile
    var printerFormat: PrinterFormat = PrinterFormat.Logger
        @JvmName("printerFormat") get
        @JvmName("printerFormat") set

    @Volatile
    private var enabled = true

    private val onceTag = ThreadLocal<String?>()

    private var writer: FileWriter? = null

    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /**
     * @param enableLog logcat output on or off (toggleLogger changes it later)
     * @param saveToFile also append every line to files/xlog/jalvetec.log
     */
    fun initLogger(context: Context, enableLog: Boolean, saveToFile: Boolean) {
        enabled = enableLog
        if (saveToFile) {
            synchronized(this) {
                if (writer == null) {
                    val dir = File(context.filesDir, "xlog").apply { mkdirs() }
                    writer = try {
                        FileWriter(File(dir, "jalvetec.log"), true)
                    } catch (e: Exception) {
                        Log.e(DEFAULT_TAG, "log file not opened", e)
                        null
                    }
                }
            }
        }
    }

    fun shutdown() {
        synchronized(this) {
            try {
                writer?.close()
            } catch (ignored: Exception) {
            }
            writer = null
        }
    }

    fun toggleLogger(enable: Boolean) {
        enabled = enable
    }

    fun setPrinterFormat(format: PrinterFormat) {
        printerFormat = format
    }

    /** The next line logged on this thread uses [tag]. */
    fun t(tag: String?): JalvetecLogger {
        onceTag.set(tag)
        return this
    }

    fun d(msg: Any?) = print(Log.DEBUG, null, msg, null)
    fun d(tag: String?, msg: Any?) = print(Log.DEBUG, tag, msg, null)

    fun i(msg: Any?) = print(Log.INFO, null, msg, null)
    fun i(tag: String?, msg: Any?) = print(Log.INFO, tag, msg, null)

    fun w(msg: Any?) = print(Log.WARN, null, msg, null)
    fun w(tag: String?, msg: Any?) = print(Log.WARN, tag, msg, null)

    fun e(msg: Any?) = print(Log.ERROR, null, msg, msg as? Throwable)
    fun e(tag: String?, msg: Any?) = print(Log.ERROR, tag, msg, null)
    fun e(throwable: Throwable?, msg: Any?) = print(Log.ERROR, null, msg, throwable)

    /** Logs a JSON object or array indented; other text as it is. */
    fun json(json: String?) {
        val text = json?.trim() ?: ""
        val pretty = try {
            when {
                text.startsWith("{") -> JSONObject(text).toString(2)
                text.startsWith("[") -> JSONArray(text).toString(2)
                else -> text
            }
        } catch (e: Exception) {
            text
        }
        print(Log.DEBUG, null, pretty, null)
    }

    private fun print(priority: Int, tag: String?, msg: Any?, throwable: Throwable?) {
        val once = onceTag.get()
        if (once != null) onceTag.remove()
        if (!enabled && writer == null) return
        val realTag = tag ?: once ?: DEFAULT_TAG
        var text = if (msg is Throwable && msg === throwable) msg.toString() else msg.toString()
        if (printerFormat == PrinterFormat.LogWithLine) {
            text = "${callerLocation()} $text"
        }
        if (throwable != null) {
            text += "\n" + Log.getStackTraceString(throwable)
        }
        if (enabled) {
            Log.println(priority, realTag, text)
        }
        synchronized(this) {
            writer?.let {
                try {
                    it.write("${timeFormat.format(Date())} ${"VDIWEA"[(priority - 2).coerceIn(0, 5)]}/$realTag: $text\n")
                    it.flush()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    private fun callerLocation(): String {
        val trace = Throwable().stackTrace
        val own = JalvetecLogger::class.java.name
        val caller = trace.firstOrNull { !it.className.startsWith(own) } ?: return ""
        return "(${caller.fileName}:${caller.lineNumber})"
    }
}
