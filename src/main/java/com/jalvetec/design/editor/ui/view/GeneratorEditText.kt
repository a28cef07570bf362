/*
 * Shows an animated placeholder in an edit text while holding back incoming text.
 * setStatus(GENERATING) saves the current text and starts a main-thread handler loop that rewrites
 * the field every 400 ms with a fixed base text plus 0 to 3 dots. While generating, setText only
 * updates the saved text. Switching to IDLE restores the saved text, or an empty string, and
 * clears pending messages. Detaching stops the loop, and reattaching restarts it if the status is
 * still GENERATING.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.jalvetec.xlog.JalvetecLogger

class GeneratorEditText : AppCompatEditText {

    /**
     * Text to restore when generation ends; a null value is restored as an empty string.
     */
    private var lastText: String? = null
    /**
     * Tick counter, reset when generation starts; only its remainder mod 4 is used.
     */
    private var times = 0
    private var status: Status = Status.IDLE
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                RUN_DOT -> {
                    // Ticks 1, 2, 3 and 4 give 1, 2, 3 and 0 dots, then the cycle repeats.
                    times++
                    val remains = times % 4
                    var s = "文案生成中"
                    repeat(remains) {
                        s += "."
                    }
                    // Calls super.setText directly, so the override below does not store the
                    // placeholder into lastText.
                    setLocalText(s)
                    // The message re-posts itself, so the animation only stops when setStatus
                    // or detaching from the window removes all pending messages.
                    sendEmptyMessageDelayed(RUN_DOT,400)
                    JalvetecLogger.i("更新文本:$s")
                }
            }
        }
    }

    fun setLocalText(string: String) {
        super.setText(string, BufferType.NORMAL)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (status == Status.GENERATING) {
            // Clearing first keeps two loops from running if an old message is still queued.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessage(RUN_DOT)
        }
    }

    override fun onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    companion object{
        private const val RUN_DOT = 1
    }
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle:Int = 0) : super(
        context,
        attributeSet,
        defStyle
    )

    fun setStatus(status: Status){
        // Returning early keeps a repeated GENERATING call from replacing lastText with the
        // placeholder on screen.
        if(status == this.status) return
        if(status == Status.GENERATING){
            this.lastText = text.toString()
            times = 0
            mHandler.removeCallbacksAndMessages(null)
            mHandler.sendEmptyMessage(RUN_DOT)
        }else{
            setLocalText(lastText ?: "")
            mHandler.removeCallbacksAndMessages(null)
        }
        this.status = status
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Text arriving mid-generation replaces the saved text and is shown only when the status
        // returns to IDLE.
        if(status == Status.GENERATING){
            this.lastText = text?.toString()
            return
        }
        super.setText(text, type)
    }

    enum class Status{
        GENERATING, IDLE
    }
}
