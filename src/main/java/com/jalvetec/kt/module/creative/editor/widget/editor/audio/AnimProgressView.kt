/*
 * Draws and drives a horizontal timeline with a draggable playhead, a see-all button left of the
 * zero mark, time labels and a per-mode layer. That layer is an animation's enter, stay and exit
 * parts with two draggable edge handles, or a row of audio waveforms whose selected clip can be
 * dragged, plus a live waveform while recording. All layers share one time-to-x mapping, x =
 * mStartX + (time − mMinProgress) / mTotalProgress × mProgressLength, whose inputs exist only
 * after onSizeChanged, so calculateCurrentP reruns it whenever the range or size changes. Touches
 * go to a GestureDetector for taps, then ACTION_DOWN chooses the touched target, ACTION_MOVE
 * updates it and ACTION_UP snaps it and reports through the listener interfaces. The float, shadow
 * and snap effects are time-based values that drawIndicator keeps invalidating until they finish.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getResDrawable
import com.jalvetec.kt.module.creative.core.model.bean.AnimBean
import com.jalvetec.kt.module.creative.core.model.bean.AudioBean
import com.jalvetec.kt.module.creative.core.model.bean.RecordLimitInfoBean
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Extends View directly and has no child views; everything visible is painted in onDraw from the
 * fields below.
 */
class AnimProgressView : View {

    companion object {
        /**
         * Above this many half-second marks, drawScale widens its step so that about 20 marks are
         * drawn; e.g. a 30 s range has 60 marks and gets a step of 3.
         */
        private const val MAX_SCALE_NUM = 40
        private const val TAG = "AnimProgressView"

        //进度条模式
        const val EMPTY_MODE = 0 //仅仅显示进度条
        const val SPRITE_MODE = 1 //动画展示模式
        const val SPRITE_PREVIEW_MODE = 2 //动画预览模式
        const val AUDIO_MODE = 3 //音频选中模式
        /**
         * Only in this mode does the progress setter keep SEE_ALL_PROGRESS; in every other mode
         * the setter raises it to mMinProgress.
         */
        const val FULL_PROGRESS_MODE = 4 //整个进度条按100%计算，用于更改切换
        /**
         * Marker progress meaning the playhead rests on the see-all button rather than on the time
         * axis; calculateCurrentP maps it to the button's centre and updateCurrentProgress maps x
         * in the see-all snap zone back to it.
         */
        const val SEE_ALL_PROGRESS = -1f
        /**
         * Enlarges the animation handle hit boxes in isPointInMatrix by 20% in every direction.
         */
        private const val TOUCH_AREA_SCALE = 1.2f
        /**
         * Grid step in seconds for dragged animation edges: handle x is rounded to a multiple of
         * mMinTouchSpace and converted back to time with this step.
         */
        private const val MIN_TOUCH_TIME_UNIT = 0.1f
        /**
         * Width unit for the animation layer: mMinAnimSpace is the pixel length of this many
         * seconds, the exit block is one unit wide, and it is the default minimum length between
         * the two handles.
         */
        private const val MIN_ANIM_DURATION = 0.5f
    }

    /**
     * Decides which layers onDraw paints and which targets ACTION_DOWN can grab; set by
     * setAnimBean, setPreviewAnimBean, setAudioList and changeMode.
     */
    private var mode: Int = EMPTY_MODE

    /**
     * When true, onDraw outlines indicatorTouchRectF with debugPaint.
     */
    private var drawDebug = false
    private val mTextPaint = TextPaint()
    private val mLinePaint = Paint()
    private val mBgPaint = Paint()

