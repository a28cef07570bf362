/*
 * Records microphone audio as 44.1 kHz, stereo, 16-bit PCM into one temp file per segment. After
 * every pause or stop it merges all segments so far into a single WAV in the work's audio cache.
 * The volatile status drives the flow: the constructor sets READY, startRecord sets START,
 * pauseRecord sets PAUSE, stopRecord sets STOP, and release sets NO_READY. A cached thread pool
 * runs both the PCM writer loop and the merge task, and each merge waits on the latest writer's
 * Future. An RxJava interval splits the duration into 100 steps, reports them on the main thread,
 * and stops recording at the last step.
 */
package com.jalvetec.standard.ui.creative.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.jalvetec.laihuabase.constants.StorageConstants;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** 录音功能 */

public class RecordTool {
    // 缓存音频输出地址
    private static final String AUDIO_PCM_BASEPATH;

    static {
        AUDIO_PCM_BASEPATH = "/pcm/";
    }

    // 缓存音频输出地址
    private static final String AUDIO_WAV_BASEPATH;

    static {
        AUDIO_WAV_BASEPATH = "/wav/";
    }
    // 音频输入-麦克风
    private static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    // 采用频率
    public static final int AUDIO_SAMPLE_RATE = 44100;
    // 声道 立体声
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
    // 编码
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    // 录音最大进度
    public final static int TOTAL_PROGRESS = 100;

    /**
     * This is volatile because the writer thread polls it in its loop while the caller's thread
     * changes it.
     */
    private volatile Status status = Status.STATUS_NO_READY;

    // 录音文件夹
    private final String uuid;

    // 录音文件
    private List<String> filesName = new ArrayList<>();

    private ExecutorService mExecutorService;

    // 当前写入的录音片段
    private volatile String mCurrentFileName;

    /**
     * This holds the latest writer task, which the next merge captures and waits on so the segment
     * is closed before merging.
     */
    private Future<?> mWriteTask;

    // 缓冲区字节大小
    private int bufferSizeInBytes = 0;

    private AudioRecord mAudioRecord;

    // 最长录制时间，单位：毫秒
    private int mDuration;

    // 录音进度监听器
    private RecordListener mRecordListener;

    private Disposable mDisposable;

    // 录音当前时间
    private int mCurrentTime;

    /**
     * This is the base name for segment files and the final WAV. It starts as uuid, resetRecord
     * restores it, and cancel sets it to null.
     */
    private String mFileName;

    /** 录音状态 */
    public enum Status {
        // 未开始
        STATUS_NO_READY,
        // 预备
        STATUS_READY,
        // 录音
        STATUS_START,
        // 暂停
        STATUS_PAUSE,
        // 停止
        STATUS_STOP
    }

    public RecordTool(int duration, String uuid, RecordListener recordListener){
        mDuration = duration;
        this.uuid = uuid;
        mRecordListener = recordListener;
        // 获得缓冲区字节大小
        bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);

