/*
 * Runs the scene-editing screen of the creative flow. A horizontally snapping RecyclerView shows
 * the template's scenes, and buttons add, copy, delete, reorder and retime them. Scene data lives
 * in SceneEntitySetMgr and the lazily obtained TemplateModel. The fragment keeps a parallel list
 * of per-scene enter transitions in mEnterAniSet, which every insert, copy and delete must keep
 * index-aligned with the scenes. Those transitions are written back onto the scenes only by
 * applyScenesTransformEffect, which runs before going to music, preview, publish or draft save.
 * Back presses pass through interceptBack, which may first ask whether to save.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.android.guide.NewbieGuide
import com.android.guide.core.Controller
import com.android.guide.model.GuidePage
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.TooFastChecker
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.getResDrawable
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.removeAtSafe
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.hardware.VibratorUtils
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.addScene
import com.jalvetec.laihuabase.creative.getChildCount
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.widget.callback.SimpleDragCallback
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.CreativeActivity
import com.jalvetec.standard.ui.creative.PreviewActivity
import com.jalvetec.standard.ui.creative.PublishActivity
import com.jalvetec.standard.ui.creative.SceneTipsDialog
import com.jalvetec.standard.ui.creative.music.MusicActivity
import com.jalvetec.standard.ui.layoutManger.CenterZoomLayoutManager
import com.belrelia.simpleadapter.SimpleAdapter
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_scenes.*
import kotlinx.android.synthetic.main.fragment_scenes.view.*
import kotlinx.android.synthetic.main.layout_scenes_list_item.*
import kotlin.math.max

/**
 * Serves as the click listener for every toolbar button through onClick. It also receives the drag
 * callbacks that SimpleDragCallback raises while scene items are reordered.
 */
class ScenesFragment : BaseFragment<BasePresenter>(), View.OnClickListener, SimpleDragCallback.ISimpleDragCallback {
    internal lateinit var mVibrator: VibratorUtils
    lateinit var mScenesView: RecyclerView
    lateinit var mTvSceneCount: TextView
    internal lateinit var mListener: IScenesFragmentListener
    /**
     * onClick passes 200 to isTooFast and drops the click whenever it returns true, so rapid
     * repeated taps run at most one action.
     */
    private var mTooFastChecker = TooFastChecker()

    /**
     * Passed to CenterZoomLayoutManager when the scene list is set up.
     */
    private var sceneScale = 0.16f
    private val paddingRatio = 0.16f
    /**
     * Index i holds the enter transition of scene i. It is filled once in init from the template,
     * then kept aligned by copyScenes, addNewScene and deleteScenes, and edited through the
     * transition picker.
     */
    var mEnterAniSet = arrayListOf<TransformEffect>()
    /**
     * Resolved on first access by ScenesFragmentTemplateModelProvider. init reads it first, for
     * both the transition list and the adapter data.
     */
    private val mTemplateModel: TemplateModel by lazy(ScenesFragmentTemplateModelProvider)

    /**
     * Once true, checkCanGoBack returns at once, so the next back press is not intercepted. It is
     * set when the template is unchanged or the user chose to quit in the dialog.
     */
    internal var canGoBack = false

    init {
        mPresenter = BasePresenter()
    }

    override fun getResId(): Int = R.layout.fragment_scenes

