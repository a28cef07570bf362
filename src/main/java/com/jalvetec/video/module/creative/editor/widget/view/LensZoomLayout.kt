package com.jalvetec.video.module.creative.editor.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.jalvetec.video.module.creative.editor.R
import kotlin.math.abs

/**
 * The camera lens zoom bar of the recording preview: a drag along it (horizontal or vertical, the
 * `isHorizontal` attribute) moves the zoom between 0 and 1 and reports each step to
 * [OnProgressCallBackAdapter.onPrecisionProgress].
 */
class LensZoomLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Told of the zoom, 0 (none) to 1 (the camera's largest). */
    interface OnProgressCallBackAdapter {
        fun onPrecisionProgress(progress: Float) {}
    }

    private val mIsHorizontal: Boolean
    private var mCallBack: OnProgressCallBackAdapter? = null
    private var mProgress = 0f
    private var mLastPos = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LensZoomLayout)
        mIsHorizontal = a.getBoolean(R.styleable.LensZoomLayout_isHorizontal, true)
        a.recycle()
    }

    fun setOnProgressCallBack(callBack: OnProgressCallBackAdapter) {
        mCallBack = callBack
    }

    fun getProgress() = mProgress

    fun setProgress(progress: Float) {
        mProgress = progress.coerceIn(0f, 1f)
        mCallBack?.onPrecisionProgress(mProgress)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pos = if (mIsHorizontal) event.x else -event.y
        val length = (if (mIsHorizontal) width else height).toFloat()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> mLastPos = pos
            MotionEvent.ACTION_MOVE -> {
                val delta = pos - mLastPos
                if (length > 0 && abs(delta) > 0) setProgress(mProgress + delta / length)
                mLastPos = pos
            }
        }
        return true
    }
}
