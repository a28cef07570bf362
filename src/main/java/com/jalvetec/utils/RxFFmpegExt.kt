/*
 * Lets callers pass one command string to RxFFmpegInvoke: both extensions split it into an
 * argument array with str2cmd, then either stream progress values clamped to 0..100 or run the
 * command and return the Int it yields.
 */
package com.jalvetec.utils

import com.jalvetec.framework.utils.ext.clamp
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegProgress
import io.reactivex.Flowable

fun RxFFmpegInvoke.runCommandRx(cmd: String): Flowable<Int> {
    return runCommandRxJava(str2cmd(cmd)).map { it: RxFFmpegProgress ->
        return@map it.progress.clamp(0, 100)
    }
}

fun RxFFmpegInvoke.runCommand(cmd: String,mffmpegListener:RxFFmpegInvoke.IFFmpegListener? = null): Int {
    return runCommand(str2cmd(cmd),mffmpegListener)
}


// Splits a command line into arguments, keeping quoted parts together and stripping their quotes
private fun str2cmd(content: String):Array<String>{
    // Each match is a double-quoted run, a single-quoted run or a whitespace-free token, so ffmpeg
    // -i "a b.mp4" yields ffmpeg, -i and a b.mp4.
    return "(\"[^\"]+\"|'[^']+'|\\S+)".toRegex()
        .findAll(content)
        .map { it.value }
        .map {
            return@map if (it.startsWith("\"") && it.endsWith("\"")) {
                it.substring(1, it.length - 1)
            } else {
                it
            }
        }
        .filterNot {
            it.isEmpty()
        }
        .map {
            it.trim()
        }
        .map {
            // Strips single quotes here, plus double quotes left after trimming.
            return@map if ((it.startsWith("'") && it.endsWith("'")) || (it.startsWith("\"") && it.endsWith("\""))) {
                it.substring(1, it.length - 1)
            } else {
                it
            }
        }
        .filterNot {
            // Drops tokens that stripping emptied, such as a bare '' matched by the whitespace
            // branch.
            it.isEmpty()
        }.toList().toTypedArray()

}
