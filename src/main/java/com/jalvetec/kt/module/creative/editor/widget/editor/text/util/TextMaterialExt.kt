/*
 * Opens the add-text and edit-text fragments on an activity's fragment manager, and trims EditText
 * input. Type 4 opens AiDubAddTextFragment with preset text; any other type, and every edit, opens
 * CreativeAddTextFragment. Each path removes the fragment already under the same tag and adds the
 * new one in one immediate transaction, so each tag holds at most one instance. A null activity
 * makes both functions do nothing.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text.util

import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.fragment.editor.text.AddTextFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.text.AiDubAddTextFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.text.CreativeAddTextFragment

fun showAddText(
    activity: FragmentActivity?,
    editorProxy: EditorProxy,
    type: Int = 0,
    isShowTextSize: Boolean = true,//这个参数现在没用
    text: String = "",
) {
    if (type == 4) {
        activity?.supportFragmentManager?.let {
            val fragment = AiDubAddTextFragment().apply {
                this.editorProxy = editorProxy
                arguments = bundleOf(
                    "KET_INPUT_TEXT" to text
                )
            }
            val transaction = it.beginTransaction()
            // Finds an earlier fragment under this tag so that it is replaced rather than stacked.
            val dialog =
                it.findFragmentByTag(AiDubAddTextFragment::class.java.name)
            if (dialog != null) {
                transaction.remove(dialog)
            }
            transaction.add(
                fragment,
                AiDubAddTextFragment::class.java.name
            )
            // Commits synchronously even after the activity state is saved, so the fragment is
            // attached when the call returns.
            transaction.commitNowAllowingStateLoss()
        }
    } else {
        activity?.supportFragmentManager?.let {
            val fragment = CreativeAddTextFragment().apply {
                this.editorProxy = editorProxy
                arguments = bundleOf("params_key_type" to type)
            }
            val transaction = it.beginTransaction()
            val dialog =
                it.findFragmentByTag(AddTextFragment::class.java.name)
            if (dialog != null) {
                transaction.remove(dialog)
            }
            transaction.add(
                fragment,
                AddTextFragment::class.java.name
            )
            transaction.commitNowAllowingStateLoss()
        }
    }
}

fun changeAddText(
    activity: FragmentActivity?,
    textSprite: TextSprite,
    type: Int = 1,
    editorProxy: EditorProxy? = null
) {
    activity?.supportFragmentManager?.let {
        val fragment = CreativeAddTextFragment().apply {
            // Without a proxy argument, the fragment's own editorProxy is left unchanged.
            editorProxy?.let {
                this.editorProxy = it
            }
            arguments = bundleOf("change_text_bundle" to textSprite, "params_key_type" to type)
        }
        val transaction = it.beginTransaction()
        val dialog =
            it.findFragmentByTag(AddTextFragment::class.java.name)
        if (dialog != null) {
            transaction.remove(dialog)
        }
        transaction.add(
            fragment,
            AddTextFragment::class.java.name
        )
        transaction.commitNowAllowingStateLoss()
    }
}

fun EditText.getUsableUText(): String {
    // Both branches return the trimmed text, so "  hi\n" yields "hi".
    return if (text.toString().trim().isNotBlank() && !text.toString()
            .contains(Regex("\n"))
    ) text.toString()
        .trim() else text.toString().trim()
}
