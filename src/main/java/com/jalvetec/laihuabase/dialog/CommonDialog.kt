/*
 * Shows a simple alert dialog whose texts and flags travel through the fragment's argument Bundle,
 * so they can be rebuilt when the fragment is recreated. Builder.create packs the settings into
 * the Bundle, and onCreate unpacks them into a fresh Builder held in mParamsBuilder.
 * onCreateDialog then reads mParamsBuilder to build an AlertDialog with up to three buttons. Each
 * button dismisses the dialog first and then runs the matching lambda set through callback.
 */
package com.jalvetec.laihuabase.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class CommonDialog : DialogFragment() {

    /**
     * Set only in parseArguments, and only when arguments exist, so a CommonDialog not made by
     * Builder.create fails on first access in onCreateDialog.
     */
    lateinit var mParamsBuilder: Builder

    var leftClick: (() -> Unit)? = null
    var rightClick: (() -> Unit)? = null
    var centerClick: (() -> Unit)? = null

    var onDismissListener: (() -> Unit)? = null

    /**
     * Replaces all three handlers on every call: an omitted argument becomes an empty lambda, not
     * the handler set earlier.
     */
    fun callback(left: () -> Unit = {}, right: () -> Unit = {}, center: () -> Unit = {}): CommonDialog {
        leftClick = left
        rightClick = right
        centerClick = center
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so mParamsBuilder is ready before the dialog is built.
        parseArguments()
        super.onCreate(savedInstanceState)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(mParamsBuilder.isCancelable)
        builder.setMessage(mParamsBuilder.description)
        builder.setTitle(mParamsBuilder.title)
        builder.setNegativeButton(
            mParamsBuilder.negativeTitle
        ) { _, _ ->
            dismiss()
            leftClick?.invoke()
        }
        builder.setPositiveButton(
            mParamsBuilder.positiveTitle
        ) { _, _ ->
            dismiss()
            // Without a neutral button, the positive button runs both rightClick and centerClick,
            // so a centerClick action also runs on a positive tap.
            rightClick?.invoke()
            if (mParamsBuilder.normalTitle.isNullOrBlank()) centerClick?.invoke()
        }
        // Strings that are empty in Builder.create never reach the Bundle, so for example
        // setNormalButtonText("") leaves normalTitle null here and no neutral button is added.
        if (!mParamsBuilder.normalTitle.isNullOrBlank()) {
            builder.setNeutralButton(
                mParamsBuilder.normalTitle
            ) { _, _ ->
                dismiss()
                centerClick?.invoke()
            }
        }
        val dialog = builder.create()
        // Buttons can only be fetched once the dialog is shown, so the fixed text colours are
        // applied in the show listener.
        dialog.setOnShowListener { 
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#7D7D7D"))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#595959"))
        }
        return dialog
    }

    private fun parseArguments() {
        val b = Builder()
        arguments?.let {
            // The "" default only applies if the stored value is null, because containsKey has
            // already been checked.
            if (it.containsKey(Builder.KEY_TITLE)) b.setTitleText(it.getString(Builder.KEY_TITLE, ""))
            if (it.containsKey(Builder.KEY_POSITIVE)) b.setPositiveButtonText(it.getString(Builder.KEY_POSITIVE, ""))
            if (it.containsKey(Builder.KEY_NORMAL)) b.setNormalButtonText(it.getString(Builder.KEY_NORMAL, ""))
            if (it.containsKey(Builder.KEY_NEGATIVE)) b.setNegativeButtonText(it.getString(Builder.KEY_NEGATIVE, ""))
            if (it.containsKey(Builder.KEY_DESC)) b.setDescription(it.getString(Builder.KEY_DESC, ""))
            // The dialog's cancelable flag comes from outSideFinish, which create stores under
            // this key; Builder.isCancelable set by a caller is not stored in the Bundle.
            b.isCancelable = it.getBoolean(Builder.KEY_TOUCH_OUT_SLIDE)
            b.isFullScreen = it.getBoolean(Builder.KEY_FULLSCREEN)
            b.isHideNavigationBar = it.getBoolean(Builder.KEY_HIDE_NAVIGATION_BAR)
            b.isHideStatusBar = it.getBoolean(Builder.KEY_HIDE_STATU_BAR)
            b.isRemoveStatusBar = it.getBoolean(Builder.KEY_IS_REMOVE_STATUS_BAR)
            b.isIgnoreFocus = it.getBoolean(Builder.KEY_IS_IGNOR_FOCUS)

            mParamsBuilder = b
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs every time the fragment's view is destroyed, not only after a button tap.
        onDismissListener?.invoke()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Returns silently without showing anything when the manager is already destroyed.
        if (manager.isDestroyed) return
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        // commitAllowingStateLoss allows adding the dialog even after the host's state has been
        // saved.
        ft.commitAllowingStateLoss()
        // Runs the transaction at once, so the fragment has been added by the time show returns.
        manager.executePendingTransactions()
    }

    /**
     * Holds the dialog settings on the caller's side and, parsed back from the Bundle, on the
     * dialog's side.
     */
    class Builder {
        var title: String? = null
        var positiveTitle: String? = null
        var normalTitle: String? = null
        var negativeTitle: String? = null
        var description: String? = null

        var outSideFinish: Boolean = false
        var isFullScreen: Boolean = false
        var isHideStatusBar: Boolean = false
        var isHideNavigationBar: Boolean = true
        var isRemoveStatusBar: Boolean = true
        var isCancelable: Boolean = false
        var isIgnoreFocus: Boolean = false

        fun setTitleText(title: String): Builder {
            this.title = title
            return this
        }

        fun setDescription(desc: String): Builder {
            this.description = desc
            return this
        }

        fun setPositiveButtonText(title: String): Builder {
            this.positiveTitle = title
            return this
        }

        fun setNormalButtonText(title: String): Builder {
            this.normalTitle = title
            return this
        }

        fun setNegativeButtonText(title: String): Builder {
            this.negativeTitle = title
            return this
        }

        /**
         * Booleans are always written, so a missing key in parseArguments only happens for the
         * optional strings.
         */
        fun create(): CommonDialog {
            val bundle = Bundle()
            if (!title.isNullOrEmpty()) bundle.putString(KEY_TITLE, title)
            if (!positiveTitle.isNullOrEmpty()) bundle.putString(KEY_POSITIVE, positiveTitle)
            if (!normalTitle.isNullOrEmpty()) bundle.putString(KEY_NORMAL, normalTitle)
            if (!negativeTitle.isNullOrEmpty()) bundle.putString(KEY_NEGATIVE, negativeTitle)
            if (!description.isNullOrEmpty()) bundle.putString(KEY_DESC, description)
            bundle.putBoolean(KEY_FULLSCREEN, isFullScreen)
            bundle.putBoolean(KEY_HIDE_STATU_BAR, isHideStatusBar)
            bundle.putBoolean(KEY_HIDE_NAVIGATION_BAR, isHideNavigationBar)
            bundle.putBoolean(KEY_IS_IGNOR_FOCUS, isIgnoreFocus)
            bundle.putBoolean(KEY_IS_REMOVE_STATUS_BAR, isRemoveStatusBar)
            bundle.putBoolean(KEY_TOUCH_OUT_SLIDE, outSideFinish)

            val dialog = CommonDialog()
            dialog.arguments = bundle
            return dialog
        }

        /**
         * These keys are the only link between create and parseArguments, so any key renamed here
         * changes both the writing and the reading side.
         */
        companion object {
            val KEY_TITLE = "title"
            val KEY_POSITIVE = "positive"
            val KEY_NORMAL = "normal"
            val KEY_NEGATIVE = "negative"
            val KEY_DESC = "desc"
            val KEY_TOUCH_OUT_SLIDE = "touch_out_slide"
            val KEY_FULLSCREEN = "fullscreen"
            val KEY_HIDE_STATU_BAR = "hide_statu_bar"
            val KEY_HIDE_NAVIGATION_BAR = "hide_navigation_bar"
            val KEY_IS_IGNOR_FOCUS = "is_ignor_focus"
            val KEY_IS_REMOVE_STATUS_BAR = "is_remove_status_bar"
        }
    }
}
