/*
 * Content view for the undo toast shown after a jump-scene copy: it formats a message naming the
 * scene number and element kind, and forwards taps on its revoke button to one stored listener.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.WidgetJumpSceneCopyToastBinding

class JumpSceneCopyToastLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val binding = WidgetJumpSceneCopyToastBinding.inflate(layoutInflater, this, true)

    private var revokeCopyListener: (() -> Unit)? = null

    init {
        binding.tvRevokeCopy.setOnClickListener { revokeCopyListener?.invoke() }
    }

    fun setToastMsg(sceneIndex: Int, spriteType: String) {
        // Only "Background" maps to the background label; every other type is labelled as an
        // effect.
        val spriteTypeName = if (spriteType == "Background") {
            "背景"
        } else {
            "特效"
        }
        binding.tvToastMsg.text = String.format(
            getS(R.string.the_x_of_the_index_scene_has_been_replaced),
            sceneIndex,//从1开始计数
            spriteTypeName
        )
    }

    /**
     * Replaces rather than adds: only the last listener set is called, and passing null makes the
     * revoke tap do nothing.
     */
    fun addOnRevokeCopyListener(listener: (() -> Unit)? = null) {
        this.revokeCopyListener = listener
    }
}
