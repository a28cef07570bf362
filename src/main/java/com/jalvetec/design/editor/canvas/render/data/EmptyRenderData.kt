/*
 * Placeholder element holding only a position and an untyped private value.
 */
package com.jalvetec.design.editor.canvas.render.data

data class EmptyRenderData(override val position: Position = Position()) : ElementRenderData<Any>(Any())
