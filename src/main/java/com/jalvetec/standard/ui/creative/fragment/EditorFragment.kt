/*
 * Hosts the three editing steps (canvas, music and publish) as child fragments in one container
 * and switches between them with show/hide transactions, restyling the toolbar tabs to match. The
 * visible step is kept in currentFragment, saved across recreation and restored in init before the
 * first switch. The music and publish tabs open only once template material resources are loaded;
 * otherwise the click is replayed when loading finishes. It also saves the draft through the
 * application, records an analytics event, and decides whether a back press leaves the editor or
 * first asks to quit or save.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.creative.CacheEvent
import com.jalvetec.laihuabase.creative.CacheEventData
import com.jalvetec.laihuabase.creative.IMaterialLoadEventCallback
import com.jalvetec.laihuabase.creative.MaterialResCacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.widget.dialog.CommonDialog
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.creative.CreativeActivity
import com.jalvetec.standard.ui.creative.PublishFragment
import com.jalvetec.standard.ui.creative.music.MusicMainFragment
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class EditorFragment : BaseFragment<BasePresenter>(), View.OnClickListener {

    /**
     * Set to true when the template is unchanged or the user picks quit in the dialog; nothing
     * here resets it to false, so later back presses pass without the dialog.
     */
    private var canGoBack = false
    private lateinit var creativeFragment: CreativeFragment
    private lateinit var exportFragment: PublishFragment
    private lateinit var musicFragment: MusicMainFragment
    /**
     * Tag of the visible child step, written to the saved state under "currentFragment" and read
     * back in init.
     */
    private var currentFragment = TAG_CREATIVE
    override fun getResId() = R.layout.fragment_editor

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()

        // Stays null when there is no context, which makes the show, hide and update methods below
        // do nothing.
        mProgressDialog = context?.let { ProgressDialog(it) }
        mProgressDialog?.setTipsText("正在加载资源")
        // With the cancel button hidden, the user cannot close the loading dialog themselves.
        mProgressDialog?.setCancelBtnShow(false)

        requireView().findViewById<ImageView>(R.id.btn_cancel).setOnClickListener(this@EditorFragment)
        requireView().findViewById<ImageView>(R.id.btn_save_draf).setOnClickListener(this@EditorFragment)

        requireView().findViewById<LinearLayout>(R.id.checkbox).round(
            5.0F,
            Color.parseColor("#f4f4f4")
        )

        requireView().findViewById<TextView>(R.id.btn_canvas).setOnClickListener(this@EditorFragment)
        requireView().findViewById<TextView>(R.id.btn_music).setOnClickListener(this@EditorFragment)
        requireView().findViewById<TextView>(R.id.tv_export).setOnClickListener(this@EditorFragment)

        // On recreation, reuse the child already registered under its tag; a new instance would
        // report isAdded false, so selectedFragment would add a second copy over the restored one.
        creativeFragment = if (savedInstanceState != null) {
            // Each of the three restore blocks reads the same key, so the stored value wins; if
            // the key were absent, the last block's default applies and TAG_EXPORT is shown.
            currentFragment =
                savedInstanceState.getString("currentFragment", TAG_CREATIVE) ?: TAG_CREATIVE
            (getChildFragmentManager().findFragmentByTag(TAG_CREATIVE) as? CreativeFragment)
                ?: CreativeFragment()
        } else CreativeFragment()

        // When the preview shows, the toolbar slides up by an offset derived from its height over
        // 200 ms; when it hides, it slides back to 0.
        creativeFragment.setMOnPreviewsCallback { show ->
            if(show){
                requireView().findViewById<ConstraintLayout>(R.id.toolbar).animate().translationY(
                    ViewUtils.dip2px(-requireView().findViewById<ConstraintLayout>(R.id.toolbar).height.toFloat())
                ).setDuration(200).start()
            }else{
                requireView().findViewById<ConstraintLayout>(R.id.toolbar).animate().translationY(
                    ViewUtils.dip2px(0F)
                ).setDuration(200).start()
            }

        }
        musicFragment = if (savedInstanceState != null) {
            currentFragment =
                savedInstanceState.getString("currentFragment", TAG_MUSIC) ?: TAG_MUSIC
            (getChildFragmentManager().findFragmentByTag(TAG_MUSIC) as? MusicMainFragment)
                ?: MusicMainFragment()
        } else MusicMainFragment()
        exportFragment = if (savedInstanceState != null) {
            currentFragment =
                savedInstanceState.getString("currentFragment", TAG_EXPORT) ?: TAG_EXPORT
            (getChildFragmentManager().findFragmentByTag(TAG_EXPORT) as? PublishFragment)
                ?: PublishFragment()
        } else PublishFragment()
        // Shows the restored step, or the canvas step on a fresh start.
        selectedFragment(currentFragment)
        
    }



    override fun onClick(view: View) {
        // Matches the clicked view by identity against the views looked up by id.
        when (view) {
            requireView().findViewById<ImageView>(R.id.btn_cancel) -> {
                goBack()
            }
            requireView().findViewById<ImageView>(R.id.btn_save_draf) -> {
                saveWorks(false)
            }
            requireView().findViewById<TextView>(R.id.btn_canvas) -> {
                KeyboardUtils.hideKeyboard(context, null)
                selectedFragment(TAG_CREATIVE)
                // Asks the creative fragment to refresh its scene after switching back to it.
                creativeFragment.notifySceneUpdate()
            }
            requireView().findViewById<TextView>(R.id.btn_music) -> {
                //需要判断资源文件是否下载
                if (MaterialResCacheMgr.getInstance().isTemplateMaterialResLoad()) {
                    selectedFragment(TAG_MUSIC)
                } else {
                    handleGlobalClick(view)
                }

            }
            requireView().findViewById<TextView>(R.id.tv_export) -> {
                //需要判断资源文件是否下载
                if (MaterialResCacheMgr.getInstance().isTemplateMaterialResLoad()) {
                    selectedFragment(TAG_EXPORT)
                } else {
                    handleGlobalClick(view)
                }
            }

        }
        // Reports every click to Sensors analytics, replayed clicks included.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 资源加载完成后重新执行该点击
     */
    private fun handleGlobalClick(view: View) {
        // Each deferred click registers its own callback, so two clicks before loading finishes
        // replay twice; if a GlobalEnd arrives while resources are still missing, the callback
        // stays for a later GlobalEnd.
        MaterialResCacheMgr.getInstance().addEventCallback(object :
            IMaterialLoadEventCallback {
            override fun onEvent(event: CacheEvent, data: CacheEventData) {
                if (event == CacheEvent.GlobalEnd) {
                    if (MaterialResCacheMgr.getInstance().isTemplateMaterialResLoad()) {
                        onClick(view)
                        // Removed after the replay; by then the load check passes, so the replayed
                        // click adds no new callback.
                        MaterialResCacheMgr.getInstance().removeEventCallback(this)
                    }
                }
            }
        })
        MaterialResCacheMgr.getInstance().startLoadResource()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentFragment", currentFragment)
    }

    /**
     * 切换编辑模式
     * @param tag 目标fragment的tag
     */
    private fun selectedFragment(tag: String) {
        val startTime = System.currentTimeMillis()
        // A call that getToofastChecker reports as too fast is dropped whole: tag, toolbar and
        // visible step stay as they were.
        if (getToofastChecker().isTooFast()) {
            return
        }
        currentFragment = tag
        // Must follow the assignment above, because the toolbar styling reads currentFragment.
        updateToolbarCheckbox()
        val ft = getChildFragmentManager().beginTransaction()
        val target = getFragmentByTag(tag)
        // Each child is added once with its tag, which is how init finds it again after
        // recreation.
        if (!target.isAdded) {
            ft.add(R.id.step_fragment_container, target, tag)
        }
        hideOtherFragment(ft, tag)
        ft.show(target)
        // Allows the commit after the state has been saved, such as a replayed click arriving
        // late, instead of throwing; such a switch may not survive recreation.
        ft.commitAllowingStateLoss()
        JalvetecLogger.d("切换Fragment耗时${System.currentTimeMillis() - startTime}")
    }



    /**
     * 隐藏其他碎片,只留下show的目标fragment
     */
    private fun hideOtherFragment(ft: FragmentTransaction, tag: String) {
        // An unknown tag hides nothing, although getFragmentByTag would still show the canvas step
        // for it.
        when (tag) {
            TAG_CREATIVE -> {
                hideFragment(ft, musicFragment)
                hideFragment(ft, exportFragment)
            }
            TAG_MUSIC -> {
                hideFragment(ft, creativeFragment)
                hideFragment(ft, exportFragment)
            }
            TAG_EXPORT -> {
                hideFragment(ft, creativeFragment)
                hideFragment(ft, musicFragment)
            }
        }
    }

    /**
     * 判断fragment是否已经被新增，如果已经被添加到容器中需要hide掉
     */
    private fun hideFragment(ft: FragmentTransaction, fragment: Fragment) {
        // Steps that were never added are skipped, so they are added only when first selected.
        if (fragment.isAdded) {
            ft.hide(fragment)
        }
    }

    /**
     * Any tag other than music or export resolves to the canvas step.
     */
    private fun getFragmentByTag(tag: String): Fragment = when (tag) {
        TAG_MUSIC -> musicFragment
        TAG_EXPORT -> exportFragment
        else -> creativeFragment
    }

    /**
     * 修改标题栏按钮样式
     */
    private fun updateToolbarCheckbox() {
        // First resets all three tabs to grey text on a light rounded background, then the step in
        // currentFragment is redrawn with white text on red.
        requireView().findViewById<TextView>(R.id.btn_canvas).setTextColor(Color.parseColor("#bababa"))
        requireView().findViewById<TextView>(R.id.btn_music).setTextColor(Color.parseColor("#bababa"))
        requireView().findViewById<TextView>(R.id.tv_export).setTextColor(Color.parseColor("#bababa"))
        requireView().findViewById<TextView>(R.id.btn_canvas).round(
            5.0F,
            Color.parseColor("#f4f4f4")
        )
        requireView().findViewById<TextView>(R.id.btn_music).round(5.0F, Color.parseColor("#f4f4f4"))
        requireView().findViewById<TextView>(R.id.tv_export).round(5.0F, Color.parseColor("#f4f4f4"))

        when (currentFragment) {
            TAG_CREATIVE -> {
                requireView().findViewById<TextView>(R.id.btn_canvas).setTextColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.btn_canvas).round(5.0F, Color.parseColor("#d20000"))
            }
            TAG_MUSIC -> {
                requireView().findViewById<TextView>(R.id.btn_music).setTextColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.btn_music).round(5.0F, Color.parseColor("#d20000"))
            }
            TAG_EXPORT -> {
                requireView().findViewById<TextView>(R.id.tv_export).setTextColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.tv_export).round(5.0F, Color.parseColor("#d20000"))
            }
        }
    }

    /**
     * Requires the host activity to be CreativeActivity; the cast throws for any other host.
     */
    private fun goBack() {
        (activity as CreativeActivity).onBackPressed()
    }

    /**
     * 用发布页面中的标题修改草稿标题
     */
    private fun modifyTitle() {
        // The title is taken only while the publish step is current; a null or blank title keeps
        // the template's existing one.
        if (currentFragment == TAG_EXPORT) {
            (getChildFragmentManager().findFragmentByTag(TAG_EXPORT)
                    as? PublishFragment)?.let { exportFragment ->
                val title = exportFragment.workTitle
                JalvetecLogger.d("保存标题$title")
                if (!title.isNullOrBlank()) {
                    SceneEntitySetMgr.mTemplateModel.title = title
                }
            }
        }
    }

    fun saveWorks(isGoBack: Boolean) {
        // Runs before the coroutine so the draft is saved with the publish-page title.
        modifyTitle()
        // On the main thread: show the saving dialog, wait for saveDraftToDB, hide the dialog,
        // then toast the result; only a successful save with isGoBack true leaves the editor.
        GlobalScope.launch(Dispatchers.Main) {
            showLoadingDialog(getS(R.string.saving_to_draft))
            val result = JalveTecApplication.instance.saveDraftToDB()
            hideLoadingDialog()
            if (result) {
                ToastUtils.show(R.string.save_to_draft_success)
                if (isGoBack) {
                    goBack()
                }
            } else {
                ToastUtils.show(R.string.draft_save_failure)
            }

        }
        // Sent right after launching the save, before its result is known, so it is recorded even
        // when the save fails.
        trackSaveDraft()
    }


    /**
     * 保存到草稿埋点
     */
    private fun trackSaveDraft() {
        // draft_id is always "0"; is_teamwork is true exactly when teamDraftUpdateId is non-empty,
        // and that id is also sent as teamwork_id.
        val properties = JSONObject()
        properties.put("template_id", SceneEntitySetMgr.mTemplateModel.id)
        properties.put("draft_id", "0")
        properties.put("video_duration", SceneEntitySetMgr.getTotalTime())
        properties.put("drafts_number", SceneEntitySetMgr.mTemplateModel.scenes.size)
        properties.put("source", SceneEntitySetMgr.source)
        properties.put("title", SceneEntitySetMgr.mTemplateModel.title)
        properties.put("is_teamwork", !SceneEntitySetMgr.mTemplateModel.teamDraftUpdateId.isNullOrEmpty())
        properties.put("teamwork_id", SceneEntitySetMgr.mTemplateModel.teamDraftUpdateId)
        StatisHelper.trackEvent("saveDraft", properties)
    }

    /**
     * Returns true to consume the back press. The canvas step gets first refusal; after that, an
     * unchanged template leaves, and a changed one shows the quit or save-and-quit dialog unless
     * canGoBack is already true.
     */
    fun interceptBack(): Boolean {
        if (creativeFragment.interceptBack()) {
            return true
        }

        // Unchanged template: the flag is set so later calls also pass, and false lets the back
        // press proceed.
        if (!SceneEntitySetMgr.isTemplateJsonChanged(false)) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("模板JSON没有改变")
            canGoBack = true
            return false
        } else {
            if (!canGoBack) {
                val dialog = getDialogInstance(
                    getS(R.string.quit),
                    getS(R.string.save_and_quit),
                    getS(R.string.cancel),
                    getS(R.string.video_save_tips), false
                )
                // Back presses and outside touches do not close it, so the user must choose a
                // button.
                dialog.setCancelable(false)
                // Left button deletes the crash-draft status, sets canGoBack and goes back; right
                // button saves and goes back only if the save succeeds.
                dialog.callback(onLeftClick = {
                    JalveTecApplication.instance.deleteCrashDraftStatus()
                    canGoBack = true
                    goBack()
                }, onRightClick = {
                    saveWorks(true)
                })
                dialog.show(getChildFragmentManager(), TAG)
            }
            // True while the dialog is up; false once canGoBack has been set earlier.
            return !canGoBack
        }
    }

    private var mProgressDialog: ProgressDialog? = null
    fun showProgressDialog() {
        mProgressDialog?.show()
    }

    fun hideProgressDialog() {
        mProgressDialog?.dismiss()
    }

    fun updateProgressDialog(progress: Int) {
        mProgressDialog?.setProgress(progress)
    }

    /**
     * Reports false until init has created the canvas step.
     */
    fun isControllerIdle() = if (::creativeFragment.isInitialized) {
        creativeFragment.isControllerIdle()
    } else {
        false
    }

    /**
     * Serve both as child FragmentManager tags and as the values saved under "currentFragment".
     */
    companion object {
        const val TAG_CREATIVE = "creativeFragment"
        const val TAG_MUSIC = "musicFragment"
        const val TAG_EXPORT = "exportFragment"
    }
}
