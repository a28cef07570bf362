/*
 * Opens the text-editing dialogs of the creative editor and reads text from an input field. Each
 * of the three openers returns early when the activity or its fragment manager is null. It then
 * builds the dialog fragment, passes its settings through fields and an argument bundle, removes
 * any fragment already registered under the AddTextFragment class-name tag, and commits at once.
 * Because all three share that tag, showing one dialog removes any earlier one opened by these
 * helpers.
 */
package com.jalvetec.standard.ui.creative.text

import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.share.ICustomShare

/**
 * Opens CreativeAddTextFragment for new text, with type 0 and no sprite in its arguments.
 */
fun showAddText(
    activity: FragmentActivity?,
    editorProxy: EditorProxy,
    isShowTextSize: Boolean = true
) {
    activity ?: return
    val transaction = activity.supportFragmentManager?.beginTransaction() ?: return
    val addTextFragmentDialog = CreativeAddTextFragment()
    addTextFragmentDialog.editorProxy = editorProxy
    addTextFragmentDialog.arguments = bundleOf("params_key_type" to 0)
    val fragment =
        activity.supportFragmentManager.findFragmentByTag(AddTextFragment::class.java.name)
    if (fragment != null) {
        transaction.remove(fragment)
    }
    transaction.add(addTextFragmentDialog, AddTextFragment::class.java.name)
    // Runs the removal and the addition synchronously and does not throw if the activity state is
    // already saved, so the dialog may not survive a state restore.
    transaction.commitNowAllowingStateLoss()
}

/**
 * Opens the plain AddTextFragment to edit an existing sprite, with a character limit, the
 * text-size control hidden, and the given ICustomShare assigned to it.
 */
fun changeText(
    activity: FragmentActivity?,
    textSprite: TextSprite,
    iCustomShare: ICustomShare,
    limitCount: Int
) {
    activity ?: return
    val transaction = activity.supportFragmentManager?.beginTransaction() ?: return
    val addTextFragmentDialog = AddTextFragment()
    addTextFragmentDialog.textCountLimit = limitCount
    addTextFragmentDialog.showTextSize = false
    addTextFragmentDialog.iCustomShareView = iCustomShare
    addTextFragmentDialog.arguments = bundleOf("change_text_bundle" to textSprite)
    val fragment =
        activity.supportFragmentManager.findFragmentByTag(AddTextFragment::class.java.name)
    if (fragment != null) {
        transaction.remove(fragment)
    }
    transaction.add(addTextFragmentDialog, AddTextFragment::class.java.name)
    transaction.commitNowAllowingStateLoss()
}

/**
 * Opens CreativeAddTextFragment on an existing sprite. type defaults to 1, and the editor proxy is
 * set only when one is given.
 */
fun changeAddText(
    activity: FragmentActivity?,
    textSprite: TextSprite,
    type: Int = 1,
    editorProxy: EditorProxy? = null
) {
    activity ?: return
    val transaction = activity.supportFragmentManager?.beginTransaction() ?: return
    val addTextFragmentDialog = CreativeAddTextFragment()
    if (editorProxy != null) {
        addTextFragmentDialog.editorProxy = editorProxy
    }
    addTextFragmentDialog.arguments = bundleOf(
        "change_text_bundle" to textSprite,
        "params_key_type" to type
    )
    val fragment =
        activity.supportFragmentManager.findFragmentByTag(AddTextFragment::class.java.name)
    if (fragment != null) {
        transaction.remove(fragment)
    }
    transaction.add(addTextFragmentDialog, AddTextFragment::class.java.name)
    transaction.commitNowAllowingStateLoss()
}

/**
 * Returns the field's text with surrounding whitespace trimmed, and blank or multi-line input gets
 * the same result.
 */
fun EditText.getUsableUText(): String {
    return if (this.text.toString().trim().isBlank() || this.text.contains("\n".toRegex())) {
        this.text.toString().trim()
    } else {
        this.text.toString().trim()
    }
}
