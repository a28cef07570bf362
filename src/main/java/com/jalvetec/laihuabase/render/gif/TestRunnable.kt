/*
 * Runs one test render: sets it up, renders every frame index from zero in order, then releases
 * it.
 */
package com.jalvetec.laihuabase.render.gif

import android.content.Context

class TestRunnable(val ctx : Context) : Runnable{
    override fun run() {
        val render = TestGifRender(ctx)
        render.setUp()

        val count = render.frameCount

        repeat(count){
            render.render(it)
        }

        render.release()
    }
}
