/*
 * Wraps a Line so Gson can read JSON whose top level holds one line object.
 */
package com.jalvetec.design.editor.canvas.render.data

data class LineJson(var line: Line)
