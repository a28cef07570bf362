/*
 * Runs a voice (dub) picker screen that swaps three fragments in one container according to a
 * three-state mode: type browsing, filter options and keyword results. The search-bar button
 * toggles the filter panel, and the keyboard search action stores the keyword and either refreshes
 * or switches fragments. All fragments share one hook object, which exposes the keyword, the
 * current pick and the default id, and reports speaker clicks and page changes back here. A picked
 * speaker is kept in selectDubResult, refreshes every attached fragment and toggles its preview
 * audio. OK returns the pick as extras; back asks for confirmation if the pick changed.
 */
package com.jalvetec.kt.module.media_selector.dub

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.google.gson.Gson
import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.design.meta.model.AudioAiTypeGroupBean
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.ActivityDubSearchBinding
import com.jalvetec.kt.module.media_selector.dub.abs.DubActivityGlobalHook
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.utils.edittext.CharInputFilter
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter
import com.jalvetec.laihuabase.viewbinding.AddFragmentAbleBindVMActivity
import com.jalvetec.laihuabase.widget.ArrowView
import com.jalvetec.xlog.JalvetecLogger

class DubSearchActivity : AddFragmentAbleBindVMActivity<BaseViewModel, ActivityDubSearchBinding>() {
    /**
     * Filled from the "dubSelectOnlyFree" extra by the ARouter syringe, then copied into each
     * fragment when it is first created, so injection must happen before that first access.
     */
    @JvmField
    @Autowired(name = "dubSelectOnlyFree")
    var onlyFree = false

    /**
     * Keeps "ai_broadcast" unless the "dubSelectFrom" extra overrides it; fragments read it
     * through the hook's viewFrom.
     */
    @JvmField
    @Autowired(name = "dubSelectFrom")
    var viewFrom = "ai_broadcast"

    /**
     * Stays null until a type list is delivered; while it is null the filter button only shows a
     * toast and leaves the mode unchanged.
     */
    internal var typeList: List<AudioAiTypeGroupBean>? = null

    /**
     * DEFAULT shows typeDubFragment, OPTION shows dubFilterFragment and SHOW_RESULT_ONLY shows
     * dubResultFragment.
     */
    private enum class FragmentShowMode {
        DEFAULT,
        OPTION,
        SHOW_RESULT_ONLY
    }

    private var fragmentShowMode = FragmentShowMode.DEFAULT

    /**
     * Holds the last submitted keyword, not the live field text; fragments read it through
     * currentSearchKeyWorld().
     */
    private var searchText = ""

    internal val typeDubFragment: DubFragment by lazy {
        DubFragment().apply {
            onlyFree = this@DubSearchActivity.onlyFree
            onTypeListCallBack = DubSearchActivityTypeListReceiver(this@DubSearchActivity)
            dubActivityGlobalHook1 = this@DubSearchActivity.dubActivityGlobalHook
        }
    }

    internal val dubFilterFragment by lazy {
        DubFilterFragment().apply {
            onlyFree = this@DubSearchActivity.onlyFree
            dubActivityGlobalHook = this@DubSearchActivity.dubActivityGlobalHook
            // The lambda reads currentPageChangeType each time it is called, so the filter opens
            // on whichever type page was shown last, not the one current at creation.
            defaultTypeOnShow = {currentPageChangeType}
        }
    }

    internal val dubResultFragment by lazy {
        DubResultFragment().apply {
            onlyFree = this@DubSearchActivity.onlyFree
            dubActivityGlobalHook = this@DubSearchActivity.dubActivityGlobalHook
        }
    }

    private val timeShield = TimeShield()

    /**
     * The fragment lazies above reference this hook but only run on first access in initView,
     * after this property has been initialized.
     */
    private var dubActivityGlobalHook: DubActivityGlobalHook = object : DubActivityGlobalHook {

        override fun currentSearchKeyWorld() = searchText

        override fun currentSelectDub() = selectDubResult

        override fun onClickAiSpeakListener(speakerBean: AiSpeakerBean) {
            // Once the user picks a speaker, the id requested at launch is no longer reported as
            // the default.
            defaultSelectDubIdOnOpen = null
            onSelectDubData(speakerBean)
        }

        override fun onDubTypePageChangeListener(audioAiTypeBean: AudioAiTypeBean) {
            this@DubSearchActivity.currentPageChangeType = audioAiTypeBean
        }

        override fun defaultSelectDubIdOnOpen(): Int? {
            return defaultSelectDubIdOnOpen
        }

        override val viewFrom: String?
            get() = this@DubSearchActivity.viewFrom
    }


