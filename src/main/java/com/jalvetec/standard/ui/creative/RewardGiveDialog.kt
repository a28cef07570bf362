/*
 * Dialog fragment that shows an optional thumbnail and runs a stored callback when the OK text or
 * the layout is tapped, then dismisses itself. newDialog builds it, stores the callback and puts
 * the thumbnail URL into the arguments. init reads that URL back once the view exists.
 */
package com.jalvetec.standard.ui.creative

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R

class RewardGiveDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Set only through callback(). An instance created without that call leaves it unset, which is
     * why onClick checks isInitialized.
     */
    private lateinit var okCallBack: () -> Unit

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(R.color.translucent_dark)
    }

    override fun getResId(): Int = R.layout.dialog_reward_give

    /**
     * Back press only dismisses, allowing state loss, and never runs okCallBack.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.tv_reward_ok).setOnClickListener(this)
        view!!.findViewById<ConstraintLayout>(R.id.vip_tips_dialog).setOnClickListener(this)
        // The key exists only when newDialog got a non-null URL, so a missing key just leaves the
        // image unloaded.
        arguments?.let {
            if (it.containsKey("thumbUrl")) {
                val thumbUrl = it.getString("thumbUrl")!!
                loadImage(context, thumbUrl, view!!.findViewById<ImageView>(R.id.iv_reward_thumb))
            }
        }
    }

    /**
     * Returns this for chaining. Even the default empty lambda marks okCallBack as initialized.
     */
    fun callback(ok: (() -> Unit) = {}): RewardGiveDialog {
        okCallBack = ok
        return this
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                // Tapping either view counts as accepting: the callback runs if set, then the
                // dialog dismisses.
                R.id.tv_reward_ok, R.id.vip_tips_dialog -> {
                    if (this::okCallBack.isInitialized) {
                        okCallBack.invoke()
                    }
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        fun newDialog(thumburl: String?, ok: () -> Unit): RewardGiveDialog {
            val dialog = RewardGiveDialog()
            val args = Bundle()
            thumburl?.let {
                args.putString("thumbUrl", thumburl)
            }
            dialog.callback(ok)
            dialog.arguments = args
            return dialog
        }
    }
}
