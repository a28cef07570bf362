/* Stand-in for RxFFmpeg (not served): working replacement that hands ffmpeg command lines to an ffmpeg executable, written from its callers in this project. */
package io.microshow.rxffmpeg;

import android.util.Log;
import java.util.ArrayList;

/** An ffmpeg command line, argument by argument; it starts with "ffmpeg -y" (outputs are overwritten). */
public class RxFFmpegCommandList extends ArrayList<String> {
    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String arg) {
        add(arg);
        return this;
    }

    public String[] build() {
        return build(true);
    }

    /** The arguments; with isLog the command line is also logged. */
    public String[] build(boolean isLog) {
        String[] command = toArray(new String[0]);
        if (isLog) Log.d("RxFFmpegCommandList", String.join(" ", command));
        return command;
    }
}
