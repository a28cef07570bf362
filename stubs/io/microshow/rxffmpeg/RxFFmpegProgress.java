/* Stand-in for RxFFmpeg (not served): working replacement that hands ffmpeg command lines to an ffmpeg executable, written from its callers in this project. */
package io.microshow.rxffmpeg;

/** How far a command has come: percent of the first input's duration, and the time reached in microseconds. */
public class RxFFmpegProgress {
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
