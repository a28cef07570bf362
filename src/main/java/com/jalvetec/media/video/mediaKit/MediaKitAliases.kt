package com.jalvetec.media.video.mediaKit

/** Off-screen EGL context and surface the kit decodes into. */
typealias KitEGLHelper = com.belrelia.egltool.common.EGLHelper

typealias MediaCodecHelper = com.belrelia.mediakit.MediaCodecHelper

typealias OutputBuffer = com.belrelia.mediakit.OutputBuffer

typealias PBOFrameHolder = com.jalvetec.mediakit.PBOFrameHolder

typealias YuvToRgbConverter = com.jalvetec.mediakit.YuvToRgbConverter
