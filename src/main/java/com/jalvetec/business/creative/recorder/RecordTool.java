/*
 * Captures 44.1 kHz stereo 16-bit PCM from the microphone into one or more segment files, then
 * merges them into one WAV file. startRecord submits a background task to a cached thread pool,
 * and that task reads from the AudioRecord into a segment file for as long as status is
 * STATUS_START. pauseRecord, stopRecord, release and reset change the volatile status, which ends
 * that loop. Each start after a pause or stop adds a new segment name to filesName. The save
 * methods hand those paths to PcmToWav in recording order, and the async variant first waits for
 * the last write task. After release the AudioRecord is null, so startRecord does nothing.
 */
package com.jalvetec.business.creative.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.jalvetec.laihuabase.cache.CacheMgr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RecordTool {

    private AudioRecord mAudioRecord;
    private static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    public static final int AUDIO_SAMPLE_RATE = 44100;
    private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Minimum buffer size for the fixed format, used both for the AudioRecord and as the size of
     * each read.
     */
    private int bufferSizeInBytes = 0;
    /**
     * Written on the caller's thread and polled by the writer loop, so volatile makes a pause or
     * stop visible to that loop.
     */
    private volatile Status status = Status.STATUS_NO_READY;
    private String mFileName;
    /**
     * Segment base names in recording order; the merge concatenates them in this order.
     */
    private List<String> filesName = new ArrayList<>();
    private ExecutorService mExecutorService;
    /**
     * Most recent write task, which asyncSaveAudioFile awaits before merging.
     */
    private Future<?> mWriteTask;
    private String uuid;

    /**
     * 录音对象状态
     */
    public enum Status {
        //未开始
        STATUS_NO_READY,
        //预备
        STATUS_READY,
        //录音
        STATUS_START,
        //暂停
        STATUS_PAUSE,
        //停止
        STATUS_STOP
    }

    public RecordTool(String uuid) {
        this.uuid = uuid;
        //创建文件夹
        File dir = new File(CacheMgr.INSTANCE.getRecordFileDir());
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Base segment name derived from uuid; later segments append a number to it.
        mFileName = CacheMgr.INSTANCE.getRecordFileName(uuid);

        bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL,
                AUDIO_ENCODING);
        // If construction throws, mAudioRecord stays null and status stays not ready, so
        // getState reports it and startRecord returns without recording.
        try {
            mAudioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, bufferSizeInBytes);
            status = Status.STATUS_READY;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mExecutorService = Executors.newCachedThreadPool();
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        // Refuses to start when there is no usable recorder or when a segment is already being
        // written.
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_START) {
            return;
        }
        // The hardware recorder must be stopped, which pauseRecord and stopRecord ensure before a
        // resume.
        if (mAudioRecord == null || mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            return;
        }
        mAudioRecord.startRecording();

        //将录音状态设置成正在录音状态
        String fileName = mFileName;
        // After a pause or stop each segment gets its own file, named with the current segment
        // count as a suffix, e.g. a base name followed by 1 for the second segment, so earlier
        // segments are not overwritten.
        if (status == Status.STATUS_PAUSE || status == Status.STATUS_STOP) {
            // Suffix is the current segment count: with base "x" the first start writes "x", a
            // resume writes "x1", and the next one writes "x2".
            fileName += filesName.size();
        }
        filesName.add(fileName);
        // Status must be START before the task runs, otherwise the writer loop would exit at once.
        status = Status.STATUS_START;
        final String finalFileName = fileName;
        //使用线程池管理线程
        mWriteTask = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                writeDataToFile(finalFileName);
            }
        });
    }

    public void setState(Status status) {
        this.status = status;
    }

    public Status getState() {
        return status;
    }

    /**
     * 将录音的数据写入文件中
     */
    private void writeDataToFile(String fileName) {
        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audioData = new byte[bufferSizeInBytes];
        int readSize = 0;
        // Captured once, so the loop keeps this reference even if release later sets the field to
        // null.
        AudioRecord record = mAudioRecord;
        // 创建文件
        FileOutputStream fos = null;
        try {
            File file = new File(getPcmFileAbsolutePath(fileName));
            // A leftover file with the same segment name is removed so the segment holds only this
            // take.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
        } catch (IllegalStateException e) {
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The segment is dropped and recording stopped, so the merge never looks for a file
            // that was not created.
            filesName.remove(fileName);
            stopRecord();
            return;
        }

        // Ends at the first check after status leaves START, whether through pause, stop, release,
        // reset or setState.
        while (status == Status.STATUS_START && record != null) {
            readSize = record.read(audioData, 0, bufferSizeInBytes);
            if (readSize > 0 && fos != null) {
                try {
                    // Only the bytes filled by this read are written.
                    fos.write(audioData, 0, readSize);
                } catch (IOException e) {
                }
            }
        }
        try {
            if (fos != null) {
                // The stream is closed after the loop; write and close errors are silently
                // ignored.
                fos.close();// 关闭写入流
            }
        } catch (IOException e) {
        }

    }


    /**
     * 暂停录音
     */
    public void pauseRecord() {
        // Pausing is only possible from START and leaves the recorder stopped so that startRecord
        // can resume.
        if (status == Status.STATUS_START) {
            if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                mAudioRecord.stop();
            }
            status = Status.STATUS_PAUSE;
        }
    }


    /**
     * 停止录音
     */
    public void stopRecord() {
        // Stopping is allowed from START or PAUSE; later starts still append suffixed segments.
        if (status == Status.STATUS_START || status == Status.STATUS_PAUSE) {
            if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                mAudioRecord.stop();
            }
            status = Status.STATUS_STOP;
        }
    }

    /**
     * Forgets the segments and restores the base name, but neither deletes the files nor touches
     * the recorder.
     */
    public void reset() {
        status = Status.STATUS_READY;
        filesName.clear();
        mFileName = CacheMgr.INSTANCE.getRecordFileName(uuid);
    }

    /**
     * Forgets the segments and frees the recorder, after which this instance cannot record again.
     */
    public void cancel() {
        filesName.clear();
        mFileName = null;
        release();
    }


    /**
     * 释放资源
     */
    public void release() {
        status = Status.STATUS_NO_READY;
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }

        status = Status.STATUS_NO_READY;
    }

    /**
     * 将pcm文件合成wav文件保存
     */
    public void saveAudioFile() {
        try {
            // With no segments nothing is merged and no WAV file is written.
            if (filesName != null && filesName.size() > 0) {
                List<String> filePaths = new ArrayList<>();//实际文件路径

                for (String fileName : filesName) {
                    filePaths.add(getPcmFileAbsolutePath(fileName));
                }
                // Runs the merge on the calling thread.
                PcmToWav.mergePCMFilesToWAVFile(filePaths, getWavFileAbsolutePath());
            }
        } catch (IllegalStateException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * 将pcm文件合成wav文件保存（在线程池中执行）
     */
    public void asyncSaveAudioFile() {
        try {
            if (filesName != null && filesName.size() > 0) {
                List<String> filePaths = new ArrayList<>();//实际文件路径
                for (String fileName : filesName) {
                    filePaths.add(getPcmFileAbsolutePath(fileName));
                }
                mergePCMFilesToWAVFile(filePaths);
            }
        } catch (IllegalStateException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * 合并多个pcm文件为一个wav文件
     *
     * @param filePaths Pcm文件路径集合
     */
    private void mergePCMFilesToWAVFile(final List<String> filePaths) {
        // Captures the task current at call time; segments started after this call are not
        // awaited.
        final Future<?> writeTask = mWriteTask;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (writeTask != null) {
                    try {
                        // Blocks until the writer has closed the last segment; failures are only
                        // printed and the merge still runs.
                        writeTask.get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Obtaining the path deletes any existing WAV file at it.
                String wavPath = getWavFileAbsolutePath();
                PcmToWav.mergePCMFilesToWAVFile(filePaths, wavPath);
            }
        });
    }


    public String getWavFileAbsolutePath() {
        String path = CacheMgr.INSTANCE.getFileLocalFilePath(uuid, "wav", false);
        File file = new File(path);
        // When the path does not exist its parent directory is created; an existing file at the path
        // is deleted before it is returned.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            file.delete();
        }
        return path;
    }

    public String getPcmFileAbsolutePath(String fileName) {
        // Adds ".pcm" when missing; the directory and name are joined without adding a separator.
        if (!fileName.endsWith(".pcm")) {
            fileName += ".pcm";
        }
        //创建文件夹
        String dirPath = CacheMgr.INSTANCE.getRecordTempFileDir();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath + fileName;
    }

    /**
     * 是否正在录音（包括暂停状态）
     *
     * @return 状态为录音或暂停时为 true
     */
    public boolean isRecording() {
        return status == Status.STATUS_START || status == Status.STATUS_PAUSE;
    }

    /**
     * Reports the hardware recorder state, which can differ from status.
     */
    public boolean isAudioRecording() {
        return mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    /**
     * 重新开始录音
     */
    public void resetRecord() {
        // Because status is set to READY, the following startRecord writes to the unsuffixed base
        // name again.
        if (mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            mAudioRecord.stop();
        }
        filesName.clear();
        mFileName = CacheMgr.INSTANCE.getRecordFileName(uuid);
        status = Status.STATUS_READY;
        startRecord();
    }

    public boolean isComplete() {
        // Also false after release, since the recorder is then null.
        return mAudioRecord != null && status == Status.STATUS_STOP;
    }

    public boolean isPause() {
        return status == Status.STATUS_PAUSE;
    }

    public boolean isEmptyPCMFlies() {
        return filesName.isEmpty();
    }


    public String getLastPCMFilePath() {
        // With an empty list this calls get(-1) and throws IndexOutOfBoundsException, so check
        // isEmptyPCMFlies first.
        return getPcmFileAbsolutePath(filesName.get(filesName.size() - 1));
    }

    public void deleteLastPCMFile() {
        File file = new File(getLastPCMFilePath());
        file.delete();
        // Shrinking the list lowers the next suffix: after removing "x2" from three segments, the
        // next resume writes "x2" again.
        filesName.remove(filesName.size() - 1);
    }

}
