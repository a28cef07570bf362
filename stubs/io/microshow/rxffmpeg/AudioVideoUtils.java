/* Stand-in for RxFFmpeg (not served): working replacement that hands ffmpeg command lines to an ffmpeg executable, written from its callers in this project. */
package io.microshow.rxffmpeg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Facts about a media file, read from what ffmpeg prints about it. */
public class AudioVideoUtils {
    private static final Pattern SIZE = Pattern.compile("Stream #.*Video:.*?\\b(\\d{2,5})x(\\d{2,5})\\b");

    private static String probe(String path) {
        StringBuilder out = new StringBuilder();
        try {
            new FFmpegProcess(new String[]{"ffmpeg", "-hide_banner", "-i", path}).run(line -> out.append(line).append('\n'));
        } catch (Exception ignored) {
            // No ffmpeg or no file: nothing is known.
        }
        return out.toString();
    }

    /** The duration in seconds; 0 when it can't be read. */
    public static float getDuration(String path) {
        long us = FFmpegProcess.timeAfter(probe(path), "Duration:");
        return us <= 0 ? 0f : us / 1_000_000f;
    }

    /** The width of the first video stream in pixels; 0 when there is none. */
    public static int getVideoWidth(String path) {
        Matcher m = SIZE.matcher(probe(path));
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** The height of the first video stream in pixels; 0 when there is none. */
    public static int getVideoHeight(String path) {
        Matcher m = SIZE.matcher(probe(path));
        return m.find() ? Integer.parseInt(m.group(2)) : 0;
    }
}