    internal var currentPageChangeType: AudioAiTypeBean? = null //当前显示的类型

    private var defaultSelectDubIdOnOpen: Int? = null //启动时默认选中的配音id

    override fun initVM() = BaseViewModel()

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        showFragment(typeDubFragment)
        layout.dubSearchEt.imeOptions = EditorInfo.IME_ACTION_SEARCH
        layout.dubSearchEt.inputType = InputType.TYPE_CLASS_TEXT
        layout.dubSearchEt.filters = arrayOf(EmojiFilter(), CharInputFilter())
        // Turns the field on after 1_00L * 10 = 1000 ms.
        layout.dubSearchEt.postDelayed({
            layout.dubSearchEt.isEnabled = true
        }, 1_00L * 10)
        // The search action can arrive as both a key down and a key up. Only ACTION_DOWN, or an
        // action delivered without a key event, runs the search, so it fires once per press, and
        // all such events are reported as consumed.
        layout.dubSearchEt.setOnEditorActionListener { v, actionId, event ->
            if (
                (actionId == EditorInfo.IME_NULL
                        ||
                        actionId == EditorInfo.IME_ACTION_SEARCH)
            ) {
                val keyAction = event?.action
                if (event == null || keyAction == KeyEvent.ACTION_DOWN) {
                    JalvetecLogger.i("点击了一次软键盘按钮 $event")
                    searchEvent(v.text.toString())
                }
                true
            } else {
                false
            }
        }
        layout.dubSearchBtn.setOnClickListener {
            // Taps are ignored while the previous animation window is open; newShield then opens a
            // fresh window for this transition.
            if(disableClick()) return@setOnClickListener
            timeShield.newShield()
            when (fragmentShowMode) {
                FragmentShowMode.DEFAULT,
                FragmentShowMode.SHOW_RESULT_ONLY -> {
                    if (typeList == null) {
                        toastS("请稍后")
                        return@setOnClickListener
                    }
                    // The old mode is kept because the field is overwritten before the animation
                    // branch below checks where we came from.
                    val previousMode = fragmentShowMode
                    fragmentShowMode = FragmentShowMode.OPTION
                    layout.dubSearchTv.text = "收起筛选"
                    layout.dubSearchArrow.direction = ArrowView.Direction.DOWN
                    //动画示意 OPTION 2 DEFAULT SHOW_RESULT_ONLY 1
                    if (previousMode == FragmentShowMode.DEFAULT) {
                        typeDubFragment.playHide {
                            // The filter fragment gets its own copy of the list.
                            dubFilterFragment.typeList = typeList?.toMutableList()
                            showFragment(dubFilterFragment)
                            dubFilterFragment.playShow {
                            }
                        }
                    } else {
                        dubFilterFragment.typeList = typeList?.toMutableList()
                        showFragment(dubFilterFragment)
                        dubFilterFragment.playShow {
                        }
                    }
                }
                FragmentShowMode.OPTION -> {
                    layout.dubSearchTv.text = "更多筛选"
                    layout.dubSearchArrow.direction = ArrowView.Direction.UP
                    //动画示意 DEFAULT 2 OPTION 1 SHOW_RESULT_ONLY
                    if (searchText.isValid()) {
                        fragmentShowMode = FragmentShowMode.SHOW_RESULT_ONLY
                        dubFilterFragment.playHide {
                            showFragment(dubResultFragment)
                            dubResultFragment.refreshData()
                        }
                    } else {
                        fragmentShowMode = FragmentShowMode.DEFAULT
                        dubFilterFragment.playHide {
                            showFragment(typeDubFragment)
                            typeDubFragment.playShow {

                            }
                        }
                    }
                }
            }
        }