        try {
            mAudioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, bufferSizeInBytes);
        } catch (IllegalArgumentException e) {
            // On failure, mAudioRecord stays null and status still becomes READY below, so
            // startRecord later returns without recording.
            recordListener.onError(e.toString());
            e.printStackTrace();
        }

        String mDir = StorageConstants.getWorksAudioCacheFolder(uuid);
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        mFileName = uuid;
        status = Status.STATUS_READY;
        mExecutorService = Executors.newCachedThreadPool();
    }

    /** 开始录音 */
    public void startRecord() {
        // Only READY, meaning a first start, or PAUSE, meaning a resume, may start a segment.
        if ((status == Status.STATUS_NO_READY) || (status == Status.STATUS_START) || (status == Status.STATUS_STOP)) {
            return;
        }
        if (mAudioRecord == null || mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            return;
        }
        mAudioRecord.startRecording();

        // The first segment is named uuid and later ones get the segment count appended. For
        // example, after one pause the next segment is uuid1, then uuid2.
        final String finalFileName = (status == Status.STATUS_PAUSE) ? (mFileName + filesName.size()) : (mFileName);
        filesName.add(finalFileName);
        // Changing mCurrentFileName also ends any earlier writer loop that is still running.
        mCurrentFileName = finalFileName;
        status = Status.STATUS_START;
        // PCM writing runs off the caller's thread until the status leaves START or a new segment starts.
        mWriteTask = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                writeDataToFile(finalFileName);
            }
        });
        // The timer resumes from mCurrentTime, so progress carries on across pauses.
        startTimer();
    }

    private void startTimer() {
        // For example, a duration of 60000 ms gives a period of 600 ms. With mCurrentTime at
        // 18000, progress starts at 30 and take(70) emits 30 through 99.
        final int period = mDuration / TOTAL_PROGRESS;
        final int progress = mCurrentTime / period;
        Observable.interval(period, period, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return aLong.intValue() + progress;
                    }
                })
                .take(TOTAL_PROGRESS - progress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Integer progress) {
                        // mCurrentTime is saved here so that a restart after a pause picks up at
                        // the next step.
                        mCurrentTime = (progress + 1) * period;
                        if((progress + 1) == TOTAL_PROGRESS) {
                            // At step 99 recording is stopped first, and progress 99 is still
                            // reported afterwards.
                            stopRecord();
                        }
                        mRecordListener.onProgress(TOTAL_PROGRESS, progress);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //向文件中写数据
    private void writeDataToFile(String finalFileName) {
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        int readsize = 0;
        try {
            File file = new File(getPcmFileAbsolutePath(finalFileName));
            // An existing file is deleted because segment names repeat after resetRecord, and
            // stale bytes must not remain ahead of new audio.
            if(file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件

        } catch (IllegalStateException e) {
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e) {
            // fos then stays null, so the loop below keeps reading but writes nothing until the
            // status changes.
            mRecordListener.onError(e.toString());
        }

        // The loop ends once pause or stop changes the status or a new segment starts, and the stream is then closed.
        final AudioRecord audioRecord = mAudioRecord;
        // The loop uses a local copy of the recorder, so release setting the field to null does
        // not affect it. Release also sets NO_READY, which ends the loop.
        while (audioRecord != null && status == Status.STATUS_START && finalFileName.equals(mCurrentFileName)) {
            // read returns the byte count or a negative error code, and only positive counts are
            // written.
            readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
            if (readsize > 0 && fos != null) {
                try {
                    // Only the bytes filled by this read are written.
                    fos.write(audiodata, 0, readsize);
                } catch (IOException e) {
                    mRecordListener.onError(e.toString());
                    // A failed write is reported and ends this segment early.
                    break;
                }

            }
        }
        try {
            if (fos != null) {
                fos.close();// 关闭写入流
            }
        } catch (IOException e) {

        }
    }

    /** 暂停录音 */
    public void pauseRecord() {
        if (status == Status.STATUS_START) {
            // Stopping the recorder first lets a blocked read return, after which the loop sees
            // PAUSE and closes the segment file.
            if(mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                mAudioRecord.stop();
            }
            status = Status.STATUS_PAUSE;
            stopTimer();
            // A WAV of every segment so far is produced on each pause, not only at the end.
            asyncSaveAudioFile();
        }
    }

    /** 停止录音 */
    public void stopRecord() {
        // Stopping from PAUSE also merges again, and the result includes the same segments.
        if (status == Status.STATUS_START || status == Status.STATUS_PAUSE) {
            stopTimer();
            if(mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                mAudioRecord.stop();
            }
            status = Status.STATUS_STOP;
            asyncSaveAudioFile();
        }
    }

    /**
     * This can be called repeatedly, because the field is cleared after disposal.
     */
    private void stopTimer() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * After cancel, mAudioRecord is null, so this instance can no longer record, not even after
     * resetRecord.
     */
    public void cancel() {
        filesName.clear();
        mCurrentTime = 0;
        mFileName = null;
        release();
    }

    /**释放资源 */
    public void release() {
        stopTimer();
        status = Status.STATUS_NO_READY;
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }


    /** 异步保存录音文件 */
    public void asyncSaveAudioFile() {
        // With no recorded segments, no merge task is scheduled.
        try {
            if (filesName != null && filesName.size() > 0) {
                List<String> filePaths = new ArrayList<>();
                for(String fileName : filesName) {
                    filePaths.add(getPcmFileAbsolutePath(fileName));
                }
                mergePCMFilesToWAVFile(filePaths);
            }

        } catch (IllegalStateException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private void mergePCMFilesToWAVFile(final List<String> filePaths) {
        // Merging runs on the same executor as the PCM writer and waits for the current writer to
        // finish.
        final Future<?> writeTask = mWriteTask;
        // The base name is captured now, because cancel can set mFileName to null before the task
        // runs.
        final String fileName = mFileName;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (writeTask != null) {
                    try {
                        // Waiting makes sure the last segment's stream has been closed. An
                        // interrupt restores the flag, a failed writer is ignored, and the merge
                        // then goes ahead either way.
                        writeTask.get();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    } catch (ExecutionException e) {
                    }
                }
                // 最终合并后的音频文件
                String filepath = getWavFileAbsolutePath(fileName);
                // The segment paths keep their recording order, and the output goes to the WAV
                // path built from the captured name.
                PcmToWav.mergePCMFilesToWAVFile(filePaths, filepath);
            }
        });
    }

    /** 获取wav格式文件的绝对路径 */
    public String getWavFileAbsolutePath(String fileName) {
        // For example, "uuid" becomes "<audio cache of uuid>/wav/uuid.wav". Its folder is created
        // with mkdirs if it is missing.
        if (!fileName.endsWith(".wav")) {
            fileName = fileName + ".wav";
        }
        String fileBasePath = StorageConstants.getWorksAudioCacheFolder(uuid) + AUDIO_WAV_BASEPATH;
        File file = new File(fileBasePath);
        // 创建目录
        if (!file.exists()) {
            file.mkdirs();
        }
        return fileBasePath+fileName;
    }

    /** 获取临时pcm音频文件的绝对路径 */
    public String getPcmFileAbsolutePath(String fileName) {
        if (!fileName.endsWith(".pcm")) {
            fileName = fileName + ".pcm";
        }
        // Segment PCM files go under the work's temp folder, apart from the WAV in the audio cache
        // folder.
        String fileBasePath = StorageConstants.getWorksTempFolder(uuid) + AUDIO_PCM_BASEPATH;
        File file = new File(fileBasePath);
        // 创建目录
        if (!file.exists()) {
            file.mkdirs();
        }
        return fileBasePath + fileName;
    }

    public boolean isRecording() {
        // This stays true while paused. isAudioRecording reports only whether the hardware is
        // actually capturing.
        return (status == Status.STATUS_START) || (status == Status.STATUS_PAUSE);
    }

    public boolean isAudioRecording() {
        return (mAudioRecord != null) && (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
    }

    /**
     * Discards the segment list and the elapsed time, then starts a fresh first segment named
     * uuid, which overwrites that PCM file. Nothing happens if the recorder has already been
     * released.
     */
    public void resetRecord() {
        stopTimer();
        if (mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            mAudioRecord.stop();
        }
        filesName.clear();
        mCurrentTime = 0;
        mFileName = uuid;
        status = Status.STATUS_READY;
        startRecord();
    }
}
