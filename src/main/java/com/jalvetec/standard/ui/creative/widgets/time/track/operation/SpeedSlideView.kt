/*
 * Draws a horizontal speed ruler with tick marks and a draggable thumb, and turns the thumb's x
 * position into a playback speed on a 0.2 step grid starting at 0.2. onSizeChanged fixes the tick
 * spacing and the start and end x, then places the thumb from mCurrentSpeed. Touch events move
 * mCurrentX, and updateCurrentX rebuilds the indicator and thumb rectangles and derives
 * mCurrentSpeed from that x. Until a size with positive spacing is known, placing and drawing are
 * skipped, so setCurrentSpeed may be called before layout and takes effect once onSizeChanged
 * runs. A listener gets start, change and stop calls during a drag.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jalvetec.framework.utils.Utils
import com.jalvetec.xlog.JalvetecLogger
import java.util.Locale

//dp转px
private val Number.dp2Px: Float
    get() = toFloat() * Utils.getApplication().resources.displayMetrics.density

class SpeedSlideView @JvmOverloads constructor(context: Context,attrs: AttributeSet?=null,defStyleAttr:Int=0):View(context,attrs,defStyleAttr) {


    companion object {
        private const val TAG = "SpeedSlideView"
    }

    private val mTextPaint=Paint()
    private val mLinePaint=Paint()
    private val mIndicatorPaint=Paint()
    /**
     * Tick values in drawing order; each is rounded through a one-decimal string so the exact
     * equality tests in onDraw can match values like 1.0 even though the repeated float additions
     * drift.
     */
    private val mData= mutableListOf<Float>()
    var mCurrentSpeed=1f//当前速度
    private var mLineWidth=0//刻度线之间的距离
    /**
     * Left end of the ruler, half a thumb width in from the edge, so a thumb centred on the first
     * tick stays inside the view.
     */
    private var mStarX=0
    /**
     * x of the last tick, mStarX plus 19 spacings; touches past either end are clamped to mStarX
     * or mEndX.
     */
    private var mEndX=0
    private var mMiddleY=0
    /**
     * Thumb centre x in pixels; unlike mCurrentSpeed it is not snapped to a tick.
     */
    private var mCurrentX=0
    private val mThumbRectF=RectF()
    private val mIndicatorRect=RectF()
    private var mThumbWidth=0
    private var mOnSpeedSlideChangeListener:OnSpeedSlideChangeListener?=null

    init {
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.textSize= 13.dp2Px.toFloat()
        mTextPaint.color = Color.WHITE
        mTextPaint.isAntiAlias=true
        mLinePaint.style= Paint.Style.FILL
        mLinePaint.strokeWidth= 1f.dp2Px.toFloat()
        mLinePaint.color = Color.GRAY
        mLinePaint.isAntiAlias=true
        mIndicatorPaint.style= Paint.Style.FILL
        mIndicatorPaint.strokeWidth= 1f.dp2Px.toFloat()
        mIndicatorPaint.color=Color.parseColor("#42ccff")
        mIndicatorPaint.isAntiAlias=true
        mThumbWidth = 36.dp2Px.toInt()
        //生成需要显示的数字
        var number=0.2f
        while (number<4.2f){
            mData.add(String.format(Locale.US, "%.1f",number).toFloat())
            number+=0.2f
        }
    }


    /**
     * With a 400 px width and a 72 px thumb, spacing is (400-72)/19 = 17 by integer division, so
     * mStarX is 36 and mEndX is 36+17*19 = 359; the thumb is then placed for the stored speed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        //计算静止状态下分割线之间的宽度
        mLineWidth=((w - mThumbWidth)/19).coerceAtLeast(0)
        mStarX= mThumbWidth/2//绘制起点右移半个滑块宽度
        mEndX=mStarX+mLineWidth*19
        mMiddleY=h/2
        calculateCurrentX()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(mLineWidth<=0){//linewidth没有计算之前不绘制
            return
        }
        var i=mStarX
        //绘制数字和刻度线
        mTextPaint.color=Color.WHITE
        for (number in mData){
            val mRect=RectF()
            JalvetecLogger.d(TAG, "number = $number")

            // Major ticks at 0.2 and each whole speed get a taller white mark and a label whose
            // baseline is the bottom edge; labels below 1 keep the decimal (0.2x) while the rest
            // drop it (2x).
            if(number==0.2f||number==1.0f||number==2f||number==3f||number==4f){
                mRect.left=i-1f.dp2Px
                mRect.top=mMiddleY-6f.dp2Px
                mRect.right=i+1f.dp2Px
                mRect.bottom=mMiddleY+6f.dp2Px
                mLinePaint.color=Color.WHITE
                val text=if(number<1) number else number.toInt()
                canvas.drawText("$text" + "x",i- getTextWidth(mTextPaint,"$text" + "x")/2,height.toFloat(),mTextPaint)
            }else{
                mRect.left=i-0.5f.dp2Px
                mRect.top=mMiddleY-3f.dp2Px
                mRect.right=i+0.5f.dp2Px
                mRect.bottom=mMiddleY+3f.dp2Px
                mLinePaint.color=Color.parseColor("#80ffffff")
            }
            canvas.drawRoundRect(mRect,1f.dp2Px.toFloat(),1f.dp2Px.toFloat(),mLinePaint)
            // Each tick advances by the integer spacing, so the last one lands on mEndX.
            i+=mLineWidth
        }
        // The indicator bar and the thumb are drawn after the ticks so they cover them.
        mIndicatorPaint.color=Color.parseColor("#42ccff")
        canvas.drawRoundRect(mIndicatorRect,1f.dp2Px.toFloat(),1f.dp2Px.toFloat(),mIndicatorPaint)
        mIndicatorPaint.color=Color.WHITE
        canvas.drawRoundRect(mThumbRectF,4f.dp2Px.toFloat(),4f.dp2Px.toFloat(),mIndicatorPaint)
        mTextPaint.color=Color.BLACK
        val text= "$mCurrentSpeed" + "x"
        // The speed label is centred on mCurrentX in black over the white thumb, placed vertically
        // at the thumb height minus half the font height plus 4 dp.
        canvas.drawText(text,mCurrentX.toFloat()- getTextWidth(mTextPaint,text)/2, mThumbRectF.bottom-mThumbRectF.top-(getTextHeight(mTextPaint)/2)+4.dp2Px,mTextPaint)
    }

    fun setCurrentSpeed(speed:Float){
        // Rounds to one decimal first, so 1.26 is stored as 1.3; a speed below 0.2 or above 4.0 is
        // stored but leaves the thumb where it was.
        mCurrentSpeed=String.format(Locale.US, "%.1f",speed).toFloat()
        calculateCurrentX()
    }

    private fun calculateCurrentX(){
        if(mCurrentSpeed<0.2 || mCurrentSpeed>4.0f ||mLineWidth<=0){//当前速度无效或线距未计算时不计算
            return
        }
        val speedDegreesUnit = 0.2F
        // Speed 1.0 with spacing 17 and start 36 gives (1.0-0.2)/0.2*17+36, about 104, which is
        // the fifth tick.
        val initCurrentx = (mCurrentSpeed - speedDegreesUnit) / speedDegreesUnit * mLineWidth + mStarX//根据当前速度计算当前x坐标
        mCurrentX=initCurrentx.toInt()

        // postInvalidate schedules the redraw through the view's message queue, so this path also
        // works when setCurrentSpeed is called from a non-UI thread.
        updateCurrentX(true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(!isEnabled){//没有开启时不处理触摸
            return false
        }

        when(event.action){
            MotionEvent.ACTION_DOWN->{
                //通知父布局不要拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
                //获取手指的位置
                mCurrentX= if(event.x<=mStarX) mStarX else if(event.x>=mEndX) mEndX else event.x.toInt()
                // x is clamped to the range mStarX to mEndX before the speed is recomputed, so the
                // listener only sees speeds from the ruler.
                updateCurrentX(false)
                mOnSpeedSlideChangeListener?.onStartTrackingTouch(mCurrentSpeed)
            }
            MotionEvent.ACTION_MOVE->{
                mCurrentX= if(event.x<=mStarX) mStarX else if(event.x>=mEndX) mEndX else event.x.toInt()
                updateCurrentX(false)
                mOnSpeedSlideChangeListener?.onProgressChanged(mCurrentSpeed)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL->{
                // ACTION_CANCEL is handled like ACTION_UP: it releases the parent and calls
                // onStopTrackingTouch.
                parent.requestDisallowInterceptTouchEvent(false)
                mOnSpeedSlideChangeListener?.onStopTrackingTouch(mCurrentSpeed)
            }
            else->{}
        }
        // Returning true for every action while enabled keeps the rest of the gesture coming to
        // this view.
        return true
    }

    private fun updateCurrentX(post:Boolean){
        if(mLineWidth<=0){//没有计算线的距离就不要计算当前x坐标了
            return
        }
        // The indicator is a 2 dp wide, 40 dp tall bar centred on mCurrentX and mMiddleY; the
        // thumb is 36 dp wide, matching mThumbWidth, and 18 dp tall from the top edge.
        mIndicatorRect.top=mMiddleY-20f.dp2Px
        mIndicatorRect.left=mCurrentX- 2f.dp2Px/2
        mIndicatorRect.bottom=mMiddleY+ 20f.dp2Px
        mIndicatorRect.right=mCurrentX+ 2f.dp2Px/2
        mThumbRectF.top=0f
        mThumbRectF.left=(mCurrentX- 18.dp2Px).toFloat()
        mThumbRectF.bottom= 18f.dp2Px
        mThumbRectF.right=(mCurrentX+ 18.dp2Px).toFloat()

        // The Int division floors to the tick at or left of mCurrentX: with start 36 and spacing
        // 17, x = 120 gives 84/17 = 4 and a speed of 0.2 + 4*0.2 = 1.0.
        mCurrentSpeed=String.format(Locale.US, "%.1f",(0.2f+(mCurrentX-mStarX)/mLineWidth* 0.2f)).toFloat()
        if(!post){
            invalidate()
        }else{
            postInvalidate()
        }
    }

    private fun getTextHeight(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        return fontMetrics.bottom - fontMetrics.top
    }
    private fun getTextWidth(paint: Paint,text: String): Float {
        return if (TextUtils.isEmpty(text)){
             0f
        }else{
            paint.measureText(text)
        }
    }


    fun setOnSpeedSlideChangeListener(listener:OnSpeedSlideChangeListener){
        mOnSpeedSlideChangeListener=listener
    }
    //速度回调接口
    interface OnSpeedSlideChangeListener{
        /**
         * Start and stop are reported on down and on up or cancel; change is reported on every
         * move, even when the snapped speed stays the same.
         */
        fun onStartTrackingTouch(speed:Float)
        fun onProgressChanged(speed:Float)
        fun onStopTrackingTouch(speed: Float)
    }
}