    private val mScalePaint = Paint()
    private val mAudioWavePaint = Paint()
    private val mThumbPaint = Paint()
    /**
     * Outline paint for the frame drawn around the selected audio clip.
     */
    private var mFocusPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = getDp(2f)
        isAntiAlias = true
        strokeJoin = Paint.Join.ROUND
        setShadowLayer(1f, 1f, 1f, Color.parseColor("#33000000"))
    }
    /**
     * Shared by every part of the playhead; drawIndicator changes its style, colour, path effect
     * and shadow part by part, so each part sets what it needs before drawing.
     */
    private var mIndicatorPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        strokeWidth = getDp(1f)
        isAntiAlias = true
        strokeJoin = Paint.Join.ROUND
        setShadowLayer(7f, 2f, 2f, this@AnimProgressView.mIndicatorShadowColor)
    }
    private val debugPaint: Paint by lazy {
        Paint().apply {
            this.color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = getDp(1f)
        }
    }
    private var mIndicatorShadowColor: Int = Color.parseColor("#50FA4102")
    private var mBgColor: Int = Color.parseColor("#7F000000")
    private var mProgressFullColor: Int = Color.parseColor("#D5D9DE")
    /**
     * Vertical centre of the bar, set in onSizeChanged; it is the zero line of every waveform, so
     * setAudioList and the recording methods need the layout to have happened first.
     */
    private var mThumbCenter: Float = 0f
    /**
     * Playhead x in view pixels; write it only through setMCurrentP so the hit box follows.
     */
    private var mCurrentP: Float = 0f
    /**
     * Time box above the playhead, rebuilt by updateIndicatorRect; the two rects below are boxes
     * of the same size pinned to y 0, one over a dragged animation handle and one over a held
     * audio clip.
     */
    private var mIndicatorRect = RectF()
    private var mAnimIndicatorRect = RectF()
    private var mAudioIndicatorRect = RectF()

    /**
     * Bar thickness; together with the spaces below it, it fixes the measured height in onMeasure.
     */
    private var mProgressWide = getDp(18f)
    private var mIndicatorTopSpace = getDp(6f)
    private var mIndicatorBottomSpace = getDp(20f)
    private var mScaleHeight = getDp(24f)
    private var mIndicatorWidth = getDp(34f)
    private var mIndicatorHeight = getDp(16f)
    /**
     * The axis spans mMinProgress..mMaxProgress, and mTotalProgress must stay their difference;
     * setMaxProgress and setPreviewAnimBean keep it so, and every time-to-x conversion divides by
     * it.
     */
    private var mMaxProgress = 10f
    /**
     * Playhead time in seconds, or SEE_ALL_PROGRESS.
     */
    private var mProgress = SEE_ALL_PROGRESS

    private var mMinProgress: Float = 0f
    private var mTotalProgress = 10f
    /**
     * Appended to every time drawn in a box.
     */
    private var mIndicatorUnit = "s"


    //触摸控制相关
    //最后触摸点的X坐标
    private var lastX: Float = 0f

    /**
     * x of the zero mark; mEndX is the x of the range end; both are set in onSizeChanged.
     */
    private var mStartX: Float = 0f
    /**
     * Playhead hit box, wider than the playhead by touchIndicatorRange on each side; setMCurrentP
     * keeps it in step.
     */
    private val indicatorTouchRectF = RectF()
    private var mEndX: Float = 100f

    //控制游标是否被触摸，防止多个游标被同时触摸
    private var isIndicatorFocus = false
    /**
     * ACTION_MOVE and ACTION_UP test the focus flags in the order playhead, animation start,
     * animation end, audio, so only the first flag that is set acts.
     */
    private var isAnimStartFocus = false
    private var isAnimEndFocus = false
    private var isAudioFocus = false
    /**
     * Set together with isAudioFocus when a clip is hit; it only controls whether the clip's
     * start-time box is drawn, and ACTION_UP clears it.
     */
    private var isAudioTouchFocus = false

    /**
     * Set by startRecordPrepare and cleared by startRecord and endRecord; while set, clips cannot
     * be grabbed and every progress update reports a fresh RecordLimitInfoBean.
     */
    private var isRecordPrepare = false
    //最小触摸粒度对应的长度,时间单位为0.1秒
    private var mMinTouchSpace: Float = 0f

    //特效相关
    private var mAnimBean: AnimBean? = null

    //0.5秒对应的长度
    private var mMinAnimSpace: Float = 0f

    //动画 开始点坐标
    private var mAnimStartP: Float = 0f

    //动画 结束点坐标
    private var mAnimEndP: Float = 0f

    //音频拖动边界限制 开始点边界
    private var mStartBorderX: Float = 0f

    //音频拖动边界限制 结束点边界
    private var mEndBorderX: Float = 0f

    /**
     * Bar from mStartX to mEndX, mProgressWide tall and centred on mThumbCenter.
     */
    private val mBgRectF: RectF = RectF()

    private val mEnterAnimRectF = RectF()
    private val mStayRectF = RectF()
    private val mExitAnimRectF = RectF()

    private var mOnSlideProgressChangeListener: OnSlideProgressChangeListener? = null

    private var mOnAnimProgressChangeListener: OnAnimProgressChangeListener? = null

    //录制音频 相关
    private var mAudioList: List<AudioBean>? = null
    /**
     * Clip grabbed by the last touch; updateAudioTime writes its dragged times into it and
     * onEndTouchAudio receives it.
     */
    private var mAudioBean: AudioBean? = null
    /**
     * Frame of the selected clip in pixels; right <= 0 means no selection everywhere in this
     * class, so setAudioList and cancelAudioSelected clear the selection by zeroing right.
     */
    private val mAudioSelectedRectF: RectF = RectF()
    /**
     * Reused for every waveform and reset after each one is drawn.
     */
    private var mAudioPath = Path()
    private var mOnAudioProgressChangeListener: OnAudioProgressChangeListener? = null
    /**
     * Live recording clip; non-null between startRecord and endRecord and drawn after the saved
     * clips in AUDIO_MODE.
     */
    private var mRecordAudioBean: AudioBean? = null

    //波形最大高度
    private val maxHeight = getDp(8f)

    //进度条长度
    private var mProgressLength = 0f

    // 关于 全显示 按钮 占位大小
    private val mAllViewSpace = getDp(16f)
    /**
     * See-all button square left of the zero mark; its right edge and mStartX bound the snap zones
     * tested by isAdsorbSeeAll and isAdsorbTime0.
     */
    private val mAllViewIconRect = RectF()
    private val mAllViewIconWh = getDp(18f)

    //底部三角形指示器
    private val mIndicatorTriangleW = getDp(16f)
    private val mIndicatorTriangleH = getDp(14f)

    private val bgColor = Color.parseColor("#E3E7EC")
    private val indicatorColor = Color.parseColor("#FE6634")

    /**
     * Called after the playhead or an animation handle is released, after the slide listener has
     * been told.
     */
    private var mOnTouchUp: (() -> Unit)? = null
    private val trianglePath = Path()
    // 画笔倒角大小
    private val cornerPathEffect = CornerPathEffect(getDp(3f))

    //指示器浮动高度
    private val indicatorFloatHeightX = getDp(2f)
    //指示器浮动高度
    private val indicatorFloatHeightY = getDp(2f)
    // y x坐标变化
    private val indicatorFloatInfoXY = AnimationValueHelp(0f, indicatorFloatHeightY, 200)
    // 阴影变化
    private val indicatorFloatInfoShadow = AnimationValueHelp(10f, 5f, 200)
    // 吸附动画偏移
    private val indicatorAbsorb = AnimationValueHelp(0f, 0f, 200)
    /**
     * Left margin before the see-all button and right margin after mEndX.
     */
    private val paddingLR = getDp(15f)
    /**
     * Equal to the float lift; with the playhead raised by the full 2 dp, the time box top at
     * indicatorFloatHeightY + 2 dp still sits 2 dp inside the view.
     */
    private val paddingTB = indicatorFloatHeightY

    private val progressBgRectRound = getDp(2f)
    private val scaleCircleRadius = getDp(1.5f)
    private val SCALE_TEXT_COLOR = Color.parseColor("#FF949494")
    private val SCALE_DOT_COLOR = Color.parseColor("#FFE1E1E1")

    /**
     * Mark step used by drawScale, recomputed on every draw.
     */
    private var mStep = 2

    private val audioNormalColor = Color.parseColor("#C0C0C0")
    private val audioSelectedColor = Color.parseColor("#FF8C65")

    //指示器触摸区域半宽、半高
    private val indicatorWidthHalf: Float = getDp(7f)
    /**
     * Half height of the playhead hit box: 30 dp either side of the 33 dp centre covers 3 dp to 63
     * dp of the 64 dp view, taking in the time box above and the triangle below.
     */
    private val indicatorHeightHalf: Float = getDp(30f)
    //游标半宽、半高
    private var sliderWidthHalf: Float = getDp(7f)
    /**
     * Half sizes of the 14 × 24 dp handle bitmap; used to centre it on an animation edge and in
     * the handle and clip hit tests.
     */
    private var sliderHeightHalf: Float = getDp(12f)

    // ACTION_DOWN时的EventX
    private var touchDownEventX: Float = -1f
    // ACTION_DOWN时的mCurrentP
    private var touchDownPX: Float = -1f

    /**
     * Extra width added to each side of the playhead hit box, in pixels rather than dp.
     */
    private val touchIndicatorRange = 20f

    /**
     * Recognises single taps only; onTouchEvent hands it every event before its own handling.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // Runs once the tap is confirmed as not a double tap, so the ACTION_UP handling in
            // onTouchEvent has already run.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // 单击时指示器移动到点击位置，禁用全显示时不越过0刻度
                if (isEnabled) {
                    if (!enableSeeAllTouch && e.x < mStartX) {
                        setIndicatorLocation(mStartX)
                    } else {
                        // Taps right of the range stop at mEndX; taps left of mStartX pass
                        // through, and updateCurrentProgress turns them into SEE_ALL_PROGRESS or
                        // 0.
                        setIndicatorLocation(min(e.x, mEndX))
                    }
                }
                return super.onSingleTapConfirmed(e)
            }
        })
    }

    /**
     * When false, the playhead may not rest left of the zero mark; the drag, release and tap paths
     * all push it back to at least mStartX.
     */
    private var enableSeeAllTouch = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(context, attrs)
    }

    /**
     * Runs initAttr as the two-argument constructor does, so both bitmaps exist for every
     * constructor used outside edit mode.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttr(context, attrs)
    }

    /**
     * Moves the playhead and its hit box together; the box is mCurrentP ± (7 dp + 20 px) wide and
     * mThumbCenter ± 30 dp tall, so it is right only once mThumbCenter is set.
     */
    private fun setMCurrentP(value: Float) {
        mCurrentP = value
        indicatorTouchRectF.left = mCurrentP - indicatorWidthHalf - touchIndicatorRange
        indicatorTouchRectF.right = mCurrentP + indicatorWidthHalf + touchIndicatorRange
        indicatorTouchRectF.top = mThumbCenter - indicatorHeightHalf
        indicatorTouchRectF.bottom = mThumbCenter + indicatorHeightHalf
    }

    fun setOnTouchUpListener(onTouchUp: (() -> Unit)? = null) {
        this.mOnTouchUp = onTouchUp
    }

    //动画进度条游标图片
    private lateinit var mThumbBitmap: Bitmap
    /**
     * Both are rasterised once in initAttr, at 14 × 24 dp and 16 × 16 dp, and drawn by
     * drawAnimThumb and drawBg.
     */
    private lateinit var mSeeAllBitmap: Bitmap

    /**
     * Turns the two drawables into fixed-size bitmaps so that onDraw only copies pixels; attrs is
     * not read.
     */
    private fun initAttr(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) {
            return
        }
        mThumbBitmap = getBitmap(getDpInt(14f), getDpInt(24f), getResDrawable(R.drawable.ic_anim_progress_thumb))
        mSeeAllBitmap = getBitmap(getDpInt(16f), getDpInt(16f), getResDrawable(R.drawable.ic_anim_progress_see_all))
    }

    /**
     * Public playhead time. Setting clamps it to the range and repositions the playhead through
     * calculateCurrentP, which then recomputes mProgress from the new x. E.g. on 0..10 s, setting
     * 12 gives 10, and setting −1 gives 0 unless the mode is FULL_PROGRESS_MODE.
     */
    var progress: Float
        get() = mProgress
        set(progress) {
            mProgress = progress
            if (mProgress > mMaxProgress) {
                mProgress = mMaxProgress
            }
            if (mode == FULL_PROGRESS_MODE) {
                if (mProgress < SEE_ALL_PROGRESS) {
                    mProgress = SEE_ALL_PROGRESS
                }
            } else if (mProgress < mMinProgress) {
                mProgress = mMinProgress
            }
            calculateCurrentP()
        }

    //设置动画特效，播放头处于动画外或入场、出场动画内时跳转到入场动画结束处
    fun setAnimBean(animBean: AnimBean?): Pair<Float, Float>? {
        // Example for a bean from 2 s to 6 s with 1 s enter and 1 s exit: a playhead at 1.0, 2.5
        // or 5.5 s moves to 3.0 s and onStopTrackingTouch(3.0) fires, while 4.0 s stays. A
        // playhead on SEE_ALL_PROGRESS outside the bean is left where it is.
        this.mAnimBean = animBean
        animBean?.let {
            mode = SPRITE_MODE
            if (it.startTime > mProgress || mProgress > it.endTime) {
                if (mProgress != SEE_ALL_PROGRESS) {
                    mProgress = (it.startTime + it.enterAnimTime).coerceAtMost(mMaxProgress)
                    mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
                }
            } else {
                if ((it.startTime <= mProgress && mProgress <= it.startTime + it.enterAnimTime) ||
                    (it.endTime - it.exitAnimTime <= mProgress && mProgress <= it.endTime)
                ) {
                    // 入场动画、出场动画的情况，播放头跳转到入场动画结束处
                    mProgress = (it.startTime + it.enterAnimTime).coerceAtMost(mMaxProgress)
                    mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
                }
            }
        } ?: run {
            // A null bean only leaves SPRITE_MODE; any other mode is kept.
            if (mode == SPRITE_MODE) {
                mode = EMPTY_MODE
            }
        }
        calculateCurrentP()
        // Only a disabled view returns a value: the x of the playhead and of the animation start,
        // each shifted right by 15 dp. An enabled view returns null.
        if (!isEnabled) return mCurrentP + getDp(15f) to mAnimStartP + getDp(15f)
        return null
    }

    /**
     * Shrinks the axis to the bean's own start..end, so the whole bar is the animation; e.g. 2..5
     * s gives mTotalProgress 3 and starts the playhead at 2 s. mMinProgress is written nowhere
     * else, so it keeps the bean's start afterwards.
     */
    fun setPreviewAnimBean(animBean: AnimBean) {
        mAnimBean = animBean
        animBean?.let {
            mode = SPRITE_PREVIEW_MODE
            mMinProgress = it.startTime
            mMaxProgress = it.endTime
            mTotalProgress = mMaxProgress - mMinProgress
            mProgress = mMinProgress
            calculateCurrentP()
        } ?: run {
            if (mode == SPRITE_PREVIEW_MODE) {
                mode = EMPTY_MODE
            }
        }
    }

    /**
     * Rebuilds each clip's pointList from its pcm levels and marks the frame of the selected clip,
     * if any, ±8 dp around the bar. With no selected clip, right = 0 marks no selection. The mode
     * is switched to AUDIO_MODE in every case.
     */
    fun setAudioList(audioList: List<AudioBean>) {
        mAudioList = audioList
        isAudioFocus = false
        audioList?.forEach {
            it.pointList.clear()
            it.pcmList.forEach { pcm ->
                val value = min(pcm.toInt(), 255)
                // Level, capped at 255, becomes a height above the centre of level / 255 × 8 dp;
                // e.g. 255 is 8 dp up and 51 is 1.6 dp up.
                it.pointList.add(mThumbCenter - value.toFloat() / 255 * maxHeight)
            }
            if (it.isSelected) {
                isAudioFocus = true
                val startTime = it.startTime
                val endTime = it.endTime
                // Same time-to-x mapping as calTimeXProgressPointX; e.g. a clip from 1 s to 3 s on
                // a 300 px, 10 s bar spans mStartX + 30 to mStartX + 90.
                val startPoint = mStartX + (startTime - mMinProgress) / mTotalProgress * mProgressLength
                val endPoint =
                    (endTime - startTime) / mTotalProgress * mProgressLength + startPoint
                mAudioSelectedRectF.set(
                    startPoint,
                    mThumbCenter - getDp(8f),
                    endPoint,
                    mThumbCenter + getDp(8f)
                )
            }
        }
        mode = AUDIO_MODE
        if (!isAudioFocus) mAudioSelectedRectF.right = 0f
        invalidate()
    }

    /**
     * Finds the first clip with the same url and stores the new times; if that clip is selected
     * its frame is rebuilt ±9 dp around the bar. An unknown url changes nothing and does not
     * redraw.
     */
    fun updateAudioBean(
        url: String,
        startTime: Float,
        endTime: Float
    ) {
        val audioBean = mAudioList?.firstOrNull { url == it.url }
        audioBean?.let {
            it.startTime = startTime
            it.endTime = endTime
            if (it.isSelected) {
                val startPoint = mStartX + (it.startTime - mMinProgress) / mTotalProgress * mProgressLength
                val endPoint =
                    (it.endTime - it.startTime) / mTotalProgress * mProgressLength + startPoint
                mAudioSelectedRectF.set(
                    startPoint,
                    mThumbCenter - getDp(9f),
                    endPoint,
                    mThumbCenter + getDp(9f)
                )
            }
            invalidate()
        }
    }

    fun getCurrentMode(): Int {
        return mode
    }

    /**
     * Starts the live recording clip, seeded with one point at startTime at level 10 of 255 and
     * marked selected so it uses the selected colour. updateRecordProgress grows it, endRecord
     * drops it, and touches are refused while isRecording is set.
     */
    fun startRecord(startTime: Float) {
        isRecordPrepare = false
        isRecording = true
        mRecordAudioBean = run {
            val emptyList = arrayListOf<Int>()
            val emptyPairList = arrayListOf<Pair<Float, Float>>()
            emptyPairList.add(Pair(startTime, mThumbCenter - maxHeight * (10 / 255f)))
            AudioBean("111", 0f, 20f, emptyList, recordingList = emptyPairList, isSelected = true)
        }
    }

    /**
     * Moves the playhead to recordTime clamped to the range, updates the recording clip's span,
     * adds one point and reports onProgressChanged. It sets the playhead x straight from the
     * formula instead of going through calculateCurrentP.
     */
    fun updateRecordProgress(recordTime: Float, startTime: Float, endTime: Float, wave: Int) {
        mProgress = recordTime
        if (mProgress > mMaxProgress) {
            mProgress = mMaxProgress
        } else if (mProgress < mMinProgress) {
            mProgress = mMinProgress
        }
        mRecordAudioBean?.apply {
            this.startTime = startTime
            this.endTime = endTime
            // New point at endTime with height min(wave, 255) / 255 × 8 dp, as in setAudioList.
            this.recordingList?.add(Pair(endTime, mThumbCenter - min(wave, 255).toFloat() / 255 * maxHeight))
        }
        setMCurrentP(mStartX + (mProgress - mMinProgress) / mTotalProgress * mProgressLength)
        updateIndicatorRect()
        invalidate()
        mOnSlideProgressChangeListener?.onProgressChanged(mProgress)
    }

    /**
     * Turns the recorded y values back into levels, (mThumbCenter − y) / 8 dp × 255 truncated;
     * e.g. a point 4 dp above centre gives 127. Without an active recording clip it returns 100
     * random levels from creativePcmList.
     */
    fun getRecordEndWave(): ArrayList<Int> {
        val recordEndWave = ArrayList<Int>()
        mRecordAudioBean?.apply {
            recordingList?.forEach {
                recordEndWave.add(((mThumbCenter - it.second)/ maxHeight * 255).toInt())
            }
        }
        if (recordEndWave.isEmpty()) recordEndWave.addAll(creativePcmList())
        return recordEndWave
    }

    /**
     * Each level is Math.random() × 255 truncated, so 0 to 254.
     */
    private fun creativePcmList(): ArrayList<Int> {
        val pcmList = ArrayList<Int>()
        for (j in 0..99) {
            pcmList.add((Math.random() * 255).toInt())
        }
        return pcmList
    }

    private var isRecording = false
    /**
     * Clears all recording state; on cancel it does not redraw here, so the last recording frame
     * stays on screen until something else invalidates.
     */
    fun endRecord(isCancel: Boolean) {
        isRecordPrepare = false
        isRecording = false
        mRecordAudioBean = null
        if (!isCancel) invalidate()
    }

    /**
     * Acts only in AUDIO_MODE: deselects every clip and empties the frame.
     */
    fun cancelAudioSelected() {
        if (mode == AUDIO_MODE) {
            mAudioList?.forEach {
                it.isSelected = false
            }
            isAudioFocus = false
            mAudioSelectedRectF.right = 0f
            invalidate()
        }
    }

    /**
     * Switches mode without touching the range, the beans or the selection.
     */
    fun changeMode(mode: Int, needInvalidate: Boolean = true) {
        this.mode = mode
        if (needInvalidate) invalidate()
    }

    /**
     * Replaces the upper bound and puts the playhead at useProgress capped at the new max; there
     * is no lower clamp, so the default SEE_ALL_PROGRESS is kept in every mode. An animation
     * ending exactly at the old max moves with it: 10 → 15 moves an end at 10 to 15, and 10 → 8
     * moves it to 8. Other ends stay.
     */
    fun setMaxProgress(maxProgress: Float, useProgress: Float = SEE_ALL_PROGRESS) {
        val oldMaxProgress = mMaxProgress
        mMaxProgress = maxProgress
        mTotalProgress = mMaxProgress - mMinProgress
        mProgress = useProgress
        mProgress = if (mProgress > mMaxProgress) {
            mMaxProgress
        } else {
            useProgress
        }

        mAnimBean?.apply {
            if (mMaxProgress > oldMaxProgress) {
                if (endTime == oldMaxProgress) {
                    endTime = mMaxProgress
                }
            } else if (mMaxProgress < oldMaxProgress) {
                if (abs(endTime - oldMaxProgress) == 0f) {
                    endTime -= oldMaxProgress - mMaxProgress
                }
            }
        }

        calculateCurrentP()
    }

    /**
     * Keeps the parent's width but fixes height at 16 + 18 + 6 + 20 + 2 × 2 = 64 dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            measuredWidth,
            (mIndicatorHeight + mProgressWide + mIndicatorTopSpace + mIndicatorBottomSpace + paddingTB * 2).toInt()
        )
    }

    /**
     * Sets the starting state of the shared paints; drawing code later changes their colours and
     * sizes for each element.
     */
    init {
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.color = Color.parseColor("#333333")
        mTextPaint.isAntiAlias = true
        mTextPaint.textSize = getDp(10f)
        mTextPaint.textAlign = Paint.Align.CENTER

        mLinePaint.style = Paint.Style.FILL
        mLinePaint.color = mBgColor
        mLinePaint.isAntiAlias = true
        mLinePaint.strokeJoin = Paint.Join.ROUND
        mLinePaint.strokeWidth = getDp(1f)


        mBgPaint.style = Paint.Style.FILL
        mBgPaint.color = mBgColor
        mBgPaint.isAntiAlias = true


        mThumbPaint.style = Paint.Style.FILL
        mThumbPaint.strokeWidth = getDp(1)
        mThumbPaint.color = Color.WHITE
        mThumbPaint.isAntiAlias = true

        mScalePaint.style = Paint.Style.FILL
        mScalePaint.color = Color.parseColor("#333333")
        mScalePaint.isAntiAlias = true
        mScalePaint.strokeWidth = getDp(0.5f)

        mAudioWavePaint.style = Paint.Style.FILL
        mAudioWavePaint.color = Color.parseColor("#333333")
        mAudioWavePaint.isAntiAlias = true
        mAudioWavePaint.strokeWidth = getDp(0.5f)
    }


    /**
     * Derives the whole layout from the width. For w = 360 dp: bar length 360 − 18 − 16 − 30 = 296
     * dp, mStartX = 18 + 16 + 15 = 49 dp, mEndX = 345 dp, mThumbCenter = 16 + 6 + 9 + 2 = 33 dp,
     * and the see-all button spans x 15..33 dp.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //进度条长度 = 宽度 - 全显示按钮占位 - 左右边距
        mProgressLength = w - mAllViewIconWh - mAllViewSpace - paddingLR * 2
        mStartX = mAllViewIconWh + mAllViewSpace + paddingLR
        mEndX = mProgressLength + mStartX
        // setMCurrentP below refreshes the hit box with this new centre before calculateCurrentP
        // moves the playhead to the real progress.
        mThumbCenter = mIndicatorHeight + mIndicatorTopSpace + mProgressWide / 2f + paddingTB
        setMCurrentP(mStartX)
        mAllViewIconRect.left = paddingLR
        mAllViewIconRect.right = mAllViewIconRect.left + mAllViewIconWh
        mAllViewIconRect.top = mThumbCenter - mAllViewIconWh / 2f
        mAllViewIconRect.bottom = mThumbCenter + mAllViewIconWh / 2f
        calculateCurrentP()
        mBgRectF.left = mStartX
        mBgRectF.top = mThumbCenter - mProgressWide / 2
        mBgRectF.right = mEndX
        mBgRectF.bottom = mThumbCenter + mProgressWide / 2
    }

    /**
     * Paints back to front: bar and button, scale, the mode's layer, then the playhead, so nothing
     * covers it.
     */
    override fun onDraw(canvas: Canvas) {
        drawBg(canvas)
        drawScale(canvas)
        if (mode == SPRITE_MODE || mode == SPRITE_PREVIEW_MODE) {
            drawAnimProgress(canvas)
        }
        if (mode == AUDIO_MODE) {
            drawAudioProgress(canvas)
        }
        if (mode == FULL_PROGRESS_MODE) {
            drawFullProgress(canvas)
        }
        drawIndicator(canvas)
        if (drawDebug) canvas.drawRect(indicatorTouchRectF, debugPaint)
    }

    //绘制总进度条 背景
    private fun drawBg(canvas: Canvas?) {
        // Preview mode hides the see-all button; the bar below then takes mBgPaint's current
        // colour, which is whatever drawBg or drawFullProgress set last.
        if (mode != SPRITE_PREVIEW_MODE) {
            mBgPaint.color = bgColor
            mBgPaint.style = Paint.Style.FILL
            canvas?.drawRoundRect(mAllViewIconRect, getDp(3f), getDp(3f), mBgPaint)
            val bitmapWidth = mAllViewIconRect.width()
            val bitmapHeight = mAllViewIconRect.height()
            // Centres the 16 dp bitmap in the 18 dp square, leaving 1 dp on each side.
            val bitmapDeltaX = (bitmapWidth - mSeeAllBitmap.width) / 2f
            val bitmapDeltaY = (bitmapHeight - mSeeAllBitmap.height) / 2f
            canvas?.drawBitmap(
                mSeeAllBitmap,
                mAllViewIconRect.left + bitmapDeltaX,
                mAllViewIconRect.top + bitmapDeltaY,
                null
            )
        }
        // Drawn in bgColor outside preview mode; FULL_PROGRESS_MODE paints over it later in
        // drawFullProgress.
        canvas?.drawRoundRect(mBgRectF, progressBgRectRound, progressBgRectRound, mBgPaint)
    }


    //绘制时间刻度
    private fun drawScale(canvas: Canvas?) {
        // Preview mode shows no scale and no see-all label.
        if (mode == SPRITE_PREVIEW_MODE) return
        // Count of half-second marks, each mMinAnimSpace wide; a 10 s range has 20.
        val sliderCount = (mTotalProgress * 2).toInt()

        mScalePaint.strokeWidth = getDp(1f)
        mTextPaint.textSize = getDp(9f)

        val textPaintMarginBottom = getDp(6f)
        val textYCenter = mThumbCenter - mProgressWide / 2 - textPaintMarginBottom
        val circleYCenter = textYCenter - scaleCircleRadius / 2 - getDp(2f)

        //控制刻度总量在一定范围内（不包括0）
        mStep = if (sliderCount > MAX_SCALE_NUM) {
            ceil(sliderCount / 20f).toInt()
        } else {
            2
        }

        // Walks every mStep-th mark. The mark's whole seconds are index × 0.5 + mMinProgress
        // truncated; multiples of mStep get a label, the rest a dot. A 10 s range (step 2) labels
        // 0, 2, 4 s with dots at 1, 3 s; a 30 s range (step 3) visits 0, 1.5, 3, 4.5 s and labels
        // 0, 3, 6 s with dots at 1 and 4.
        for (index in 0..sliderCount step mStep) {
            canvas?.save()
            // The canvas is shifted to the mark so text and dot are drawn at mStartX; save and
            // restore keep the shifts from adding up over iterations.
            canvas?.translate(mMinAnimSpace * index, 0f)
            val currentChangeTime = (index * 0.5f + mMinProgress).toInt()
            if (currentChangeTime % mStep == 0) {
                mTextPaint.color = SCALE_TEXT_COLOR
                canvas?.drawText("${currentChangeTime}s", mStartX, textYCenter, mTextPaint)
            } else {
                mTextPaint.color = SCALE_DOT_COLOR
                canvas?.drawCircle(mStartX, circleYCenter, scaleCircleRadius, mTextPaint)
            }
            canvas?.restore()
        }
        // 绘制全显示
        mTextPaint.color = Color.parseColor("#FF333333")
        // See-all label above the button, drawn in every mode except preview.
        canvas?.drawText("全显示", mAllViewIconRect.centerX(), textYCenter, mTextPaint)
    }

    /**
     * Saved clips that have points are drawn first, then the live recording on top.
     */
    private fun drawAudioProgress(canvas: Canvas?) {
        mAudioList?.forEach {
            if (it.pointList.isNotEmpty()) {
                audioWaveDraw(it, canvas)
            }
        }

        mRecordAudioBean?.also {
            audioRecordingWaveDraw(it, canvas)
        }
    }

    /**
     * Builds one closed shape mirrored about mThumbCenter: the top edge walks the points left to
     * right, the bottom edge walks back at 2 × mThumbCenter − y. Points are spread evenly over the
     * clip's width; a 2 s clip on a 300 px, 10 s bar is 60 px, so 61 points sit 1 px apart.
     */
    private fun audioWaveDraw(audioBean: AudioBean, canvas: Canvas?) {
        mAudioWavePaint.color = if (!audioBean.isSelected) {
            audioNormalColor
        } else {
            audioSelectedColor
        }
        //绘制音频波形
        val startTime = audioBean.startTime
        val endTime = audioBean.endTime
        val startPoint = mStartX + (startTime - mMinProgress) / mTotalProgress * mProgressLength
        val endPoint =
            (endTime - startTime) / mTotalProgress * mProgressLength + startPoint

        val lastIndex = audioBean.pointList.lastIndex
        // With a single point lastIndex is 0, so the step is 0.
        val deltaX = if (lastIndex > 0) (endPoint - startPoint) / lastIndex else 0f

        // Starting on the centre line keeps the left end of the shape closed at the bar's middle.
        mAudioPath.moveTo(startPoint, mThumbCenter)
        for (index in 0..lastIndex) {
            mAudioPath.lineTo(startPoint + deltaX * index, audioBean.pointList[index])
        }

        mAudioPath.lineTo(endPoint, mThumbCenter)
        for (index in lastIndex downTo 0) {
            mAudioPath.lineTo(
                startPoint + deltaX * index,
                mThumbCenter - audioBean.pointList[index] + mThumbCenter
            )
        }
        mAudioPath.close()
        canvas?.drawPath(mAudioPath, mAudioWavePaint)
        mAudioPath.reset()

        // Keeps the selection frame on the selected clip's current x span, e.g. after the range
        // changed; its top and bottom are left as they are.
        if (!audioBean.isSelected || mAudioSelectedRectF.right <= 0) return
        if (mAudioSelectedRectF.left == startPoint) return
        mAudioSelectedRectF.left = startPoint
        mAudioSelectedRectF.right = endPoint
    }

    /**
     * Same mirrored shape as audioWaveDraw, but each point's x comes from its own time, so points
     * recorded at uneven intervals keep their spacing.
     */
    private fun audioRecordingWaveDraw(
        it: AudioBean,
        canvas: Canvas?
    ) {
        mAudioWavePaint.color = if (!it.isSelected) {
            audioNormalColor
        } else {
            audioSelectedColor
        }
        //绘制音频波形
        val startTime = it.startTime
        val endTime = it.endTime
        val startPoint = mStartX + (startTime - mMinProgress) / mTotalProgress * mProgressLength
        val endPoint =
            (endTime - startTime) / mTotalProgress * mProgressLength + startPoint

        mAudioPath.moveTo(startPoint, mThumbCenter)
        it.recordingList?.apply {
            val endIndex = lastIndex
            for (index in 0..endIndex) {
                // E.g. a point at 1.5 s in a clip starting at 1 s on a 300 px, 10 s bar sits 15 px
                // right of the clip start.
                val startX = startPoint + (this[index].first - startTime) / mTotalProgress * mProgressLength
                mAudioPath.lineTo(startX, this[index].second)
            }

            mAudioPath.lineTo(endPoint, mThumbCenter)
            for (index in endIndex downTo 0) {
                val startX = startPoint + (this[index].first - startTime) / mTotalProgress * mProgressLength
                mAudioPath.lineTo(
                    startX,
                    mThumbCenter - this[index].second + mThumbCenter
                )
            }
        }
        mAudioPath.close()
        canvas?.drawPath(mAudioPath, mAudioWavePaint)
        mAudioPath.reset()
    }


    //绘制 进度 指示器(进度条上的游标)
    private fun drawIndicator(canvas: Canvas?) {
        // Selection frame 1 dp outside the clip frame, stroked with mFocusPaint.
        if (mode == AUDIO_MODE && mAudioSelectedRectF.right > 0f) {
            val rectF = RectF()
            rectF.left = mAudioSelectedRectF.left - getDp(1f)
            rectF.top = mAudioSelectedRectF.top - getDp(1f)
            rectF.right = mAudioSelectedRectF.right + getDp(1f)
            rectF.bottom = mAudioSelectedRectF.bottom + getDp(1f)
            canvas?.drawRoundRect(rectF, getDp(3f), getDp(3f), mFocusPaint)
        }
        // The main playhead is not drawn while an animation handle is dragged, when that handle's
        // box shows the time instead, and never in preview mode.
        if (!isAnimStartFocus && !isAnimEndFocus && mode != SPRITE_PREVIEW_MODE) {
            // distanceHeight is the float lift, 0 to 2 dp; every part of the playhead is drawn
            // shifted up and left by it, with the shadow offset by the same amount.
            val distanceHeight = indicatorFloatInfoXY.getCurrentValue()
            // While the snap runs, the drawn x is mCurrentP − offset, starting at the old position
            // and reaching mCurrentP after 200 ms; the invalidate keeps frames coming until then.
            val absorbOffset = if (!indicatorAbsorb.isAnimEnd()) {
                val offset = indicatorAbsorb.getCurrentValue()
                invalidate()
                offset
            } else 0f
            // Both the float lift and the snap offset move the drawn line; the hit box stays at
            // the unshifted mCurrentP.
            val left = mCurrentP - distanceHeight - absorbOffset
            mIndicatorPaint.setShadowLayer(
                indicatorFloatInfoShadow.getCurrentValue(),
                distanceHeight,
                distanceHeight,
                mIndicatorShadowColor
            )
            if (!indicatorFloatInfoXY.isAnimEnd() || !indicatorFloatInfoShadow.isAnimEnd()) {
                invalidate()
            }
            val topSpace = getDp(6f)
            // Vertical line from 12 dp above the centre down to 16 dp below it, before the lift.
            canvas?.drawLine(
                    left,
                    mThumbCenter - mScaleHeight / 2f - distanceHeight,
                    left,
                    mThumbCenter + mScaleHeight / 2f + topSpace - distanceHeight - getDp(2f),
                    mIndicatorPaint
            )
            // The triangle is stroked with rounded corners first, then filled again inset by the
            // stroke width, so it keeps the rounded outline with a solid inside.
            trianglePath.reset()

            //绘制 游标底部下面三角形区域
            val circleYCenter = mThumbCenter + mScaleHeight / 2f + topSpace / 2f
            trianglePath.moveTo(left, circleYCenter - distanceHeight)
            trianglePath.lineTo(
                left - mIndicatorTriangleW / 2f,
                circleYCenter + mIndicatorTriangleH - distanceHeight
            )
            trianglePath.lineTo(
                left + mIndicatorTriangleW / 2f,
                circleYCenter + mIndicatorTriangleH - distanceHeight
            )

            //闭合路径
            trianglePath.close()
            mIndicatorPaint.style = Paint.Style.STROKE
            mIndicatorPaint.pathEffect = cornerPathEffect
            canvas?.drawPath(trianglePath, mIndicatorPaint)

            trianglePath.reset()
            // Inset by strokeWidth on each vertex so the fill sits inside the stroked outline.
            trianglePath.moveTo(left, circleYCenter - distanceHeight + mIndicatorPaint.strokeWidth)
            trianglePath.lineTo(
                left - mIndicatorTriangleW / 2f + mIndicatorPaint.strokeWidth,
                circleYCenter + mIndicatorTriangleH - distanceHeight - mIndicatorPaint.strokeWidth
            )
            trianglePath.lineTo(
                left + mIndicatorTriangleW / 2f - mIndicatorPaint.strokeWidth,
                circleYCenter + mIndicatorTriangleH - distanceHeight - mIndicatorPaint.strokeWidth
            )
            trianglePath.close()
            mIndicatorPaint.color = Color.WHITE
            mIndicatorPaint.style = Paint.Style.FILL
            canvas?.drawPath(trianglePath, mIndicatorPaint)

            //取消圆角效果
            mIndicatorPaint.pathEffect = null

            mIndicatorPaint.color = Color.WHITE
            mIndicatorPaint.style = Paint.Style.FILL
            val f = getDp(2f)
            //绘制指示器顶部的时间框
            canvas?.drawRoundRect(
                    mIndicatorRect.left - distanceHeight - absorbOffset,
                    mIndicatorRect.top - distanceHeight,
                    mIndicatorRect.right - distanceHeight - absorbOffset,
                    mIndicatorRect.bottom  - distanceHeight,
                    f,
                    f,
                    mIndicatorPaint
            )

            //边框
            mIndicatorPaint.color = indicatorColor
            mIndicatorPaint.style = Paint.Style.STROKE
            mIndicatorPaint.clearShadowLayer()

            canvas?.drawRoundRect(
                mIndicatorRect.left - distanceHeight - absorbOffset,
                mIndicatorRect.top - distanceHeight + getDp(1f),
                mIndicatorRect.right - distanceHeight - absorbOffset,
                mIndicatorRect.bottom - distanceHeight,
                f,
                f,
                mIndicatorPaint
            )

            //绘制 指示器 时间框上的时间文字
            mLinePaint.color = Color.parseColor("#E4E4E4")
            mTextPaint.textSize = getDp(10f)
            mTextPaint.color = Color.parseColor("#333333")
            // A negative progress means see-all; its label is drawn only while the playhead x lies
            // in the see-all snap zone.
            if (mProgress >= 0) {
                val time = String.format("%.1f", mProgress)
                canvas?.drawText(time + mIndicatorUnit,
                        mIndicatorRect.centerX() - distanceHeight - absorbOffset,
                        getTextCenterY(mIndicatorRect.centerY(), mTextPaint) - distanceHeight,
                        mTextPaint)
            } else {
                // 全选
                if (isAdsorbSeeAll(mCurrentP)) {
                    canvas?.drawText("全显示",
                            mIndicatorRect.centerX() - distanceHeight - absorbOffset,
                            getTextCenterY(mIndicatorRect.centerY(), mTextPaint) - distanceHeight,
                            mTextPaint)
                }
            }
        }
        // draw anim start indicator、anim end indicator
        if (isAnimStartFocus || isAnimEndFocus) {
            mLinePaint.color = Color.WHITE
            canvas?.drawRoundRect(mAnimIndicatorRect, getDp(2f), getDp(2f), mLinePaint)
            //边框
            mLinePaint.color = Color.parseColor("#E4E4E4")
            mLinePaint.style = Paint.Style.STROKE
            canvas?.drawRoundRect(mAnimIndicatorRect, getDp(2f), getDp(2f), mLinePaint)
            mLinePaint.style = Paint.Style.FILL
            mTextPaint.textSize = getDp(10f)
            val time = String.format("%.1f", mProgress)
            canvas?.drawText(time + mIndicatorUnit,
                mAnimIndicatorRect.centerX(),
                mAnimIndicatorRect.centerY() + getTextHeight(mTextPaint) / 4,
                mTextPaint)
        }

        // While a clip is held, a box above the frame's left edge shows the clip's start time
        // converted back from x.
        if (isAudioTouchFocus && mAudioSelectedRectF.right > 0) {
            val f = getDp(2f)
            updateAudioIndicatorRect(mAudioSelectedRectF.left)
            mLinePaint.color = Color.WHITE
            canvas?.drawRoundRect(mAudioIndicatorRect, f, f, mLinePaint)
            //边框
            mLinePaint.color = indicatorColor
            mLinePaint.style = Paint.Style.STROKE
            canvas?.drawRoundRect(
                mAudioIndicatorRect.left + getDp(0.5f),
                mAudioIndicatorRect.top + getDp(0.5f),
                mAudioIndicatorRect.right - getDp(0.5f),
                mAudioIndicatorRect.bottom - getDp(0.5f),
                f, f, mLinePaint
            )
            mLinePaint.style = Paint.Style.FILL
            mTextPaint.textSize = getDp(10f)
            // E.g. a left edge 75 px right of mStartX on a 300 px, 10 s bar gives mMinProgress +
            // 2.5 s.
            val audioStart = mMinProgress + (mAudioSelectedRectF.left - mStartX) / mProgressLength * mTotalProgress
            val time = String.format("%.1f", audioStart)
            canvas?.drawText(
                time + mIndicatorUnit,
                mAudioIndicatorRect.centerX(),
                mAudioIndicatorRect.centerY() + getTextHeight(mTextPaint) / 4,
                mTextPaint
            )
        }
    }

    /**
     * Stay part first so the enter and exit blocks paint over it, then the handles on top.
     */
    private fun drawAnimProgress(canvas: Canvas?) {
        mAnimBean?.let {
            //绘制静态动画
            drawStayAnim(canvas, it)
            //绘制进场 动画
            drawEnterAnim(canvas, it)
            //绘制出场动画
            drawExitAnim(canvas, it)
            //绘制编辑状态下的 游标
            drawAnimThumb(canvas)
        }
    }

    /**
     * Enter block from the animation start, as long as the enter time but cut at the end time;
     * width = seconds / 0.5 × mMinAnimSpace, e.g. 1 s on a 300 px, 10 s bar is 30 px.
     */
    private fun drawEnterAnim(canvas: Canvas?, it: AnimBean) {
        if (it.enterAnimTime <= 0) return
        val enterAnimStarTime = it.startTime
        // 兼容入场动画移动到静止动画、出场动画的情况，让入场动画结束时间不大于 end
        val enterAnimEndTime =
                if (it.startTime + it.enterAnimTime > it.endTime) it.endTime else it.startTime + it.enterAnimTime
        mLinePaint.color = Color.parseColor("#EBC4C7")
        mEnterAnimRectF.left = mAnimStartP + mMinAnimSpace * (enterAnimStarTime - it.startTime)
        mEnterAnimRectF.top = mThumbCenter - mProgressWide / 2
        mEnterAnimRectF.right =
            mEnterAnimRectF.left + mMinAnimSpace * ((enterAnimEndTime - enterAnimStarTime) / MIN_ANIM_DURATION)
        mEnterAnimRectF.bottom = mThumbCenter + mProgressWide / 2
        canvas?.drawRect(mEnterAnimRectF, mLinePaint)
    }

    /**
     * White base over the whole animation, then rounded blocks one stay cycle long from the end of
     * the enter part. The stay part ends after stayAnimTimes cycles, or at end − exit when
     * looping, and is cut at mAnimEndP. E.g. start 2 s, enter 0.5 s, stay 1 s × 3 on a 300 px, 10
     * s bar: blocks at 2.5–3.5, 3.5–4.5, 4.5–5.5 s, each 30 px.
     */
    private fun drawStayAnim(canvas: Canvas?, it: AnimBean) {
        //绘制静态动画
        mLinePaint.color = Color.WHITE
        mStayRectF.left = mAnimStartP
        mStayRectF.top = mThumbCenter - mProgressWide / 2
        mStayRectF.right = mAnimEndP
        mStayRectF.bottom = mThumbCenter + mProgressWide / 2
        canvas?.drawRect(mStayRectF, mLinePaint)
        val startTime = it.startTime
        val endTime = it.endTime
        // 静止动画按每次播放时长分段绘制
        if (it.stayAnimTime > 0) {
            mLinePaint.color = Color.GREEN
            var stayStartTime = it.startTime + it.enterAnimTime
            val stayEndTime = if (!it.stayAnimIsLoop) {
                stayStartTime + it.stayAnimTime * it.stayAnimTimes
            } else {
                it.endTime - it.exitAnimTime
            }

            // No blocks when less than 0.1 s of the animation is left after the enter part.
            if ((stayStartTime + MIN_TOUCH_TIME_UNIT) > endTime) return

            // From here stayStartTime holds an x, not a time.
            stayStartTime = calTimeXProgressPointX(stayStartTime)
            var stayEndX = calTimeXProgressPointX(stayEndTime)
            if (stayEndX > mAnimEndP) stayEndX = mAnimEndP

            val dpBg = Color.parseColor("#FAEECA")
            mLinePaint.color = dpBg
            val rectWidth = mMinAnimSpace * (it.stayAnimTime / MIN_ANIM_DURATION)
            val tempRectF = RectF()

            var count = 0
            do {
                tempRectF.left = stayStartTime + rectWidth * count
                var rightPoint = tempRectF.left + rectWidth
                if (rightPoint < stayEndX) {
                    tempRectF.right = rightPoint
                } else {
                    rightPoint = stayEndX
                    tempRectF.right = rightPoint
                }
                tempRectF.top = mThumbCenter - mProgressWide / 2
                tempRectF.bottom = mThumbCenter + mProgressWide / 2
                canvas?.drawRoundRect(tempRectF, getDp(6f), getDp(6f), mLinePaint)
                count++
            } while (tempRectF.right < stayEndX)
        }
    }

    /**
     * Draws one block of MIN_ANIM_DURATION width ending at mAnimEndP whenever exitAnimTime is
     * positive; the two times computed here are only logged.
     */
    private fun drawExitAnim(canvas: Canvas?, it: AnimBean) {
        if (it.exitAnimTime <= 0) return
        val exitAnimStarTime = it.endTime - MIN_ANIM_DURATION
        val exitAnimEndTime = it.endTime
        JalvetecLogger.d(
            TAG,
            "exitAnimStarTime = $exitAnimStarTime  exitAnimEndTime = $exitAnimEndTime"
        )
        mLinePaint.color = Color.parseColor("#CDE7F1")
        mExitAnimRectF.left = mAnimEndP - mMinAnimSpace
        mExitAnimRectF.top = mThumbCenter - mProgressWide / 2
        mExitAnimRectF.right = mAnimEndP
        mExitAnimRectF.bottom = mThumbCenter + mProgressWide / 2
        canvas?.drawRect(mExitAnimRectF, mLinePaint)
    }

    /**
     * Handles appear only in SPRITE_MODE, centred on both animation edges using the bitmap's half
     * sizes.
     */
    private fun drawAnimThumb(canvas: Canvas?) {
        if (mode == SPRITE_MODE) {
            //游标图片中心对准动画开始点、结束点
            canvas?.drawBitmap(
                mThumbBitmap,
                mAnimStartP - sliderWidthHalf,
                mThumbCenter - sliderHeightHalf,
                mLinePaint
            )
            canvas?.drawBitmap(
                mThumbBitmap,
                mAnimEndP - sliderWidthHalf,
                mThumbCenter - sliderHeightHalf,
                mLinePaint
            )
        }
    }

    //时间换算为进度条上的x坐标
    private fun calTimeXProgressPointX(time: Float): Float {
        // E.g. 2.5 s on a 0..10 s range 300 px long gives mStartX + 75.
        return mStartX + (time - mMinProgress) / mTotalProgress * mProgressLength
    }

    /**
     * Paints the whole bar in mProgressFullColor over the background.
     */
    private fun drawFullProgress(canvas: Canvas?) {
        mBgPaint.color = mProgressFullColor
        canvas?.drawRoundRect(mBgRectF, progressBgRectRound, progressBgRectRound, mBgPaint)
    }

    /**
     * Refuses touches when disabled, in preview mode or while recording; a refused ACTION_DOWN
     * also means the rest of that gesture is not delivered. Otherwise every event is consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (mode == SPRITE_PREVIEW_MODE) return false
        if (isRecording) return false
        // The detector sees each event first, so taps move the playhead; drags are handled below.
        gestureDetector.onTouchEvent(event)
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Only picks the target; nothing moves until ACTION_MOVE.
                isPointInMatrix(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                // Lets ancestors intercept again after a drag that blocked them.
                parent.requestDisallowInterceptTouchEvent(false)
                when {
                    isIndicatorFocus -> {
                        isIndicatorFocus = false
                        // Position follows the finger relative to the down point, so grabbing the
                        // playhead off-centre does not make it jump.
                        var currentX = touchDownPX + (event.x - touchDownEventX)
                        currentX = Math.max(mAllViewIconRect.left, currentX)  // 指示器 不移出全显示按钮
                        // With default sizes (button 15..33 dp, mStartX 49 dp): x ≤ 41 dp goes to
                        // the button centre at 24 dp (see-all), 41–49 dp goes to mStartX (0 s),
                        // and anything past mEndX stops at mEndX.
                        val targetX = if (isAdsorbSeeAll(currentX)) {  // 靠近全显示时，吸附到全显示
                            mAllViewIconRect.centerX()
                        } else if (currentX < mAllViewIconRect.right) {  // 在全显示按钮范围内，吸附到全显示
                            mAllViewIconRect.centerX() // 全显示位置
                        } else if (isAdsorbTime0(currentX)) {
                            mStartX  // 0.0位置
                        } else if (currentX >= mEndX) { // 指示器 不移出右边
                            mEndX
                        } else {
                            currentX
                        }
                        setMCurrentP(targetX)
                        // With see-all disabled the result is pushed back to at least mStartX,
                        // overriding the see-all snap.
                        if (!enableSeeAllTouch) {
                            setMCurrentP(Math.max(mCurrentP, mStartX))
                        }
                        updateCurrentProgress()
                        mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
                        // Reverses the float and shadow animations so the playhead settles back
                        // down.
                        indicatorFloatInfoXY.reverse = true
                        indicatorFloatInfoXY.startAnim()
                        indicatorFloatInfoShadow.reverse = true
                        indicatorFloatInfoShadow.startAnim()
                        // A snap slides from the release point to the target: fromValue = target −
                        // release point, so the first frame is drawn where the finger let go.
                        if (enableSeeAllTouch && (isAdsorbSeeAll(currentX) || isAdsorbTime0(currentX))) {
                            indicatorAbsorb.fromValue = mCurrentP - currentX
                            indicatorAbsorb.toValue = 0f
                            indicatorAbsorb.startAnim()
                            invalidate()
                        }
                        mOnTouchUp?.invoke()
                    }
                    isAnimStartFocus -> {
                        isAnimStartFocus = false
                        // The start handle may move right only until it leaves room before the end
                        // handle for the enter plus exit parts, or 0.5 s when both are zero.
                        var startUseX = mAnimEndP - mMinAnimSpace
                        mAnimBean?.let {
                            val deltaWidth =
                                ((it.enterAnimTime + it.exitAnimTime) / MIN_ANIM_DURATION) * mMinAnimSpace
                            if (deltaWidth > 0) startUseX = mAnimEndP - deltaWidth
                        }
                        // Inside the limits, x is rounded to the 0.1 s grid; with mMinTouchSpace 3
                        // px, mStartX + 47 px becomes 16 steps = 48 px, i.e. 1.6 s.
                        startUseX =
                            if (event.x <= mStartX) {
                                mStartX
                            } else if (event.x >= startUseX) {
                                startUseX
                            } else {
                                ((event.x - mStartX) / mMinTouchSpace).roundToInt() * mMinTouchSpace + mStartX
                            }
                        mAnimStartP = startUseX
                        updateAnimStartTime()
                        mOnTouchUp?.invoke()
                    }
                    isAnimEndFocus -> {
                        isAnimEndFocus = false
                        // Mirror of the start handle: the end handle stays at least the enter plus
                        // exit length, or 0.5 s, right of the start handle and no further right
                        // than mEndX.
                        var endUseX = mAnimStartP + mMinAnimSpace
                        mAnimBean?.let {
                            val deltaWidth =
                                ((it.enterAnimTime + it.exitAnimTime) / MIN_ANIM_DURATION) * mMinAnimSpace
                            if (deltaWidth > 0) endUseX =
                                mAnimStartP + deltaWidth
                        }
                        // Same 0.1 s rounding as for the start handle once x is between the
                        // limits.
                        endUseX =
                            if (event.x <= endUseX) {
                                endUseX
                            } else if (event.x >= mEndX) {
                                mEndX
                            } else {
                                ((event.x - mStartX) / mMinTouchSpace).roundToInt() * mMinTouchSpace + mStartX
                            }
                        mAnimEndP = endUseX
                        updateAnimEndTime()
                        mOnTouchUp?.invoke()
                    }
                    // Releasing a clip only reports it; its new times were already written during
                    // the drag.
                    isAudioFocus -> {
                        isAudioFocus = false
                        mOnAudioProgressChangeListener?.onEndTouchAudio(mAudioBean)
                        if (isAudioTouchFocus) {
                            isAudioTouchFocus = false
                            invalidate()
                        }
                    }
                    isAudioTouchFocus -> {
                        isAudioTouchFocus = false
                        invalidate()
                    }
                    else -> {
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                when {
                    isIndicatorFocus -> {
                        // While dragging, the playhead can go as far left as the button's left
                        // edge; snapping happens only on release.
                        var currentX = touchDownPX + (event.x - touchDownEventX)
                        if (currentX >= mEndX) { // 指示器 不移出右边
                            currentX = mEndX
                        } else if (currentX <= mAllViewIconRect.left) { // 指示器 不移出全显示按钮
                            currentX = mAllViewIconRect.left
                        }
                        setMCurrentP(currentX)
                        if (!enableSeeAllTouch) {
                            setMCurrentP(Math.max(mCurrentP, mStartX))
                        }
                        updateCurrentProgress()
                        mOnSlideProgressChangeListener?.onProgressChanged(mProgress)
                    }
                    isAnimStartFocus -> {
                        // Same limits and rounding as on release, so the handle and the bean's
                        // time update live during the drag.
                        var startUseX = mAnimEndP - mMinAnimSpace
                        mAnimBean?.let {
                            val deltaWidth =
                                ((it.enterAnimTime + it.exitAnimTime) / MIN_ANIM_DURATION) * mMinAnimSpace
                            if (deltaWidth > 0) startUseX = mAnimEndP - deltaWidth
                        }
                        startUseX =
                            if (event.x <= mStartX) {
                                mStartX
                            } else if (event.x >= startUseX) {
                                startUseX
                            } else {
                                ((event.x - mStartX) / mMinTouchSpace).roundToInt() * mMinTouchSpace + mStartX
                            }
                        mAnimStartP = startUseX
                        updateAnimStartTime()
                    }
                    isAnimEndFocus -> {
                        var endUseX = mAnimStartP + mMinAnimSpace
                        mAnimBean?.let {
                            val deltaWidth =
                                ((it.enterAnimTime + it.exitAnimTime) / MIN_ANIM_DURATION) * mMinAnimSpace
                            if (deltaWidth > 0) endUseX = mAnimStartP + deltaWidth
                        }
                        endUseX =
                            if (event.x <= endUseX) {
                                endUseX
                            } else if (event.x >= mEndX) {
                                mEndX
                            } else {
                                ((event.x - mStartX) / mMinTouchSpace).roundToInt() * mMinTouchSpace + mStartX
                            }
                        mAnimEndP = endUseX
                        updateAnimEndTime()
                    }
                    isAudioFocus -> {
                        // Moves by the change since the previous event, not since the down point.
                        val deltaX = event.x - lastX
                        lastX = event.x
                        // 拖动音频时不能越过相邻音频的边界
                        val newStartBorderX = mAudioSelectedRectF.left + deltaX
                        val newEndBorderX = mAudioSelectedRectF.right + deltaX
                        // A step is applied only when both new edges stay strictly inside the
                        // neighbour borders; otherwise the whole step is dropped, so a fast move
                        // near a border can stop short of it.
                        if (newStartBorderX > mStartBorderX && newEndBorderX < mEndBorderX) {
                            mAudioSelectedRectF.left = newStartBorderX
                            mAudioSelectedRectF.right = newEndBorderX
                        }
                        JalvetecLogger.d(mAudioSelectedRectF.toString())
                        updateAudioTime()
                    }
                    else -> {
                    }
                }
            }
        }
        return true
    }

    /**
     * Hit-tests in priority order: the playhead first in every mode, then the animation handles in
     * SPRITE_MODE or the clips in AUDIO_MODE, setting the focus flags that the move and release
     * handlers read.
     */
    private fun isPointInMatrix(x: Float, y: Float) {
        val inIndicator = indicatorTouchRectF.contains(x, y)
        if (inIndicator) {
            parent.requestDisallowInterceptTouchEvent(true)
            isIndicatorFocus = inIndicator
            isAnimStartFocus = false
            isAnimEndFocus = false
            isAudioFocus = false
            isAudioTouchFocus = false
            touchDownEventX = x
            touchDownPX = mCurrentP
            indicatorFloatInfoXY.reverse = false
            indicatorFloatInfoXY.startAnim()
            indicatorFloatInfoShadow.reverse = false
            indicatorFloatInfoShadow.startAnim()
            invalidate()
            mOnSlideProgressChangeListener?.onStartTrackingTouch(mProgress)
        } else {
            when (mode) {
                SPRITE_MODE -> {
                    // Start handle box: ±1.2 × 7 dp across; vertically from 1.2 × 12 dp above the
                    // centre to 1.2 × 30 dp below it, while the end handle below uses 1.2 × 12 dp
                    // both ways.
                    if (x <= mAnimStartP + sliderWidthHalf * TOUCH_AREA_SCALE && x >= mAnimStartP - sliderWidthHalf * TOUCH_AREA_SCALE &&
                        y <= mThumbCenter + indicatorHeightHalf * TOUCH_AREA_SCALE && y >= mThumbCenter - sliderHeightHalf * TOUCH_AREA_SCALE
                    ) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        isIndicatorFocus = false
                        isAnimStartFocus = true
                        isAnimEndFocus = false
                        isAudioFocus = false
                        isAudioTouchFocus = false
                        updateAnimIndicatorRect(mAnimStartP)
                        return
                    }

                    if (x <= mAnimEndP + sliderWidthHalf * TOUCH_AREA_SCALE && x >= mAnimEndP - sliderWidthHalf * TOUCH_AREA_SCALE &&
                        y <= mThumbCenter + sliderHeightHalf * TOUCH_AREA_SCALE && y >= mThumbCenter - sliderHeightHalf * TOUCH_AREA_SCALE
                    ) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        isIndicatorFocus = false
                        isAnimStartFocus = false
                        isAnimEndFocus = true
                        isAudioFocus = false
                        isAudioTouchFocus = false
                        updateAnimIndicatorRect(mAnimEndP)
                        return
                    }

                    isIndicatorFocus = false
                    isAnimStartFocus = false
                    isAnimEndFocus = false
                    isAudioFocus = false
                    isAudioTouchFocus = false
                    return
                }
                AUDIO_MODE -> {
                    // While recording is being prepared no clip can be grabbed.
                    if (isRecordPrepare) {
                        isIndicatorFocus = false
                        isAnimStartFocus = false
                        isAnimEndFocus = false
                        isAudioFocus = false
                        isAudioTouchFocus = false
                        return
                    }
                    //判断 是否 触摸某个音频录制 面积
                    var isAudioClip = false
                    var position = -1
                    // The first clip in list order whose x span, and the band ±12 dp around the
                    // centre, contain the touch is taken.
                    mAudioList?.forEachIndexed { index, audioBean ->
                        if (!isAudioClip) {
                            val startTime = audioBean.startTime
                            val endTime = audioBean.endTime
                            val startX = calTimeXProgressPointX(startTime)
                            val endX = calTimeXProgressPointX(endTime)
                            if (startX <= x && x <= endX && (mThumbCenter - sliderHeightHalf) <= y && y <= (mThumbCenter + sliderHeightHalf)) {
                                isAudioClip = true
                                position = index
                                lastX = x
                                isAudioTouchFocus = true
                            }
                        }
                    }
                    if (isAudioClip) {
                        // Second pass selects the hit clip and deselects every other.
                        mAudioList?.forEachIndexed { index, audioBean ->
                            if (position == index) {
                                val startTime = audioBean.startTime
                                val endTime = audioBean.endTime
                                val startX = calTimeXProgressPointX(startTime)
                                val endX = calTimeXProgressPointX(endTime)
                                touchedAudioBean(
                                    audioBean,
                                    startX,
                                    endX,
                                    mAudioList!!,
                                    index,
                                    mAudioList!!.lastIndex
                                )
                            } else {
                                audioBean.isSelected = false
                            }
                        }
                    }
                    JalvetecLogger.d(
                        TAG,
                        "mStartBorderX = $mStartBorderX  mEndBorderX = $mEndBorderX   focus = $isAudioClip  mStartX = $mStartX"
                    )
                    // Ancestors may intercept only when no clip was hit.
                    parent.requestDisallowInterceptTouchEvent(isAudioClip)
                    isIndicatorFocus = false
                    isAnimStartFocus = false
                    isAnimEndFocus = false
                    isAudioFocus = isAudioClip
                    if (isAudioClip) {
                        invalidate()
                    }
                }
                else -> {
                    isIndicatorFocus = false
                    isAnimStartFocus = false
                    isAnimEndFocus = false
                    isAudioFocus = false
                    isAudioTouchFocus = false
                }
            }
        }
    }

    /**
     * Marks the clip selected, frames it ±9 dp around the centre, reports onStartTouchAudio and
     * sets the drag borders from its neighbours; listSize is the last index. E.g. clips at 0–2,
     * 3–5 and 7–8 s with the middle one touched: borders at the x of 2 s and 7 s. The first clip
     * is bounded by mStartX, the last by mEndX.
     */
    private fun touchedAudioBean(
        it: AudioBean,
        startX: Float,
        endX: Float,
        audioList: List<AudioBean>,
        position: Int,
        listSize: Int
    ) {
        it.isSelected = true
        mAudioBean = it
        mAudioSelectedRectF.set(
            startX,
            mThumbCenter - getDp(9f),
            endX,
            mThumbCenter + getDp(9f)
        )
        mOnAudioProgressChangeListener?.onStartTouchAudio(it, position)
        if (position == 0) {
            mStartBorderX = mStartX

            mEndBorderX = if (listSize != 0) {
                // listSize is the last index, so non-zero means a following clip exists; a single
                // clip is bounded by mStartX and mEndX.
                val nextAudio = audioList[1]
                calTimeXProgressPointX(nextAudio.startTime)
            } else mEndX
        } else if (position == listSize) {
            val preAudio = audioList[listSize - 1]
            mStartBorderX = calTimeXProgressPointX(preAudio.endTime)
            mEndBorderX = mEndX
        } else {
            val preAudio = audioList[position - 1]
            mStartBorderX = calTimeXProgressPointX(preAudio.endTime)
            val nextAudio = audioList[position + 1]
            mEndBorderX = calTimeXProgressPointX(nextAudio.startTime)
        }
    }

    //计算并指定 当前mCurrentP位置
    private fun calculateCurrentP() {

        // Does nothing before the first layout; onSizeChanged calls it again then.
        // SEE_ALL_PROGRESS goes to the button centre, any other value onto the time axis.
        if (mProgressLength > 0) {
            val currentX: Float = if (mProgress == SEE_ALL_PROGRESS) {
                mAllViewIconRect.centerX()
            } else {
                val tempPointX = (mProgress - mMinProgress) / mTotalProgress * mProgressLength
                mStartX + tempPointX
            }
            setMCurrentP(currentX)

            // Pixel sizes of 0.5 s and 0.1 s; on a 300 px, 10 s bar these are 15 px and 3 px.
            mMinAnimSpace = mProgressLength / (mTotalProgress * 2)
            mMinTouchSpace = mProgressLength / (mTotalProgress * 10)

            if (mAnimBean != null) {
                mAnimBean!!.run {
                    mAnimStartP = calTimeXProgressPointX(startTime)
                    mAnimEndP = calTimeXProgressPointX(endTime)
                }
            }

            // 更新时间轴后，轴的各个位置变化，一切操作重新计算
            updateCurrentProgress(true)
        }
    }

    fun startRecordPrepare() {
        isRecordPrepare = true
        mOnAudioProgressChangeListener?.onRecordPrepareLimit(getRecordLimitInfoBean())
    }

    /**
     * Converts the playhead x back to time. Left of mStartX it becomes SEE_ALL_PROGRESS inside the
     * see-all zone and 0 otherwise; e.g. mStartX + 75 on a 300 px, 10 s bar gives 2.5. Callers
     * pass true to redraw through postInvalidate instead of invalidate.
     */
    private fun updateCurrentProgress(postInvalidate: Boolean = false) {
        updateIndicatorRect()
        if (mCurrentP >= mStartX) {
            mProgress = mMinProgress + (mCurrentP - mStartX) / mProgressLength * mTotalProgress
        } else {
            mProgress = if (isAdsorbSeeAll(mCurrentP)) {
                SEE_ALL_PROGRESS
            } else {  // 补偿全显示到0的间隔距离
                0f
            }
        }
        if (isRecordPrepare) {
            mOnAudioProgressChangeListener?.onRecordPrepareLimit(getRecordLimitInfoBean())
        }
        if (!postInvalidate) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * True from the far left up to halfway between the button's right edge and mStartX; with
     * default sizes, x ≤ 41 dp.
     */
    private fun isAdsorbSeeAll(mCurrentP: Float) = mCurrentP <= mAllViewIconRect.right + (mStartX - mAllViewIconRect.right) / 2

    /**
     * The rest of that gap, between the see-all zone and mStartX; ACTION_UP snaps it to 0 s.
     */
    private fun isAdsorbTime0(mCurrentP: Float): Boolean {  // 全显示到0刻度的间隔中，靠近0刻度的一半
        if (isAdsorbSeeAll(mCurrentP)) return false
        return mCurrentP < mStartX
    }

    /**
     * Time box 34 × 16 dp centred on the playhead, its top 4 dp below the view top before the
     * float lift.
     */
    private fun updateIndicatorRect() {
        mIndicatorRect.top = indicatorFloatHeightY + getDp(2f)
        mIndicatorRect.left = mCurrentP - mIndicatorWidth / 2
        mIndicatorRect.bottom = mIndicatorRect.top + mIndicatorHeight
        mIndicatorRect.right = mCurrentP + mIndicatorWidth / 2
    }

    /**
     * Same size as the playhead box but pinned to the view top.
     */
    private fun updateAnimIndicatorRect(animP: Float) {
        mAnimIndicatorRect.top = 0f
        mAnimIndicatorRect.left = animP - mIndicatorWidth / 2
        mAnimIndicatorRect.bottom = mIndicatorHeight
        mAnimIndicatorRect.right = animP + mIndicatorWidth / 2
    }

    private fun updateAudioIndicatorRect(audioP: Float) {
        mAudioIndicatorRect.top = 0f
        mAudioIndicatorRect.left = audioP - mIndicatorWidth / 2
        mAudioIndicatorRect.bottom = mIndicatorHeight
        mAudioIndicatorRect.right = audioP + mIndicatorWidth / 2
    }

    //移动开始游标后，更新动画开始时间
    private fun updateAnimStartTime(postInvalidate: Boolean = false) {
        // Converts the handle x to a time on the 0.1 s grid and moves the playhead there too,
        // reporting onProgressChangedAnim and onStopTrackingTouch on every move, not only on
        // release. E.g. mAnimStartP 48 px right of mStartX with 3 px steps gives 16 × 0.1 = 1.6 s.
        updateAnimIndicatorRect(mAnimStartP)
        mAnimBean?.let {
            it.startTime =
                ((mAnimStartP - mStartX) / mMinTouchSpace).roundToInt() * MIN_TOUCH_TIME_UNIT
            mProgress = it.startTime
            mOnAnimProgressChangeListener?.onProgressChangedAnim(it)
            mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
            setMCurrentP(mStartX + (mProgress - mMinProgress) / mTotalProgress * mProgressLength)
            updateIndicatorRect()
            JalvetecLogger.d("AnimStartTime = ${it.startTime}   AnimEndTime = ${it.endTime}")
            JalvetecLogger.d(it.toString())
        }
        if (!postInvalidate) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    //移动结束游标后，更新动画结束时间
    private fun updateAnimEndTime(postInvalidate: Boolean = false) {
        // Same as updateAnimStartTime for the end edge; the playhead follows the end handle.
        updateAnimIndicatorRect(mAnimEndP)
        mAnimBean?.let {
            it.endTime = ((mAnimEndP - mStartX) / mMinTouchSpace).roundToInt() * MIN_TOUCH_TIME_UNIT
            mProgress = it.endTime
            mOnAnimProgressChangeListener?.onProgressChangedAnim(it)
            mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
            setMCurrentP(mStartX + (mProgress - mMinProgress) / mTotalProgress * mProgressLength)
            updateIndicatorRect()
            JalvetecLogger.d("AnimStartTime = ${it.startTime}   AnimEndTime = ${it.endTime}")
            JalvetecLogger.d(it.toString())
        }
        if (!postInvalidate) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    //拖动音频后，更新音频开始、结束时间
    private fun updateAudioTime() {
        // Converts the frame edges to times without rounding: (x − mStartX) / mMinTouchSpace × 0.1
        // equals (x − mStartX) / mProgressLength × mTotalProgress, e.g. 75 px on a 300 px, 10 s
        // bar is mMinProgress + 2.5 s.
        mAudioBean?.let {
            it.startTime =
                mMinProgress + (mAudioSelectedRectF.left - mStartX) / mMinTouchSpace * MIN_TOUCH_TIME_UNIT
            it.endTime =
                mMinProgress + (mAudioSelectedRectF.right - mStartX) / mMinTouchSpace * MIN_TOUCH_TIME_UNIT
        }
        invalidate()
    }

    /**
     * onProgressChanged fires during drags and recording, onStartTrackingTouch when the playhead
     * is grabbed, and onStopTrackingTouch when it is released, tapped or moved by an animation
     * edge.
     */
    interface OnSlideProgressChangeListener {
        fun onProgressChanged(progress: Float)
        fun onStartTrackingTouch(progress: Float)
        fun onStopTrackingTouch(progress: Float)
    }

    fun setOnSlideProgressChangeListener(listenerProgress: OnSlideProgressChangeListener) {
        mOnSlideProgressChangeListener = listenerProgress
    }

    /**
     * Receives the animation bean after one of its edges moved, on each move and on release.
     */
    interface OnAnimProgressChangeListener {
        fun onProgressChangedAnim(animBean: AnimBean?)
    }

    fun setOnAnimProgressChangeListener(listenerProgress: OnAnimProgressChangeListener) {
        mOnAnimProgressChangeListener = listenerProgress
    }

    /**
     * A clip grabbed with its index, a clip released with its dragged times, and the recording
     * room at the current position.
     */
    interface OnAudioProgressChangeListener {
        fun onStartTouchAudio(audioBean: AudioBean, index: Int)
        fun onEndTouchAudio(audioBean: AudioBean?)
        fun onRecordPrepareLimit(bean: RecordLimitInfoBean)
    }

    fun setOnAudioProgressChangeListener(listenerProgress: OnAudioProgressChangeListener) {
        mOnAudioProgressChangeListener = listenerProgress
    }

    /**
     * Works out how much recording room there is at the playhead, or at mMinProgress when on
     * see-all. Clips are scanned in list order until one contains the start, starts after it, or
     * is last and ends before it. E.g. clips 1–3 and 5–6 s, max 10: start 4 gives limit 5 and
     * usedTime 1; start 2 gives usedTime −1; start 7 gives limit 10 and usedTime 3.
     */
    private fun getRecordLimitInfoBean(): RecordLimitInfoBean {
        var useMinTime: Float = if (mProgress == SEE_ALL_PROGRESS) mMinProgress else mProgress
        var useMax = mMaxProgress
        var usedTime = mMaxProgress - useMinTime

        mAudioList?.run {
            forEachIndexed { index, audioBean ->
                if (useMinTime >= audioBean.startTime && useMinTime < audioBean.endTime) {
                    usedTime = SEE_ALL_PROGRESS
                    JalvetecLogger.d("RecordLimit", "mProgress = $useMinTime  $audioBean")
                    return@run
                } else if (useMinTime < audioBean.startTime) {
                    useMax = audioBean.startTime
                    return@run
                } else if (index == mAudioList?.lastIndex &&  useMinTime > audioBean.endTime){
                    useMax = mMaxProgress
                    return@run
                }
            }
        }

        // Only a positive value is recomputed from the limit; the −1 marker and 0 pass through
        // unchanged.
        if (usedTime > 0) {
            usedTime = useMax - useMinTime
        }

        return RecordLimitInfoBean(useMinTime, useMax, usedTime)
    }

    /**
     * Full line height from the font's top to bottom; drawIndicator adds a quarter of it to a box
     * centre to get a baseline.
     */
    private fun getTextHeight(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        return fontMetrics.bottom - fontMetrics.top
    }

    // 修改了setTextAlign (mTextPaint)之后,文字的坐标需要按下方计算
    private fun getTextCenterY(centerY: Float, paint: TextPaint): Float {
        // Baseline that centres the glyphs vertically; ascent is negative, so e.g. ascent −10 and
        // descent 3 give centerY + 3.5.
        val fontMetrics = paint.fontMetrics
        return centerY - (fontMetrics.descent + fontMetrics.ascent) / 2
    }

    /**
     * Rasterises a drawable into a new ARGB_8888 bitmap of the given size; with a null drawable
     * the bitmap stays blank.
     */
    private fun getBitmap(width: Int, height: Int, drawable: Drawable?): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable?.setBounds(0, 0, width, height)
        drawable?.draw(canvas)
        return bitmap
    }

    /**
     * Disabling it while the playhead is in the see-all zone slides it to the zero mark, starting
     * from its old x, and reports onProgressChanged; enabling it moves nothing.
     */
    fun enableSeeAllTouch(enable: Boolean) {
        enableSeeAllTouch = enable
        if (!enableSeeAllTouch && isAdsorbSeeAll(mCurrentP)) {
            indicatorAbsorb.fromValue = mStartX - mCurrentP
            indicatorAbsorb.toValue = 0f
            indicatorAbsorb.startAnim()
            invalidate()
            setMCurrentP(mStartX)
            updateCurrentProgress()
            mOnSlideProgressChangeListener?.onProgressChanged(mProgress)
        }
    }

    /**
     * New rect each call: the bar widened by half a handle (7 dp) on both sides.
     */
    fun getCreativeGuideStep2TouchScale(): RectF {
        return RectF(
            mBgRectF.left - sliderWidthHalf,
            mBgRectF.top,
            mBgRectF.right + sliderWidthHalf,
            mBgRectF.bottom
        )
    }

    /**
     * New rect 40 dp wide around the playhead, as tall as the bar.
     */
    fun getCreativeGuideStep3TouchScale(): RectF {
        return RectF(
            mCurrentP - getDp(20f),
            mBgRectF.top,
            mCurrentP + getDp(20f),
            mBgRectF.bottom
        )
    }

    /**
     * 设置指示器位置
     * @param playAnim: 是否播放吸附动画
     */
    private fun setIndicatorLocation(targetX: Float, playAnim: Boolean = true) {
        // Jumps the playhead to targetX and, by default, animates from the old x: fromValue =
        // targetX − old x, so with old 100 and target 160 the first frame is drawn at 100 and
        // slides to 160. Reports onStopTrackingTouch as a release does.
        var currentX = targetX
        if (playAnim) {
            indicatorAbsorb.fromValue = currentX - this.mCurrentP
            indicatorAbsorb.toValue = 0f
            indicatorAbsorb.startAnim()
        }
        invalidate()
        setMCurrentP(currentX)
        updateCurrentProgress()
        mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
    }

    /**
     * Time-based linear interpolation between two floats over animationTime ms, read while
     * drawing; nothing drives it, so a caller must keep invalidating until isAnimEnd(). With
     * reverse set, the same time span runs from toValue back to fromValue.
     */
    private inner class AnimationValueHelp(fromValue: Float, toValue: Float, val animationTime: Int) {
        private var animStartTime = 0L
        private var currentValue = fromValue
        var fromValue = fromValue
        var toValue = toValue
        var reverse = false
        private var startAnimation = false

        fun startAnim() {
            animStartTime = SystemClock.elapsedRealtime()
            startAnimation = true
        }

        fun getCurrentValue(): Float {
            // Before the first startAnim it reports fromValue.
            if (!startAnimation) return fromValue
            // Elapsed fraction clamped to 0..1; e.g. 50 ms into a 200 ms run gives 0.25 (0.75
            // reversed), so a 0 → 2 dp lift returns 0.5 dp rising, or 1.5 dp falling.
            var rate = min(1f, max(0f, (SystemClock.elapsedRealtime() - animStartTime) / animationTime.toFloat()))
            rate = if (reverse) 1 - rate else rate
            currentValue = fromValue + (toValue - fromValue) * rate
            return currentValue
        }

        /**
         * Based on elapsed time alone; reverse and the values do not affect it.
         */
        fun isAnimEnd(): Boolean {
            return SystemClock.elapsedRealtime() - animStartTime >= animationTime
        }
    }
}
