/*
 * Shows an AlertDialog with up to three buttons, hosted in a DialogFragment. Builder writes the
 * texts and flags into an arguments Bundle, onCreate reads them back into mParamsBuilder through
 * parseArguments, and onCreateDialog builds the AlertDialog from mParamsBuilder. Button callbacks
 * live in three lambda fields set through callback() or the setters. Lifecycle overrides report to
 * SensorsDataAutoTrackHelper. Top-level factory functions map left, right and center texts onto
 * the negative, positive and neutral buttons.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import android.content.Context

/**
 * An instance must carry an arguments Bundle, normally set by Builder.create(), before onCreate
 * runs, because onCreateDialog reads mParamsBuilder.
 */
class CommonDialog() : DialogFragment() {

    /**
     * Assigned only inside parseArguments when arguments is non-null; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mParamsBuilder: Builder
    /**
     * The click lambdas are kept only in these fields and are not written to the arguments Bundle,
     * so each new instance needs them set again.
     */
    private var leftClick: (() -> Unit)? = null
    private var rightClick: (() -> Unit)? = null
    private var centerClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs on every onCreate, so mParamsBuilder is rebuilt from the arguments whenever the
        // fragment is created again.
        parseArguments()
        super.onCreate(savedInstanceState)
    }

    fun getLeftClick() = leftClick
    fun setLeftClick(click: (() -> Unit)?) {
        this.leftClick = click
    }

    fun getRightClick() = rightClick
    fun setRightClick(click: (() -> Unit)?) {
        this.rightClick = click
    }

    fun getCenterClick() = centerClick
    fun setCenterClick(click: (() -> Unit)?) {
        this.centerClick = click
    }

    /**
     * Replaces all three callbacks at once; any that are left out become empty lambdas rather than
     * null. For example, callback(right = { save() }) also resets leftClick and centerClick to {}.
     */
    fun callback(
        left: () -> Unit = {},
        right: () -> Unit = {},
        center: () -> Unit = {}
    ): CommonDialog {
        leftClick = left
        rightClick = right
        centerClick = center
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity.
        val context = activity!!
        val alertDialog = AlertDialog.Builder(context).apply {
            // This value comes from KEY_TOUCH_OUT_SLIDE, which Builder.create() fills from
            // outSideFinish and not from Builder.isCancelable.
            setCancelable(mParamsBuilder.isCancelable)
            setMessage(mParamsBuilder.description)
            setTitle(mParamsBuilder.title)
            setNegativeButton(
                mParamsBuilder.negativeTitle
            ) { dialog, which ->
                dismiss()
                leftClick?.invoke()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            setPositiveButton(
                mParamsBuilder.positiveTitle
            ) { dialog, which ->
                dismiss()
                // Without a neutral button, the positive button fires both rightClick and
                // centerClick, so centerClick still runs from here.
                rightClick?.invoke()
                // Example: getDialogInstance(center, title) puts the center text on the positive
                // button and sets no neutral text. Tapping that button runs rightClick and then
                // centerClick.
                if (mParamsBuilder.normalTitle.isNullOrBlank()) centerClick?.invoke()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            // Blank text counts as absent here, but create() drops only null or empty text. A
            // title of "  " is therefore stored, yet it adds no neutral button and routes
            // centerClick through the positive button.
            if (!mParamsBuilder.normalTitle.isNullOrBlank()) {
                setNeutralButton(mParamsBuilder.normalTitle
                ) { dialog, which ->
                    dismiss()
                    centerClick?.invoke()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
            }
        }.create()
        // AlertDialog creates its button views when it is shown, so the colours are set in the
        // show listener rather than right after create().
        alertDialog.setOnShowListener {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor("#7D7D7D"))
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor("#595959"))
        }
        return alertDialog
    }

    private fun parseArguments() {
        // When arguments is null the whole block is skipped and mParamsBuilder stays
        // uninitialized.
        arguments?.apply {
            mParamsBuilder = Builder()
            // create() writes a text key only for non-empty text. A missing key leaves the
            // matching field null, and a null title or message shows nothing.
            if (containsKey(Builder.KEY_TITLE)) {
                val titleRes = getString(Builder.KEY_TITLE, "")
                mParamsBuilder.setTitleText(titleRes)
            }
            if (containsKey(Builder.KEY_POSITIVE)) {
                val positiveRes = getString(Builder.KEY_POSITIVE, "")
                mParamsBuilder.setPositiveButtonText(positiveRes)
            }
            if (containsKey(Builder.KEY_NORMAL)) {
                val normalRes = getString(Builder.KEY_NORMAL, "")
                mParamsBuilder.setNormalButtonText(normalRes)
            }
            if (containsKey(Builder.KEY_NEGATIVE)) {
                val negativeRes = getString(Builder.KEY_NEGATIVE, "")
                mParamsBuilder.setNegativeButtonText(negativeRes)
            }
            if (containsKey(Builder.KEY_DESC)) {
                val descRes = getString(Builder.KEY_DESC, "")
                mParamsBuilder.setDescriptionText(descRes)
            }
            // getBoolean returns false for a missing key, so a Bundle not made by create() turns
            // every flag off, including the two that default to true in Builder.
            mParamsBuilder.isCancelable = getBoolean(Builder.KEY_TOUCH_OUT_SLIDE)
            mParamsBuilder.isFullScreen = getBoolean(Builder.KEY_FULLSCREEN)
            mParamsBuilder.isHideNavigationBar = getBoolean(Builder.KEY_HIDE_NAVIGATION_BAR)
            mParamsBuilder.isHideStatusBar = getBoolean(Builder.KEY_HIDE_STATU_BAR)
            mParamsBuilder.isRemoveStatusBar = getBoolean(Builder.KEY_IS_REMOVE_STATUS_BAR)
            mParamsBuilder.isIgnoreFocus = getBoolean(Builder.KEY_IS_IGNOR_FOCUS)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // With a destroyed manager, show does nothing and no error is raised.
        if (!manager.isDestroyed) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // commitAllowingStateLoss does not throw when the state has already been saved.
            // executePendingTransactions then runs the add at once instead of on a later main-loop
            // pass.
            ft.commitAllowingStateLoss()
            //加速调用
            manager.executePendingTransactions()
        }
    }

    /**
     * These four lifecycle overrides each call super first and then report the event to
     * SensorsDataAutoTrackHelper.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Mutable holder whose text setters return this for chaining. create() turns it into the
     * arguments of a new CommonDialog.
     */
    class Builder {

        fun setTitleText(title: String): Builder {
            this.title = title
            return this
        }

        fun setDescriptionText(desc: String): Builder {
            this.description = desc
            return this
        }

        fun setNegativeButtonText(title: String): Builder {
            this.negativeTitle = title
            return this
        }

        fun setNormalButtonText(title: String): Builder {
            this.normalTitle = title
            return this
        }

        fun setPositiveButtonText(title: String): Builder {
            this.positiveTitle = title
            return this
        }

        var title: String? = null
        var description: String? = null
        var negativeTitle: String? = null
        var normalTitle: String? = null
        var positiveTitle: String? = null
        /**
         * create() does not write this field. It is filled only on the reading side, from the
         * value create() writes for outSideFinish.
         */
        var isCancelable: Boolean = false
        var isFullScreen: Boolean = false
        var isHideStatusBar: Boolean = false
        var outSideFinish: Boolean = false
        var isIgnoreFocus: Boolean = false
        /**
         * These two default to true, unlike the other flags.
         */
        var isHideNavigationBar = true
        var isRemoveStatusBar = true

        /**
         * Text values are written only when non-empty, while every boolean is always written, so
         * the Bundle always holds all six flags.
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

            return CommonDialog().apply {
                arguments = bundle
            }
        }

        /**
         * The same keys are used by create() to write and by parseArguments() to read, so the two
         * sides must stay identical.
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

/**
 * Each id is resolved with Resources.getString, which throws Resources.NotFoundException for an
 * unknown id.
 */
fun getDialogInstance(context: Context, leftResourceId: Int, rightResourceId: Int, titleId: Int,canTouchoutslide:Boolean = false): CommonDialog {
    val leftText = context.resources.getString(leftResourceId)
    val rightText = context.resources.getString(rightResourceId)
    val title = context.resources.getString(titleId)
    return getDialogInstance(leftText, rightText, title,canTouchoutslide)
}

/**
 * left goes on the negative button and right on the positive button. canTouchoutslide becomes
 * outSideFinish, which the dialog later reads as isCancelable.
 */
fun getDialogInstance(left: String, right: String, title: String,canTouchoutslide:Boolean=false): CommonDialog {
    val bundle = Bundle()
    bundle.putString("left", left)
    bundle.putString("right", right)
    bundle.putString("title", title)
    bundle.putBoolean("touch_out_slide", canTouchoutslide)
    val dialog = CommonDialog.Builder()
        .setPositiveButtonText(right)
        .setNegativeButtonText(left)
        .setTitleText(title)
        .apply { outSideFinish = canTouchoutslide }
        .create()
    return dialog
}

/**
 * Same layout as the two-button form, with desc shown as the dialog message.
 */
fun getDescDialogInstance(left: String, right: String, desc: String,title: String,canTouchoutslide:Boolean=false): CommonDialog {
    val bundle = Bundle()
    bundle.putString("left", left)
    bundle.putString("right", right)
    bundle.putString("title", title)
    bundle.putBoolean("touch_out_slide", canTouchoutslide)
    val dialog = CommonDialog.Builder()
        .setPositiveButtonText(right)
        .setNegativeButtonText(left)
        .setTitleText(title)
        .setDescriptionText(desc)
        .apply { outSideFinish = canTouchoutslide }
        .create()
    return dialog
}

/**
 * center goes on the neutral button, so centerClick fires only from that button and not from the
 * positive one.
 */
fun getDialogInstance(left: String, right: String, center:String, title: String,canTouchoutslide:Boolean = false): CommonDialog {
    val bundle = Bundle()
    bundle.putString("left", left)
    bundle.putString("right", right)
    bundle.putString("title", title)
    bundle.putString("center",center)
    bundle.putBoolean("touch_out_slide", canTouchoutslide)
    val dialog = CommonDialog.Builder()
        .setPositiveButtonText(right)
        .setNegativeButtonText(left)
        .setNormalButtonText(center)
        .setTitleText(title)
        .apply { outSideFinish = canTouchoutslide }
        .create()
    return dialog
}

/**
 * A single-button dialog: center text goes on the positive button with no negative or neutral
 * text, so a tap runs rightClick and then centerClick.
 */
fun getDialogInstance(center:String,title: String,canTouchoutslide:Boolean = false): CommonDialog {
    val bundle = Bundle()
    bundle.putString("center",center)
    bundle.putBoolean("touch_out_slide", canTouchoutslide)
    bundle.putString("title",title)
    val dialog = CommonDialog.Builder()
        .setPositiveButtonText(center)
        .setTitleText(title)
        .apply { outSideFinish = canTouchoutslide }
        .create()
    return dialog
}
