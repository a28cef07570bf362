package com.jalvetec.laihuabase.widget.dialog

import android.content.Context
import android.os.Bundle

/**
 * Resolves the three string resources, then builds through the string overload, so both paths
 * produce the same dialog.
 */
fun getDialogInstance(context: Context, leftResourceId: Int, rightResourceId: Int, titleId: Int,canTouchoutslide:Boolean = false): CommonDialog {
    val leftText = context.resources.getString(leftResourceId)
    val rightText = context.resources.getString(rightResourceId)
    val title = context.resources.getString(titleId)
    return getDialogInstance(leftText, rightText, title,canTouchoutslide)
}

fun getDialogInstance(left: String, right: String, title: String,canTouchoutslide:Boolean=false): CommonDialog {
    // The bundle is filled but never attached to the built dialog; only the builder calls below
    // reach it.
    val bundle = Bundle()
    bundle.putString("left", left)
    bundle.putString("right", right)
    bundle.putString("title", title)
    bundle.putBoolean("touch_out_slide", canTouchoutslide)
    // The right text becomes the positive button and the left text the negative one.
    val dialog = CommonDialog.Builder()
        .setPositiveButtonText(right)
        .setNegativeButtonText(left)
        .setTitleText(title)
        .setOutSideFinish(canTouchoutslide)
        .create()
    return dialog
}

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
        .setDescription_2(desc)
        .setOutSideFinish(canTouchoutslide)
        .create()
    return dialog
}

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
        .setOutSideFinish(canTouchoutslide)
        .create()
    return dialog
}

fun getDialogInstance(center:String,title: String,canTouchoutslide:Boolean = false): CommonDialog {
    val bundle = Bundle()
    bundle.putString("center",center)
    bundle.putBoolean("touch_out_slide", canTouchoutslide)
    bundle.putString("title",title)
    // The single center text is set as the positive button, with no negative button.
    val dialog = CommonDialog.Builder()
        .setPositiveButtonText(center)
        .setTitleText(title)
        .setOutSideFinish(canTouchoutslide)
        .create()
    return dialog
}
