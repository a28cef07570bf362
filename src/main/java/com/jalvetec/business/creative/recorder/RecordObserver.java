/*
 * Runs one Recorder and keeps a running recorded time. onPrepare must come first: it creates the
 * Recorder once and reuses it, and the other control methods return early while there is no
 * recorder. Each control call forwards to the recorder and then calls syncState, which notifies
 * only when the recorder's state has changed. While recording, mTick re-posts itself on the main
 * handler and adds the elapsed time on each run.
 */
package com.jalvetec.business.creative.recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jalvetec.laihuabase.cache.CacheMgr;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Drives one {@link Recorder} for the record screens. Each state change (the STATE_* values of
 * RecorderKt, or 5 when the maximum time is reached) goes to the state callback, and the recorded
 * time in ms to the progress listener, both on the main thread. The time counts only while
 * recording, so pauses are left out.
 */
public class RecordObserver {

    /** Recording ended because mMaxTime was reached. */
    private static final int STATE_FINISH = 5;
    private static final long PROGRESS_INTERVAL_MS = 50;

    private final Function1<? super Integer, Unit> mStateCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Function1<? super Long, Unit> mProgressListener;
    private Recorder mRecorder;
    private String mFileName;
    /**
     * Last state reported to the callback; syncState compares against it so the same state is not
     * reported twice.
     */
    private int mStatus = RecorderKtKt.STATE_IDLE;
    private long mCurrentTime = 0;
    /** 0 means no limit. */
    private long mMaxTime = 0;
    /**
     * elapsedRealtime of the last time mCurrentTime was advanced; set in onStart and moved on by
     * countTime.
     */
    private long mLastTick;

    /**
     * With mMaxTime 60000, a tick that brings mCurrentTime to 60020 pauses, stops and reports
     * STATE_FINISH instead of posting again.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            countTime();
            if (mProgressListener != null) {
                mProgressListener.invoke(mCurrentTime);
            }
            if (mMaxTime > 0 && mCurrentTime >= mMaxTime) {
                // onPause counts the last slice while mStatus is still the recording state; its
                // syncState then updates mStatus, so onStop's stopCounting does not add time a
                // second time.
                onPause();
                onStop();
                // STATE_FINISH is sent without being stored in mStatus, so later syncState calls
                // still compare against the recorder's own state.
                notifyState(STATE_FINISH);
            } else {
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public RecordObserver(String fileName, Function1<? super Integer, Unit> stateCallback) {
        mFileName = fileName;
        mStateCallback = stateCallback;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setOnRecordProgressListener(Function1<? super Long, Unit> listener) {
        mProgressListener = listener;
    }

    public int getMStatus() {
        return mStatus;
    }

    public long getMCurrentTime() {
        return mCurrentTime;
    }

    public void setMCurrentTime(long currentTime) {
        mCurrentTime = currentTime;
    }

    public long getMMaxTime() {
        return mMaxTime;
    }

    public void setMMaxTime(long maxTime) {
        mMaxTime = maxTime;
    }

    public void onPrepare() {
        if (mRecorder == null) {
            // setFileName after this point does not change the existing recorder's file name.
            mRecorder = new Recorder(CacheMgr.INSTANCE.getRecordTempFileDir(), mFileName);
        }
        mRecorder.prepare();
        syncState();
    }

    public void onStart() {
        if (mRecorder == null) {
            return;
        }
        mRecorder.start();
        // Timing starts only if the recorder really entered recording; removing mTick first keeps
        // one pending tick when onStart is called twice.
        if (mRecorder.getState() == RecorderKtKt.STATE_RECORDING) {
            mLastTick = SystemClock.elapsedRealtime();
            mHandler.removeCallbacks(mTick);
            mHandler.postDelayed(mTick, PROGRESS_INTERVAL_MS);
        }
        syncState();
    }

    public void onPause() {
        if (mRecorder == null) {
            return;
        }
        stopCounting();
        mRecorder.pause();
        syncState();
    }

    public void onStop() {
        if (mRecorder == null) {
            return;
        }
        stopCounting();
        mRecorder.stop();
        syncState();
    }

    /** Deletes the recorded segments; the recorder stays prepared for a new recording. */
    public void onReset() {
        if (mRecorder == null) {
            return;
        }
        stopCounting();
        mRecorder.reset();
        mCurrentTime = 0;
        syncState();
    }

    /**
     * Works with no recorder as well; syncState then reports STATE_IDLE if the last state was
     * different.
     */
    public void onRelease() {
        stopCounting();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        syncState();
    }

    public boolean isAudioRecording() {
        return mRecorder != null && mRecorder.isAudioRecording();
    }

    public boolean isEmptyPCMFlies() {
        return mRecorder == null || mRecorder.isEmptyPCMFlies();
    }

    /** Joins the recorded segments into one wav file at the given path. */
    public boolean saveAudioFile(String path) {
        return mRecorder != null && mRecorder.saveAudioFile(path);
    }

    /** Deletes the segments once they are saved. */
    public void clearTempFile() {
        onReset();
    }

    private void countTime() {
        long now = SystemClock.elapsedRealtime();
        // With mLastTick 1000 and now 1050, 50 ms is added.
        mCurrentTime += now - mLastTick;
        mLastTick = now;
    }

    private void stopCounting() {
        // Time is added only while recording, so the span of a pause is never counted.
        if (mStatus == RecorderKtKt.STATE_RECORDING) {
            countTime();
        }
        mHandler.removeCallbacks(mTick);
    }

    private void syncState() {
        int state = mRecorder == null ? RecorderKtKt.STATE_IDLE : mRecorder.getState();
        if (state != mStatus) {
            mStatus = state;
            notifyState(state);
        }
    }

    private void notifyState(final int state) {
        // The callback runs at once on the main thread; from other threads it is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mStateCallback.invoke(state);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mStateCallback.invoke(state);
                }
            });
        }
    }
}
