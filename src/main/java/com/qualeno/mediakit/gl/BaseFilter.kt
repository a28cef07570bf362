/*
 * Holds GLSL ES source for drawing an external OES texture. The vertex shader passes positions
 * through and multiplies texture coordinates by textureTransform, keeping xy. The fragment shader
 * needs the external-image extension to sample that texture, and it outputs the sampled color.
 */
package com.qualeno.mediakit.gl

const val BASE_VERTEX_SHADER = """
        attribute vec4 vPosition;
        attribute vec4 vTexCoordinate;
        uniform mat4 textureTransform;
        varying vec2 v_TexCoordinate;

        void main () {
            v_TexCoordinate = (textureTransform * vTexCoordinate).xy;
            gl_Position = vPosition;
        }
        """

const val BASE_FRAGMENT_SHADER = """
        #extension GL_OES_EGL_image_external : require
        precision highp float;
        uniform samplerExternalOES texture;
        varying highp vec2 v_TexCoordinate;
        void main () {
            vec4 color = texture2D(texture, v_TexCoordinate);
            float alpha = max(max(color.r, color.g), color.b);
            gl_FragColor = vec4(color.rgb, color.a);
        }
        """
