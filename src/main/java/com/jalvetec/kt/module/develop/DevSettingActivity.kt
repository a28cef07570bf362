/*
 * Hosts a developer-settings screen: a vertical RecyclerView lists SettingItem rows that the view
 * model loads and the observer pushes into the adapter. The adapter has two row layouts, switch
 * and button, each paired with a matcher, a binder and a holder creator that receive this
 * activity. doAction runs the effect for a tapped row by its id, most often flipping a toggle and
 * storing it through DevConfigHelper. It then refreshes that row and saves the developer config.
 */
package com.jalvetec.kt.module.develop

import android.content.ComponentName
import android.content.Intent
import android.text.InputType
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.utils.OOMMonitorManager
import com.jalvetec.kt.module.develop.activity.DataBaseViewActivity
import com.jalvetec.kt.module.develop.bean.DEV_IDS
import com.jalvetec.kt.module.develop.bean.SettingItem
import com.jalvetec.kt.module.develop.databinding.ActivityDevSetBinding
import com.jalvetec.kt.module.develop.databinding.ItemDevSetButtonLayoutBinding
import com.jalvetec.kt.module.develop.databinding.ItemDevSetSwLayoutBinding
import com.jalvetec.kt.module.develop.utils.AnalysisHelper
import com.jalvetec.kt.module.develop.vm.DevSetViewModel
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectSucResult
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.core.JalveTecAppManager
import com.jalvetec.laihuabase.utils.DevConfigHelper

import kotlin.system.exitProcess

