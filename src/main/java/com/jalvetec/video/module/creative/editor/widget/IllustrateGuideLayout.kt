/*
 * Overlays an editor screen with guide tips, one at a time: a bubble with an icon and text beside
 * a target rectangle, an optional Lottie zoom animation over that rectangle, or a full comment
 * guide. Each show request first passes checkConfigIsAllorwGuide, which consumes a persisted
 * SPUtils flag or counter, so a tip appears once, or on the fifth headset request. A request that
 * arrives while a tip is on screen, or still inside its 1.5 s minimum display, has its persisted
 * state restored and is queued in mGuideTaskList. A tap on the overlay or on the comment confirm
 * button calls performGuideTask. That hides everything and replays the next queued request through
 * the same show methods, or hides the overlay when the queue is empty.
 */
package com.jalvetec.video.module.creative.editor.widget

import android.content.Context
import android.graphics.RectF
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.getS
import com.jalvetec.standard.ui.widget.JalvetecLottieView
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutAnimationDarftPlayBinding
import com.jalvetec.video.module.entity.creative.IllustrateGuideTaskBean
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A ConstraintLayout that hosts the inflated guide layout and filters its own visibility changes.
 * Its onClick handles only the comment confirm button.
 */
class IllustrateGuideLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr),
    View.OnClickListener{
    /**
     * Receives show, visibility and comment-guide events. It stays null until setOnShowCallBack is
     * called, and events are dropped until then.
     */
    private var mShowGuideCallBack: OnShowGuideCallBack? = null

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    /**
     * Set only for the duration of forceVisibility, so the overridden setVisibility lets the
     * change through even while hiding is forbidden.
     */
    @Volatile
    private var mForceVisibilityFlag = false
    /**
     * Serialises forceVisibility calls, so one caller's flag reset cannot cut off another caller's
     * forced change.
     */
    private val mVisibleLock = Any()

    /**
     * Host hooks. onShowGuideCallBack reports the persisted key of a bubble guide as it is laid
     * out. onVisiblityCallBack reports every visibility change that setVisibility lets through.
     * onCommentGuideHide gets false when the comment guide appears and true after its confirm
     * button is tapped.
     */
    interface OnShowGuideCallBack{
        fun onShowGuideCallBack(spKey: String, isShow: Boolean)
        fun onVisiblityCallBack(visible: Boolean)
        fun onCommentGuideHide(isHide: Boolean)
    }
    /**
     * 强制设置可见性
     */
    fun forceVisibility(visibility: Int) {
        // Raising the flag around the call bypasses the mGuideLayoutCanHide gate. The show methods
        // rely on this because they forbid hiding just before they make the overlay visible.
        synchronized(mVisibleLock) {
            mForceVisibilityFlag = true
            setVisibility(visibility)
            mForceVisibilityFlag = false
        }
    }

    /**
     * Ignores the request unless it is forced or hiding is currently allowed, so outside code
     * cannot hide or show the overlay while a tip is inside its minimum display time. Ignored
     * calls also produce no visibility callback.
     */
    override fun setVisibility(visibility: Int) {
        if (mForceVisibilityFlag || mGuideLayoutCanHide.get()) {
            super.setVisibility(visibility)
            mShowGuideCallBack?.onVisiblityCallBack(visibility == View.VISIBLE)
        }
    }

    fun setOnShowCallBack(callback: OnShowGuideCallBack) {
        mShowGuideCallBack = callback
    }

    private val binding: VideoCreativeLayoutAnimationDarftPlayBinding
    /**
     * The inflated guide layout, added in init to fill this view. The lookups below search for
     * their views through it.
     */
    private val itemView: View?

    companion object {
        // Guide type values double as indexes into mGuideLayouts, whose insertion order is left,
        // top, right, bottom.
        const val TOP_GUIDE = 1
        const val LEFT_GUIDE = 0
        const val RIGHT_GUIDE = 2
        const val BOTTOM_GUIDE = 3
        // Quadrant codes returned by caculateQuadrant or passed in by callers. A caller that
        // passes -1 asks for the quadrant to be computed from the target box.
        const val LEFT_TOP_QRADRANT = 4
        const val RIGHT_TOP_QRADRANT = 5
        const val LEFT_BOTTOM_QRADRANT = 6
        const val RIGHT_BOTTOM_QRADRANT = 7

        // The headset guide is shown on the fifth counted request, and later requests are refused
        // for good.
        const val GUIDE_COUNT_LIMIt = 5
        // Keys into mLottieLayouts, one per zoom animation.
        const val KEY_CAMERA_ZOOM = "camera_zoom"
        const val KEY_IMAGE_ZOOM = "image_zoom"
    }

    /**
     * False from the moment a bubble guide is shown until 1500 ms later. While it is false,
     * setVisibility is ignored, overlay taps do nothing and new requests are queued.
     */
    private var mGuideLayoutCanHide = AtomicBoolean(true)

    /**
     * Lazy, so the lookups run after init has added the inflated layout. The list order must stay
     * aligned with LEFT_GUIDE..BOTTOM_GUIDE, because getGuideLayout indexes it with those
     * constants.
     */
    private val mGuideLayouts by lazy {
        ArrayList<View>().apply {
            add(findViewById(R.id.leftLayout))
            add(findViewById(R.id.topLayout))
            add(findViewById(R.id.rightLayout))
            add(findViewById(R.id.bottomLayout))
        }
    }

    /**
     * Also lazy. It is first touched in init right after addView, so both animation views can
     * already be found.
     */
    private val mLottieLayouts by lazy {
        ArrayMap<String, JalvetecLottieView>().apply {
            put(KEY_CAMERA_ZOOM, findViewById(R.id.cameraZoomLottieLayout))
            put(KEY_IMAGE_ZOOM, findViewById(R.id.imageZoomLottieLayout))


        }
    }
    /**
     * The comment guide container, its image and its confirm button, all looked up in init.
     */
    private var mCommentGuideLayout: View? = null
    private var mCommentGuideImg: ImageView? = null
    private var mCommentGuideConfirmBtn: ImageView? = null
    /**
     * The inner container whose measured size is the reference for all quadrant and margin
     * arithmetic below.
     */
    private var mInnerContains: View? = null
    /**
     * FIFO queue of deferred show requests. guideType tags the replay route: BOTTOM_GUIDE for the
     * vertical method, RIGHT_GUIDE for the horizontal one, 1 for the comment guide.
     */
    private val mGuideTaskList by lazy {
        CopyOnWriteArrayList<IllustrateGuideTaskBean>()
    }

    /**
     * True from a successful show until performGuideTask runs. A second request made while it is
     * true is queued instead of replacing the current tip.
     */
    private val mIsGuideShowing = AtomicBoolean(false)



    init {
        binding = VideoCreativeLayoutAnimationDarftPlayBinding.inflate(LayoutInflater.from(context))
        // Inflated with a null parent and then added with MATCH_PARENT sizes. This must happen
        // before any findViewById or lazy list access below.
        val localItemView = LayoutInflater.from(context).inflate(R.layout.illustrate_module_guide_layout, null, false)
        itemView = localItemView
        this.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mLottieLayouts[KEY_CAMERA_ZOOM]?.imageAssetsFolder = "images/"
        mCommentGuideLayout = findViewById(R.id.comment_guide_contains)
        mCommentGuideImg = findViewById(R.id.comment_guide_imageview)
        mCommentGuideConfirmBtn = findViewById(R.id.comment_guide_confirm_btn)
        mInnerContains = findViewById(R.id.guide_inner_contains)
        initListeners()

        // One-shot pass that waits for the first layout with a non-zero width. In landscape (width
        // >= height) it lets the inner container fill the height with a constraint-sized width,
        // gives the comment image a fixed 355x248 dp size, and pins the confirm button centred
        // under it, 25 dp above the bottom. Portrait leaves the XML layout untouched. Once the
        // width is known the listener removes itself either way.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Skips passes that run before measurement, so the orientation test is never made
                // on a 0x0 size.
                if(this@IllustrateGuideLayout.measuredWidth == 0) return
                if(this@IllustrateGuideLayout.measuredWidth >= this@IllustrateGuideLayout.measuredHeight){
                    mInnerContains?.let {
                        val inner = it.layoutParams as ConstraintLayout.LayoutParams
                        inner.height = LayoutParams.MATCH_PARENT
                        inner.width = 0
                        it.layoutParams = inner
                    }
                    mCommentGuideImg?.let {
                        val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.rightToRight = LayoutParams.MATCH_PARENT
                        layoutParams.width = 355f.getDpInt()
                        layoutParams.height = 248f.getDpInt()
                        it.layoutParams = layoutParams
                    }
                    mCommentGuideConfirmBtn?.let {
                        val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.leftToLeft = R.id.comment_guide_imageview
                        layoutParams.rightToRight = R.id.comment_guide_imageview
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.bottomMargin = 25f.getDpInt()
                        it.layoutParams = layoutParams
                    }
                }
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Tapping the overlay dismisses the current tip and shows the next queued one, but only
        // after the minimum display time has passed.
        this.setOnClickListener {
            if(mGuideLayoutCanHide.get()){
                performGuideTask()
            }
        }
    }
    /**
     * The overlay itself is the listener, and it reacts only to this button.
     */
    private fun initListeners() {
        findViewById<ImageView>(R.id.comment_guide_confirm_btn).setOnClickListener (this)
    }

    /**
     * guideType must be in 0..3, because any other value throws from the list lookup.
     */
    private fun getGuideLayout(guideType: Int): View {
        return mGuideLayouts[guideType]
    }

    /**
     * Chainable: apply on the overlay returns this, so the setters can be called in sequence on
     * one guide.
     */
    private fun setLayoutSize(guideType: Int, width: Int, height: Int) =
        apply {
            getGuideLayout(guideType).apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.width = width
                    this.height = height
                }
            }
        }

    /**
     * Besides writing margins, this picks the edge the bubble hangs from. Top and bottom bubbles
     * attach to the parent's left edge when leftMargin > 0 and to its right edge otherwise. Left
     * and right bubbles attach to the top when topMargin > 0 and to the bottom otherwise. For
     * example, a top bubble given leftMargin 0 and rightMargin 24 is pinned 24 px from the right.
     */
    private fun setLayoutMargin(
        guideType: Int,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) = apply {
        getGuideLayout(guideType).apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {

                when (guideType) {
                    BOTTOM_GUIDE, TOP_GUIDE -> {
                        when {
                            leftMargin > 0 -> {
                                this.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                                this.rightToRight = ConstraintLayout.LayoutParams.UNSET
                            }

                            else -> {
                                this.leftToLeft = ConstraintLayout.LayoutParams.UNSET
                                this.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                        }
                    }

                    RIGHT_GUIDE, LEFT_GUIDE -> {
                        when {
                            topMargin > 0 -> {
                                this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                this.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                            }

                            else -> {
                                this.topToTop = ConstraintLayout.LayoutParams.UNSET
                                this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                        }
                    }
                }
                // All four margins are written after the anchors are set. Which of them take
                // effect depends on the anchors chosen above.
                this.leftMargin = leftMargin
                this.topMargin = topMargin
                this.rightMargin = rightMargin
                this.bottomMargin = bottomMargin
            }
        }
    }

    /**
     * Offsets the pointer image inside the chosen bubble so it lines up with the target. The
     * values replace the existing margins rather than adding to them.
     */
    private fun setTriangleMargin(
        guideType: Int,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) = apply {
        (findViewById(getGuideLayout(guideType), R.id.triangle) as ImageView).apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                this.leftMargin = leftMargin
                this.topMargin = topMargin
                this.rightMargin = rightMargin
                this.bottomMargin = bottomMargin
            }
        }
    }

    /**
     * Fills the bubble's icon and text; the text is resolved through getS.
     */
    private fun setImageAndText(guideType: Int, imageResource: Int, stringId: Int) = apply {
        val guideLayout = getGuideLayout(guideType)
        (findViewById(guideLayout, R.id.image) as ImageView).setImageResource(imageResource)
        (findViewById(guideLayout, R.id.text) as TextView).setText(getS(stringId))
    }

    /**
     * Searches a given subtree, so the child ids that every bubble shares (image, text, triangle)
     * resolve inside that bubble only.
     */
    private fun findViewById(parentView: View, resourceId: Int): View {
        return parentView.findViewById(resourceId)
    }


    /**
     * Shows only the bubble at index showType, and every other bubble becomes GONE. It then picks
     * the zoom animation by persisted key and finally reports the key to the host.
     */
    private fun setVisible(visible: Boolean, showType: Int, spkey: String = "", viewBox: RectF) =
        apply {
            mGuideLayouts.forEachIndexed { index, view ->
                when (index) {
                    showType -> {
                        view.visibility = if (visible) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }

                    else -> view.visibility = View.GONE
                }
            }

            // Each known key owns one animation and hides the other; unknown keys hide both.
            when(spkey){
                "illustrate_module_image_guide" -> {
                    // Image guide: the image zoom animation is centred on the target using its
                    // last measured size. Example: a box from (100,200) to (300,400) has its
                    // centre at (200,300), so an 80x80 animation gets margins 160 and 260. Before
                    // its first measure the size is 0, so its top-left corner lands on the centre.
                    mLottieLayouts[KEY_CAMERA_ZOOM]?.visibility = View.INVISIBLE
                    mLottieLayouts[KEY_IMAGE_ZOOM]?.apply {
                        val layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                        layoutParams.leftMargin = viewBox.centerX().toInt() - measuredWidth / 2
                        layoutParams.topMargin = viewBox.centerY().toInt() - measuredHeight / 2
                        this.layoutParams = layoutParams
                        this.visibility = View.VISIBLE
                    }
                }
                "illustrate_module_small_camera_guide" -> {
                    // Small camera guide: the camera animation is resized to the box and placed on
                    // it (centre minus half size, which is the box's top-left corner), then
                    // started. Unlike the image animation, it is played here.
                    mLottieLayouts[KEY_IMAGE_ZOOM]?.visibility = View.INVISIBLE
                    mLottieLayouts[KEY_CAMERA_ZOOM]?.apply {
                        val layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                        layoutParams.leftMargin = viewBox.centerX().toInt() - viewBox.width().toInt() / 2
                        layoutParams.topMargin = viewBox.centerY().toInt() - viewBox.height().toInt() / 2
                        layoutParams.width = viewBox.width().toInt()
                        layoutParams.height = viewBox.height().toInt()
                        this.layoutParams = layoutParams
                        this.playAnimation()
                        this.visibility = View.VISIBLE
                    }
                }
                else -> {
                    mLottieLayouts[KEY_IMAGE_ZOOM]?.visibility = View.INVISIBLE
                    mLottieLayouts[KEY_CAMERA_ZOOM]?.visibility = View.INVISIBLE
                }
            }

            // Reported after the view changes above, with visible passed through.
            mShowGuideCallBack?.onShowGuideCallBack(spkey, visible)
        }

    /**
     * Re-enables hiding after a delay, so a tap cannot dismiss a tip the instant it appears.
     */
    private fun setDelayCanHide(delayHideTime: Long = 1500L) = apply {
        postDelayed({
            mGuideLayoutCanHide.set(true)
        }, delayHideTime)
    }

    /**
     * Blocks hiding and overlay taps until the timer from setDelayCanHide fires.
     */
    private fun forbidHide() = apply {
            mGuideLayoutCanHide.set(false)
        }


    /**
     * 提示文本显示在控件的上方或下方
     */
    fun onShowGuideToVertical(
        width: Int,
        height: Int,
        viewBox: RectF = RectF(),
        spKey: String,
        guideFlag: AtomicBoolean,
        quadrantValue: Int = -1,
        stringId: Int = R.string.illustrate_module_image_guide_text,
        imageResource: Int = R.drawable.illustrate_module_image_scale_icon,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0,
        triangleLeftMargin: Int = 100f.getDpInt(),
        triangleTopMargin: Int = -1,
        triangleRightMargin: Int = 100f.getDpInt(),
        triangleBottomMargin: Int = -1
    ) {
        // A true guideFlag means this tip was already shown or has been refused for good.
        // Otherwise checkConfigIsAllorwGuide consumes the persisted permission and sets guideFlag
        // when it allows the tip.
        if (!guideFlag.get() && checkConfigIsAllorwGuide(spKey, guideFlag)) {
            // Without the inner container no quadrant or margin can be computed, so the request
            // ends here.
            mInnerContains ?: return
            //当前提示任务正在执行，则加入队列等待，如果当前还不能隐藏则也要加入队列等待
            if (mIsGuideShowing.get() || !mGuideLayoutCanHide.get()) {
                // Busy: this undoes what the guard did, so the replay from performGuideTask passes
                // it again. guideFlag goes back to false and the persisted flag back to true. For
                // the headset key the counter goes back to 4, so the next check counts to exactly
                // 5.
                guideFlag.set(false)
                if(spKey == "illustrate_module_headset_count_guide") SPUtils.putInt("illustrate_module_headset_count_guide", 4) else SPUtils.putBoolean(spKey, true)
                // Queued with type BOTTOM_GUIDE, the tag that performGuideTask routes back to this
                // method. All the original arguments are kept, including the triangle margins.
                mGuideTaskList.add(
                    IllustrateGuideTaskBean(
                        width, height, viewBox, spKey, guideFlag, quadrantValue, stringId,
                        imageResource, leftMargin, topMargin, rightMargin, bottomMargin,
                        triangleLeftMargin, triangleTopMargin, triangleRightMargin, triangleBottomMargin, BOTTOM_GUIDE
                    )
                )
            } else {

                // Hiding is locked and the busy mark set before layout, so any request raised
                // during this call is queued.
                mGuideLayoutCanHide.set(false)
                mIsGuideShowing.set(true)
                //计算四象限
                var useQradrantValue = quadrantValue
                // Callers can force a side; -1 derives it from the centre of the box.
                if (quadrantValue == -1) {
                    useQradrantValue = caculateQuadrant(viewBox)
                }
                // Targets in the upper half get the top-type bubble, placed below the box. Targets
                // in the lower half get the bottom-type bubble, placed above it. Any other code
                // lays out nothing but still shows the overlay.
                when (useQradrantValue) {
                    RIGHT_TOP_QRADRANT, LEFT_TOP_QRADRANT -> {
                        setVisible(true, TOP_GUIDE,spKey, viewBox)
                            .forbidHide()
                            .setLayoutSize(TOP_GUIDE, width, height)
                            .setImageAndText(TOP_GUIDE, imageResource, stringId)
                            .setLayoutMargin(
                                TOP_GUIDE,
                                leftMargin = when (useQradrantValue) {
                                    // Only the margin on the quadrant's own side is kept, and that
                                    // also decides the anchor in setLayoutMargin. A left quadrant
                                    // with leftMargin > 0 hangs from the left edge; everything
                                    // else hangs from the right.
                                    LEFT_TOP_QRADRANT -> leftMargin
                                    else -> 0
                                },
                                topMargin = if (viewBox.isEmpty) {
                                    topMargin
                                } else {
                                   // Places the bubble 11 dp below the box's bottom edge. An empty
                                   // box keeps the caller's topMargin instead.
                                   11f.getDpInt() + viewBox.bottom.toInt()
                                },
                                rightMargin = when (useQradrantValue) {
                                    RIGHT_TOP_QRADRANT -> rightMargin
                                    else -> 0
                                },
                                bottomMargin = bottomMargin
                            )
                            .setTriangleMargin(
                                TOP_GUIDE,
                                leftMargin = when (useQradrantValue) {
                                    // For LEFT_TOP the pointer gets only the right margin (100 dp
                                    // by default); for RIGHT_TOP it gets only the left one.
                                    LEFT_TOP_QRADRANT -> 0
                                    else -> triangleLeftMargin
                                },
                                rightMargin = when (useQradrantValue) {
                                    LEFT_TOP_QRADRANT -> triangleRightMargin
                                    else -> 0
                                }
                            )
                            .setDelayCanHide()
                    }

                    RIGHT_BOTTOM_QRADRANT, LEFT_BOTTOM_QRADRANT -> {
                        setVisible(true, BOTTOM_GUIDE, spKey, viewBox)
                            .forbidHide()
                            .setLayoutSize(BOTTOM_GUIDE, width, height)
                            .setImageAndText(BOTTOM_GUIDE, imageResource, stringId)
                            .setLayoutMargin(
                                BOTTOM_GUIDE,
                                leftMargin = when (useQradrantValue) {
                                    LEFT_BOTTOM_QRADRANT -> leftMargin
                                    else -> 0
                                },
                                rightMargin = when (useQradrantValue) {
                                    RIGHT_BOTTOM_QRADRANT -> rightMargin
                                    else -> 0
                                },
                                bottomMargin = if (viewBox.isEmpty) {
                                    bottomMargin
                                } else {
                                    // The bottom margin is measured from the inner container's
                                    // bottom, which puts the bubble 11 dp above the box's top
                                    // edge. Example: inner height 1600 px and box top 1200 gives
                                    // 400 px plus 11 dp.
                                    11f.getDpInt() + (mInnerContains!!.measuredHeight - viewBox.top).toInt()
                                },
                                topMargin = topMargin
                            )
                            .setTriangleMargin(
                                BOTTOM_GUIDE,
                                leftMargin = when {
                                    // A triangle margin of -1 means none and becomes 0, like the
                                    // side this quadrant does not use. LEFT_BOTTOM keeps only the
                                    // right margin and RIGHT_BOTTOM only the left one.
                                    useQradrantValue == LEFT_BOTTOM_QRADRANT || triangleLeftMargin == -1 -> 0
                                    else -> triangleLeftMargin
                                },
                                rightMargin = when {
                                    useQradrantValue != LEFT_BOTTOM_QRADRANT || triangleRightMargin == -1 -> 0
                                    else -> triangleRightMargin
                                }
                            )
                            .setDelayCanHide()
                    }
                    else -> {}
                }
                // Forced, because hiding was forbidden above and a plain setVisibility would now
                // do nothing.
                forceVisibility(View.VISIBLE)

            }
        }
    }

    /**
     * 提示文本为正对控件，即左右两侧
     */
    fun onShowGuideToHorizontal(
        width: Int,
        height: Int,
        viewBox: RectF = RectF(),
        spKey: String,
        guideFlag: AtomicBoolean,
        quadrantValue: Int = -1,
        stringId: Int = R.string.illustrate_module_image_guide_text,
        imageResource: Int = R.drawable.illustrate_module_image_scale_icon,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) {
        // Same guard and queueing as the vertical variant. Queued entries here are tagged
        // RIGHT_GUIDE and carry no triangle margins.
        if (!guideFlag.get() && checkConfigIsAllorwGuide(spKey, guideFlag)) {
            mInnerContains ?: return
            //当前提示任务正在执行，则加入队列等待
            if (mIsGuideShowing.get() || !mGuideLayoutCanHide.get()) {
                guideFlag.set(false)
                if(spKey == "illustrate_module_headset_count_guide") SPUtils.putInt("illustrate_module_headset_count_guide", 4) else SPUtils.putBoolean(spKey, true)
                mGuideTaskList.add(
                    IllustrateGuideTaskBean(
                        width, height, viewBox, spKey, guideFlag, quadrantValue, stringId,
                        imageResource, leftMargin, topMargin, rightMargin, bottomMargin,
                        guideType = RIGHT_GUIDE
                    )
                )
            } else {
                mGuideLayoutCanHide.set(false)
                mIsGuideShowing.set(true)

                //计算四象限
                var useQradrantValue = quadrantValue
                if (quadrantValue == -1) {
                    useQradrantValue = caculateQuadrant(viewBox)
                }
                when (useQradrantValue) {
                    // Targets in the left half get the left-type bubble, placed to the right of
                    // the box. Right-half targets get the right-type bubble, placed to its left.
                    LEFT_TOP_QRADRANT, LEFT_BOTTOM_QRADRANT -> {
                        setVisible(true, LEFT_GUIDE, spKey, viewBox)
                            .forbidHide()
                            .setLayoutSize(LEFT_GUIDE, width, height)
                            .setImageAndText(LEFT_GUIDE, imageResource, stringId)
                            .setLayoutMargin(
                                LEFT_GUIDE,
                                leftMargin = if (viewBox.isEmpty) {
                                    if (viewBox.isEmpty) {
                                        leftMargin
                                    } else {
                                        viewBox.centerY().toInt() - height / 2
                                    }
                                } else {
                                    // Places the bubble 11 dp right of the box's right edge. An
                                    // empty box uses the caller's leftMargin instead.
                                    11f.getDpInt() + viewBox.right.toInt()
                                },
                                topMargin = when (useQradrantValue) {
                                    // LEFT_TOP keeps the caller's topMargin, which must be > 0 to
                                    // anchor the bubble to the top; otherwise the bubble hangs
                                    // from the bottom.
                                    LEFT_TOP_QRADRANT -> topMargin
                                    else -> 0
                                },
                                rightMargin = rightMargin,
                                bottomMargin = when (useQradrantValue) {
                                    LEFT_BOTTOM_QRADRANT -> {
                                        if (viewBox.isEmpty) {
                                            bottomMargin
                                        } else {
                                            // Centres the bubble vertically on the box, measured
                                            // from the bottom. Example: inner height 1920, box
                                            // centre y 1500 and bubble height 200 give 1920 − 1500
                                            // − 100 = 320, so the bubble spans y 1400..1600.
                                            mInnerContains!!.measuredHeight - viewBox.centerY().toInt() - height / 2
                                        }
                                    }

                                    else -> 0
                                }
                            )
                            .setTriangleMargin(LEFT_GUIDE, 0, 0, 0, 0)
                            .setDelayCanHide()
                    }

                    RIGHT_TOP_QRADRANT, RIGHT_BOTTOM_QRADRANT -> {
                        setVisible(true, RIGHT_GUIDE, spKey, viewBox)
                            .forbidHide()
                            .setLayoutSize(RIGHT_GUIDE, width, height)
                            .setImageAndText(RIGHT_GUIDE, imageResource, stringId)
                            .setLayoutMargin(
                                RIGHT_GUIDE,
                                leftMargin = leftMargin,
                                topMargin = when (useQradrantValue) {
                                    // A zero top margin makes setLayoutMargin anchor RIGHT_BOTTOM
                                    // bubbles to the bottom, and bottomMargin below then positions
                                    // them.
                                    RIGHT_BOTTOM_QRADRANT -> 0
                                    else -> {
                                        if (viewBox.isEmpty) {
                                            topMargin
                                        } else {
                                            // Centres the bubble on the box, but it anchors to the
                                            // top only if the value is positive. Example: box
                                            // centre y 80 with bubble height 200 gives −20, so the
                                            // bubble falls back to the bottom anchor.
                                            viewBox.centerY().toInt() - height / 2
                                        }
                                    }
                                },
                                rightMargin = if (viewBox.isEmpty) {
                                    rightMargin
                                } else {
                                    // Places the bubble 11 dp left of the box's left edge,
                                    // measured from the inner container's right side. Example:
                                    // width 1080 and box left 700 give 380 px plus 11 dp.
                                    11f.getDpInt() + (mInnerContains!!.measuredWidth - viewBox.left).toInt()
                                },
                                bottomMargin = when (useQradrantValue) {
                                    RIGHT_BOTTOM_QRADRANT -> {
                                        if (viewBox.isEmpty) {
                                            bottomMargin
                                        } else {
                                            mInnerContains!!.measuredHeight - viewBox.centerY().toInt() - height / 2
                                        }
                                    }

                                    else -> 0
                                }
                            )
                            .setTriangleMargin(RIGHT_GUIDE, 0, 0, 0, 0)
                            .setDelayCanHide()
                    }
                    else -> {}
                }
                forceVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Consumes the persisted permission for a key and returns whether to show the tip now.
     * Ordinary keys default to true: the first call stores false and returns true, and later calls
     * return false and set guideFlag. The headset key is a counter, and only the call that reaches
     * GUIDE_COUNT_LIMIt returns true. Example: stored 3 becomes 4 and is refused; stored 4 becomes
     * 5 and is allowed; stored 5 gives 6, which is not stored, is refused and sets guideFlag.
     */
    private fun checkConfigIsAllorwGuide(spKey: String, guideFlag: AtomicBoolean): Boolean {
        var guideResult = false
        if(spKey == "illustrate_module_headset_count_guide"){
            val headsCount = SPUtils.getInt("illustrate_module_headset_count_guide", 0) +1
            guideResult = when{
                headsCount < GUIDE_COUNT_LIMIt ->{
                    SPUtils.putInt("illustrate_module_headset_count_guide", headsCount)
                    false
                }
                headsCount == GUIDE_COUNT_LIMIt ->{
                    SPUtils.putInt("illustrate_module_headset_count_guide", headsCount)
                    true
                }
                else -> {
                    guideFlag.set(true)
                    false
                }
            }
        }else{
             guideResult = SPUtils.getBoolean(spKey, true)
            if (guideResult) {
                SPUtils.putBoolean(spKey, false)
            } else {
                guideFlag.set(true)
            }
        }

        // Any allowed call also sets guideFlag, so the same flag blocks a second show of this tip.
        if(guideResult){
            guideFlag.set(true)
        }

        return guideResult
    }

    /**
     * 通过当前点击的相对于整个画布的象限来确定方向，表现为整个放在某些象限
     * @return 4>左上角，5>右上角，6>左下角，7>右下角
     */
    private fun caculateQuadrant(rect: RectF) =
        if (null != mInnerContains) {
            // The halves use integer division of the inner container's measured size, and a centre
            // exactly on a half-line counts as left or top. Example: in a 1080x1920 container,
            // centre (600, 900) gives 600 > 540, so right, and 900 ≤ 960, so top, which is
            // RIGHT_TOP_QRADRANT (5).
            val screenHalfWidth = mInnerContains!!.measuredWidth / 2
            val screenHalfHeigh = mInnerContains!!.measuredHeight / 2

            when {
                rect.centerX() <= screenHalfWidth -> {
                    when {
                        rect.centerY() <= screenHalfHeigh -> {
                            LEFT_TOP_QRADRANT
                        }
                        else -> {
                            LEFT_BOTTOM_QRADRANT
                        }
                    }
                }
                else -> {
                    when {
                        rect.centerY() <= screenHalfHeigh -> {
                            RIGHT_TOP_QRADRANT
                        }
                        else -> {
                            RIGHT_BOTTOM_QRADRANT
                        }
                    }
                }
            }
        } else {
            // Without the inner container every target maps to the top-left quadrant.
            LEFT_TOP_QRADRANT
        }


    /**
     * Shows the full comment guide, gated by its own persisted key. Unlike the bubble guides it
     * does not forbid hiding, so an overlay tap can dismiss it at once.
     */
    fun onShowCommentGUide(guideFlag: AtomicBoolean){
        if(!guideFlag.get() && checkConfigIsAllorwGuide("illustrate_module_soome_comment_guide", guideFlag)){
            if (mIsGuideShowing.get() || !mGuideLayoutCanHide.get()) {
                guideFlag.set(false)
                // Restored so the replay passes the guard again; type 1 routes back to this method
                // in performGuideTask.
                SPUtils.putBoolean("illustrate_module_soome_comment_guide", true)
                // 任务类型 1 为评论引导
                mGuideTaskList.add(
                    IllustrateGuideTaskBean(guideType = 1)
                )
            }else{
                // The host is told the comment guide is appearing before any views change.
                mShowGuideCallBack?.onCommentGuideHide(false)
                mIsGuideShowing.set(true)
                // Bubbles and animations are switched off first, so the comment guide shows alone.
                mLottieLayouts.forEach {
                    it.value.setVisible(false)
                }
                mGuideLayouts.forEach {
                    it.setVisible(false)
                }
                mCommentGuideLayout?.setVisible(true)
                forceVisibility(View.VISIBLE)
            }
        }
    }

    override fun onClick(v: View?) {
        // The only id handled is the comment confirm button; any other view falls through.
        when(v?.id){
            R.id.comment_guide_confirm_btn ->{
                // Dismisses the guide and advances the queue first, then reports the comment guide
                // as hidden.
                performGuideTask()
                mShowGuideCallBack?.onCommentGuideHide(true)
            }
        }
    }

    /**
     * Ends the current tip and advances the FIFO queue. The head entry is removed and replayed
     * through its show method, which re-runs the permission check that was restored at queue time.
     * With an empty queue the overlay is forced invisible, bypassing the hide gate.
     */
    private fun performGuideTask(){
        // Cleared first, so the replayed request is shown rather than queued again.
        mIsGuideShowing.set(false)
        // 不管是何种提示都要对布局隐藏
            hideAllViews()

            //任务出队
            mGuideTaskList.takeIf {
                (it.size > 0)
            }?.removeAt(0)?.let {
                // Tag 1 shares its value with TOP_GUIDE, which this class never uses as a queue
                // tag, so here it means the comment guide.
                when (it.guideType) {
                    BOTTOM_GUIDE -> {
                        onShowGuideToVertical(
                            it.width,
                            it.height,
                            it.viewBox,
                            it.spKey,
                            it.guideFlag,
                            it.quadrantValue,
                            it.stringId,
                            it.imageResource,
                            it.leftMargin,
                            it.topMargin,
                            it.rightMargin,
                            it.bottomMargin,
                            it.triangleLeftMargin,
                            it.triangleTopMargin,
                            it.triangleRightMargin,
                            it.triangleBottomMargin
                        )
                    }
                    RIGHT_GUIDE -> {
                        onShowGuideToHorizontal(
                            it.width,
                            it.height,
                            it.viewBox,
                            it.spKey,
                            it.guideFlag,
                            it.quadrantValue,
                            it.stringId,
                            it.imageResource,
                            it.leftMargin,
                            it.topMargin,
                            it.rightMargin,
                            it.bottomMargin
                        )
                    }

                    1 -> onShowCommentGUide(it.guideFlag)
                }
            } ?: run {
                forceVisibility(View.INVISIBLE)
            }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the bubbles keep their layout space. The comment
     * container is changed only when it is visible.
     */
    private fun hideAllViews(){
        mGuideLayouts.forEach {
            it.visibility = View.INVISIBLE
        }
        mLottieLayouts.forEach {
            it.value.visibility = View.INVISIBLE
        }
        mCommentGuideLayout?.takeIf {
            it.visibility == View.VISIBLE
        }?.apply {
            visibility = View.INVISIBLE
        }
    }

}
