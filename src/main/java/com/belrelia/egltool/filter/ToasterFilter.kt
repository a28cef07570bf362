/*
 * Applies a toaster look by running a fragment shader from a raw resource with five extra images
 * bound as textures next to the input texture. onInit looks up the sampler locations and installs
 * three GLProgram hooks. The first hook loads the images once, the second binds them before
 * drawing, and the third unbinds them afterwards. onDestroy frees the program and textures and
 * resets every handle.
 */
package com.belrelia.egltool.filter

import android.content.Context
import android.opengl.GLES20
import com.belrelia.egltool.common.GLCommon
import java.nio.FloatBuffer
import linx.com.egltool.R

class ToasterFilter(val context: Context): FilterProgram {
    private val mGLProgram = GLProgram(GLCommon.NO_FILTER_VERTEX_SHADER, GLCommon.readShaderFromRawResource(context, R.raw.toaster2_filter_shader))

    /**
     * -1 marks an empty slot, and the bind and unbind loops stop at the first -1 they meet.
     */
    private val inputTextureHandles = intArrayOf(-1, -1, -1, -1, -1)
    private val inputTextureUniformLocations = intArrayOf(-1, -1, -1, -1, -1)
    private var mGLStrengthLocation: Int = 0

    override fun onInit() {
        mGLProgram.onInit()

        for (i in inputTextureUniformLocations.indices) {
            // For i = 0..4 this queries the samplers inputImageTexture2 to inputImageTexture6.
            inputTextureUniformLocations[i] = GLES20.glGetUniformLocation(
                    mGLProgram.mProgram, "inputImageTexture" + (2 + i))
        }

        // After loading, the hook replaces itself with emptyRunner, so the five images are loaded
        // at most once per installed hook.
        mGLProgram.mOnInitDraw =  Runnable {
            inputTextureHandles[0] = GLCommon.loadTexture(context, "filter/toastermetal.png")
            inputTextureHandles[1] = GLCommon.loadTexture(context, "filter/toastersoftlight.png")
            inputTextureHandles[2] = GLCommon.loadTexture(context, "filter/toastercurves.png")
            inputTextureHandles[3] = GLCommon.loadTexture(context, "filter/toasteroverlaymapwarm.png")
            inputTextureHandles[4] = GLCommon.loadTexture(context, "filter/toastercolorshift.png")
            mGLProgram.mOnInitDraw = emptyRunner
        }

        mGLProgram.mPreDraw =  Runnable {
            for (i in inputTextureHandles.indices) {
                if (inputTextureHandles[i] != -1) {
                    // Slot i uses texture unit 3 + i, and the sampler is given that same unit
                    // number. For example, slot 0 uses GL_TEXTURE3 and slot 4 uses GL_TEXTURE7.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureHandles[i])
                    GLES20.glUniform1i(inputTextureUniformLocations[i], i + 3)
                } else {
                    break
                }

            }
        }

        mGLProgram.mAfterDraw = Runnable {
            for (i in inputTextureHandles.indices) {
                if (inputTextureHandles[i] != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                    // Unit 0 is made active again so that later binds outside this filter target
                    // it.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                } else {
                    break
                }
            }
        }

    }

    override fun onInputSizeChange(width: Int, height: Int) {
        
    }

    override fun draw(textureId: Int, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer) {
        mGLProgram.draw(textureId, vertexBuffer, textureBuffer)
    }

    override fun onDestroy() {
        GLES20.glDeleteProgram(mGLProgram.mProgram)
        GLES20.glDeleteTextures(inputTextureHandles.size, inputTextureHandles, 0)
        // Resetting to -1 makes mPreDraw bind nothing until the images are loaded again.
        for (i in inputTextureHandles.indices) {
            inputTextureHandles[i] = -1
        }
    }
}
