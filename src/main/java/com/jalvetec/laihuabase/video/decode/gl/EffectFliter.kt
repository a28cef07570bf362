package com.jalvetec.laihuabase.video.decode.gl

import com.qualeno.mediakit.gl.BASE_VERTEX_SHADER
import com.qualeno.mediakit.gl.BaseFilter

/**
 * Filter-effect videos carry their colour in the left half of each frame and its opacity as grey
 * in the right half (as CurtainShader reads them for VideoKit); this filter joins the halves into
 * one RGBA frame for VideoDecoder.
 */
class EffectFliter : BaseFilter(
    BASE_VERTEX_SHADER,
    """
        #extension GL_OES_EGL_image_external : require
        precision highp float;
        uniform samplerExternalOES texture;
        varying highp vec2 v_TexCoordinate;
        void main () {
            vec4 color = texture2D(texture, vec2(v_TexCoordinate.x * 0.5, v_TexCoordinate.y));
            vec4 mask = texture2D(texture, vec2(v_TexCoordinate.x * 0.5 + 0.5, v_TexCoordinate.y));
            gl_FragColor = vec4(color.rgb, mask.r);
        }
        """
)
