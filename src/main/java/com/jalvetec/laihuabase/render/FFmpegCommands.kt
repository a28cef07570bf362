/*
 * Builds FFmpeg argument arrays for audio: one scales a track's volume and cuts it to a length,
 * the other mixes two tracks into one stereo output.
 */
package com.jalvetec.laihuabase.render

import com.jalvetec.xlog.JalvetecLogger

/**
 * 设置音量并截取到 endTime
 */
fun setAudioVolumeCommand(srcPath: String, volume: Float, outPath: String, endTime: String): Array<String> {
    // Starts at zero, keeps endTime of audio, writes an mp4 container and overwrites outPath
    // because of -y.
    return arrayOf("-i", srcPath, "-af", "volume=$volume", "-ss", "00:00:00",
        "-t", endTime, "-f", "mp4", "-y", outPath)
}


/**
 * 声音混合命令
 */
fun mixAudioCommand(
    src1Path: String,
    volume1: Float,
    src2Path: String,
    volume2: Float,
    outPath: String,
    duration: Int
): Array<String> {

    JalvetecLogger.d("duration = $duration")
    // Milliseconds become fractional seconds: 12500 ms becomes 12.5, so atrim keeps the full
    // length.
    val durationS = duration / 1000.0
    // Both inputs become 44100 Hz stereo float so amix can combine them; the mix lasts as long as
    // the longer trimmed input, with no volume ramp when one ends.
    val filter_complex =
        "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=$volume1,atrim=end=$durationS[a0];" +
                "[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=$volume2,atrim=end=$durationS[a1];" +
                "[a0][a1]amix=inputs=2:duration=longest:dropout_transition=0[aout]"
    // Only the mixed [aout] stream is mapped to the output, forced to two channels.
    val ss = arrayOf(
        "-i",
        src1Path,
        "-i",
        src2Path,
        "-filter_complex",
        filter_complex,
        "-map",
        "[aout]",
        "-ac",
        "2",
        "-f",
        "mp4",
        "-y",
        outPath
    )
    return ss
}
