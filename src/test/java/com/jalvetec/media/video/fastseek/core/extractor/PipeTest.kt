package com.jalvetec.media.video.fastseek.core.extractor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.concurrent.thread

/** The frame pipe between the sequential decoder and a reader that seeks forward. */
class PipeTest {

    @Test
    fun seekingPastSeveralFramesReturnsTheTargetWithoutWaitingOnEachFrame() {
        val pipe = Pipe<String>(timeout = 10_000)
        thread(isDaemon = true) {
            for (pts in longArrayOf(0, 40_000, 80_000, 120_000)) pipe.source(pts, "frame $pts")
        }
        val start = System.currentTimeMillis()
        val frame = pipe.sink(120_000)
        val took = System.currentTimeMillis() - start
        pipe.close()
        assertEquals("frame 120000" to 120_000L, frame)
        // the three frames before the target are skipped at once, not after one timeout each
        assertTrue("took $took ms", took < 5_000)
    }
}
