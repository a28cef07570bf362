/*
 * Hosts the style panels for the selected element and shows one at a time. The panels are text
 * style navigation, font selection, audio volume, the normal style editor in element or background
 * mode, and a scale view created on first use. setShowType hides every panel, sets the title,
 * shows the requested one and refreshes it through updateInfo, then calls onPageOpen on panels
 * that implement SettingPlaneViewListener. The back button either returns from font selection to
 * text navigation or closes the panel through editorProxy after onPageClose. bindEditorProxy must
 * run before a SCALE request, which reads editorProxy with !!.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.creative.editor.widget.editor.style.SettingPlaneViewListener
import com.jalvetec.kt.module.creative.editor.widget.editor.text.EditTextStyleNavigation
import com.jalvetec.kt.module.creative.editor.widget.editor.text.FontSelectLayout

class ElementStyleSettingLayout : FrameLayout, BindEditorProxyAble {
    /**
     * Set only for the scale view and the normal style editor, so only these receive onPageOpen
     * and onPageClose. Text and volume leave it null.
     */
    private var currentShowView: View? = null
    private val audioVolumeView: EditAudioVolumeView
    private val editTextNavigation: EditTextStyleNavigation
    private val fontSelectLayout: FontSelectLayout
    private val editNormalStyleView: EditNormalStyleView
    private var scaleLayoutView: ScaleLayoutView? = null
    private val title: TextView
    override var editorProxy: EditorProxy? = null

    @JvmOverloads
    constructor(
            ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
    ) : super(ctx, attributeSet, defStyle) {
        inflate(context, R.layout.layout_element_style_setting, this)
        editTextNavigation = findViewById(R.id.element_style_setting_text_nav)
        fontSelectLayout = findViewById(R.id.element_style_setting_font)
        audioVolumeView = findViewById(R.id.element_style_setting_audio_volume)
        editNormalStyleView = findViewById(R.id.element_style_setting_normal)
        title = findViewById(R.id.element_style_setting_title)
        // Checks in order. A visible font selection steps back to text navigation and keeps the
        // panel open. A visible volume view releases its media player first, then the panel closes
        // as in the default branch.
        findViewById<View>(R.id.element_style_setting_btn_back).setOnClickListener {
            when {
                fontSelectLayout.visibility == View.VISIBLE -> {
                    fontSelectLayout.hideFontSelectLayout()
                    setVisibleAndUpdate(editTextNavigation, true)
                    title.setText(R.string.style_setting)
                }
                audioVolumeView.visibility == View.VISIBLE -> {
                    audioVolumeView.onReleaseMediaPlay()
                    currentShowView?.let {
                        if (it.visibility == View.VISIBLE) {
                            it.setVisible(false)
                            if (it is SettingPlaneViewListener) {
                                it.onPageClose()
                            }
                        }
                    }
                    editorProxy?.hideEleStyleSettingLayout()
                }
                else -> {
                    currentShowView?.let {
                        if (it.visibility == View.VISIBLE) {
                            it.setVisible(false)
                            if (it is SettingPlaneViewListener) {
                                it.onPageClose()
                            }
                        }
                    }
                    editorProxy?.hideEleStyleSettingLayout()
                }
            }
        }
    }

    /**
     * Forwards the proxy to the four inflated panels. The lazily created scale view receives it at
     * creation instead.
     */
    override fun bindEditorProxy(editorProxy: EditorProxy) {
        super.bindEditorProxy(editorProxy)
        editTextNavigation.bindEditorProxy(editorProxy)
        fontSelectLayout.bindEditorProxy(editorProxy)
        audioVolumeView.bindEditorProxy(editorProxy)
        editNormalStyleView.bindEditorProxy(editorProxy)
    }

    fun setShowType(showType: StyleSettingType) {
        // Always starts from a clean slate: every panel hidden, the default title and no current
        // view. A previously shown page is hidden here without getting onPageClose.
        hideAll()
        title.setText(R.string.style_setting)
        currentShowView = null
        when (showType) {
            StyleSettingType.STYLE_TEXT -> {
                setVisibleAndUpdate(editTextNavigation, true)
            }
            StyleSettingType.VOLUME -> {
                title.setText(R.string.volume)
                setVisibleAndUpdate(audioVolumeView, true)
            }
            StyleSettingType.SCALE -> {
                title.setText(R.string.background_scale)
                if (scaleLayoutView == null) {
                    scaleLayoutView = ScaleLayoutView(context).apply {
                        // Throws if bindEditorProxy has not run yet.
                        bindEditorProxy(this@ElementStyleSettingLayout.editorProxy!!)
                    }
                }
                // Added once, with layoutParam, the first time it is needed; later requests only
                // show it.
                if (indexOfChild(scaleLayoutView) == -1) {
                    scaleLayoutView?.layoutParams = layoutParam
                    addView(scaleLayoutView)
                }
                scaleLayoutView?.let {
                    setVisibleAndUpdate(it, true)
                }
                currentShowView = scaleLayoutView
            }
            StyleSettingType.STYLE_BACKGROUND -> {
                // BACKGROUND and every other type share the same editor, each telling it which
                // mode to use.
                editNormalStyleView.changeMode(EditNormalStyleView.StyleMode.BACKGROUND)
                setVisibleAndUpdate(editNormalStyleView, true)
                currentShowView = editNormalStyleView
            }
            else -> {
                editNormalStyleView.changeMode(EditNormalStyleView.StyleMode.ELEMENT)
                setVisibleAndUpdate(editNormalStyleView, true)
                currentShowView = editNormalStyleView
            }
        }
        currentShowView?.let{
            if (it is SettingPlaneViewListener) {
                it.onPageOpen()
            }
        }
    }

    private fun hideAll() {
        setVisibleAndUpdate(editTextNavigation, false)
        setVisibleAndUpdate(fontSelectLayout, false)
        setVisibleAndUpdate(audioVolumeView, false)
        setVisibleAndUpdate(editNormalStyleView, false)
        scaleLayoutView?.apply { setVisibleAndUpdate(this, false) }
    }

    /**
     * Acts only on panels that are also Views. updateInfo runs only when a panel is shown, so
     * hidden panels are not refreshed.
     */
    private fun setVisibleAndUpdate(view: UpdateSpriteUiAble, visible: Boolean) {
        if (view is View) {
            view.setVisible(visible)
            if (visible) {
                view.updateInfo()
            }
        }
    }

    /**
     * Delegates to text navigation, the only panel consulted about the input method.
     */
    fun needMarginBottom(methodHeight: Int): Int {
        return editTextNavigation.needMarginBottom(methodHeight)
    }

    fun onInputMethodClose() {
        editTextNavigation.onInputMethodClose()
    }

    /**
     * Builds new params on every read: full size with a 54 dp top margin.
     */
    private val layoutParam: ViewGroup.MarginLayoutParams
        get() = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            topMargin = 54f.getDpInt()
        }
}
