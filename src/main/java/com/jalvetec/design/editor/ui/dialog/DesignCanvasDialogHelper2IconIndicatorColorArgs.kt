/*
 * Builds the icon indicator colour bundle for RecentColorFragment, reading the colour from the
 * render on each call rather than at construction.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.element.IconRender
import com.jalvetec.design.editor.ui.frag.RecentColorFragment
import com.jalvetec.design.editor.ui.uibean.UiColor

/**
 * Holds the render, not its colour, so a colour changed later shows up in the next bundle.
 */
internal class DesignCanvasDialogHelper2IconIndicatorColorArgs(private val render: ElementRender<*>) : () -> Bundle {
    override fun invoke(): Bundle {
        // Throws ClassCastException unless the render is an IconRender.
        return RecentColorFragment.newIconIndicatorStateBundle(UiColor((render as IconRender).getIndicatorColor()))
    }
}
