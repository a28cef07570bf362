/*
 * Renders a one-second template into an mp4 in a temporary folder by running RenderRunnable on the
 * test thread. It then checks the listener's event order, the decorator's frame count and that the
 * file has bytes. A second test builds a GlobalRenderer for one scene of a three-scene model and
 * checks its duration and start time in milliseconds. Both tests first rebuild the shared template
 * model through SceneEntitySetMgr and then read its fresh mTemplateModel.
 */
package com.jalvetec.laihuabase.render

import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import android.media.MediaFormat
import java.io.File

/** A template is rendered frame by frame and encoded into a video file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RenderRunnableTest.App::class)
class RenderRunnableTest {

    /**
     * Robolectric creates this application for every test in the class, so BaseApplication's own
     * setup with KtModuleApp runs before each test body.
     */
    class App : BaseApplication(KtModuleApp())

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun rendersATemplateIntoAVideo() {
        SceneEntitySetMgr.createNewModel(0, false, "Vertical")
        val model = SceneEntitySetMgr.mTemplateModel
        /**
         * One second at RenderModel.fps frames a second gives exactly fps frames, the count
         * asserted at the end.
         */
        model.scenes[0].duration = 1f
        val out = File(tmp.root, "work.mp4").absolutePath
        val renderModel = RenderModel("work", out, "", tmp.root.absolutePath, model, 0, "v1",
                removeWaterMask = true, userName = "u", enableSound = false)
        val events = ArrayList<String>()
        /**
         * Only start, end and failure are recorded, so the list shows their order; a failure would
         * appear with its id and break the first assert.
         */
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
        val decorator = RenderDecorator(RuntimeEnvironment.getApplication(), renderModel, listener)
        /**
         * run() is called directly rather than on a thread, so rendering and encoding have
         * finished when it returns.
         */
        RenderRunnable(decorator, listener).run()

        assertEquals(listOf("start", "end"), events)
        assertEquals(RenderModel.fps, decorator.getFrameCount())
        assertTrue(File(out).length() > 0)
    }

    @Test
    fun singleScenePreviewStartsAtItsSceneAfterAShortOne() {
        SceneEntitySetMgr.createNewModel(0, false, "Vertical")
        val model = SceneEntitySetMgr.mTemplateModel
        val first = model.scenes[0]
        first.duration = 0.5f
        // Copies of the first scene with their own ids, indices and no sprites give scene lengths
        // of 0.5 s, 2 s and 3 s.
        model.scenes.add(first.copy(sceneId = "s2", index = 1, duration = 2f, sprites = ArrayList()))
        model.scenes.add(first.copy(sceneId = "s3", index = 2, duration = 3f, sprites = ArrayList()))

        // The half-second scene is left out, so the third scene starts after the 2 s of the second.
        val renderer = GlobalRenderer(model, 2)
        // 3000 ms is the chosen scene's own 3 s; counting the first scene as well would have made
        // the start 2500.
        assertEquals(3000, renderer.duration)
        assertEquals(2000, renderer.startTime)
    }
}
