/*
 * Exercises the creative render pipeline under Robolectric in three ways. The first test runs a
 * RenderRunnable over a RenderDecorator built from a freshly created two-second template. It
 * checks the listener's event order, the frame count and the duration ffprobe reads from the
 * written file. The second starts RenderingService twice with JSON dumps of one template and polls
 * until both work videos have content and no render thread remains. The third swaps the picture of
 * a blurred BackgroundDrawable and checks one pixel of what it draws.
 */
package com.jalvetec.kt.module.creative.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaFormat
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.render.drawable.BackgroundDrawable
import com.jalvetec.kt.module.creative.render.render.RenderDecorator
import com.jalvetec.kt.module.creative.render.render.RenderModel
import com.jalvetec.kt.module.creative.render.render.RenderRunnable
import com.jalvetec.kt.module.creative.render.render.RenderingService
import com.jalvetec.kt.module.base.utils.LhStorageManager
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.laihuabase.cache.CacheMgr
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

/** A new work is exported frame by frame into a video file as long as the work. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CreativeExportTest.App::class)
class CreativeExportTest {

    class App : BaseApplication(KtModuleApp())

    /**
     * A fresh directory per test for the output video and JSON dumps, removed after the test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun exportWritesAVideoOfTheWorksLength() {
        /**
         * The final 2f is the length the assertions expect: 2 * fps frames and about 2.0 seconds
         * of video.
         */
        SceneEntitySetMgr.createNewModel(0, false, "Vertical", Resolution(360, 640), 2f)
        val model = SceneEntitySetMgr.mTemplateModel
        val out = File(tmp.root, "work.mp4").absolutePath
        /**
         * out is the render target, the path the extractor track is registered under, and the file
         * ffprobe reads.
         */
        val renderModel = RenderModel("work", out, "", tmp.root.absolutePath, model, 0, "v1",
                removeWaterMask = true, userName = "u", enableSound = false)
        /**
         * Records callbacks in order; progress and cancel are ignored, so only start, end and
         * failures count.
         */
        val events = ArrayList<String>()
        val listener = object : IRenderListener {
            override fun onRenderStart() { events += "start" }
            override fun onRenderEnd() { events += "end" }
            override fun onRenderingUpdate(workId: String, progress: Int, type: Int) {}
            override fun onRenderFailure(failureId: Int) { events += "failure $failureId" }
            override fun onRenderingCancel() {}
        }
        // Robolectric's extractor reads no container: it is told of the video track that the
        // finished file holds, as the device's extractor would find it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(out),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280), ByteArray(1))
        val app = RuntimeEnvironment.getApplication()
        val decorator = RenderDecorator(app, renderModel, listener)
        /**
         * run() is called on the test thread, so rendering has finished before the assertions
         * without any waiting.
         */
        RenderRunnable(app, decorator, listener).run()

        /**
         * A failure callback would add "failure <id>" to the list and break this equality.
         */
        assertEquals(listOf("start", "end"), events)
        /**
         * Frames equal fps times the two-second length; at 30 fps, for example, that is 60.
         */
        assertEquals(2 * RenderModel.fps, decorator.frameCount)
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", out).redirectErrorStream(true).start()
        val seconds = probe.inputStream.bufferedReader().readText().trim().toDouble()
        /**
         * Accepts anything from 1.8 to 2.2 seconds.
         */
        assertEquals(2.0, seconds, 0.2)
    }

    /** Two exports asked of the render service one right after the other: each work gets its own video. */
    @Test
    fun twoExportsRequestedTogetherEachWriteTheirVideo() {
        // A one-second template, serialised once per work id below, so both exports render the
        // same model.
        SceneEntitySetMgr.createNewModel(0, false, "Vertical", Resolution(360, 640), 1f)
        val app = RuntimeEnvironment.getApplication()
        val intents = listOf("work-a", "work-b").map { id ->
            val json = File(tmp.root, "$id.json").apply { writeText(SceneEntitySetMgr.getTemplateModelJson(SceneEntitySetMgr.mTemplateModel)) }
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(video(id).path),
                    MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280), ByteArray(1))
            Intent(app, RenderingService::class.java).putExtra("jsonPath", json.path).putExtra("videoDbId", id)
                    .putExtra("removeWaterMark", true).putExtra("enableSound", false)
        }
        // The first intent is delivered with startId 1 through the controller. The second goes
        // straight to onStartCommand with startId 2 on the same instance, so both requests reach
        // one service back to back.
        val service = Robolectric.buildService(RenderingService::class.java, intents[0]).create().startCommand(0, 1).get()
        service.onStartCommand(intents[1], 0, 2)
        // File.length() is 0 for a missing file, so the loop also waits for files not yet created;
        // it stops at 240 s regardless.
        val deadline = System.currentTimeMillis() + 240_000
        while (System.currentTimeMillis() < deadline && (listOf("work-a", "work-b").any { video(it).length() == 0L } || rendering())) {
            // Idling the main looper runs work posted to the main thread; the sleep gives the
            // render threads real time.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        // Compared as a list so a failure shows which of the two works has no video.
        assertEquals(listOf(true, true), listOf("work-a", "work-b").map { video(it).length() > 0 })
    }

    /** A blurred background whose picture is replaced (as each new frame of a video does) shows the new picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBlurredBackgroundShowsThePictureThatReplacedIt() {
        // Writes a solid 16x9 PNG per colour to the path CacheMgr maps its URL to; also returns
        // the URL, so urls holds both.
        val urls = listOf(Color.RED, Color.BLUE).mapIndexed { i, colour ->
            "https://res.example/bg$i.png".also { url ->
                File(CacheMgr.getResourceCachePath(url)).apply { parentFile?.mkdirs() }.outputStream().use {
                    Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                        .compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
        }
        val resolution = Resolution(16f, 9f)
        val drawable = BackgroundDrawable(Background(url = urls[0], blur = 50f), resolution)
        // One bitmap is drawn over each round, so its final pixels come from the last picture,
        // blue.
        val shown = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888)
        urls.forEach { url ->
            drawable.replaceData(Background(url = url, blur = 50f), resolution)
            // The emitter is passed to tryLoadMaterialResource, and blockingSubscribe waits on the
            // io thread's work before render runs.
            Observable.create<ProgressInfo> { drawable.tryLoadMaterialResource(it); it.onComplete() }
                .subscribeOn(Schedulers.io()).blockingSubscribe()
            drawable.render(0, 0f, Canvas(shown))
        }
        // Blurring a solid colour leaves it unchanged, so blue at the centre means the replacing
        // picture is the one drawn.
        assertEquals(Color.BLUE, shown.getPixel(8, 4))
    }

    private fun video(id: String) = File(LhStorageManager.getWorkVideoPath(LhStorageManager.getWorkDirPath(id)))

    /**
     * True while any live thread has a frame of a class whose name ends in RenderRunnable on its
     * stack.
     */
    private fun rendering() = Thread.getAllStackTraces().keys.any { t -> t.stackTrace.any { it.className.endsWith("RenderRunnable") } }
}
