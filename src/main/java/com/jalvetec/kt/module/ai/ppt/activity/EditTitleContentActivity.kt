/*
 * Lets the user edit a text passed in through the launching intent, then returns the edited text
 * as the activity result. initView fills the editor from the "editTextOriginText" extra and keeps
 * that value in originText. Each text change compares against originText to enable or disable save
 * and reset. Save returns the text under "editTextResult" with RESULT_OK, and back returns
 * RESULT_CANCELED, going through showTip first when the text differs. A delayed runnable records
 * the bottom bar's margin and attaches a keyboard height observer, which onPause detaches,
 * onResume reattaches and onDestroy closes.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightObserver
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptEditTitleContentBinding
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter

class EditTitleContentActivity : BasePPTActivity<BaseViewModel, KtAiPptEditTitleContentBinding>() {

    /**
     * Read once in runnable before any keyboard offset is applied, so each height is added to the
     * resting margin instead of piling up.
     */
    private var originBtnBottomMargin = 0
    /**
     * Baseline for the unsaved-change checks in back, reset and updateBottomText.
     */
    var originText = ""

    private var keyBoardPop: KeyboardHeightProvider? = null
    // Remembers the bottom bar's original margin and starts tracking the keyboard height
    private val runnable = Runnable {
        try {
            val mgp = layout.editTitleBottom.layoutParams as ViewGroup.MarginLayoutParams
            originBtnBottomMargin = mgp.bottomMargin
            // If anything above throws, keyBoardPop stays null and the safe calls in onPause,
            // onResume and onDestroy skip it.
            keyBoardPop =  KeyboardHeightProvider(this)
            keyBoardPop!!.start()
            keyBoardPop!!.setKeyboardHeightObserver(kbListener)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    // Lifts the bottom bar above the keyboard
    private val kbListener = object :KeyboardHeightObserver{
        override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
            val button = layout.editTitleBottom
            val mgp = button.layoutParams as ViewGroup.MarginLayoutParams
            // With height at 0 the bar falls back to its resting margin; with height at 600 and a resting
            // margin of 40 it sits at 640.
            mgp.bottomMargin = height + originBtnBottomMargin
            button.layoutParams = mgp
        }
    }

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        val activity = this
        val intent = activity.intent
        if (intent != null) {
            val editTitle = intent.getStringExtra("editTextOriginText")
            layout.editTitleContentEt.setText(editTitle)
            // A missing extra leaves the editor empty and makes "" the baseline, so save starts
            // disabled.
            originText = editTitle?:""
            val editTitleTitle = intent.getStringExtra("editTextOriginTitle")
            // Hidden when the extra is null, empty or only whitespace.
            layout.editTitleTitle.isVisible = !editTitleTitle.isNullOrBlank()
            layout.editTitleTitle.text = editTitleTitle
        }
        layout.editTitleContentSave.setOnClickListener {
            val saveResult = layout.editTitleContentEt.text.toString()
            val saveIntent = Intent()
            saveIntent.putExtras(bundleOf("editTextResult" to saveResult))
            activity.setResult(Activity.RESULT_OK, saveIntent)
            activity.finish()
        }
        layout.editTitleBack.setOnClickListener {
            val nowText = layout.editTitleContentEt.text.toString()
            // Exact string comparison, so an added space counts as an unsaved change and triggers
            // the prompt.
            if (nowText == originText) {
                activity.setResult(Activity.RESULT_CANCELED, null)
                activity.finish()
            }else{
                showTip("修改内容未保存，确认退出？"){
                    activity.setResult(Activity.RESULT_CANCELED, null)
                    activity.finish()
                }
            }
        }
        layout.editTitleContentReset.setOnClickListener {
            showTip("是否恢复内容？"){
                layout.editTitleContentEt.setText(activity.originText)
                layout.editTitleContentEt.selectionMoveEnd()
            }
        }
        // Assigning the array replaces any filters the layout set; LengthFilter caps the text at
        // 1000 characters.
        layout.editTitleContentEt.filters = arrayOf(EmojiFilter(),InputFilter.LengthFilter(1000))
        layout.editTitleContentEt.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val nowText = s.toString()
                updateBottomText(nowText)
            }
        })
        // setText ran before the watcher was added, so the button state for the starting text is
        // set here explicitly.
        updateBottomText(originText)
        // Runs runnable 500 ms after initView; onDestroy removes the pending callback so it cannot
        // run after the activity is gone.
        layout.root.postDelayed(runnable,500)
    }

    private fun updateBottomText(nowText:String){
        if (nowText == originText) {
            layout.editTitleContentReset.isEnabled = false
            layout.editTitleContentSave.isEnabled = false
            layout.editTitleContentSave.alpha = 0.2f
        }else{
            layout.editTitleContentReset.isEnabled = true
            layout.editTitleContentSave.isEnabled = true
            layout.editTitleContentSave.alpha = 1f
        }
    }

    override fun initData() {

    }

    override fun initObserve() {

    }

    override fun onPause() {
        super.onPause()
        // With the observer detached while paused and reattached in onResume, the margin only
        // moves while the activity is resumed.
        keyBoardPop?.setKeyboardHeightObserver(null)
    }
    override fun onResume() {
        super.onResume()
        keyBoardPop?.setKeyboardHeightObserver(kbListener)
    }
    override fun onDestroy() {
        layout.root.removeCallbacks(runnable)
        super.onDestroy()
        // Runs after the pending runnable is removed, so no new provider can be started after this
        // close.
        keyBoardPop?.close()
    }
}
