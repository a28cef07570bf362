/*
 * Turns an ImageView into a chat button that can be dragged up and down and tapped. A
 * GestureDetector fed by the view's touch listener records the top margin on down, moves the view
 * vertically on scroll, and opens the chat screen on tap. A user who is not logged in is sent to
 * the login page first, with origin passed along, and chat opens only if login succeeds.
 */
package com.jalvetec.kt.module.ip.ui.details

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.http.AccountUtils
import kotlin.math.max

class MQTouchHelp(
    val activity: Activity,
    val view: ImageView,
    val origin: String
) {
    private val gestureEventListener = object : GestureDetector.SimpleOnGestureListener(){
        // Margin at gesture start; scroll offsets are added to this base rather than to the
        // current margin, so the view tracks the finger's total movement.
        var startMarginTop = 0f
        override fun onDown(e: MotionEvent): Boolean {
            val lp = view.layoutParams
            if (lp is MarginLayoutParams) {
                startMarginTop = lp.topMargin.toFloat()
            }
            return super.onDown(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if(AccountUtils.hasLogined()){
                UnclassedRouter.startMQActivity(view.context,"MQ_GROUP_ID_PLACEHOLDER")
            }else{
                // Chat opens only after a successful login result; a cancelled or failed login
                // does nothing.
                AccountRouter.buildLoginPage(sensorsName = origin).navigationForResult(activity){ isSuccess, _ ->
                    if (isSuccess) {
                        UnclassedRouter.startMQActivity(view.context,"MQ_GROUP_ID_PLACEHOLDER")
                    }
                }
            }
            return true
        }

        // Drags the view vertically, keeping its top margin at least 40dp
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Example: start margin 100px and finger moved up 80px gives 20px, which the max below
            // raises to 40dp.
            val moveY = e2.rawY - (e1?.rawY ?: 0F)
            val marginTopValue = max(startMarginTop + moveY, 40F.dp)
            val lp = view.layoutParams
            // Layout params are reassigned only when the margin actually changes, avoiding a
            // relayout on every unchanged move event.
            if (lp is MarginLayoutParams && lp.topMargin != marginTopValue.toInt()) {
                lp.topMargin = marginTopValue.toInt()
                view.layoutParams = lp
            }
            return true
        }
    }

    init {
        val detector = GestureDetector(view.context, gestureEventListener)
        // Returning true consumes every event, so the view receives the whole gesture; taps are
        // handled by onSingleTapUp instead of a click listener.
        view.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            true
        }
    }
}
