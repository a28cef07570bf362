/*
 * Runs a source drawer and then a chain of filters, ping-ponging between two frame buffer textures
 * so that each pass reads the previous pass's output. Filters are kept in draw order in mFilters.
 * init(width, height) sizes the frame buffers and the filters, and must come before draw, which
 * sets the viewport from those sizes. With output texture enabled, every pass stays off screen and
 * getOutputTexture returns the final result. When it is disabled, the last pass draws to whatever
 * framebuffer was bound before.
 */
package com.belrelia.egltool.drawer

import android.opengl.GLES20
import com.belrelia.egltool.common.GLCommon
import com.belrelia.egltool.common.GLFrameHelper
import com.belrelia.egltool.filter.FilterProgram
import com.belrelia.egltool.filter.NoFilter
import com.orhanobut.logger.Logger
import java.util.ArrayList

class FiltersDrawer(private val originDrawer: GLTextureDrawer) : GLTextureDrawer {
    private val TAG = javaClass.simpleName
    private val frameHelper by lazy { GLFrameHelper() }
    private var mWidth = -1
    private var mHeight = -1
    private val mFilters = ArrayList<FilterProgram>()
    private val showFilter = NoFilter()
    private var enableOutputTexture = true

    /**
     * A size of -1 marks "not yet known", so addFilter can skip sizing until this runs.
     */
    fun init(width: Int, height: Int) {
        frameHelper.initFrameBuffer(width, height)
        mWidth = width
        mHeight = height
        mFilters.forEach {
            it.onInputSizeChange(width, height)
        }
        showFilter.onInputSizeChange(width, height)
    }

    fun enableOutputTexture(isEnable: Boolean) {
        enableOutputTexture = isEnable
    }

    fun setFilter(filter: FilterProgram) {
        // Does nothing if the list is already exactly this filter. Otherwise it destroys every
        // other filter but never the given one, even if it was already in the list.
        if (mFilters.size != 1 || mFilters[0] != filter) {
            mFilters.filter { it != filter }.forEach {
                it.onDestroy()
            }
            mFilters.clear()
            addFilter(filter)
        }
    }

    /**
     * Init failures are logged and swallowed, so the filter is still added. Sizing happens only
     * once a real size is known.
     */
    fun addFilter(filter: FilterProgram, init: Boolean = true) {
        if (init) {
            try {
                filter.onInit()
                if (mWidth != -1 && mHeight != -1) {
                    filter.onInputSizeChange(mWidth, mHeight)
                }
            } catch (e: Exception) {
                Logger.t(TAG).e(e, " ")
            }
        }
        mFilters.add(filter)
        Logger.t(TAG).d("filters size " + mFilters.size)
    }

    fun addFilter(index: Int, filter: FilterProgram, init: Boolean = true) {
        if (init) {
            try {
                filter.onInit()
                if (mWidth != -1 && mHeight != -1) {
                    filter.onInputSizeChange(mWidth, mHeight)
                }
            } catch (e: Exception) {
                Logger.t(TAG).e(e, " ")
            }
        }
        mFilters.add(index, filter)
        Logger.t(TAG).d("filters size " + mFilters.size)
    }

    fun removeFilter(index: Int) {
        val filter = mFilters.removeAt(index)
        try {
            filter.onDestroy()
        } catch (e: Exception) {
            Logger.t(TAG).e(e, " ")
        }
    }

    /**
     * onDestroy runs whether or not the filter was in the list.
     */
    fun removeFilter(filter: FilterProgram) {
        mFilters.remove(filter)
        try {
            filter.onDestroy()
        } catch (e: Exception) {
            Logger.t(TAG).e(e, e.message.toString())
        }
    }

    /**
     * Exceptions from onDestroy are not caught here, so one propagates before clear runs.
     */
    fun clearFilters() {
        mFilters.forEach {
            it.onDestroy()
        }
        mFilters.clear()
    }

    override fun init() {
        originDrawer.init()
        mFilters.forEach {
            it.onInit()
        }
        showFilter.onInit()
    }

    override fun draw() {
        GLES20.glViewport(0, 0, mWidth, mHeight)

        // Passes alternate between the two frame buffer textures; the last pass
        // draws to the screen when the output texture is disabled
        for (i in 0..mFilters.size) {
            val isShow = i == mFilters.size && !enableOutputTexture
            if (!isShow) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameHelper.frameBuffers[0])
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameHelper.textures[i % 2], 0)
            }
            if (i == 0) {
                originDrawer.draw()
            } else {
                mFilters[i - 1].draw(frameHelper.textures[(i + 1) % 2], GLCommon.fullVertexBuffer, if (isShow) GLCommon.fullTextureBuffer else GLCommon.flipVerticalTextureBuffer)
            }
            if (!isShow) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            }
        }
    }

    fun getOutputTexture(): Int {
        // This is the texture written by the last pass: with n filters it is textures[n % 2].
        return frameHelper.textures[mFilters.size % 2]
    }

    override fun onDestroy() {
        mFilters.forEach {
            it.onDestroy()
        }
        showFilter.onDestroy()
        frameHelper.destroyFrameBuffers()
        originDrawer.onDestroy()
    }
}
