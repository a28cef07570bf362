/*
 * Requests runtime permissions for a caller and reports the result through a callback. start
 * stores the callback in a shared companion map under a timestamp id and passes that id, the
 * permissions and the deny text as intent extras. The activity requests the permissions when
 * created, shows a tip dialog after a short delay, invokes the callback with true or false and
 * finishes. onDestroy removes the callback and disposes the subscriptions.
 */
package com.jalvetec.kt.module.router.core.permission

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.router.basic.BasicRouter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class RequestPermissionsActivity : AppCompatActivity() {
    /**
     * Reads the id written by start; it is the key into permissionsGrantedCallbacks.
     */
    private val id: Long by lazy { intent.getLongExtra(EXTRA_ID, 0L) }
    private val permissions: Array<String> by lazy { intent.getStringArrayExtra(EXTRA_PERMISSIONS) }
    private val denyContent: String? by lazy { intent.getStringExtra(EXTRA_DENY_CONTENT) }
    private val tipDialog: AlertDialog by lazy { createPermissionsTipDialog() }

    private var disposable: Disposable? = null

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_DENY_CONTENT = "deny_content"
        private const val EXTRA_PERMISSIONS = "permissions"
        /**
         * Static, so callbacks outlive activity instances; entries are keyed by start time and
         * removed in onDestroy.
         */
        private val permissionsGrantedCallbacks: MutableMap<Long, (b: Boolean) -> Unit> by lazy { mutableMapOf<Long, (b: Boolean) -> Unit>() }
        /**
         * 动态权限请求页面
         * @param context context
         * @param denyContent 被拒绝后的提示内容
         * @param permissions 请求的权限数组
         * @param callback 权限申请结果回调
         */
        fun start(
            context: Context,
            denyContent: String,
            permissions: Array<String>,
            callback: (b: Boolean) -> Unit
        ) {
            // Two calls within the same millisecond get the same id, and the later callback
            // replaces the earlier one.
            val id = System.currentTimeMillis()
            permissionsGrantedCallbacks[id] = callback
            val intent = Intent(context, RequestPermissionsActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_DENY_CONTENT, denyContent)
            intent.putExtra(EXTRA_PERMISSIONS, permissions)
            // Needed when context is not an Activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions()
        val now = System.currentTimeMillis()
    }

    private fun createPermissionsTipDialog(): AlertDialog {
        return AlertDialog
            .Builder(this)
            .setTitle("权限使用说明")
            .setMessage(denyContent)
            .create().apply {
                window?.setGravity(Gravity.TOP)
            }
    }

    private fun requestPermissions() {
        // Shared with both subscriptions: a denial arriving within the 150 ms delay stops the tip
        // dialog from appearing.
        var canShowTip = true
        val sd = Observable.just(0)
            .delay(150, TimeUnit.MILLISECONDS)
            .schedule()
            .subscribe {
                if (canShowTip) {
                    tipDialog.show()
                }
            }
        compositeDisposable.add(sd)
        val d = RxPermissions(this)
            .request(*permissions)
            .subscribe { b: Boolean ->
                if (b) {
                    permissionsGrantedCallbacks[id]?.invoke(true)
                    finish()
                } else {
                    canShowTip = false
                    // With deny text, false is reported only after the deny dialog's callback
                    // runs; without it, false is reported immediately.
                    if (denyContent != null) {
                        dismissTipDialog()
                        BasicRouter.getService().showPermissionDenyDialog(this, denyContent!!) {
                            permissionsGrantedCallbacks[id]?.invoke(false)
                            finish()
                        }
                    } else {
                        permissionsGrantedCallbacks[id]?.invoke(false)
                        finish()
                    }
                }
            }
        compositeDisposable.add(d)
    }

    private fun dismissTipDialog() {
        if (tipDialog.isShowing) {
            tipDialog.dismiss()
        }
    }

    /**
     * Initialized at construction, so it exists before onCreate adds subscriptions to it.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        permissionsGrantedCallbacks.remove(id)
        dismissTipDialog()
        // Clearing disposes the pending delayed tip and the permission request, so neither emits
        // after destruction.
        compositeDisposable.clear()
    }
}
