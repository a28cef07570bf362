/*
 * Drives an in-app upgrade: it decides whether a server-described version applies, shows an update
 * dialog, downloads the APK through DownloadManager and installs it. A broadcast receiver
 * registered in the constructor waits for the completion broadcast matching the stored download
 * id, then streams the file into a PackageInstaller session. The session's result comes back as an
 * activity intent with a custom action. The host activity passes that intent to
 * handleInstallIntent, which either launches the system confirmation screen or falls back to an
 * ACTION_VIEW install, and calls unRegister when done. mDownloadId is the state shared by the
 * download, the receiver and both install paths.
 */
package com.jalvetec.kt.module.upgrade

import android.app.Activity
import android.app.DownloadManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.entity.http.common.UpdateInfoEntity
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.widget.dialog.getUpdateDialog
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class UpdateAppUtils(private val activity: FragmentActivity, private val intent: Intent) {

    /**
     * Id of the last enqueued download, 0 until downloadApk runs, so the receiver ignores
     * completion broadcasts for other downloads.
     */
    private var mDownloadId: Long = 0
    val INTENT_ACTION_APP_UPDATE = "com.jalvetec.SESSION_API_PACKAGE_INSTALLED"
    private val TAG = "UpdateAppUtils"
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without an id yields -1, which never equals an id returned by enqueue.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == mDownloadId) {
                try {
                    // Exceptions from install, such as a missing download URI, are shown as a
                    // toast instead of escaping the receiver.
                    install()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.show(e.localizedMessage)
                }
            }
        }
    }

    init {
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and above the receiver is registered with an explicit export flag so the
            // completion broadcast from the system download service reaches it.
            activity.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED)
        } else {
            activity.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
    }

    /**
     * Initialized after the init block, but only used once a download has been enqueued.
     */
    private var mDownloadManger = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    //需要用户确认安装时，发起安装界面后的回调
    var pendingUserActionCallBack: (() -> Unit)? = null

    /**
     * The positive action starts the download after a Wi-Fi check, and the negative one only
     * dismisses. isForce is set by checkNeedUpdate, so that call must come first for the dialog to
     * show the right mode.
     */
    fun update(manger: FragmentManager, entity: UpdateInfoEntity) {
        val updateDialog = getUpdateDialog(entity.getDescription(), entity.isForce)
        updateDialog.callback({
            updateDialog.dismissAllowingStateLoss()
        }) {
            downloadApkWithCheck(entity)
        }
        updateDialog.show(manger, TAG)
    }

    private fun downloadApkWithCheck(entity: UpdateInfoEntity) {
        // Off Wi-Fi the download starts only if the user presses the right button of the warning
        // dialog; cancelling leaves nothing enqueued.
        if (!NetworkUtils.isWifiConnected()) {
            val getDialogInstance = getDialogInstance(
                getS(R.string.cancel), getS(R.string.confirm),
                getS(R.string.not_in_wifi_hint)
            )
            getDialogInstance.rightClick = { downloadApk(entity) }
            getDialogInstance.show(activity.supportFragmentManager, "no_wifi_tip")
        } else {
            downloadApk(entity)
        }
    }

    /**
     * Swallows the exception thrown when the receiver is not registered, so a second call does not
     * crash.
     */
    fun unRegister() {
        try {
            activity.unregisterReceiver(downloadReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun downloadApk(entity: UpdateInfoEntity) {
        val directory = Environment.getExternalStorageDirectory()
        if (directory == null) {
            ToastUtils.show("外置存储不可用，无法更新")
            return
        }
        ToastUtils.show("正在后台下载更新")

        // Example: version code 120 gives jalvetec_120.apk.
        val fileName = "jalvetec_" + entity.getVersionCode() + ".apk"//apk名字
        // This path is only logged; the real target is set on the request below.
        val destination = File(directory.absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + fileName).absolutePath

        JalvetecLogger.d("下载目录$destination")

        // Resolves the same location that setDestinationInExternalFilesDir uses below, so an APK
        // left from an earlier attempt is removed before the new download.
        val file = File(activity.getExternalFilesDir(directory.absolutePath), fileName)
        if (file.exists()) {
            file.delete()
        }

        val request = DownloadManager.Request(Uri.parse(entity.url))
        request.setTitle(getS(R.string.app_name))
        request.setDescription(getS(R.string.upgrade_downloading))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        request.setDestinationInExternalFilesDir(activity, directory.absolutePath, fileName)
        request.setMimeType("application/vnd.android.package-archive")
        // Overwrites any previous id, so only the newest download triggers install.
        mDownloadId = mDownloadManger.enqueue(request)
    }

    /**
     * Runs from the receiver; an absent URI becomes an IllegalArgumentException whose message is
     * toasted.
     */
    private fun install() {
        val packageInstaller = activity.packageManager.packageInstaller
        val uri = mDownloadManger.getUriForDownloadedFile(mDownloadId)
            ?: throw IllegalArgumentException("下载安装包失败,请重试")
        val builder = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and above the session asks to skip confirmation where allowed;
            // otherwise the result reports STATUS_PENDING_USER_ACTION, handled in
            // handleInstallIntent.
            builder.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
        }
        val sessionId = packageInstaller.createSession(builder)
        val session = packageInstaller.openSession(sessionId)
        try {
            addApkToInstallSession(uri, session)
            // commit returns at once; the outcome arrives as an intent to the activity through the
            // sender from createIntentSender.
            session.commit(createIntentSender())
        } catch (e: Exception) {
            // Abandons the session so it does not keep partial data, then rethrows to the
            // receiver's toast.
            session.abandon()
            throw e
        } finally {
            // Runs on success and failure alike, releasing this handle after commit or abandon.
            session.close()
        }
    }

    @Throws(IOException::class)
    private fun addApkToInstallSession(uri: Uri, session: PackageInstaller.Session) {
        // Length -1 means the size is unknown. If the resolver returns no stream, nothing is
        // written and the empty session is still committed.
        session.openWrite("package", 0, -1).use { packageInSession ->
            activity.contentResolver.openInputStream(uri)?.use { `is` ->
                val buffer = ByteArray(16384)
                var n: Int
                // read returns -1 at end of stream; data is copied in 16 KiB chunks.
                while (`is`.read(buffer).also { n = it } >= 0) {
                    packageInSession.write(buffer, 0, n)
                }
            }
        }
    }

    private fun getDownloadedApkInputStream(downloadId: Long): InputStream? {
        return try {
            FileInputStream(
                mDownloadManger.openDownloadedFile(downloadId).fileDescriptor)
        } catch (ex: IOException) {
            null
        }
    }

    private fun createIntentSender(): IntentSender {
        // Mutates the intent passed to the constructor so the install result reaches the activity
        // with this action, which handleInstallIntent filters on.
        intent.action = INTENT_ACTION_APP_UPDATE
        // FLAG_MUTABLE on API 31 and above lets the installer add its status extras;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
        // 0.
        val pendingIntent = PendingIntent.getActivity(activity, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
        return pendingIntent.intentSender
    }

    fun handleInstallIntent(intent: Intent) {
        // Intents with any other action are ignored entirely.
        if (INTENT_ACTION_APP_UPDATE != intent.action) return
        intent.extras?.apply {
            //系统静默安装
            try {
                val status = getInt(PackageInstaller.EXTRA_STATUS)
                val message = getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
                // Every other status is thrown, logged by the catch below, and then handled by the
                // manual ACTION_VIEW path.
                if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    throw Exception("更新失败，请联系客服,错误代码${status},$message")
                }
                // 需要用户操作就发起Intent
                val activityIntent = get(Intent.EXTRA_INTENT) as Intent?
                if (activityIntent != null && !resolvesOutsideApp(activityIntent)) {
                    // Only a confirmation intent that resolves to another package, or to nothing,
                    // is started; one resolving inside this app drops to the manual path.
                    throw Exception("安装请求无效")
                }
                // URI grant flags are stripped so launching the intent hands out no access to this
                // app's content.
                activityIntent?.removeFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                )
                activityIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                //需要用户确定启动安装包
                activity.startActivity(activityIntent)
                // Runs only after the confirmation screen was launched; the return skips the
                // manual path.
                pendingUserActionCallBack?.invoke()
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //手动安装
        try {
            // Also reached when the intent has no extras. A null download URI fails Kotlin's
            // non-null parameter check and ends in the toast below.
            startInstall(activity, mDownloadManger.getUriForDownloadedFile(mDownloadId))
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("更新失败，请联系客服,错误代码 ${e.localizedMessage ?: "startInstall"}")
        }
    }

    private fun resolvesOutsideApp(target: Intent): Boolean {
        val component = target.resolveActivity(activity.packageManager) ?: return true
        return component.packageName != activity.packageName
    }

    /**
     * A null or blank channel list matches every channel; otherwise it is an exact comma-separated
     * match, so "a,b" matches "b" but not " b".
     */
    private fun isShowChannel(channel: String?): Boolean {
        val ss = channel
        val isEmpty = ss.isNullOrBlank()
        return if (isEmpty) {
            true
        } else {
            val arr = channel!!.split(",")
            arr.contains(KtModuleApp.getInstance().channel)
        }
    }

    /**
     * Example: with current 100, server 105, update "0" and last force version 102, this returns
     * true with isForce true. Any channel mismatch returns false first.
     */
    fun checkNeedUpdate(updateInfoEntity: UpdateInfoEntity): Boolean {
        val currentVersion = AppUtils.getAppVersionCode()
        val updateVersion = updateInfoEntity.getVersionCode()
        if (!isShowChannel(updateInfoEntity.channel)) {
            return false
        }

        if (currentVersion < updateVersion) { //如果服务器版本大于本地版本
            updateInfoEntity.isForce = updateInfoEntity.update == "1" //1表示 本次更新强制更新
            if (currentVersion < updateInfoEntity.getLastForceVersionCode()) { //如果版本低于 最后强制更新版本号
                updateInfoEntity.isForce = true
            }
            return true
        } else {
            return false
        }
    }

    fun startInstall(activity: Activity, uri: Uri) {
        // Without the unknown-sources permission the user is sent to settings with request code
        // 10001, and the install is not retried here.
        if (!canRequestPackageInstallsForAndroidO(activity)) {
            val packageUri = Uri.parse("package:${activity.packageName}")
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)
            activity.startActivityForResult(intent, 10001)
        } else {
            install(activity, uri)
        }
    }

    private fun install(activity: Activity, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK is added only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        activity.startActivity(intent)
    }

    private fun canRequestPackageInstallsForAndroidO(activity: Activity): Boolean {
        return activity.packageManager.canRequestPackageInstalls()
    }
}
