/*
 * Shows a centred, full-width confirmation dialog that lists a set of words and offers only two
 * choices: go back or continue. show stores the callbacks and the word list before the dialog is
 * added, and initView then reads them. Touching outside the dialog and pressing the back key are
 * both blocked. Either button runs its callback and then dismisses the dialog. The suspend wrapper
 * turns that choice into a Boolean for coroutine callers and dismisses the dialog if the coroutine
 * is cancelled.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.databinding.DDialogSensitiveTipBinding
import com.jalvetec.kt.module.base.ext.combination
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.setRoundRect
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SensitiveTipDialog : BaseTranslucentDialogFragment<DDialogSensitiveTipBinding>(),
    View.OnClickListener {
    private var ok: (() -> Unit)? = null
    private var cancel: (() -> Unit)? = null

    /**
     * Filled by show before display; cleared first so a reused instance does not keep old words.
     */
    private val datas = arrayListOf<String>()

    override fun setWidth(): Int {
        return getScreenWidth()
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogSensitiveTipBinding {
        return DDialogSensitiveTipBinding.inflate(layoutInflater)
    }


    override fun initView() {
        // Relies on the fragment's dialog already existing when initView runs; the safe calls do
        // nothing if it is null.
        cancelManualCancel()
        binding.apply {
            cl.setRoundRect(12f)
            tvBack.setRoundRect(10f)
            tvNext.setRoundRect(10f)
            tvBack.setOnClickListener(this@SensitiveTipDialog)
            tvNext.setOnClickListener(this@SensitiveTipDialog)
            // Joins the stored words with the 、 separator for display.
            tvSensitiveContent.text = datas.combination("、")
        }
    }

    private fun cancelManualCancel() {
        dialog?.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can only be closed via its buttons
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /**
     * Passing null callbacks is allowed; a click then only dismisses.
     */
    fun show(act: FragmentActivity, word: List<String>, ok: (() -> Unit)? = null, cancel: (() -> Unit)? = null) {
        this.ok = ok
        this.cancel = cancel
        datas.run {
            clear()
            addAll(word)
        }
        show(act.supportFragmentManager, "SensitiveTipDialog")
    }


    /**
     * tv_next maps to the ok callback and tv_back to cancel; any other id just dismisses.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_next -> {
                ok?.invoke()
            }
            R.id.tv_back -> {
                cancel?.invoke()
            }
        }
        // State loss is allowed so dismissal still works if the click arrives after the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    /**
     * Resumes with true for continue and false for back, after running the caller's own callback;
     * a null word list is shown as empty.
     */
    suspend fun showSensitiveTipDialog(act: FragmentActivity, word: List<String>?, ok: (() -> Unit)? = null, cancel: (() -> Unit)? = null) =
        suspendCancellableCoroutine<Boolean> {
            show(act, word ?: listOf(), {
                ok?.invoke()
                it.resume(true)
            }, {
                cancel?.invoke()
                it.resume(false)
            })
            // Cancelling the waiting coroutine closes the dialog so it is not left on screen
            // without a listener.
            it.invokeOnCancellation {
                this.dismissAllowingStateLoss()
            }
        }
}
