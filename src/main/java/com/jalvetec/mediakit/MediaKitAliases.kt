package com.jalvetec.mediakit

/** The demuxer of the media kit (one class under both package names). */
typealias VideoDemuxer = com.jalvetec.media.video.mediaKit.VideoDemuxer

/** Off-screen EGL context and surface the kit decodes into. */
typealias KitEGLHelper = com.belrelia.egltool.common.EGLHelper

typealias MediaCodecHelper = com.belrelia.mediakit.MediaCodecHelper

typealias OutputBuffer = com.belrelia.mediakit.OutputBuffer
