/*
 * Null-tolerant helpers around an RxJava Disposable: a null counts as already disposed, so callers
 * can test or cancel a subscription field without checking it first.
 */
package com.jalvetec.framework.utils;

import io.reactivex.disposables.Disposable;

public class RxUtils {


    /**
     * 如果 Disposable==null || Disposable.isDisposed() 返回 true
     */
    public static boolean isDisposed(Disposable disposable) {
        return disposable == null || disposable.isDisposed();
    }

    /**
     * 如果 Disposable != null && !Disposable.isDisposed() 返回 true
     */
    public static boolean isRunning(Disposable disposable) {
        return disposable != null && !disposable.isDisposed();
    }

    /**
     * 取消
     *
     * @return 是否有被取消的任务
     */
    public static boolean disposed(Disposable disposable) {
        // Disposes only while still active, so the result tells whether this call did the
        // cancelling.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            return true;
        } else {
            return false;
        }
    }

}
