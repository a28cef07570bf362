/*
 * Screen where the user names a finished recording before it is queued for cloud upload. init sets
 * input filters on the name field and wires the back and upload buttons. Tapping upload reads the
 * name, substitutes a timestamp name when it is empty, and builds an UploadCloudData from the
 * duration and filePath extras of the launching intent. It then hands that data to UploadShareMgr
 * and finishes with RESULT_OK. finish plays a slide-out transition whenever the activity closes
 * through it.
 */
package com.jalvetec.standard.ui.share.record

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.kt.module.upload.multifile.UploadShareMgr
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_edit_record_filename.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

class EditRecordFileNameActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    override fun onClick(v: View) {
        when (v) {
            btnBack -> {
                onBackPressed()
            }
            btn_upload ->
                upload()

        }
        // Tracking is reported for every click, after the matching handler has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


    /**
     * 开始上传
     */
    private fun upload() {
        var name = findViewById<EditText>(R.id.et_name).getText().toString()
        if (name.isEmpty()) {
            // Example: an empty field produces 录音 followed by a twelve-digit year-to-minute
            // timestamp of the current time.
            name = "录音" + SimpleDateFormat("yyyyMMddHHmm").format(Date(System.currentTimeMillis()))
        } else {
            name = findViewById<EditText>(R.id.et_name).getText().toString()
        }
        // The launching intent must carry extras, otherwise the !! throws; a missing duration
        // becomes 0.
        val duration = intent.extras!!.getInt("duration",0)
        val filePath = intent.getExtras()!!.getString("filePath")
        if (name.isEmpty()) {
            ToastUtils.show("请先给录音取个名字")
            return
        }
        var data = UploadCloudData(filePath, duration.toLong(), null, name, 1, uri = null)
        UploadShareMgr.instance.addUpload(data)
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun finish() {
        // The transition is set right after super.finish, so the custom animation replaces the
        // default exit animation.
        super.finish()
        overridePendingTransition(
                R.anim.anim_enter_left,
                R.anim.anim_exit_right
        )
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.run {
            isHideNavigation = true
            isStatusBarTransparent = true
            isPortraitScreenOrientation = true
        }
    }

    override fun getResId(): Int {
        return R.layout.activity_edit_record_filename
    }


    override fun init(savedInstanceState: Bundle?) {
        // Filters run in order. This one keeps an inserted chunk only if every character is an
        // ASCII letter, digit, underscore or CJK ideograph; otherwise it drops the whole chunk, so
        // pasting "ab-c" inserts nothing. LengthFilter then caps the name at 12 characters.
        findViewById<EditText>(R.id.et_name).filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val pattern = Pattern.compile("[a-zA-Z0-9_\u4e00-\u9fa5]+")
            val matcher = pattern.matcher(source.subSequence(start, end))
            return@InputFilter if (matcher.matches()) {
                source.subSequence(start, end)
            } else ""
        }, InputFilter.LengthFilter(12))
        btnBack.setOnClickListener(this)
        // The top padding equals the status bar height because the config makes the status bar
        // transparent; this keeps the back button below it.
        btnBack.setPadding(btnBack.paddingLeft, StatusBarUtil.getStatusBarHeight(this), btnBack.paddingRight, btnBack.paddingBottom)
        btn_upload.setOnClickListener(this)
    }

}
