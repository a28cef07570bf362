/*
 * Runs FFmpegKit commands under Robolectric and makes its inputs with the lavfi sine and testsrc
 * sources in a TemporaryFolder. Recorder keeps the start, success and failure callbacks in order.
 * tone builds an audio input and asserts that its own command succeeded, while clip builds a video
 * input without checking. The tests pass these inputs to mixAudio, FFmpegDecode,
 * FFmpegUtil.mixingAudio and AudioMixingUtils and then check return codes, listener calls and the
 * files on disk.
 */
package com.jalvetec.ffmpegkit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import com.jalvetec.framework.decode.BaseDecode
import com.jalvetec.framework.decode.FFmpegDecode
import com.jalvetec.framework.utils.FFmpegUtil
import com.jalvetec.framework.utils.audio.AudioMixingUtils
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FFmpegKitTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private class Recorder : FFmpegKit.OnCommandExecListener {
        val events = ArrayList<String>()
        override fun onStart() { events += "start" }
        // Progress is left out so the event list stays exactly start followed by success or
        // failure.
        override fun onProgress(progress: Int) {}
        override fun onSuccess() { events += "success" }
        override fun onFailure() { events += "failure" }
    }

    private fun tone(name: String, seconds: Int): String {
        val out = File(tmp.root, name).absolutePath
        val r = Recorder()
        // -y lets ffmpeg overwrite an existing output without stopping to ask.
        FFmpegKit.execCommand(arrayOf("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", out), r)
        assertEquals(listOf("start", "success"), r.events)
        return out
    }

    @Test
    fun commandsRunAndFailuresAreReported() {
        assertTrue(File(tone("a.wav", 1)).length() > 0)

        val bad = Recorder()
        // The input does not exist, so the listener must see start and then failure.
        FFmpegKit.execCommand(arrayOf("-i", File(tmp.root, "missing.wav").absolutePath, File(tmp.root, "x.wav").absolutePath), bad)
        assertEquals(listOf("start", "failure"), bad.events)
    }

    @Test
    fun mixAudioChecksInputsThenMixes() {
        val a = tone("a.wav", 1)
        val b = tone("b.wav", 1)
        val out = File(tmp.root, "mix/out.aac").absolutePath
        // With one input missing, the call returns -5 instead of 0.
        assertEquals(-5, FFmpegKit.mixAudio(arrayOf(a, File(tmp.root, "none.wav").absolutePath), tmp.root.absolutePath,
            intArrayOf(0, 0), intArrayOf(1000, 1000), floatArrayOf(1f, 1f), out))
        // The second tone starts at 500 and ends at 1500, and the volumes are 1.5 and 0.5. The mix
        // folder is never created by the test, so the non-empty output shows that mixAudio creates
        // it.
        assertEquals(0, FFmpegKit.mixAudio(arrayOf(a, b), File(tmp.root, "t").absolutePath,
            intArrayOf(0, 500), intArrayOf(1000, 1500), floatArrayOf(1.5f, 0.5f), out))
        assertTrue(File(out).length() > 0)
    }

    @Test
    fun aFinishedDecodeLeavesItsFramesInTheOutputFolder() {
        val video = File(tmp.root, "v.mp4").absolutePath
        FFmpegKit.execCommand(arrayOf("-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=5", video), Recorder())
        val frames = File(tmp.root, "frames")
        val finished = ArrayList<Boolean>()
        FFmpegDecode(RuntimeEnvironment.getApplication(), 5).apply {
            setListener(object : BaseDecode.IDecodeListener {
                override fun onDecodeInit(b: Boolean) {}
                override fun onDecodeStart() {}
                override fun onDecodeFinish(isSuccess: Boolean) { finished += isSuccess }
            })
        }.decode(File(video), frames.absolutePath)
        assertEquals(listOf(true), finished)
        // frames1.jpg, written under a folder the test never made, shows that the decode wrote its
        // first frame there.
        assertTrue(File(frames, "frames1.jpg").length() > 0)
    }

    private fun clip(name: String, seconds: Int): String {
        val out = File(tmp.root, name).absolutePath
        FFmpegKit.execCommand(arrayOf("-y", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=64x48:rate=5", out), Recorder())
        return out
    }

    @Test
    fun musicIsMixedIntoTheVideoUnderACommaDecimalLocale() {
        val video = clip("v.mp4", 2)
        val results = ArrayList<String>()
        val locale = Locale.getDefault()
        // GERMANY formats decimals with a comma. Mixing must still finish, and the finally block
        // restores the default locale for later tests.
        Locale.setDefault(Locale.GERMANY)
        try {
            FFmpegUtil.mixingAudio(video, tone("m.wav", 3), video, 1500, object : FFmpegUtil.IMixingAudioListener {
                override fun onMixingFinish(timeMs: Int) { results += "finish" }
                override fun onMixingFailed() { results += "failed" }
            })
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals(listOf("finish"), results)
    }

    @Test
    fun mixingAudioCropsTheMusicToTheGivenMilliseconds() {
        val music = File(tmp.root, "m.m4a").absolutePath
        FFmpegKit.execCommand(arrayOf("-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=3", music), Recorder())
        val out = File(tmp.root, "out/mixed.mp4")
        // Mixes the 3-second tone into a 2-second clip, cropped to 1000 ms.
        assertTrue(AudioMixingUtils().mixingAudio(File(clip("v.mp4", 2)), File(music), out, 1000))
        // The handler soun marks the sound track of the MP4.
        val sound = MovieCreator.build(out.absolutePath).tracks.first { it.handler == "soun" }
        // The sample durations summed and divided by the track's timescale give its length in
        // seconds, which must be 1.0 within 0.05.
        assertEquals(1.0, sound.sampleDurations.sum().toDouble() / sound.trackMetaData.timescale, 0.05)
    }
}
