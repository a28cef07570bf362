/*
 * Runs real ffmpeg commands, built with RxFFmpegCommandList, through RxFFmpegInvoke.runCommand,
 * which returns an exit code and reports to an optional listener. The first test generates a
 * 3-second 160x120 lavfi test pattern and cuts 1.5 seconds from it, starting at 0.5 seconds. It
 * then checks the cut's length and size, code 0 and a single finish event. The second test names a
 * source that does not exist and expects a non-zero code and a single error event.
 */
package io.microshow.rxffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The video cut as the video editors run it (ffmpeg -i src -ss start -t length out, through
 * RxFFmpegCommandList and RxFFmpegInvoke): the cut clip is as long as asked and the listener hears
 * finish; a missing source ends in onError with a non-zero code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCutCommandTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records end events in order; onProgress only asserts that the percentage is within 0 to 100.
     */
    private static final class Events implements RxFFmpegInvoke.IFFmpegListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onFinish() {
            seen.add("finish");
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            assertTrue(progress >= 0 && progress <= 100);
        }

        @Override
        public void onCancel() {
            seen.add("cancel");
        }

        @Override
        public void onError(String message) {
            seen.add("error");
        }
    }

    @Test
    public void cutOfAGeneratedClipHasTheCutLength() throws Exception {
        File source = tmp.newFile("source.mp4");
        File cut = new File(tmp.getRoot(), "cut.mp4");
        String[] generate = new RxFFmpegCommandList()
                .append("-f").append("lavfi").append("-i").append("testsrc=duration=3:size=160x120:rate=10")
                .append("-pix_fmt").append("yuv420p").append(source.getAbsolutePath()).build();
        // No listener is passed for the generation run; only its exit code is checked.
        assertEquals(0, RxFFmpegInvoke.getInstance().runCommand(generate, null));
        // The lavfi source sets duration=3; the 0.15 tolerance exceeds one frame, which is 0.1 s
        // at rate=10.
        assertEquals(3f, AudioVideoUtils.getDuration(source.getAbsolutePath()), 0.15f);

        Events events = new Events();
        // -ss 0.5 s and -t 1.5 s take 0.5 s to 2.0 s of the 3-second source, so the expected
        // length is 1.5 s.
        String[] cutCommand = new RxFFmpegCommandList()
                .append("-i").append(source.getAbsolutePath())
                .append("-ss").append("00:00:00.500")
                .append("-t").append("00:00:01.500")
                .append(cut.getAbsolutePath()).build();
        int code = RxFFmpegInvoke.getInstance().runCommand(cutCommand, events);

        assertEquals(0, code);
        assertEquals(List.of("finish"), events.seen);
        assertEquals(1.5f, AudioVideoUtils.getDuration(cut.getAbsolutePath()), 0.15f);
        // No scaling is asked for, so the cut keeps the source's 160x120.
        assertEquals(160, AudioVideoUtils.getVideoWidth(cut.getAbsolutePath()));
        assertEquals(120, AudioVideoUtils.getVideoHeight(cut.getAbsolutePath()));
    }

    @Test
    public void missingSourceEndsInError() {
        Events events = new Events();
        String[] command = new RxFFmpegCommandList()
                .append("-i").append(new File(tmp.getRoot(), "missing.mp4").getAbsolutePath())
                .append(new File(tmp.getRoot(), "out.mp4").getAbsolutePath()).build();
        int code = RxFFmpegInvoke.getInstance().runCommand(command, events);

        assertNotEquals(0, code);
        assertEquals(List.of("error"), events.seen);
    }
}
