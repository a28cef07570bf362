/*
 * The three states a playable element can be in.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

enum class OptPlayState {
    PLAYING, PAUSE, END
}
