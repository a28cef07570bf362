/*
 * Provides a developer screen that shows app and push/analytics identifiers, copies them to the
 * clipboard, and stores debug settings in SPUtils. Opening the screen sets the develop_status
 * flag, and the close button removes that flag and the stored server type. The server-type
 * spinner, the video-export checkbox and the hardware-acceleration checkbox all read their
 * starting state from SPUtils and write changes back under the same keys. Destructive actions
 * (close, clear cache, kill process) go through a confirm dialog, and clicks and checkbox changes
 * are reported to Sensors Data.
 */
package com.jalvetec.standard.ui.mine

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.push.PushKit
import com.jalvetec.standard.ui.creation.DraftResourceManagerActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.activity_develop.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DevelopActivity :BaseActivity<BasePresenter>() ,View.OnClickListener ,CompoundButton.OnCheckedChangeListener {

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Sets the steep flag after the base class has filled in its defaults, so the base
        // defaults cannot overwrite it.
        activityConfig.steep = true
    }

    /**
     * Handles every registered button through one switch on the view id. A view with no matching
     * branch does nothing here but is still reported to tracking.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_close_develop -> {
                showAskDialog("取消",
                    "关闭",
                    "是否关闭调试选项",
                    rightCb = {
                        ToastUtils.show("已清除，重启APP生效")
                        SPUtils.remove("develop_status")
                        SPUtils.remove("develop_server_type")
                        finish()
                    })
            }
            // Deletes the cache folders on the IO dispatcher, then shows the toast back on Main
            // once the deletion has finished.
            R.id.btn_clear_resource -> {
                showAskDialog("取消", "清除", "是否要清除资源缓存", rightCb = {
                    GlobalScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            clearResources()
                        }
                        ToastUtils.show("已清除")
                    }
                })
            }
            R.id.btn_kill_self -> {
                // Finishes the activity before killing the process so the screen is gone first;
                // the process ends right after.
                showAskDialog("取消", "杀死", "是否要杀死APP", rightCb = {
                    finish()
                    android.os.Process.killProcess(android.os.Process.myPid())
                })
            }
            R.id.btn_resource_manager -> {
                startActivity(Intent(this, DraftResourceManagerActivity::class.java))
            }
            R.id.btn_copy_umeng_id -> {
                val id = JalveTecApplication.instance.testDeviceInfo
                copy(id)
            }
            R.id.btn_copy_jpush_id -> {
                val id = JPushInterface.getRegistrationID(this)
                // Copies only when the registration ID is non-null; a null ID copies nothing and
                // shows no toast.
                id?.let { copy(it) }
            }
            R.id.btn_copy_sensor_id -> {
                val id = SensorsDataAPI.sharedInstance().anonymousId
                id?.let { copy(it) }
            }
            // Maps the spinner position to a stored ordinal, the reverse of the mapping in init.
            // Position 2 stores DEV's ordinal, and any position other than 0–2 falls back to QA.
            // The new server only takes effect after a restart.
            R.id.btn_server_type_apply -> {
                val serverType = sp_server_type.selectedItemPosition
                val selectType = when(serverType) {
                    0 -> UrlHelper.SERVER_TYPE.QA.ordinal
                    1 -> UrlHelper.SERVER_TYPE.RELEASE.ordinal
                    2 -> UrlHelper.SERVER_TYPE.DEV.ordinal
                    else -> UrlHelper.SERVER_TYPE.QA.ordinal
                }
                SPUtils.putInt("develop_server_type", selectType)
                ToastUtils.show("已切换服务器类型，重启APP生效")
            }
        }
        // Runs after the switch, so every click is tracked, including clicks that no branch
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun init(savedInstanceState: Bundle?) {
        // Writing the flag on every open keeps it set until the close button removes it.
        SPUtils.putBoolean("develop_status", true)
        btn_close_develop.setOnClickListener(this)
        btn_kill_self.setOnClickListener(this)
        btn_clear_resource.setOnClickListener(this)
        btn_resource_manager.setOnClickListener(this)
        btn_copy_jpush_id.setOnClickListener(this)
        btn_server_type_apply.setOnClickListener(this)
        btn_copy_sensor_id.setOnClickListener(this)
        btnFFmpegTest.setOnClickListener(this)
        // The checkbox can only be changed on API 26 and up, but its checked state is still
        // restored from storage on older versions.
        cb_use_hardware_accelerated.isEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        cb_use_hardware_accelerated.isChecked =
            SPUtils.getBoolean("develop_use_hardware_acceletaed", false)
        cb_use_hardware_accelerated.setOnCheckedChangeListener(this)
        // Converts the stored ordinal back to a spinner position. For example, a stored RELEASE
        // ordinal selects position 1. An unknown value selects position 1, while nothing stored
        // defaults to QA and selects position 0.
        var type = SPUtils.getInt("develop_server_type", UrlHelper.SERVER_TYPE.QA.ordinal)
        val selectType = when(type) {
            UrlHelper.SERVER_TYPE.QA.ordinal -> 0
            UrlHelper.SERVER_TYPE.RELEASE.ordinal -> 1
            UrlHelper.SERVER_TYPE.DEV.ordinal -> 2
            else -> 1
        }
        sp_server_type.setSelection(selectType)
        // The checked state is restored here before the listener is attached, so the restore does
        // not trigger a toast or a save.
        cb_export_video_debug.isChecked = SPUtils.getBoolean("develop_video_export_info", false)
        cb_export_video_debug.setOnCheckedChangeListener(this)
        btn_copy_umeng_id.setOnClickListener(this)
        setupDetailInfo()
    }

    /**
     * Collects the build, channel, push and analytics identifiers into label/value pairs, then
     * renders them as one HTML block in tv_dev_info.
     */
    private fun setupDetailInfo() {
        val versionCode = AppUtils.getAppVersionCode().toString()
        val packageName = packageName
        val channelId = JalveTecApplication.instance.channel
        val jpushId = JPushInterface.getRegistrationID(this)
        val sensorsDataAnonymousId = SensorsDataAPI.sharedInstance().anonymousId
        val sensorsDataDistinctId = SensorsDataAPI.sharedInstance().distinctId
        val useFactoryPush = SPUtils.getBoolean("use_factory_push", false).toString()
        val factoryPushID = PushKit.getPushId().toString()
        val factoryPushType = PushKit.getPushType().toString()
        val dataList = arrayListOf<ITEM>()
        dataList.add(ITEM("VersionCode", versionCode))
        dataList.add(ITEM("PackageName", packageName))
        dataList.add(ITEM("Channel ID", channelId))
        dataList.add(ITEM("JPush ID", jpushId))
        dataList.add(ITEM("SensorData AnonymousID", sensorsDataAnonymousId))
        dataList.add(ITEM("SensorData DistinctID", sensorsDataDistinctId))
        dataList.add(ITEM("厂商推送开关", useFactoryPush))
        dataList.add(ITEM("厂商推送ID", factoryPushID))
        dataList.add(ITEM("厂商推送type", factoryPushType))

        val dataStr = StringBuffer()
        dataList.forEach {
            // Each pair becomes one line with the label and the value in different colours, ending
            // in a line break.
            val item = "<font color='#885b37'>${it.title}</font> : " +
                "<font color='#5f995c'>${it.desc}</font><br>"
            dataStr.append(item)
        }
        tv_dev_info.setText(Html.fromHtml(dataStr.toString()), TextView.BufferType.SPANNABLE)
    }

    /**
     * Deletes the main resource folder and the font folder under the main path. onClick runs it
     * off the main thread.
     */
    internal fun clearResources() {
        //删除缓存文件夹
        FileTools.deleteDir(StorageConstants.MAIN_RESOURCE_PATH)
        // 删除字体文件夹
        FileTools.deleteDir(StorageConstants.MAIN_PATH + "/font/")
    }

    private fun copy(msg: String) {
        AppUtils.copyTextToClipboard(this, msg)
        ToastUtils.show("已复制到剪贴板")
    }

    /**
     * Both buttons close the dialog before running their callback, and dismissAllowingStateLoss
     * avoids a crash if the state has already been saved. A button whose callback is not given
     * only dismisses the dialog.
     */
    fun showAskDialog(left: String, right: String, title: String, leftCb: () -> Unit = {}, rightCb: () -> Unit = {}) {
        getDialogInstance(left, right, title).apply {
            leftClick = {
                dismissAllowingStateLoss()
                leftCb()
            }
            rightClick = {
                dismissAllowingStateLoss()
                rightCb()
            }
        }.show(supportFragmentManager, "askDialog")
    }

    override fun getResId(): Int {
        return R.layout.activity_develop
    }

    /**
     * Each checkbox shows its new state and saves it under the key that init reads back.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(buttonView?.id) {
            R.id.cb_export_video_debug -> {
                ToastUtils.show("视频小工具输出调试信息 ${buttonView.isChecked}")
                SPUtils.putBoolean("develop_video_export_info", buttonView.isChecked)
            }
            R.id.cb_use_hardware_accelerated -> {
                ToastUtils.show("使用硬件加速${buttonView.isChecked}")
                SPUtils.putBoolean("develop_use_hardware_acceletaed", buttonView.isChecked)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Holds one label and its value for the detail info block.
     */
    private data class ITEM(
        val title: String,
        val desc: String
    )
}
