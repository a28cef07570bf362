/*
 * Subclasses GifRender with no added behavior and passes the gif data through.
 */
package com.jalvetec.design.editor.canvas.render.element

import com.jalvetec.design.editor.canvas.render.data.GifRenderData

class MyGifRender(gifData: GifRenderData) : GifRender(gifData)
