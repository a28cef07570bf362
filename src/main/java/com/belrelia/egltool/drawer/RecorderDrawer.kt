package com.belrelia.egltool.drawer

import com.belrelia.egltool.common.GLCommon
import com.belrelia.egltool.filter.NoFilter
import java.nio.FloatBuffer

/**
 * Draws an externally supplied texture through a NoFilter onto the given vertex geometry.
 */
class RecorderDrawer(private val vertexBuffer: FloatBuffer = GLCommon.fullVertexBuffer) : GLTextureDrawer {

    private val mFilter = NoFilter()
    /**
     * -1 means that no texture has been assigned yet, and draw skips drawing until a caller sets
     * it.
     */
    var mTextureId = -1

    override fun init() {
        mFilter.onInit()
    }

    override fun draw() {
        if (mTextureId != -1) {
            mFilter.draw(mTextureId, vertexBuffer, GLCommon.fullTextureBuffer)
        }
    }

    override fun onDestroy() {
        mFilter.onDestroy()
    }
}
