/*
 * Checks free space on external storage and can poll it in the background. start runs a check
 * every 30 seconds and sends a local ACTION_STORAGE_LOW broadcast on each tick where free space is
 * not above the limit. stop ends the polling.
 */
package com.jalvetec.video.module.creative.editor.manager

import android.content.Intent
import android.os.Environment
import android.os.StatFs
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.schedule
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 存储管理者
 */
class StorageManager {

    private
    /**
     * Default threshold: 512 * 1024 * 1000 = 524,288,000 bytes.
     */
    val mStorageLimit: Long = 512 * 1024 * 1000


    private
    val mStorageRoot: String by lazy {
        Environment.getExternalStorageDirectory().absolutePath
    }

    /**
     * 存储空间是否足够
     */
    fun isStorageEnough(limitSize: Long = mStorageLimit): Boolean {
        val statFs = StatFs(mStorageRoot)
        // Free bytes are free blocks times block size. For example, 1000 blocks of 4096 bytes
        // gives 4,096,000.
        val availableSize = statFs.availableBlocksLong * statFs.blockSizeLong
        JalvetecLogger.i("=========", "=========剩余空间大小=$availableSize")
        // This is a strict comparison, so free space equal to the limit counts as not enough.
        return availableSize > limitSize
    }

    companion object {
        const val ACTION_STORAGE_LOW = "ACTION_STORAGE_LOW"
    }



    private var dispose: Disposable? = null

    fun start(size: Long = mStorageLimit) {
        // Only one polling subscription is live at a time. A second start while running is
        // ignored, along with its size.
        if (dispose == null || dispose?.isDisposed == true) {
            // The first check fires 30 seconds after start, not at once.
            dispose = Observable.interval(30, TimeUnit.SECONDS)
                    .schedule()
                    .subscribe {
                        if (!isStorageEnough(size)) {
                            // Tells the app's local receivers that storage is low.
                            LocalBroadcastManager.getInstance(Injection.getAppInject().application)
                                    .sendBroadcast(Intent().setAction(ACTION_STORAGE_LOW))
                        }
                    }
        }
    }

    fun stop() {
        if (dispose != null && dispose?.isDisposed == false) {
            dispose?.dispose()
        }
        // Cleared even if already disposed, so the next start builds a new subscription.
        dispose = null
    }



}
