/* Stand-in for RxFFmpeg (not served): working replacement that hands ffmpeg command lines to an ffmpeg executable, written from its callers in this project. */
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One run of the ffmpeg executable. Which executable: the system property "rxffmpeg.ffmpeg", else
 * the environment variable FFMPEG, else the one that org.bytedeco's ffmpeg artifact ships (when it
 * is on the classpath), else "ffmpeg" on the PATH.
 */
final class FFmpegProcess {
    interface Output {
        void onLine(String line);
    }

    private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static volatile String sExecutable;

    private final List<String> command;
    private Process process;
    private volatile boolean cancelled;
    private final Deque<String> tail = new ArrayDeque<>();

    FFmpegProcess(String[] args) {
        List<String> list = new ArrayList<>(Arrays.asList(args));
        if (!list.isEmpty() && "ffmpeg".equals(list.get(0))) list.remove(0);
        command = new ArrayList<>();
        command.add(executable());
        command.add("-nostdin");
        command.addAll(list);
    }

    static String executable() {
        String exe = sExecutable;
        if (exe != null) return exe;
        exe = System.getProperty("rxffmpeg.ffmpeg");
        if (exe == null || exe.isEmpty()) exe = System.getenv("FFMPEG");
        if (exe == null || exe.isEmpty()) exe = bytedecoExecutable();
        if (exe == null || exe.isEmpty()) exe = "ffmpeg";
        sExecutable = exe;
        return exe;
    }

    private static String bytedecoExecutable() {
        try {
            Class<?> loader = Class.forName("org.bytedeco.javacpp.Loader");
            Class<?> ffmpeg = Class.forName("org.bytedeco.ffmpeg.ffmpeg");
            Object path = loader.getMethod("load", Class.class).invoke(null, ffmpeg);
            return path instanceof String && new File((String) path).canExecute() ? (String) path : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Runs to the end and returns the exit code; output lines (split at CR and LF) go to output. */
    int run(Output output) throws IOException, InterruptedException {
        synchronized (this) {
            if (cancelled) return -1;
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        }
        try (Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    if (line.length() > 0) emit(line.toString(), output);
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            if (line.length() > 0) emit(line.toString(), output);
        }
        return process.waitFor();
    }

    private void emit(String line, Output output) {
        tail.addLast(line);
        if (tail.size() > 8) tail.removeFirst();
        output.onLine(line);
    }

    /** The last lines ffmpeg wrote: what an error message is made of. */
    String tail() {
        return String.join("\n", tail);
    }

    synchronized void cancel() {
        cancelled = true;
        if (process != null) process.destroy();
    }

    boolean isCancelled() {
        return cancelled;
    }

    /** The time in "HH:MM:SS.ss" after key in the line, in microseconds; -1 when there is none. */
    static long timeAfter(String line, String key) {
        int at = line.indexOf(key);
        if (at < 0) return -1;
        Matcher m = TIME.matcher(line.substring(at + key.length()).trim());
        if (!m.lookingAt()) return -1;
        double seconds = Integer.parseInt(m.group(1)) * 3600.0 + Integer.parseInt(m.group(2)) * 60.0 + Double.parseDouble(m.group(3));
        return Math.round(seconds * 1_000_000);
    }
}