    /**
     * The order matters: mEnterAniSet must be filled before any arrow refresh indexes into it, and
     * the adapter and layout manager must exist before the delayed onItemMoveEnd(0) scrolls the
     * list.
     */
    override fun init(savedInstanceState: Bundle?) {
        btn_next.round(5f, Color.parseColor("#d20000"))
        mTemplateModel.scenes.forEachIndexed { _, scene ->
            mEnterAniSet.add(scene.enterEffect)
        }
        // Throws if the fragment is not attached to a context when init runs.
        mVibrator = VibratorUtils(context!!)

        mScenesView = mRootView.findViewById(R.id.rl_scenes_list)
        mScenesView.run {
            // The item-title view is reused as the "scene N" counter and forced visible.
            mTvSceneCount = this@ScenesFragment.tv_scenes_list_item_title.apply { this.setVisible(true) }
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(this)
            layoutManager = CenterZoomLayoutManager(this@ScenesFragment.context!!, 0, sceneScale, null)
            // The bind lambda reads the scene by layoutPosition and skips binding when that
            // position is past the end of the list, which can happen right after a removal.
            adapter = SimpleAdapter(mTemplateModel.scenes, R.layout.layout_scenes_list_item) { _: Scene ->
                if (mTemplateModel.scenes.size > layoutPosition) {
                    val scene = mTemplateModel.scenes[layoutPosition]
                    iv_scenes_list_item.setScene(scene)
                }
            }.bindEvent(ScenesFragmentSceneItemEventBinder(this@ScenesFragment))

        }

        // Only registers a one-shot layout listener; the real sizing happens after the first
        // layout pass.
        calculateScale()
        mRootView.iv_scenes_list_view_right.setOnClickListener(this)
        mRootView.iv_scenes_list_view_left.setOnClickListener(this)
        mScenesView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.t(TAG).d("onScrollStateChanged $newState")
                // Scene state is refreshed only when scrolling settles, so the snapped scene
                // becomes the current one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Falls back to return if the layout manager is not linear. It yields -1 when
                    // no item is fully visible, which the range check below filters out.
                    val currentPos = (mScenesView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                            ?: return
                    Logger.d("onScrolled pos = $currentPos")
                    if (currentPos >= 0 && currentPos < SceneEntitySetMgr.getScenesCount()) {
                        // The label is 1-based: a resting position of 2 shows scene 3.
                        mTvSceneCount.text = getS(R.string.creative_scenes_count_tips, currentPos + 1)
                        SceneEntitySetMgr.setCurrentScene(currentPos)
                        tv_scenes_time?.apply {
                            text = String.format("%dS", SceneEntitySetMgr.mScene.duration.toInt())
                        }
                        updateTransFormImgStatus(currentPos)
                        // The guide only makes sense with at least two scenes. It anchors to the
                        // left arrow, which is hidden at position 0, and showTranslateGuide checks
                        // that itself.
                        if (SceneEntitySetMgr.getScenesCount() > 1) {
                            showTranslateGuide()
                        }
                    }
                } else {
                    // While dragging or settling, both transition arrows are hidden. They return
                    // through updateTransFormImgStatus once the list is idle.
                    iv_scenes_list_view_right.setVisible(false)
                    iv_scenes_list_view_left.setVisible(false)
                }
            }
        })
        btn_scenes_new.setOnClickListener(this)
        // Transitions are copied onto the scenes before MusicActivity starts, so the next screen
        // reads the edited effects.
        btn_next.setOnClickListener {
            eventU("scene_page_click_music")
            applyScenesTransformEffect()
            context?.let {
                it.startActivity(Intent(it, MusicActivity::class.java))
            }
        }
        btn_scenes_delete.setOnClickListener(this)
        btn_scenes_copy.setOnClickListener(this)
        ic_video_secne.setOnClickListener(this)
        ic_video.setOnClickListener(this)
        btn_scenes_previews.setOnClickListener(this)
        btn_save_draf.setOnClickListener(this)
        btn_back.setOnClickListener(this)

        iv_scenes_list_time_add.setOnClickListener(this)
        iv_scenes_list_time_less.setOnClickListener(this)

        //拖拽设置
        val dragCallback = SimpleDragCallback(mScenesView.adapter, this)
        // ItemTouchHelper turns long-press drags into onItemMove calls, through the callback built
        // on the same adapter.
        val dragHelper = ItemTouchHelper(dragCallback)
        dragHelper.attachToRecyclerView(rl_scenes_list)

        tv_scenes_time.text = String.format("%dS", SceneEntitySetMgr.mScene.duration.toInt())
        // The 100 ms delay lets the list lay out first. onItemMoveEnd(0) then scrolls to the first
        // scene and nudges it by one pixel, so an idle scroll state fires and sets the counter,
        // current scene and arrows.
        mScenesView.postDelayed({ onItemMoveEnd(0) }, 100)
        showAddMusicTips()
        updateScenesTotalTime()
    }

    /**
     * Shows the add-music hint once per install. The SPUtils flag is written inside the first
     * layout callback, before the toast, so later calls skip it.
     */
    fun showAddMusicTips() {
        val spKey = "scene_add_music_tips"
        val isShow = SPUtils.getBoolean(spKey, false)
        if (!isShow) {
            btn_next.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    SPUtils.putBoolean(spKey, true)
                    val pos = IntArray(2)
                    btn_next.getLocationInWindow(pos)
                    val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
                    val view = LayoutInflater.from(context).inflate(R.layout.toast_scene_add_musci, null, false)
                    val x = pos[0]
                    // Places the toast just below the button in content coordinates. For example,
                    // a button top of 1800, height 120 and status bar 60 gives y = 1860.
                    val y = pos[1] + btn_next.height - statusBarHeight
                    ToastUtils.showView(view, Gravity.LEFT or Gravity.TOP, x, y)
                    // Removing the listener makes the hint fire on one layout pass only.
                    btn_next.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }

            })
        }
    }

    /**
     * Sizes the scene list once, after layout, so that one scene card fits above the title and
     * total-time rows. It chooses between a fixed-width layout and a height-limited layout.
     */
    private fun calculateScale() {
        /**
         * 布局完成后，根据可用高度计算场景列表的高度、左右padding以及fake_location_view的宽度
         */
        expend_view.rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val maxWidth = ViewUtils.getScreenWidth()
                val defaultText = 8f.dip2px()
                val expendViewHeight = expend_view.height
                // The top and bottom list padding are both 3dp; the formulas below subtract them
                // from the available height.
                val realBottomBarHeight = 3f.dip2px()
                val realTopBarHeight = 3f.dip2px()
                //上下相同的padding
                rl_scenes_list.setPadding(
                        rl_scenes_list.paddingLeft,
                        realTopBarHeight,
                        rl_scenes_list.paddingRight,
                        realBottomBarHeight)

                //先按照满屏的条件计算宽高
                val scale = if (SceneEntitySetMgr.isVertical()) 16f / 9 else 9 / 16f
                // Fixed horizontal padding used by the wide layout and in the trial width
                // calculation.
                val paddingLeftRight = 40f.dip2px()
                val paddingLeftRight2 = 40f.dip2px()

                // Trial card width. With a 1080px screen at density 3, this is 1080 - 2×24 - 120 -
                // 120 = 792.
                val recyclerViewWidth = ViewUtils.getScreenWidth() - defaultText * 2 - paddingLeftRight - paddingLeftRight2
                // For vertical templates the height is width × 16/9 (792 → 1408); otherwise it is
                // width × 9/16 (792 → 445).
                val recyclerViewHeight = (recyclerViewWidth * scale).toInt()

                //当前recyclerview的topMargin
                val topMargin = if (rl_scenes_list.layoutParams is ConstraintLayout.LayoutParams) {
                    (rl_scenes_list.layoutParams as ConstraintLayout.LayoutParams).topMargin
                } else {
                    0
                }
                /**
                 * 1.可展开内容的高度 = expendViewHeight - topMargin - paddingTop - recyclerViewHeight - paddingBottom
                 * 2. paddingLeft = paddingRight = (screenWidth - 16 - (1  / ratio)*freeSpaceHeight) /2
                 */

                val maxHeightExceptStatusBar = expendViewHeight - topMargin - realTopBarHeight - recyclerViewHeight - realBottomBarHeight
                // These two rows must remain visible below the list, so their heights are reserved
                // from the free space.
                val titleAndTotalHeight = tv_scenes_list_item_title.height + cl_scenes_total_time.height
                // Added inside the one-shot listener, so each calculateScale call adds the
                // decoration exactly once.
                rl_scenes_list.addItemDecoration(ScenesFragmentSceneSpacingDecoration(defaultText))
                // True when the trial card height leaves no room for the title and total-time
                // rows. In that case the card is shrunk to fit the height instead.
                val isScreenFullHeight: Boolean = maxHeightExceptStatusBar - titleAndTotalHeight <= 0
                if (!isScreenFullHeight) {
                    //当为全屏模式时，左右padding各为40dp
                    rl_scenes_list.setPadding(
                            paddingLeftRight, rl_scenes_list.paddingTop, paddingLeftRight2, rl_scenes_list.paddingBottom)

                    //当为全屏模式时，topMargin = 0，高度为recyclerViewHeight
                    rl_scenes_list.run {
                        // The list height is pinned to the trial height, and the top margin is
                        // cleared so that it starts at the top of its constraint.
                        val lp = (this.layoutParams as ConstraintLayout.LayoutParams)
                        lp.height = recyclerViewHeight
                        lp.topMargin = 0
                        this.layoutParams = lp
                    }
                    //当为全屏模式时，fake_location_view 为 RecyclerView 的宽度，此处需要重新赋值
                    fake_location_view.run {
                        val lp = (this.layoutParams as ConstraintLayout.LayoutParams)
                        // fake_location_view is kept as wide as the card so other views
                        // constrained to it line up with the visible scene.
                        lp.width = recyclerViewWidth
                        this.layoutParams = lp
                    }

                } else {
                    /**
                     * 以屏幕高度为基准，对paddingTop、paddingLeft、Height 进行缩放
                     * 要求：不能和titleAndTotalHeight有重叠区域
                     * 此处需要减去上下的padding
                     * 此处因为两个宽度固定，此处需要将高度*realRatio
                     */
                    val realRatio = 1 / scale
                    //可展开的区域
                    val mFreeSpaceHeight = expendViewHeight - titleAndTotalHeight - realTopBarHeight - realBottomBarHeight - topMargin
                    // The width is derived back from the available height. For a vertical template
                    // with 1200px free, the width is 1200 × 9/16 = 675.
                    val mFreeSpaceWidth = (realRatio * mFreeSpaceHeight).toInt()

                    // Centers the card with equal side padding. Continuing the example, (1080 - 48
                    // - 675) / 2 = 178 on each side.
                    val leftPadding = (maxWidth - defaultText * 2 - mFreeSpaceWidth) / 2
                    val rightPadding = leftPadding
                    rl_scenes_list.setPadding(
                            leftPadding,
                            rl_scenes_list.paddingTop,
                            rightPadding,
                            rl_scenes_list.paddingBottom)

                    fake_location_view.run {
                        val lp = (this.layoutParams as ConstraintLayout.LayoutParams)
                        lp.width = mFreeSpaceWidth
                        this.layoutParams = lp
                    }
                    rl_scenes_list.run {
                        val lp = (this.layoutParams as ConstraintLayout.LayoutParams)
                        lp.height = mFreeSpaceHeight
                        lp.topMargin = 0
                        this.layoutParams = lp
                    }
                }
                // Removed at the end, so later layout passes do not re-add the decoration or
                // resize the list.
                expend_view.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * The left arrow edits the transition into scene pos (mEnterAniSet[pos]); the right arrow
     * edits the one into pos + 1. Each arrow shows the "set" icon when that effect's type is not
     * none, and the "add" icon otherwise. The arrows are hidden at the first and last scene
     * respectively.
     */
    fun updateTransFormImgStatus(pos: Int) {
        if (pos == 0) {
            iv_scenes_list_view_left.setVisible(false)
        } else {
            val effect = mEnterAniSet[pos]
            val leftDrawable = if (effect.type != ValueOf.ElementsAniType.none) {
                R.drawable.ic_scenes_transform_set
            } else {
                R.drawable.ic_scenes_transform_add
            }
            mRootView.iv_scenes_list_view_left.background = getResDrawable(leftDrawable)
            iv_scenes_list_view_left.setVisible(true)
        }

        if (pos == mTemplateModel.scenes.size - 1) {
            iv_scenes_list_view_right.setVisible(false)
        } else {
            // The size check guards the lookup at pos + 1 when the transition list is shorter than
            // the scene list.
            val setValue = if (mEnterAniSet.size > pos + 1 && mEnterAniSet[pos + 1].type != ValueOf.ElementsAniType.none) R.drawable.ic_scenes_transform_set else R.drawable.ic_scenes_transform_add
            mRootView.iv_scenes_list_view_right.background = getResDrawable(setValue)
            iv_scenes_list_view_right.setVisible(true)
        }
    }

    /**
     * mListener is assigned only when the host implements IScenesFragmentListener; otherwise the
     * lateinit field stays uninitialized.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is IScenesFragmentListener) {
            mListener = context
        }
    }

    /**
     * Holds the most recently built guide, so checkCanGoBack can remove it before leaving the
     * screen.
     */
    private var guideControll: Controller? = null

    private fun showGuide() {
        val page1 = GuidePage.newInstance()
                .setLayoutRes(R.layout.guide_scene_page_duration_layout)

        val page2 = GuidePage.newInstance()
                .setLayoutRes(R.layout.guide_scene_copy_layout)

        this.guideControll = NewbieGuide.with(this)
                .setLabel("setting_scene_duration_label")
                .alwaysShow(false)
                .addGuidePage(page1)
                .addGuidePage(page2)
                .build()

        guideControll?.show()
    }

    /**
     * Returns without a guide when the left arrow is gone or not visible, because the guide page
     * is positioned against that view by ScenesFragmentTranslateGuideAligner.
     */
    private fun showTranslateGuide() {
        val leftView = iv_scenes_list_view_left ?: return
        if (leftView.visibility != View.VISIBLE) {
            return
        }
        val page1 = GuidePage.newInstance()
                .setLayoutRes(R.layout.guide_scene_translate_layout, R.id.tv_know)
                .setEverywhereCancelable(false).setOnLayoutInflatedListener(ScenesFragmentTranslateGuideAligner(leftView))

        // Built under its own label with alwaysShow(false), separately from the duration guide
        // label used in showGuide.
        guideControll = NewbieGuide.with(this)
                .setLabel("setting_scene_translate_label")
                .alwaysShow(false)
                .addGuidePage(page1)
                .countDown(false)
                .build()

        guideControll?.show()
    }

    /**
     * Rebinds every item from the shared scene list whenever the fragment becomes visible, so
     * thumbnails reflect edits to the template made while it was hidden.
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if (isVisibleToUser) {
            mScenesView.run {
                if (adapter != null) {
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Handlers that change scene count or duration refresh the total time right after the action.
     * Delete refreshes it inside its dialog callback instead, because the removal happens only
     * after confirmation.
     */
    override fun onClick(v: View?) {
        if (!mTooFastChecker.isTooFast(200)) {
            when (v!!.id) {
                R.id.btn_scenes_new -> {
                    addNewScene()
                    updateScenesTotalTime()
                }
                R.id.btn_scenes_delete -> deleteScenes()
                R.id.btn_scenes_copy -> {
                    copyScenes()
                    updateScenesTotalTime()
                }
                R.id.btn_back -> goBack()
                R.id.iv_scenes_list_time_add -> {
                    operatorTime(1)
                    updateScenesTotalTime()
                }
                R.id.iv_scenes_list_time_less -> {
                    operatorTime(-1)
                    updateScenesTotalTime()
                }
                R.id.iv_scenes_list_view_right -> setTransferAnimation(v)
                R.id.iv_scenes_list_view_left -> setTransferAnimation(v)
                R.id.btn_scenes_previews -> goGlobalPreviews()
                R.id.ic_video -> showVideoDurationDialog()
                R.id.ic_video_secne -> showSceneDurationDialog()
                R.id.btn_save_draf -> saveWorks()
                else -> {
                }
            }
        }
    }

    private fun showVideoDurationDialog() {
        SceneTipsDialog.newInstance(context!!, SceneTipsDialog.Type.TYPE_VIDEO.value).show()
    }

    private fun showSceneDurationDialog() {
        SceneTipsDialog.newInstance(context!!, SceneTipsDialog.Type.TYPE_SCENE.value).show()
    }

    /**
     * Picks the transition next to the first visible scene. The left button edits the entry at pos
     * and the right button edits the entry at pos + 1. The picker callback writes the chosen
     * effect back to that same index and refreshes the arrows. The scenes themselves change only
     * when applyScenesTransformEffect runs.
     */
    private fun setTransferAnimation(v: View) {
        eventU("scene_page_click_transition")
        val pos = (mScenesView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val effect = if (v.id == R.id.iv_scenes_list_view_left) {
            mEnterAniSet[pos]
        } else {
            mEnterAniSet[pos + 1]
        }
        val fragment = ScenesAnimationFragment.newInstance(effect, object : ScenesAnimationFragment.ISceneAnimationListener {
            override fun onAnimationSet(effect: TransformEffect) {
                if (v.id == R.id.iv_scenes_list_view_left) {
                    mEnterAniSet[pos] = effect
                    updateTransFormImgStatus(pos)
                } else {
                    mEnterAniSet[pos + 1] = effect
                    updateTransFormImgStatus(pos)
                }
            }
        })
        fragment.show(childFragmentManager, "ScenesAnimation")
    }

    private fun goGlobalPreviews() {
        eventU("scene_page_global_preview")
        // Applies the transitions first, so the global preview plays the edited effects.
        applyScenesTransformEffect()
        PreviewActivity.globalPreview(context!!)
    }

    /**
     * Copies each edited transition onto the scene at the same index.
     */
    private fun applyScenesTransformEffect() {
        repeat(mTemplateModel.scenes.size) {
            mTemplateModel.scenes.getSafe(it).enterEffect = mEnterAniSet.getSafe(it)
        }
    }

    /**
     * Changes the current scene's duration by delta seconds. The outcome is carried in newTime,
     * where -1 means the change was rejected and a toast explained why. For example, with duration
     * 5 and the latest sprite starting at 4.5, minTime is 5.5, so delta -1 gives 4 and is refused.
     */
    private fun operatorTime(delta: Int) {
        var minTime = -1f
        val scene = SceneEntitySetMgr.mScene
        // Picks the sprite that starts last. A null result (no sprites) takes the else branch,
        // where only the global minimum and maximum apply.
        val lastSprite = scene.sprites.maxBy { it.startTime }
        val newTime: Float = if (lastSprite != null) {
            //场景时长不能少于最后出现元素的开始时间 + 1秒
            minTime = lastSprite.startTime + 1f
            Logger.t(TAG).d("目标元素的结束时间为 => %f 停留时间 => %f,限制时间为 => %f", lastSprite.localData.endTime, lastSprite.stayEffect.duration, minTime)
            val total = (scene.duration + delta)
            // The sprite-based minimum blocks only shortening. Lengthening still goes through the
            // maximum and minimum checks below.
            if (total < minTime && delta < 0) {
                ToastUtils.show(String.format(getS(R.string.creative_scenes_time_not_less), minTime))
                -1f
            } else {
                if (total > ValueOf.TemplateDefault.scenesTimeMax) {
                    ToastUtils.show(String.format(getS(R.string.creative_scenes_time_not_more), ValueOf.TemplateDefault.scenesTimeMax))
                    -1f
                } else {
                    if (total >= ValueOf.TemplateDefault.scenesTimeLess) {
                        scene.duration = total
                        // Every sprite's stay and end time move with the duration. When
                        // shortening, sprites whose stay is already at most 1 second are left
                        // alone. The stay never drops below 1 second, and the end time stays at
                        // least 1 second after the start. For example, with end 6, start 2 and
                        // delta -1, the end becomes 5.
                        scene.sprites.forEach {
                            //同步更新元素的停留时间
                            if (delta > 0 || it.stayEffect.duration > 1f) {
                                //缩短停留时间的时候，最小维持一秒
                                it.stayEffect.duration = max(1f, (it.stayEffect.duration + delta))
                                //更新元素的结束时间
                                it.localData.endTime = if ((it.localData.endTime + delta - it.startTime < 1.0f)) {
                                    it.startTime + 1.0f
                                } else {
                                    (it.localData.endTime + delta)
                                }
                            }
                        }
                        total
                    } else {
                        ToastUtils.show(String.format(getS(R.string.creative_scenes_time_not_less), ValueOf.TemplateDefault.scenesTimeLess))
                        -1f
                    }
                }
            }
        } else {
            val total = (scene.duration + delta)
            if (total > ValueOf.TemplateDefault.scenesTimeMax) {
                ToastUtils.show(String.format(getS(R.string.creative_scenes_time_not_more), ValueOf.TemplateDefault.scenesTimeMax))
                -1f
            } else {
                if (total >= ValueOf.TemplateDefault.scenesTimeLess) {
                    scene.duration = total
                    total
                } else {
                    ToastUtils.show(String.format(getS(R.string.creative_scenes_time_not_less), ValueOf.TemplateDefault.scenesTimeLess))
                    -1f
                }
            }
        }
        // Records the analytics event and updates the duration label only for an accepted change.
        if (newTime != -1f) {
            if (delta > 0) {
                eventU("scene_page_click_add_seconds")
            } else {
                eventU("scene_page_click_reduce_seconds")
            }
            tv_scenes_time.text = String.format("%dS", newTime.toInt())
        }
    }

    /**
     * Duplicates the fully visible scene right after itself. It refuses when the scene-count limit
     * is reached or when the copied sprites plus the template's current child count would exceed
     * MAX_ELEMENT_COUNT.
     */
    private fun copyScenes() {
        eventU("scene_page_click_copy")
        if (SceneEntitySetMgr.checkScenesCountLimit()) {
            val str = getString(R.string.creative_scenes_count_overlimit, ValueOf.TemplateDefault.maxScenesCount)
            ToastUtils.show(str)
            return
        }
        val pos = (mScenesView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // Returns without action when no scene is fully visible, for example mid-scroll.
        if (pos == -1) {
            return
        }
        val copySceneElementsCount = SceneEntitySetMgr.mTemplateModel.scenes.get(pos).sprites.size + SceneEntitySetMgr.mTemplateModel.getChildCount()
        if (copySceneElementsCount > ValueOf.TemplateDefault.MAX_ELEMENT_COUNT) {
            //不能再增加最大的元素个数
            ToastUtils.show(String.format(getString(R.string.creative_material_count_overlimit), ValueOf.TemplateDefault.MAX_ELEMENT_COUNT))
            return
        }
        if (SceneEntitySetMgr.copyScene(pos)) {
            val toPos = pos + 1
            // The transition is inserted at the same index as the copied scene, as a separate
            // copy() of the source effect, so the two lists stay aligned.
            mEnterAniSet.add(toPos, mEnterAniSet[pos].copy())
            mScenesView.adapter.notifyItemInserted(toPos)
            onItemMoveEnd(toPos)
        }
    }

    /**
     * Asks for confirmation before deleting. With only one scene left, that scene is reset instead
     * of removed, so the list never becomes empty. Otherwise the fully visible scene and its
     * transition are removed at the same index.
     */
    private fun deleteScenes() {
        eventU("scene_page_click_delete")
        val delDialog = getDialogInstance(getS(R.string.cancel), getS(R.string.delete), getS(R.string.creative_scenes_delete_scene))
        delDialog.callback(ScenesFragmentDeleteCancelDismisser(delDialog), {
            if (SceneEntitySetMgr.mTemplateModel.scenes.size == 1) {
                SceneEntitySetMgr.resetScene(0)
                SceneEntitySetMgr.setCurrentScene(0)
                mScenesView.adapter.notifyItemChanged(0)
            } else {
                val pos = (mScenesView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (pos != -1) {
                    SceneEntitySetMgr.removeScene(pos)
                    mEnterAniSet.removeAtSafe(pos)
                    mScenesView.adapter.notifyItemRemoved(pos)
                    // Jumps to the last remaining scene. For example, with 3 scenes left it calls
                    // onItemMoveEnd(2); with one left it calls onItemMoveEnd(0).
                    onItemMoveEnd(if (mEnterAniSet.size > 1) mEnterAniSet.size - 1 else 0)
                    delDialog.dismissAllowingStateLoss()
                }
            }
            updateScenesTotalTime()
        }, ScenesFragmentEmptyDeleteDialogCallback)
        delDialog.show(fragmentManager!!, TAG)
    }

    /**
     * Inserts a blank scene after the fully visible one, with a none transition.
     */
    private fun addNewScene() {
        eventU("scene_page_new")
        if (SceneEntitySetMgr.checkScenesCountLimit()) {
            val str = getString(R.string.creative_scenes_count_overlimit, ValueOf.TemplateDefault.maxScenesCount)
            ToastUtils.show(str)
            return
        }
        val layoutManager = mScenesView.layoutManager as LinearLayoutManager
        // When no item is fully visible, the lookup returns -1, so pos becomes 0 and the scene is
        // inserted at the front.
        val pos = layoutManager.findFirstCompletelyVisibleItemPosition() + 1
        if (pos == -1) {
            return
        }
        mTemplateModel.addScene(pos)
        // coerceAtMost caps the insert index at the list size, so the add cannot go past the end
        // of mEnterAniSet.
        mEnterAniSet.add(pos.coerceAtMost(mEnterAniSet.size), SceneEntitySetMgr.getDefaultTransformEffect(ValueOf.ElementsAniType.none))
        mScenesView.adapter.notifyItemInserted(pos)
        onItemMoveEnd(pos)
    }

    /**
     * Replaces an empty title, or one starting with the default prefix, with a title built from
     * the account nickname. The nickname is passed through getSubStrEnd with 12, and a fixed
     * literal is used when it is empty. ValueOf.title is used when there is no account.
     */
    private fun modifyTitle() {
        if (SceneEntitySetMgr.mTemplateModel.title.isEmpty() || SceneEntitySetMgr.mTemplateModel.title.startsWith(ValueOf.TemplateDefault.defaultTitleStart)) {
            val accountInfo = AccountMgr.getAccountInfo()
            val title = accountInfo?.let {
                val myNickName = it.nickname.run {
                    if (isNullOrEmpty()) "我" else LhStringUtils.getSubStrEnd(this!!, 12)
                }
                "${myNickName}的大制作"
            } ?: ValueOf.title
            SceneEntitySetMgr.mTemplateModel.title = title
        }
    }


    /**
     * The title and transitions are applied before persisting, so the draft includes them.
     * ScenesFragmentDraftSaver runs on the io scheduler and the result is handled on the main
     * thread. Each path, success, false and error, hides the loading dialog.
     */
    private fun saveWorks() {
        modifyTitle()
        applyScenesTransformEffect()
        eventU("issue_click_draft_save")
        showLoadingDialog(getS(R.string.saving_to_draft))
        val disposable = Observable.just(true)
                .map(ScenesFragmentDraftSaver)//持久化
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { next ->
                            if (next) {
                                //保存成功
                                ToastUtils.show(R.string.save_to_draft_success)
                                hideLoadingDialog()
                            } else {
                                //保存失败
                                ToastUtils.show(R.string.draft_save_failure)
                                hideLoadingDialog()
                            }

                        },
                        { e ->
                            hideLoadingDialog()
                            ToastUtils.show(R.string.draft_save_failure)
                            Logger.d(e.toString())
                            e.printStackTrace()
                        })
        // Registering the disposable with the presenter ties the subscription's lifetime to the
        // presenter.
        mPresenter.addDisposable(disposable)
    }

    /**
     * Called for each step of a drag. It swaps the scenes in SceneEntitySetMgr and moves the item,
     * so data and view order stay matched step by step.
     */
    override fun onItemMove(fromPos: Int, toPos: Int) {
        SceneEntitySetMgr.swapScene(fromPos, toPos)
        mScenesView.adapter.notifyItemMoved(fromPos, toPos)
    }

    override fun onItemMoveEnd(position: Int) {
        updateTransFormImgStatus(position)
        mScenesView.scrollToPosition(position)
        // The one-pixel smooth scroll produces a scroll-state change that ends in IDLE. That runs
        // the idle branch of the scroll listener, which updates the counter, current scene and
        // arrows.
        mScenesView.smoothScrollBy(1, 0)
    }

    private fun updateScenesTotalTime() {
        // Shows the template's total time followed by "s".
        tv_video_total_time.text = SceneEntitySetMgr.mTemplateModel.totalTime.toString() + "s"
    }

    private fun postWorks() {
        eventU("scene_page_click_release")
        applyScenesTransformEffect()
        val intent = Intent(activity, PublishActivity::class.java)
        startActivity(intent)
    }

    /**
     * Routes through the activity's back handling, which consults interceptBack. After the quit
     * choice has set canGoBack, that call is no longer intercepted.
     */
    fun goBack() {
        eventU("scene_page_click_back")
        (activity as CreativeActivity).onBackPressed()
    }

    /**
     * Returns true when leaving is allowed right away. First it removes any shown guide. An
     * unchanged template marks canGoBack and lets the screen close. Otherwise it shows a
     * non-cancelable quit / save-and-quit / cancel dialog and returns false, so this back press is
     * swallowed. Choosing quit clears the crash-draft status, sets canGoBack and calls goBack
     * again.
     */
    private fun checkCanGoBack(): Boolean {
        if (canGoBack) return true
        if (guideControll != null) {
            guideControll?.remove()
        }
        if (!SceneEntitySetMgr.isTemplateJsonChanged(false)) {
            Logger.t(TAG).d("模板JSON没有改变")
            canGoBack = true
            return canGoBack
        }
        SceneEntitySetMgr.resetLastTemplateJsonStatus()
        val dialogInstance = getDialogInstance(getS(R.string.quit), getS(R.string.save_and_quit), getS(R.string.cancel), getS(R.string.video_save_tips), false)
        dialogInstance.setCancelable(false)
        dialogInstance.callback(
                {
                    JalveTecApplication.instance.deleteCrashDraftStatus()
                    canGoBack = true
                    goBack()
                },
                ScenesFragmentSaveDraftAndBack(this),
                ScenesFragmentEmptyBackDialogCallback
        )
        dialogInstance.show(childFragmentManager, TAG)
        return canGoBack
    }

    interface IScenesFragmentListener {
        fun goCreative(view: View? = null)
    }

    /**
     * True tells the caller to consume the back press, because checkCanGoBack either refused or is
     * showing its dialog.
     */
    fun interceptBack(): Boolean {
        return !checkCanGoBack()
    }
}