        layout.dubSearchBack.onClick { discardSelect() }
        layout.ivOk.onClick { applySelect() }
        intent?.let {
            // A missing extra yields -1, not null.
            defaultSelectDubIdOnOpen = it.getIntExtra("dubSelectDefault", -1)
        }
    }

    /**
     * The window is the sum of both fragments' animation durations, covering a hide followed by a
     * show; searchEvent only checks it and never opens a new one.
     */
    private fun disableClick(): Boolean {
        return timeShield.inShield(dubFilterFragment.animationDuration +
            typeDubFragment.animationDuration)
    }

    /**
     * Traces: in DEFAULT, "" only stores the keyword, while a valid keyword switches to results.
     * In OPTION, the filter searches with whatever was stored. In SHOW_RESULT_ONLY, "" returns to
     * types and anything else refreshes the results.
     */
    private fun searchEvent(text: String) {
        if (disableClick()) return
        searchText = text
        when(fragmentShowMode){
            FragmentShowMode.OPTION -> dubFilterFragment.startSearch()
            FragmentShowMode.DEFAULT -> {
                if (text.isValid()) {
                    fragmentShowMode = FragmentShowMode.SHOW_RESULT_ONLY
                    showFragment(dubResultFragment)
                    dubResultFragment.refreshData()
                }
            }
            FragmentShowMode.SHOW_RESULT_ONLY -> {
                if (text.isEmpty()) {
                    showFragment(typeDubFragment)
                    fragmentShowMode = FragmentShowMode.DEFAULT
                    typeDubFragment.playShow(DubSearchActivityShowEndIgnorer)
                } else {
                    dubResultFragment.refreshData()
                }
            }
        }
    }

    /**
     * Set on the first pick that differs from the stored one and never cleared, so later backing
     * out always asks for confirmation.
     */
    private var isChangeSelect = false

    /**
     * The dialog's confirm item cancels and closes; its other item is null.
     */
    private fun discardSelect() {
        if (isChangeSelect) {
            CommonTipDialog(
                this,
                "温馨提示",
                "所选音色未应用，确认退出？",
                null, CommonTipDialog.Item("确定", {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                })
            ).show()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * The pick goes out both as an extra object and as Gson JSON; with no pick, the result is
     * RESULT_CANCELED. The activity finishes either way.
     */
    private fun applySelect() {
        val selectDub = selectDubResult
        if (selectDub != null) {
            val intent = Intent()
            intent.putExtra("dubSelectResult", selectDub)
            intent.putExtra("dubSelectResultJson", Gson().toJson(selectDub))
            setResult(Activity.RESULT_OK, intent)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    private var selectDubResult: AiSpeakerBean? = null

    /**
     * Equality decides change. A different speaker is stored and every attached fragment is
     * redrawn to show it, while a repeat click skips that step.
     */
    private fun onSelectDubData(data: AiSpeakerBean) {
        if (selectDubResult != data) {
            isChangeSelect = true
            selectDubResult = data
            if(typeDubFragment.isAdded){
                JalvetecLogger.i("更新分类的页面")
                typeDubFragment.updateAllItem()
            }
            if(dubFilterFragment.isAdded){
                JalvetecLogger.i("更新有多项选择的页面")
                dubFilterFragment.updateAllItem()
            }
            if(dubResultFragment.isAdded) {
                JalvetecLogger.i("更新不带分类的页面")
                dubResultFragment.updateAllItem()
            }
        }

        // Preview toggling runs on every click, including a repeat click on the current speaker,
        // as long as it has a valid preview URL.
        val url = data.preview
        if(url != null && url.isValid()){
            MusicManager.toggleMusic(
                MediaMaterial(url, url, ""))
        }
    }

    override fun initData() {
    }

    override fun fragmentContentLayoutId(): Int {
        return R.id.dubSearchFL
    }

    override fun initObserve() {
    }

    /**
     * Back goes through discardSelect instead of super, so it can show the confirmation dialog
     * first.
     */
    override fun onBackPressed() {
        discardSelect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the preview player when the screen is destroyed.
        MusicManager.release()
    }
}
