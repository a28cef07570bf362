/*
 * Builds the developer settings menu as SettingItem rows published through mData and lets the UI
 * map an item back to its position. requestLoadFunction reads the current toggle states from
 * DevConfigHelper and the server name from UrlHelper each time it runs, so calling it again
 * refreshes them. The same sensitive-entry filter as DevInfoViewModel is applied, keyed on
 * DevInfoViewModel.mIsSensitive. useToggleStyle decides which ids render as switches, and getIndex
 * finds an item's position in the currently published list.
 */
package com.jalvetec.kt.module.develop.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.develop.bean.DEV_IDS
import com.jalvetec.kt.module.develop.bean.SettingItem
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.DevConfigHelper

class DevSetViewModel : BaseViewModel() {

    val mData = MutableLiveData<ArrayList<SettingItem>>()

    /**
     * Returns true for the eight ids whose rows take their state from DevConfigHelper. Any other
     * id returns false, including rows built with a fifth argument of false, such as
     * SERVER_CONFIG, HOME_TEMPLATE_MAX and CLOSE_APP.
     */
    fun useToggleStyle(id: DEV_IDS): Boolean {
        return when (id) {
            DEV_IDS.SERVER_STATUS,
            DEV_IDS.CRASH_ALERT,
            DEV_IDS.OOM_MONITOR,
            DEV_IDS.LOGCAT,
            DEV_IDS.HW_ACCELERATION,
            DEV_IDS.STRICT_MODE,
            DEV_IDS.AI_PPT_DEBUG,
            DEV_IDS.VIDEO_EDITOR_DEBUG -> true
            else -> false
        }
    }

    fun requestLoadFunction() {
        // The order of the add calls is the display order, and getIndex positions follow it.
        val data = arrayListOf<SettingItem>()
        // Prints the server name to standard output; the same value becomes the SERVER_CONFIG
        // subtitle below.
        println("当前使用: ${UrlHelper.serverName}")
        // The fifth argument is the stored state read from DevConfigHelper, matching an id that
        // useToggleStyle shows as a switch.
        data.add(SettingItem(DEV_IDS.SERVER_STATUS, "允许切换服务器", "开启后，服务器配置切换才生效", true, DevConfigHelper.isEnable()))
        data.add(SettingItem(DEV_IDS.SERVER_CONFIG, "服务器配置", "当前使用: ${UrlHelper.serverName}", true, false))
        data.add(SettingItem(DEV_IDS.CRASH_ALERT, "崩溃页面报告", "发生崩溃后自动弹出页面,可复制日志交给开发者排查问题", false, DevConfigHelper.isEnableCrashAlert()))
        data.add(SettingItem(DEV_IDS.OOM_MONITOR, "OOM监控器", "监控app申请的java层内存情况, 未释放的对象达到内存临界值时将会触发内存溢出异常\n每3秒自动触发GC刷新,每次会导致UI掉帧一次, 勿误认为这是页面卡顿", false,DevConfigHelper.isEnableOOMMonitor()))
        data.add(SettingItem(DEV_IDS.CREATIVE_MANGER, "创作资源管理", "管理本地草稿资源数据", false))
        data.add(SettingItem(DEV_IDS.CLEAN_ACCOUNT, "清除用户配置", "清除本地用户信息", true))
        data.add(SettingItem(DEV_IDS.LINK_TEST, "Link跳转", "测试Link跳转链接"))
        data.add(SettingItem(DEV_IDS.WEB_TEST, "H5跳转", "测试H5跳转链接"))
        data.add(SettingItem(DEV_IDS.LOG_UPLOAD, "日志上传", "上传本地日志到服务器", false))
        data.add(SettingItem(DEV_IDS.FILE_UPLOAD_TEST, "分片上传", "测试分片上传大文件"))
        data.add(SettingItem(DEV_IDS.HTTP_CAPTURE, "网络请求监听", "网络请求日志监听/查看"))
        data.add(SettingItem(DEV_IDS.DATABASE_VIEW, "数据库查看", "通过浏览器查看数据库内容"))
        data.add(SettingItem(DEV_IDS.GC_TEST, "JVM GC", "主动执行一次JVM GC操作"))
        data.add(SettingItem(DEV_IDS.LOGCAT, "运行时日志", "启用运行时日志输出", true, DevConfigHelper.isEnableRuntimeLog()))
        data.add(SettingItem(DEV_IDS.HW_ACCELERATION, "硬件加速", "开启硬件加速功能（如果可用）", false, DevConfigHelper.enableHWAcceleration()))
        data.add(SettingItem(DEV_IDS.STRICT_MODE, "严格模式", "当出现异常时不再捕获，直接抛出", false, DevConfigHelper.isEnableStrictMode()))
        data.add(SettingItem(DEV_IDS.VIDEO_EDITOR_DEBUG, "剪辑调试模式", "视频剪辑导出视频，叠加调试信息", false, DevConfigHelper.isEnableVideoEditorDebug()))
        data.add(SettingItem(DEV_IDS.AI_PPT_DEBUG, "AI PPT调试模式", "开启后，可以查看AI PPT导出流程以及调试", false, DevConfigHelper.isEnableAIPPTDebug()))
        data.add(SettingItem(DEV_IDS.SP_LIST, "SharedPreferences","列出SharedPreferences健值对"))
        data.add(SettingItem(DEV_IDS.HOME_TEMPLATE_MAX,"首页加载最大数量","30和300交替", false, false))
        data.add(SettingItem(DEV_IDS.TEST_CRASH,"Crash测试","触发一次Crash", true))
        data.add(SettingItem(DEV_IDS.EXPORT_DB,"数据分析","导出本地数据记录", true))
        data.add(SettingItem(DEV_IDS.CLOSE_APP,"关闭APP","快速退出", false, false))

        // Reuses DevInfoViewModel's cached flag so both screens filter the same way. Entries are
        // removed only when the flag is false.
        if (!DevInfoViewModel.mIsSensitive) {
            // Hide sensitive entries outside the master branch
            val filtered = data.filterNot { it.sensitive }
            data.clear()
            data.addAll(filtered)
        }
        mData.value = data
    }

    /**
     * Matches on id rather than on the item object. For example, with a published list of
     * SERVER_STATUS, SERVER_CONFIG and CRASH_ALERT, an item whose id is CRASH_ALERT gives 2.
     * Filtered-out rows are not counted.
     */
    fun getIndex(d: SettingItem): Int {
        mData.value?.let {
            var index = 0
            it.forEach { item ->
                if (item.id == d.id) {
                    // Because forEach is inline, this return leaves getIndex itself with the
                    // current position.
                    return index
                }
                index++
            }
            // The list exists but holds no item with that id.
            return -1
        }
        // Reached when mData has no value yet, before requestLoadFunction has run. Callers then
        // get 0, the same result as a match at the first position.
        return 0
    }
}
