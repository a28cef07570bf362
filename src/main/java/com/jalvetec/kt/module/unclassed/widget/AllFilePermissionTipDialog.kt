/*
 * Shows a prompt that sends the user to the system screen for all-files access and reports the
 * outcome through two optional Runnable callbacks, which the caller sets before showing the
 * dialog. The jump button opens that screen for a result on Android R and later. onActivityResult
 * then checks Environment.isExternalStorageManager and runs accessFilePermission or
 * accessFilePermissionFail before dismissing.
 */
package com.jalvetec.kt.module.unclassed.widget

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import com.jalvetec.kt.module.unclassed.databinding.DialogAllFilePermissionTipBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.xlog.JalvetecLogger

class AllFilePermissionTipDialog: BaseBindDialogFragment<DialogAllFilePermissionTipBinding>() {
    /**
     * Request code matched in onActivityResult to pick out the return from the settings screen
     * among other results.
     */
    private val requestCode2 = 2
    var accessFilePermission: Runnable? = null
    var accessFilePermissionFail: Runnable? = null
    override fun init(savedInstanceState: Bundle?) {
        layout.btnJump.setOnClickListener {
            try {
                // Below R the button only dismisses, and neither callback runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivityForResult(intent, requestCode2)
                }else{
                    dismissAllowingStateLoss()
                }
            }catch (e: Exception){
                accessFilePermissionFail?.run()
            }

        }
        layout.btnCancel.setOnClickListener {
            // Cancelling runs no callback.
            dismissAllowingStateLoss()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCode2){
            JalvetecLogger.i("是否有访问权限 onActivityResult:"+Environment.isExternalStorageManager())
            // resultCode is not read, so the choice rests only on the current storage-manager
            // state.
            if (Environment.isExternalStorageManager()){
                accessFilePermission?.run()
                dismissAllowingStateLoss()
            }else{
                accessFilePermissionFail?.run()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            JalvetecLogger.i("是否有访问权限2222:"+Environment.isExternalStorageManager())
        }
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {

    }
}
