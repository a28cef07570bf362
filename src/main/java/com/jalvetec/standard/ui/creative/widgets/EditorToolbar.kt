/*
 * Builds a toolbar view that holds preview, revoke and unrevoke buttons plus rotate and alpha
 * seek-bar layouts, and switches between two modes: the button row, or one seek-bar layout shown
 * alone. Callers attach click and seek-bar listeners through the setters, then drive the mode with
 * setVisibleRotate, setVisibleAlpha and reset. Both visibility setters start from hideAll, so at
 * most one seek-bar layout is visible through them. The revoke and unrevoke buttons are enabled
 * from RevokeCache counts for the current scene's id, which are re-read on construction, on reset
 * and on each checkRevokeEnable call.
 */
package com.jalvetec.standard.ui.creative.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.fragment.RotateLayout
import com.jalvetec.standard.ui.creative.fragment.SeekBarLableLayout
import com.jalvetec.standard.ui.creative.revoke.RevokeCache

class EditorToolbar @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(ctx, attrs, defStyleAttr) {

    /**
     * Inflated with a null root, so the layout's own root layout params are dropped, and addView
     * below gives it FrameLayout's default match-parent size.
     */
    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_editor_toolbar, null, false)
    private val previewBtn = itemView.findViewById<ImageView>(R.id.btn_preview)
    private val revokeBtn = itemView.findViewById<ImageView>(R.id.btn_revoke)
    private val unrevokeBtn = itemView.findViewById<ImageView>(R.id.btn_unrevoke)
    private val rotateLayout = itemView.findViewById<RotateLayout>(R.id.ll_rotate)
    private val alphaLayout = itemView.findViewById<SeekBarLableLayout>(R.id.ll_alpha)
    private var editorProxy: EditorProxy? = null

    init {
        addView(itemView)
        // This reads SceneEntitySetMgr.mScene while the view is still being constructed, so the
        // first enabled states follow whichever scene is current at inflation time.
        checkRevokeEnable()
        this.clipChildren = false
        if (itemView is ViewGroup) {
            itemView.clipChildren = false
        }
        // These lookups search through itemView, so they only find these views after the addView
        // call above.
        val rotateBg = findViewById<View>(R.id.bg_rotate)
        rotateBg.round(15f, Color.WHITE)
        val alphaBg = findViewById<View>(R.id.bg_alpha)
        alphaBg.round(15f, Color.WHITE)
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    /**
     * Recomputes both enabled states from the cache. Call it after the revoke history changes, and
     * after enableToolbar(true), which enables both buttons whatever the counts are.
     */
    fun checkRevokeEnable() {
        revokeBtn.isEnabled = RevokeCache.getRevokeCount(SceneEntitySetMgr.mScene.sceneId) > 0
        unrevokeBtn.isEnabled = RevokeCache.getUnrevokeCount(SceneEntitySetMgr.mScene.sceneId) > 0
    }

    fun setOnPreviewClickListener(listener: View.OnClickListener) {
        previewBtn.setOnClickListener(listener)
    }

    fun setOnRevokeClickListener(listener: View.OnClickListener) {
        revokeBtn.setOnClickListener(listener)
    }

    fun setOnUnrevokeClickListener(listener: View.OnClickListener) {
        unrevokeBtn.setOnClickListener(listener)
    }

    fun setOnAlphaSeekBarListener(listener: SeekBar.OnSeekBarChangeListener) {
        alphaLayout.setOnSeekBarChangeListener(listener)
    }

    fun setOnRotateSeekBarListener(listener: SeekBar.OnSeekBarChangeListener) {
        rotateLayout.setOnSeekBarChangeListener(listener)
    }

    fun reset() {
        previewBtn.setVisible(true)
        revokeBtn.setVisible(true)
        unrevokeBtn.setVisible(true)
        rotateLayout.setVisible(false)
        alphaLayout.setVisible(false)
        checkRevokeEnable()
    }

    fun setVisibleRotate(visible: Boolean) {
        // Clearing everything first leaves the rotate layout as the only visible child. Hiding it
        // goes through reset, which restores the button row and rechecks the revoke state.
        hideAll()
        if (visible) {
            rotateLayout.show()
        } else {
            reset()
        }
    }

    fun setVisibleAlpha(visible: Boolean) {
        hideAll()
        if (visible) {
            alphaLayout.show()
        } else {
            reset()
        }
    }

    private fun hideAll() {
        revokeBtn.setVisible(false)
        unrevokeBtn.setVisible(false)
        previewBtn.setVisible(false)
        rotateLayout.setVisible(false)
        alphaLayout.setVisible(false)
    }

    fun isShowRotateSeekBar(): Boolean {
        return rotateLayout.visibility == View.VISIBLE
    }

    fun isShowAlphaSeekBar(): Boolean {
        return alphaLayout.visibility == View.VISIBLE
    }

    /**
     * Hidden layouts are skipped, so only a visible seek-bar layout gets updateInfo.
     */
    fun notifyDataChange() {
        if (isShowAlphaSeekBar()) {
            alphaLayout.updateInfo()
        }
        if (isShowRotateSeekBar()) {
            rotateLayout.updateInfo()
        }
    }

    fun enableToolbar(isEnable: Boolean) {
        revokeBtn.isEnabled = isEnable
        unrevokeBtn.isEnabled = isEnable
        previewBtn.isEnabled = isEnable
    }

}
