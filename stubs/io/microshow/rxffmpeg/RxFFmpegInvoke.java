/* Stand-in for RxFFmpeg (not served): working replacement that hands ffmpeg command lines to an ffmpeg executable, written from its callers in this project. */
package io.microshow.rxffmpeg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs ffmpeg command lines (argument 0 is "ffmpeg") and reports progress against the duration of
 * the first input, then finish, cancel or the error ffmpeg gave.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private final Set<FFmpegProcess> mRunning = new CopyOnWriteArraySet<>();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    /** Runs the command on this thread; returns ffmpeg's exit code (0 is success, -1 when it could not run). */
    public int runCommand(String[] command, IFFmpegListener listener) {
        return run(new FFmpegProcess(command), listener);
    }

    private int run(FFmpegProcess process, IFFmpegListener listener) {
        mRunning.add(process);
        final long[] durationUs = {-1};
        int code;
        try {
            code = process.run(line -> {
                if (durationUs[0] < 0) {
                    long d = FFmpegProcess.timeAfter(line, "Duration:");
                    if (d > 0) durationUs[0] = d;
                }
                long time = FFmpegProcess.timeAfter(line, "time=");
                if (time >= 0 && listener != null) {
                    int percent = durationUs[0] > 0 ? (int) Math.min(100, time * 100 / durationUs[0]) : 0;
                    listener.onProgress(percent, time);
                }
            });
        } catch (Exception e) {
            mRunning.remove(process);
            if (listener != null) {
                if (process.isCancelled()) listener.onCancel();
                else listener.onError(e.toString());
            }
            return -1;
        }
        mRunning.remove(process);
        if (listener != null) {
            if (process.isCancelled()) {
                listener.onCancel();
            } else if (code == 0) {
                listener.onFinish();
            } else {
                listener.onError(process.tail());
            }
        }
        return code;
    }

    /** Runs the command on a thread of its own. */
    public void runCommandAsync(final String[] command, final IFFmpegListener listener) {
        Thread thread = new Thread(() -> runCommand(command, listener), "RxFFmpeg");
        thread.start();
    }

    /** Runs the command on this thread; returns ffmpeg's exit code. */
    public int runFFmpegCmd(String[] command) {
        return runCommand(command, null);
    }

    /**
     * The command's progress as a Flowable that completes when ffmpeg finishes and fails on an
     * ffmpeg error or a cancel; disposing it stops ffmpeg.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(emitter -> {
            final FFmpegProcess process = new FFmpegProcess(command);
            emitter.setCancellable(process::cancel);
            run(process, new IFFmpegListener() {
                @Override
                public void onFinish() {
                    emitter.onComplete();
                }

                @Override
                public void onProgress(int progress, long progressTime) {
                    emitter.onNext(new RxFFmpegProgress(progress, progressTime));
                }

                @Override
                public void onCancel() {
                    emitter.tryOnError(new CancellationException("ffmpeg was cancelled"));
                }

                @Override
                public void onError(String message) {
                    emitter.tryOnError(new RuntimeException(message));
                }
            });
        }, BackpressureStrategy.LATEST);
    }

    /** Stops every command that is running; their listeners get onCancel. */
    public void exit() {
        for (FFmpegProcess process : mRunning) process.cancel();
    }
}
