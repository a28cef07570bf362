package com.belrelia.egltool.common

/** The egl tools share the project's GL helper object. */
typealias GLCommon = com.jalvetec.egltools.gl.common.GLCommon

/** The egl tools share the project's pixel buffer (PBO) helper. */
typealias GLPixelBufferHelper = com.jalvetec.egltools.gl.common.GLPixelBufferHelper
