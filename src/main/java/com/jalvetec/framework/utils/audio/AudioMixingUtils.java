/*
 * Measures an audio file's playback length with MediaPlayer, and muxes the video track of one MP4
 * file with a time-limited audio track from another into a new MP4 using mp4parser. mixingAudio
 * loads both inputs with MovieCreator, picks one sound track and one video track, crops the audio
 * by sample count, builds the output container and writes it. When the output path equals the
 * video input, it writes a "_temp" sibling first and then renames it over the video. Tracks from
 * both inputs stay open until after writing and are closed in the finally block.
 */
package com.jalvetec.framework.utils.audio;

import android.media.MediaPlayer;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.jalvetec.framework.utils.file.FileTools;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class AudioMixingUtils {
    /**
     * Tag passed to Logger.t so this class's log lines are grouped.
     */
    private final String TAG = AudioMixingUtils.class.getSimpleName();

    /**
     * 获取音频时长
     */
    public long getAudioLength(File file) {
        // A missing file yields -1, the same value returned when preparing the player fails.
        if (!file.exists()) {
            return -1L;
        }
        MediaPlayer player = new MediaPlayer();
        FileInputStream fis = null;
        long duration;
        try {
            try {
                fis = new FileInputStream(file);
                player.setDataSource(fis.getFD());
                player.prepare();
                // MediaPlayer reports the duration in milliseconds.
                duration = player.getDuration();
                // Returning here still runs the finally block, which closes the stream and
                // releases the player.
                return duration;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                };
                player.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when opening, setting the source or preparing threw.
        return -1L;
    }

    /**
     * 视频合音
     *
     * @param videoPath       视频文件路径
     * @param audioPath       音頻文件路徑
     * @param outPutFilePath  混合後的输出文件路径
     * @param mixingAudioTime 截取音频的时长
     */
    public boolean mixingAudio(String videoPath, String audioPath, String outPutFilePath, long mixingAudioTime) {
        return mixingAudio(new File(videoPath), new File(audioPath), new File(outPutFilePath), mixingAudioTime);
    }

    /**
     * 视频合音
     *
     * @param videoFile       视频文件路径
     * @param audioFile       音頻文件路徑
     * @param outPutFile      混合後的输出文件路径
     * @param mixingAudioTime 截取音频的时长
     */
    public boolean mixingAudio(File videoFile, File audioFile, File outPutFile, long mixingAudioTime) {
        if (!videoFile.exists() || !audioFile.exists()) {
            return false;
        }
        boolean video2ndRound = false;
        // Missing parent directories are created, and the mix fails if they cannot be.
        if (!outPutFile.getParentFile().exists() && !outPutFile.getParentFile().mkdirs()) {
            return false;
        }
        FileOutputStream fos = null;
        List<Track> videoTracks0 = null;
        List<Track> videoTracks = null;
        try {
            Movie countVideo = MovieCreator.build(audioFile.getAbsolutePath());
            videoTracks0 = countVideo.getTracks();
            Track audioTrack0 = null;
            // The loop does not break, so the last track with the "soun" handler wins; the video
            // loop below works the same way.
            for (int i = 0; i < videoTracks0.size(); i++) {
                if ("soun".equals(videoTracks0.get(i).getHandler())) {
                    audioTrack0 = videoTracks0.get(i);
                }
            }
            Movie video = MovieCreator.build(videoFile.getAbsolutePath());
            videoTracks = video.getTracks();
            Track videoTrack = null;
            for (int i = 0; i < videoTracks.size(); i++) {
                if ("vide".equals(videoTracks.get(i).getHandler())) {
                    videoTrack = videoTracks.get(i);
                }
            }

            Movie finalMovie = new Movie();
            // Both tracks must be found, or no output is written and false is returned.
            if (videoTrack != null && audioTrack0 != null) {
                Logger.t(TAG).d("截取音频长度 => %d", mixingAudioTime);
                // The duration is in milliseconds, like getAudioLength; CroppedTrack takes sample
                // positions, so the crop ends at the first sample that starts at or after it.
                long[] sampleDurations = audioTrack0.getSampleDurations();
                // Converts milliseconds to track time units, for example 5000 ms at timescale
                // 44100 gives 220500.
                long cropEnd = mixingAudioTime * audioTrack0.getTrackMetaData().getTimescale() / 1000;
                int toSample = 0;
                // With 1024-unit samples and cropEnd 220500, 215 samples reach only 220160, so
                // toSample ends at 216. A time longer than the track keeps every sample, and zero
                // keeps none.
                for (long time = 0; toSample < sampleDurations.length && time < cropEnd; toSample++) {
                    time += sampleDurations[toSample];
                }
                CroppedTrack audioTrack = new CroppedTrack(audioTrack0, 0, toSample);
                finalMovie.addTrack(videoTrack);
                finalMovie.addTrack(audioTrack);
            } else {
                Logger.t(TAG).e("视频轨或者音频轨为空");
                return false;
            }
            // The output layout is built before any output file is opened.
            Container container = new DefaultMp4Builder().build(finalMovie);
            File resultFile = outPutFile;
            // 输出文件与输入视频相同时，先写入临时文件再重命名
            if (outPutFile.getAbsolutePath().equals(videoFile.getAbsolutePath())) {
                String tempOutPutFilePath = videoFile.getAbsolutePath() + "_temp";
                Logger.t(TAG).d("需要重命名文件:" + tempOutPutFilePath);
                resultFile = new File(tempOutPutFilePath);
                video2ndRound = true;
            }
            fos = new FileOutputStream(resultFile);
            container.writeContainer(fos.getChannel());
            // Closed before the rename so the temp file is complete; the close in finally runs
            // again on the same stream.
            fos.close();
            if (video2ndRound) {
                // The rename's result becomes the method's result.
                return FileTools.Companion.rename(videoFile.getAbsolutePath() + "_temp", videoFile.getAbsolutePath());
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The input tracks feed the written container, so they are closed only after writing.
            closeTracks(videoTracks0);
            closeTracks(videoTracks);
        }
        return false;
    }

    /**
     * Each track is closed in its own try, so one failing close does not stop the rest.
     */
    private void closeTracks(List<Track> tracks) {
        if (tracks == null) {
            return;
        }
        for (Track track : tracks) {
            try {
                track.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
