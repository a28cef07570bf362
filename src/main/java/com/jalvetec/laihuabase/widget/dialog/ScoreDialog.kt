/*
 * Shows a rating prompt with three choices, score, feedback and later, each of which runs its
 * optional callback and then dismisses the dialog. Callers get one from getScoreDialog(), attach
 * handlers through callback(), and show it. init wires the three click listeners and records the
 * show time in SPUtils. The back key always dismisses the dialog.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.databinding.DialogGetScoreBinding
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class ScoreDialog : BaseBindDialogFragment<DialogGetScoreBinding>(), View.OnClickListener {
    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
    }

    /**
     * lateinit, so a dialog shown without callback() leaves them unset; onClick checks
     * isInitialized before invoking each one.
     */
    lateinit var scoreCallback: (() -> Unit)
    lateinit var feedbackCallback: (() -> Unit)
    lateinit var laterCallback: (() -> Unit)

    override fun init(savedInstanceState: Bundle?) {
        layout.tvGetScoreFeedbak.setOnClickListener(this)
        layout.tvGetScoreLater.setOnClickListener(this)
        layout.tvGetScoreOk.setOnClickListener(this)
        // Written whenever init runs, as epoch milliseconds under the key
        // score_dialog_last_show_time.
        SPUtils.putLong("score_dialog_last_show_time", System.currentTimeMillis())
    }

    override fun onClick(v: View?) {
        // Each branch calls its callback synchronously and then dismisses; a null view or an
        // unknown id matches no branch, so nothing is dismissed.
        when (v?.id) {
            R.id.tv_get_score_feedbak -> {
                if (::feedbackCallback.isInitialized) {
                    feedbackCallback?.invoke()
                }
                dismissAllowingStateLoss()
            }
            R.id.tv_get_score_later -> {
                if (::laterCallback.isInitialized) {
                    laterCallback?.invoke()
                }
                dismissAllowingStateLoss()
            }
            R.id.tv_get_score_ok -> {
                if (::scoreCallback.isInitialized) {
                    scoreCallback?.invoke()
                }
                dismissAllowingStateLoss()
            }

        }

    }

    /**
     *  设置点击确定与取消之后的操作
     */
    fun callback(score: (() -> Unit) = {}, feedback: (() -> Unit) = {}, later: (() -> Unit) = {}): ScoreDialog {
        // Assigning all three marks them initialized; any that are omitted become no-op lambdas.
        scoreCallback = score
        feedbackCallback = feedback
        laterCallback = later
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                this@ScoreDialog.dismissAllowingStateLoss()
            }
        }
    }
}

/**
 * Top-level factory returning a new ScoreDialog with no callbacks set.
 */
fun getScoreDialog(): ScoreDialog {
    return ScoreDialog()
}
