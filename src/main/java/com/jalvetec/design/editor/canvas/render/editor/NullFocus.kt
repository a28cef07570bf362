package com.jalvetec.design.editor.canvas.render.editor

/**
 * Stands for "nothing focused"; NULL is one shared instance used in place of null.
 */
class NullFocus : IFocus{

    companion object{
        val NULL = NullFocus()
    }
}
