/*
 * Factory functions that build a CommonDialog through its Builder and return it already created.
 * Across the two-button and three-button variants, the left string becomes the negative button and
 * the right string the positive button. Where a center string is passed, it becomes the normal
 * button next to left and right, or the only positive button when there is no left or right. Every
 * variant copies canTouchoutslide into the builder's outSideFinish before create(). The
 * resource-id variant resolves its strings first and then delegates to the plain two-button
 * builder.
 */
package com.jalvetec.laihuabase.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes

@SuppressLint("StringFormatInvalid")
fun getDialogInstance(context: Context, @StringRes leftResourceId: Int, @StringRes rightResourceId: Int, @StringRes titleId: Int, canTouchoutslide: Boolean =false):CommonDialog{
    // Each getString throws Resources.NotFoundException if an id does not resolve, so no dialog is
    // built in that case.
    val left = context.resources.getString(leftResourceId)
    val right = context.resources.getString(rightResourceId)
    val title = context.resources.getString(titleId)
   // The fourth argument is a Boolean, so this call resolves to the left/right/title overload and
   // not to the center-button overload.
   return getDialogInstance(left,right,title,canTouchoutslide)
}
fun getDialogInstance(left:String, right:String, title:String, canTouchoutslide: Boolean =false):CommonDialog{
    val args = Bundle()
    args.putString("left", left)
    args.putString("right", right)
    args.putString("title", title)
    args.putBoolean("touch_out_slide", canTouchoutslide)
    // Left maps to negative and right to positive, so right-hand text is the confirming action.
    return CommonDialog.Builder()
        .setPositiveButtonText(right)
        .setNegativeButtonText(left)
        .setTitleText(title)
        .apply { outSideFinish = canTouchoutslide }
        .create()
}

/**
 * Same as the two-button dialog, with desc added through setDescription.
 */
fun getDescDialogInstance(left:String, right:String,desc:String, title:String, canTouchoutslide: Boolean =false):CommonDialog{
    val args = Bundle()
    args.putString("left", left)
    args.putString("right", right)
    args.putString("title", title)
    args.putBoolean("touch_out_slide", canTouchoutslide)
    return CommonDialog.Builder()
        .setPositiveButtonText(right)
        .setNegativeButtonText(left)
        .setTitleText(title)
        .setDescription(desc)
        .apply { outSideFinish = canTouchoutslide }
        .create()
}

/**
 * Passing four strings selects this three-button overload; center is set as the normal button
 * between negative and positive.
 */
fun getDialogInstance(left:String, right:String, center: String,title:String, canTouchoutslide: Boolean =false):CommonDialog{
    val args = Bundle()
    args.putString("left", left)
    args.putString("right", right)
    args.putString("title", title)
    args.putString("center", center)
    args.putBoolean("touch_out_slide", canTouchoutslide)
    return CommonDialog.Builder()
        .setPositiveButtonText(right)
        .setNegativeButtonText(left)
        .setNormalButtonText(center)
        .setTitleText(title)
        .apply { outSideFinish = canTouchoutslide }
        .create()
}
/**
 * Single-button form: center is used as positive button text and no negative button is set, so
 * only one action is shown.
 */
fun getDialogInstance(center: String, title: String, canTouchoutslide: Boolean =false):CommonDialog{
    val args = Bundle()
    args.putString("center", center)
    args.putBoolean("touch_out_slide", canTouchoutslide)
    args.putString("title", title)
    return CommonDialog.Builder()
            .setPositiveButtonText(center)
            .setTitleText(title)
            .apply { outSideFinish = canTouchoutslide }
            .create()
}
/**
 * Parameter order here is title, desc, left, right, unlike getDescDialogInstance, which takes
 * left, right, desc, title; callers must match each signature.
 */
fun getDescDialog(title: String, desc: String, left:String, right:String,canTouchoutslide: Boolean =false):CommonDialog{
    val args = Bundle()
    args.putString("center", title)
    args.putBoolean("touch_out_slide", canTouchoutslide)
    args.putString("desc", desc)
    return CommonDialog.Builder()
            .setPositiveButtonText(right)
            .setTitleText(title)
            .setNegativeButtonText(left)
            .setDescription(desc)
            .apply { outSideFinish = canTouchoutslide }
            .create()
}
/**
 * Title-less single-button dialog: only the description and one positive button labelled with
 * center are set.
 */
fun getDescDialog(center: String, desc: String, canTouchoutslide: Boolean =false):CommonDialog{
    val args = Bundle()
    args.putString("center", center)
    args.putBoolean("touch_out_slide", canTouchoutslide)
    args.putString("desc", desc)
    return CommonDialog.Builder()
            .setPositiveButtonText(center)
            .setDescription(desc)
            .apply { outSideFinish = canTouchoutslide }
            .create()
}
