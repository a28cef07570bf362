package com.jalvetec.egltools.gl.common

/** The egl tools share the project's GL error/matrix helper. */
typealias GLUtil = com.jalvetec.gl.common.GLUtil