class DevSettingActivity : BaseDevActivity<DevSetViewModel, ActivityDevSetBinding>() {
    override fun initVM(): DevSetViewModel {
        return DevSetViewModel()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    /**
     * Built while the activity is being constructed, so it already exists when initView attaches
     * it to the RecyclerView.
     */
    internal val mAdapter: AcrobatBindAdapter<SettingItem> = getAdapter()
    /**
     * Performs the heavier actions for doAction, such as switching servers, GC, logger and
     * strict-mode setup, reading SP values and clearing the account.
     */
    internal val mTools = DevTools(this)

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivDevBack.setOnClickListener {
            finish()
        }
        layout.rvDevSetting.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@DevSettingActivity, RecyclerView.VERTICAL, false)
        }
    }

    override fun initData() {
        mViewModel.requestLoadFunction()
    }

    override fun initObserve() {
        // The list is non-null asserted, so a null value posted to mData throws here.
        mViewModel.mData.observe(this) {
            mAdapter.setData(it!!)
            mAdapter.notifyItemChanged(0, it.size)
        }
    }

    /**
     * Branches that open dialogs or start async work return at once; their callbacks run after the
     * shared refresh and save at the end. TEST_CRASH throws and CLOSE_APP ends the process, so
     * neither reaches that tail.
     */
    internal fun doAction(bean: SettingItem) {
        when (bean.id) {
            DEV_IDS.SERVER_CONFIG -> {
                val serverMap = UrlHelper.serverOptions
                val ss = serverMap.toTypedArray()
                // Starts at the stored server type; the selection callback below overwrites it and
                // the positive button reads it. For example, with type 1 stored and option 2
                // picked, confirming shows ss[2] and switches to 2; cancelling leaves the stored
                // type alone.
                var index = DevConfigHelper.getServerType()
                showSelectDialog(ss, index, {
                    it?.setTitle("\u9009\u62e9\u670d\u52a1\u5668\u7c7b\u578b\n\u9700\u8981\u6253\u5f00\u300c\u5141\u8bb8\u5207\u6362\u670d\u52a1\u5668\u300d")
                        ?.setNegativeButton("\u53d6\u6d88") { dialog, _ ->

                        }?.setPositiveButton("\u786e\u5b9a") { dialog, _ ->
                            bean.desc = "\u5f53\u524d\u4f7f\u7528: ${ss[index]}"
                            mTools.switchServerType(index)
                            // Needed because the shared refresh after the when ran when the dialog
                            // opened, before this button was pressed.
                            mAdapter.notifyItemChanged(mViewModel.getIndex(bean))
                        }

                }) {
                    index = it
                }
            }
            DEV_IDS.CRASH_ALERT -> {
                // The in-memory toggle is flipped first, so the stored value and the row refresh
                // at the end both use the new state.
                bean.toggle = !bean.toggle
                DevConfigHelper.setEnableCrashAlert(bean.toggle)
            }
            DEV_IDS.OOM_MONITOR -> {
                bean.toggle = !bean.toggle
                DevConfigHelper.setEnableOOMMonitor(bean.toggle)
                // Applies the monitor setting right away with this activity, as well as storing
                // it.
                OOMMonitorManager.enable(bean.toggle, this)
            }
            DEV_IDS.GC_TEST -> {
                mTools.gc()
            }
            DEV_IDS.FILE_UPLOAD_TEST -> {
                ARouterManager.provider<ImageProvider>("/kt_img_vid_selector/image_provider")
                        .goSelVideo2(this,false,object :IMGVIDSelectSucResult(){
                            override fun onSelectResult(localMedias: List<LocalMedia?>?) {
                                // Assumes a non-null list with at least one entry; a null or empty
                                // result throws here.
                                toastS("TBD ${localMedias!![0]?.path}")

                            }
                        })
            }
            DEV_IDS.HTTP_CAPTURE -> {
                try {
                    // Targets an activity by class name; if it is absent, startActivity throws,
                    // the catch below takes it and a toast is shown.
                    val intent = Intent().apply {
                        val cp = ComponentName(
                                this@DevSettingActivity,
                                "com.lygttpod.monitor.ui.MonitorMainActivity"
                        )
                        component = cp
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    intent.also { startActivity(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    toastS("\u6253\u5f00\u5931\u8d25,\u672a\u5b89\u88c5\u6b64\u529f\u80fd.")

                }
            }
            DEV_IDS.DATABASE_VIEW -> {
                startActivity(Intent(this@DevSettingActivity,DataBaseViewActivity::class.java))
            }

            DEV_IDS.LOG_UPLOAD -> {
                toastS("TBD")
            }
            DEV_IDS.WEB_TEST -> {
                showInputDialog("\u8f93\u5165\u8981\u6253\u5f00\u7684H5\u94fe\u63a5", { it?.inputType = InputType.TYPE_CLASS_TEXT }) { url ->
                    mTools.navigationWebActivity(url)
                }
            }
            DEV_IDS.LINK_TEST -> {
                showInputDialog("\u8f93\u5165\u8981\u8df3\u8f6c\u7684\u94fe\u63a5") {
                    // The template turns a null input into the text "null" before it reaches
                    // mappingLink.
                    mTools.mappingLink("$it")
                }
            }
            DEV_IDS.CLEAN_ACCOUNT -> {
                // The account is cleared only from the positive button; the negative button just
                // closes the dialog.
                showAskDialog {
                    it?.setNegativeButton("\u53d6\u6d88") { dialog, _ ->

                    }?.setPositiveButton("\u786e\u5b9a") { dialog, _ ->
                        mTools.clearUserAccount()
                    }?.setTitle("\u6e05\u9664\u672c\u5730\u7528\u6237\u6570\u636e\uff1f")?.setMessage("\u8fd9\u5c06\u4f1a\u5bfc\u81f4\u767b\u5f55\u5931\u6548")
                }
            }
            DEV_IDS.CREATIVE_MANGER -> {
                CreationRouter.startDraftResourceManagerActivity()
            }
            DEV_IDS.LOGCAT -> {
                bean.toggle = !bean.toggle
                DevConfigHelper.setEnableRuntimeLog(bean.toggle)
                mTools.loggerConfig(bean.toggle)
            }
            DEV_IDS.HW_ACCELERATION -> {
                bean.toggle = !bean.toggle
                DevConfigHelper.setEnableHWAcceleration(bean.toggle)
            }
            DEV_IDS.SERVER_STATUS -> {
                bean.toggle = !bean.toggle
                DevConfigHelper.toggleDevStatus(bean.toggle)
                // The extra suffix is added to the toast only when the status is turned off.
                toastS("\u91cd\u542fAPP\u751f\u6548${if (bean.toggle) "" else ",\u4e0b\u5217\u8bbe\u7f6e\u5747\u5931\u6548"}")
            }
            DEV_IDS.STRICT_MODE -> {
                bean.toggle = !bean.toggle
                // Strict mode is applied to the running process as well as persisted.
                mTools.enableStrictMode(bean.toggle)
                DevConfigHelper.setEnableStrictMode(bean.toggle)
            }
            DEV_IDS.AI_PPT_DEBUG -> {
                bean.toggle = !bean.toggle
                DevConfigHelper.setEnableAIPPTDebug(bean.toggle)
            }
            DEV_IDS.VIDEO_EDITOR_DEBUG -> {
                bean.toggle = !bean.toggle
                DevConfigHelper.setEnableVideoEditorDebug(bean.toggle)
            }
            DEV_IDS.SP_LIST -> {
                val spMap = mTools.getAllSPValues()
                // Each entry becomes "key : value\n" and the entries are joined with "\n", so
                // {a=1, b=2} gives "a : 1\n\nb : 2\n", with a blank line between entries.
                val msg = mutableListOf<String>().apply {
                     val eit = spMap.entries.iterator()
                    while (eit.hasNext()){
                        val entry = eit.next()
                        add("${entry.key} : ${entry.value}\n")
                    }
                }.joinToString("\n")
                showAskDialog(DevSettingActivitySpConfigDialogBuilder(msg, this))
            }
            DEV_IDS.HOME_TEMPLATE_MAX ->{
                // Switches the home page template load limit between 300 and 30
                val cache = SPUtils.getInt("homePageTemplateLoadMax", 300)
                // Only an exact 300 drops to 30; any other stored value, 30 included, goes back to
                // 300.
                if (cache == 300){
                    SPUtils.putInt("homePageTemplateLoadMax", 30)
                }else{
                    SPUtils.putInt("homePageTemplateLoadMax", 300)
                }
                // Reads the value back with a default of -1, so the toast shows what was actually
                // stored.
                Toast.makeText(Utils.getApplication(),"\u5f53\u524d\u52a0\u8f7d\u6570\u91cf\u4e3a:${SPUtils.getInt("homePageTemplateLoadMax", -1)}",Toast.LENGTH_SHORT).show()
            }
            DEV_IDS.CLOSE_APP -> {
                // Finishes every tracked activity before ending the process with status 0.
                JalveTecAppManager.finishAllActivity()
                exitProcess(0)
            }
            DEV_IDS.TEST_CRASH -> {
                // The exception leaves doAction, so the row refresh and config save below are
                // skipped.
                throw RuntimeException("\u6d4b\u8bd5\u4e00\u6b21\u5d29\u6e83")
            }
            DEV_IDS.EXPORT_DB ->{
                val helper = AnalysisHelper(this)
                // The loading dialog appears on subscribe, and both the success and error paths
                // dismiss it. addDispose registers the subscription with this activity.
                addDispose(helper.start().schedule().doOnSubscribe {
                    showLoadingDialog()
                }.subscribe({
                    toastS("\u5df2\u4fdd\u5b58\u5230${helper.getSavePath()}")
                    dismissLoadingDialog()
                },{
                    toastS(it.localizedMessage)
                    dismissLoadingDialog()
                    it.printStackTrace()
                }))
            }
            else -> {
                toastS("\u529f\u80fd\u672a\u5b9e\u73b0")
            }
        }
        // Runs for every branch that returns normally, so toggle rows show their new state.
        // saveDevConfig writes the DevConfigHelper state after each such action.
        mAdapter.notifyItemChanged(mViewModel.getIndex(bean))
        DevConfigHelper.saveDevConfig()
    }

    /**
     * Registers two row types on one adapter: switch rows with ItemDevSetSwLayoutBinding and
     * button rows with ItemDevSetButtonLayoutBinding. The matcher given to isMeetData decides
     * which type each SettingItem uses.
     */
    private fun getAdapter(): AcrobatBindAdapter<SettingItem> {
        return AcrobatBindAdapter<SettingItem> {
            // Switch-style item
            val swDsl = AcrobatBindDSL<SettingItem, ItemDevSetSwLayoutBinding>()
            swDsl.isMeetData(DevSettingActivitySwitchRowMatcher(this@DevSettingActivity))
            swDsl.showItem(DevSettingActivitySwitchRowBinder)
            swDsl.onViewCreate(DevSettingActivitySwitchRowHolderCreator(this@DevSettingActivity))
            // Both swItems and buttonItems are the builder's same items list, so the switch type
            // is added first and the button type second.
            val swItems = items
            val swItem = swDsl.build()
            swItem.bindingClass = ItemDevSetSwLayoutBinding::class.java
            swItems.add(swItem)
            // Button-style item
            val buttonDsl = AcrobatBindDSL<SettingItem, ItemDevSetButtonLayoutBinding>()
            buttonDsl.isMeetData(DevSettingActivityButtonRowMatcher(this@DevSettingActivity))
            buttonDsl.showItem(DevSettingActivityButtonRowBinder)
            buttonDsl.onViewCreate(DevSettingActivityButtonRowHolderCreator(this@DevSettingActivity))
            val buttonItems = items
            val buttonItem = buttonDsl.build()
            buttonItem.bindingClass = ItemDevSetButtonLayoutBinding::class.java
            buttonItems.add(buttonItem)
        }
    }
}
