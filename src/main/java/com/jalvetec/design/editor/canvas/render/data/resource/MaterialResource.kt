/*
 * Wraps a resource of any type together with its id and a needPay flag, which is false by default.
 */
package com.jalvetec.design.editor.canvas.render.data.resource

class MaterialResource <T> constructor(
        val resourceId: String,
        val resource: T,
        val needPay: Boolean = false
)
