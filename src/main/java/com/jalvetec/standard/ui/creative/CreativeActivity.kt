/*
 * Hosts the editor fragment, checks the loaded template when it starts and reports check failures
 * to analytics with the template and user ids. It then runs an auto-save loop that saves a draft
 * when the template JSON has changed and the editor controller is idle. A missing storage
 * permission cancels that loop and offers to leave. RxBus codes 1640 and 1537 close the activity.
 * onDestroy cancels the loop, clears shared editor state and removes the fragment.
 */
package com.jalvetec.standard.ui.creative

import android.graphics.Color
import android.os.Bundle
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.creative.MaterialResCacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.creative.fragment.EditorFragment
import com.jalvetec.standard.ui.creative.revoke.RevokeCache
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CreativeActivity : BaseActivity<BasePresenter>() {

    /**
     * This handle is the only way to stop the GlobalScope loop, which the activity lifecycle does
     * not stop on its own.
     */
    private var mCancelAutoSaveJob: Job? = null
    private val AUTO_SAVE_TIME_INTERVAL = FkConstants.SECOND_10
    private lateinit var editorFragment: EditorFragment

    companion object {
        /**
         * This flag is shared by all instances: init sets it to true and onDestroy sets it to
         * false.
         */
        var IS_LIVE = false
    }

    override fun getResId() = R.layout.activity_creative

    override fun getStatusBarColor() = Color.WHITE

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setHideNavigation(false)
        activityConfig.apply {
            setApplyRxBus(true)
            setUseStatusBar(true)
            setStatusBarTransparent(true)
            setKeepScreenOn(true)
        }
    }


    override fun init(savedInstanceState: Bundle?) {
        IS_LIVE = true
        // After recreation the fragment manager may already hold the tagged fragment, so it is
        // reused rather than added a second time.
        editorFragment = supportFragmentManager.findFragmentByTag("editorFragment") as? EditorFragment ?: EditorFragment()
        RxBus.getDefault().send(2049)
        try {
            SceneEntitySetMgr.checkVaildate()
        } catch (e: Exception) {
            e.printStackTrace()
            // The id and title are read only once the manager is initialized, so building the
            // report cannot throw a second time. Otherwise both fall back to "unKnow". The
            // activity carries on after reporting.
            val id = if (SceneEntitySetMgr.isInitlization()) {
                SceneEntitySetMgr.mTemplateModel.id
            } else "unKnow"
            val title = if (SceneEntitySetMgr.isInitlization()) {
                SceneEntitySetMgr.mTemplateModel.title
            } else "unKnow"
            val nex = IllegalArgumentException(
                    "ID:" + id + "\nTitle:" + title + "\n" + "UserId:" + AccountUtils.getUserId() + "\n" + "details:" + e.localizedMessage)
            MobclickAgent.reportError(this, nex)
        }
        supportFragmentManager.beginTransaction().apply {
            if (!editorFragment.isAdded)
                this.add(R.id.fl_creative_container, editorFragment, "editorFragment")
            this.show(editorFragment)
        }.commitAllowingStateLoss()
        // Auto-save starts before the permission check, and handleStoragePermission cancels it at
        // once if permission is missing.
        startAutoSave()
        handleStoragePermission()
    }

    fun handleStoragePermission() {
        if (!JalveTecApplication.instance.checkStoragePermission()) {
            mCancelAutoSaveJob?.cancel()
            // "Ignore" only closes the dialog, so the editor stays open with auto-save stopped.
            // "Exit" goes through onBackPressed, where the editor can still intercept it.
            val dialog = getDialogInstance("忽略", "退出", "我们没有存储读取权限，无法下载素材以及生成作品。请授予我们权限")
            dialog.setLeftClick { dialog.dismissAllowingStateLoss() }
            dialog.setRightClick {
                dialog.dismissAllowingStateLoss()
                onBackPressed()
            }
            dialog.show(supportFragmentManager, "permissionDeny")
        }
    }

    override fun onBackPressed() {
        if (editorFragment.isVisible) {
            // The editor handles back first, and a true result consumes the press.
            if (editorFragment.interceptBack()) return
        }
        super.onBackPressed()
    }

    /**
     * 自动保存
     */
    private fun startAutoSave() {

        // This runs on the IO dispatcher, so editorFragment state is read off the main thread.
        mCancelAutoSaveJob = GlobalScope.launch(Dispatchers.IO) {
            while (true) {
                // Cancellation also ends the loop through delay, which throws
                // CancellationException while suspended. This check covers a cancel that arrives
                // between ticks.
                if (!isActive) {
                    JalvetecLogger.d("自动保存:good bey")
                    break
                }
                val controllerIdle = editorFragment.isControllerIdle
                JalvetecLogger.d("当前是否在操作元素？" + !controllerIdle)
                // A save needs both conditions. An edit made while the controller is busy is saved
                // on the first tick, one interval apart, that finds the controller idle.
                if (SceneEntitySetMgr.isTemplateJsonChanged(false) && controllerIdle) {
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("自动保存: running")
                    JalveTecApplication.instance.saveDraftToDB(true)
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("自动保存: done")
                }
                delay(AUTO_SAVE_TIME_INTERVAL)
            }
        }
    }

    @Subscribe(code = 1640, threadMode = ThreadMode.MAIN)
    fun pptTranslateSuccess() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        MaterialResCacheMgr.instance.release()
        // The loop is cancelled before the shared state below is reset, so it cannot save after
        // the reset.
        mCancelAutoSaveJob?.cancel()
        IS_LIVE = false
        RevokeCache.clear()
        SceneEntitySetMgr.resetTemplateJsonChanged()
        supportFragmentManager.apply {
            this.beginTransaction().also {
                // Remove is called only if the fragment was added. The transaction is committed
                // either way, allowing state loss.
                if (editorFragment.isAdded) it.remove(editorFragment)
            }.commitAllowingStateLoss()
        }
        SubtitleStyleMgr.instance.resetFontToDefault()


    }

    @Subscribe(code = 1537)
    fun goHome() {
        finish()
    }

}
