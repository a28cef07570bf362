/*
 * Builds the list of app, device and push identifiers shown on a developer info screen and
 * publishes it through mData. requestLoadInfo collects entries in display order and skips the
 * Umeng and JPush entries for the Vinabot shell. It then appends a multi-line build summary and
 * drops sensitive-flagged entries when mIsSensitive is false. mIsSensitive sits in the companion
 * object, so DevSetViewModel reads the same cached value.
 */
package com.jalvetec.kt.module.develop.vm

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.jpush.android.api.JPushInterface
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.develop.bean.InfoItem
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.unclassed.push.PushKit
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.utils.UniqueIdManager
import com.umeng.commonsdk.statistics.common.DeviceConfig

class DevInfoViewModel : BaseViewModel() {

    /**
     * Each requestLoadInfo call publishes a newly built list rather than editing the previous one.
     */
    val mData = MutableLiveData<ArrayList<InfoItem>>()

    fun requestLoadInfo(context: Context) {

        val data = arrayListOf<InfoItem>()
        data.add(InfoItem("版本号", AppUtils.getAppVersionCode().toString(), false))
        data.add(InfoItem("应用ID", context.packageName, false))
        data.add(InfoItem("Channel ID", KtModuleApp.instance.channel, false))
        data.add(InfoItem("唯一ID", UniqueIdManager.getUniqueId()))

        // The Umeng and JPush SDK calls are made only outside the Vinabot shell, so those rows
        // never appear there.
        if (!KtModuleApp.instance.isVinabotShell()) {
            data.add(InfoItem("友盟设备 ID", getTestDeviceInfo(context)))
            val jpushId = JPushInterface.getRegistrationID(context)
            data.add(InfoItem("JPush ID", jpushId))
            data.add(InfoItem("当前使用推送平台", PushKit.getPushPlatform().toString()))
        }

        data.add(InfoItem("缓存目录", StorageConstants.MAIN_PATH, false))
        // The lines are joined with newlines into a single value, and the minify line is added
        // only when mIsSensitive is true.
        val buildConfig = arrayListOf<String>().apply {
            add("rev: bd601eac2f ref: origin/master")
            add("host: build-host.example")
            add("date: 2026-04-24 19:30:57")
            add("type: release")
            if (mIsSensitive) {
                add("minify: false")
            }
        }.joinToString("\n")
        data.add(InfoItem("编译版本", buildConfig, false))

        // Filtering runs only when isMasterBranch() returned true when mIsSensitive was first
        // read. The survivors are copied back into the same list, so mData receives the filtered
        // ArrayList.
        if (!mIsSensitive) {
            // Hide sensitive entries outside the master branch
            val filtered = data.filterNot { it.sensitive }
            data.clear()
            data.addAll(filtered)
        }
        // LiveData.setValue must be called on the main thread, so requestLoadInfo has to be called
        // from there.
        mData.value = data
    }

    @SuppressLint("HardwareIds")
    private fun getTestDeviceInfo(context: Context): String {
        val deviceInfo = arrayListOf<String>()
        try {
            // If either call throws, the exception is printed and the list is left with fewer than
            // two values.
            val deviceId = DeviceConfig.getDeviceIdForGeneral(context)
            deviceInfo.add(deviceId)
            val mac = DeviceConfig.getMac(context)
            deviceInfo.add(mac)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both values are required. If getMac throws, only the device id is collected and the
        // method returns an empty string.
        if (deviceInfo.size == 2) {
            return "{\"device_id\":\"" + deviceInfo[0] + "\",\"mac\":\"" + deviceInfo[1] + "\"}"
        }
        return ""
    }

    companion object {
        /**
         * This is evaluated once, on first access from either view model, and then cached for the
         * life of the process.
         */
        val mIsSensitive by lazy {
            !KtModuleApp.instance.isMasterBranch()
        }
    }
}
