/*
 * Panel for viewing and changing the font size of the selected text sprite through a RulerView.
 * bindEditorProxy must run before the back button is pressed or the ruler changes, because
 * editorProxy is lateinit and reading it unset throws. show records the state, copies the sprite's
 * size into the label and ruler, then makes the panel visible. Each ruler change writes the new
 * size to the sprite and passes it to the proxy.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FontSettingLayout @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(ctx, attributeSet, defStyle) {
    private lateinit var editorProxy: EditorProxy
    val STATE_SHOW = 0
    val STATE_HIDE = 1
    val STATE_ANIMING = 2
    /**
     * Holds one of the three values above; show sets STATE_SHOW and hide sets STATE_HIDE.
     */
    private var state = STATE_HIDE
    var sprite: Sprite ?= null

    init {
        LayoutInflater.from(ctx).inflate(R.layout.widget_font_setting_layout, this, true)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            editorProxy.showEditControllerLayout()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<RulerView>(R.id.rulerView).setOnChangeListener(object : RulerView.ChangeListener {
            override fun onChange(progress: Int) {
                // The selection is fetched again on every change instead of using the cached
                // field, and sprites that are not text are ignored.
                sprite = SceneEntitySetMgr.getCurrentSprite()
                sprite?.let {
                    if(it is TextSprite){
                        findViewById<TextView>(R.id.fontSize).text = "$progress"
                        // The ruler's integer progress becomes the float size, for example 24
                        // becomes 24.0f.
                        it.font.fontSize = progress.toFloat()
                        editorProxy.updateElement(it)
                    }
                }
            }
        })
    }

    fun bindEditorProxy(editorProxy: EditorProxy){
        this.editorProxy = editorProxy
    }

    fun show(){
        state = STATE_SHOW
        updateInfo()
        setVisible(true)
    }

    private fun updateInfo() {
        val currentSprite = SceneEntitySetMgr.getCurrentSprite()
        sprite = currentSprite
        if(currentSprite is TextSprite){
            // The size is truncated for display and for the ruler, so 14.7 shows as 14.
            findViewById<TextView>(R.id.fontSize).text = "${currentSprite.font.fontSize.toInt()}"
            findViewById<RulerView>(R.id.rulerView).progress = currentSprite.font.fontSize.toInt()
        }
    }

    fun hide(){
        // Only the state field changes; visibility is not touched here.
        if(state != STATE_HIDE){
            state = STATE_HIDE
        }
    }
}
