/*
 * A ConstraintLayout that shows one chat text with confirm and cancel buttons and switches between
 * a display mode and an edit mode by animating the text view's bottom margin. Entering edit mode
 * saves the current text so cancel can restore it, and confirm or cancel both return to display
 * mode. Text typed by the user is reported through onEditTo, while setText suppresses that report
 * with a flag. Long presses on the text or on the layout open a delete popup wired to onDelete,
 * and gaining focus recomputes the input limit from the total supplied by totalContentLength.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import com.jalvetec.framework.utils.animation.AnimListenerHelper
import com.jalvetec.framework.utils.animation.SimpleAnimationListener
import com.jalvetec.framework.utils.animation.addListener
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.showSoftKeyboard
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.min

class TalkContentLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0) : ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * Duration in milliseconds shared by the margin animator and the alpha fades.
     */
    private val animationDuration = 300L
    private val interpolator = DecelerateInterpolator()

    private val emojiFilter = EmojiFilter()
    internal val content: TalkEditText
    internal val confirm: View
    internal val cancel: View

    private val detector: GestureDetector
    /**
     * Guards hideEdit and onStartEdit so each mode change runs only once per transition.
     */
    var inEditMode = false
    /**
     * Text snapshot taken when edit mode starts and written back on cancel.
     */
    private var beforeEdit = ""
    var onStartEdit : (()->Unit)? = null
    var onFinishEdit : ((String)->Unit) ? = null
    var onEditTo: ((String) -> Unit)? = null
    var onDelete: (()->Unit)? = null
    var onEditFocus: ((View, Boolean) -> Unit)? = null
    var totalContentLength: (() -> Int)? = null
    var onTouchDownEvent: ((MotionEvent) -> Unit)? = null

    /**
     * True only while setText runs, so the watcher skips onEditTo for text set by code.
     */
    private var inSetText = false

    init {
        inflate(context, R.layout.layout_talk_content, this)

        content = findViewById(R.id.chat_content_tv)
        confirm = findViewById(R.id.chat_confirm)
        cancel = findViewById(R.id.chat_cancel)

        confirm.onClick {
            hideEdit()
            // hideEdit leaves the text unchanged, so the callback receives the edited text.
            onFinishEdit?.invoke(content.text.toString())
        }

        cancel.onClick {
            // This calls the view's own setText, not this.setText, so inSetText stays false and
            // onEditTo also reports the restored text.
            if (inEditMode) content.setText(beforeEdit)
            hideEdit()
        }

        content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!inSetText && s != null) {
                    onEditTo?.invoke(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        //分别限制每次可以输入的最大字数和总字数
        content.filters = arrayOf(
            InputFilter.LengthFilter(100),
            emojiFilter
        )
        content.setOnFocusChangeListener { v, hasFocus ->
                onEditFocus?.invoke(v, hasFocus)

                if (hasFocus){
                    // Caps the sum of all texts at 1000 characters, not counting this field's
                    // current text. Example: total 950 with 30 characters here gives 1000 - 920 =
                    // 80. Without a provider, the total is taken as 100.
                    val remainLength = 1000 - ((totalContentLength?.invoke() ?: 100) - content.length())
                    // LengthFilter limits the whole field, so with 30 existing characters and a
                    // limit of 80, 50 more can be typed. The per-edit cap stays at 100.
                    val maxInput = min(remainLength, 100)
                    val maxInputFilter = InputFilter.LengthFilter(maxInput)
                    content.filters = arrayOf(
                        maxInputFilter,
                        emojiFilter
                    )

                    JalvetecLogger.i("本次编辑最大长度为:$maxInput")
                }
        }

        //EditText 中对长按有默认的监听，这里重写了 EditText，实现长按事件的启动
        content.onLongClickExecute = {
            showDeleteWidget()
        }

        //在布局上长按时同样弹出删除窗口
        detector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent) {

            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return false
            }

            // Returning true on down keeps the detector receiving the gesture, which onLongPress
            // needs.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent) {
                showDeleteWidget()
            }
        })
    }

    fun setText(string: String){
        inSetText = true
        content.setText(string)
        inSetText = false
    }

    fun hideEdit(){
        if (!inEditMode) return
        inEditMode = false
        //切换到聊天模式
        cancel.setVisible(false)
        confirm.setVisible(false)
        // If the params carry no margins, the animation starts from 0.
        val params = content.layoutParams
        val fromMargin = if (params is MarginLayoutParams) {
            params.bottomMargin
        } else {
            0
        }
        // Display mode uses the first bottom-margin dimension, and edit mode uses the second.
        val toMargin = resources.getDimensionPixelOffset(R.dimen.ai_talk_content_margin_bottom_1)
        executeAnimator(fromMargin, toMargin, {
            // Reassigning layoutParams on each frame makes the view lay out again with the new
            // margin.
            val lp = content.layoutParams as MarginLayoutParams
            lp.bottomMargin = it
            content.layoutParams = lp
        }) {}
    }

    /**
     * The animator has no target object, so values reach the view only through the update
     * callback.
     */
    private fun executeAnimator(fromVal: Int, toVal: Int, update: (Int) -> Unit, listener: (AnimListenerHelper.() -> Unit)) {
        val animator = ObjectAnimator.ofInt(fromVal, toVal)
        animator.addUpdateListener { update(it.animatedValue as Int) }
        animator.addListener(listener)
        animator.interpolator = interpolator
        animator.duration = animationDuration
        animator.start()
    }

    internal fun alphaChange(view: View, from: Float, to: Float, listener: Animation.AnimationListener) {
        val anim = AlphaAnimation(from, to)
        anim.apply {
            duration = animationDuration
            interpolator = this@TalkContentLayout.interpolator
            // fillAfter keeps the final alpha after the animation ends, so faded-in buttons stay
            // visible.
            fillAfter = true
            setAnimationListener(listener)
        }
        view.startAnimation(anim)
    }

    /** 按下时先通知 onTouchDownEvent，再照常分发触摸事件 */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event is reported, and it is reported before children see it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            onTouchDownEvent?.invoke(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches that reach the layout itself feed the detector, so its long press can open the
        // delete popup.
        return detector.onTouchEvent(event)
    }

    private fun showDeleteWidget() {
        // A new popup is created for each long press, and its callback forwards to onDelete.
        TalkDeletePopupWindow(context)
            .showTo(this) {
                onDelete?.invoke()
            }
    }

    private fun onStartEdit() {
        if (inEditMode) return
        inEditMode = true
        // The snapshot is taken before any animation, so cancel restores the text as it was on
        // entry.
        beforeEdit = content.text.toString()

        //切换到编辑模式
        val params = content.layoutParams
        val fromMargin = if (params is MarginLayoutParams) {
            params.bottomMargin
        } else {
            0
        }
        val toMargin = resources.getDimensionPixelOffset(R.dimen.ai_talk_content_margin_bottom_2)
        executeAnimator(fromMargin, toMargin, {
            val lp = content.layoutParams as MarginLayoutParams
            lp.bottomMargin = it
            content.layoutParams = lp
        }) {
            // The buttons and the soft keyboard appear only after the margin animation finishes.
            onAnimationEnd {
                confirm.setVisible(true)
                cancel.setVisible(true)
                alphaChange(confirm, 0f, 1f, SimpleAnimationListener().onAnimationEnd {})
                alphaChange(cancel, 0f, 1f, SimpleAnimationListener().onAnimationEnd {})
                content.showSoftKeyboard()
            }
        }
        // Listeners are notified right away, without waiting for the animation.
        onStartEdit?.invoke()
        // Posting defers moving the cursor to the end until after the pending layout pass, and any
        // exception is ignored.
        content.post {
            try {
                content.selectionMoveEnd()
            }catch (ex: Exception) {}
        }
    }

    override fun setMaxWidth(maxPixels: Int) {
        super.setMaxWidth(maxPixels)
        // The text view's start and end margins are subtracted so that it fits inside this layout.
        // Example: a max width of 600 with margins of 16 and 16 gives 568.
        val offsetWidth = content.layoutParams.let { if (it is MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(it) else 0 } +
                content.layoutParams.let { if (it is MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(it) else 0 }
        content.setMaxWidth(maxPixels - offsetWidth)
    }
}
