package com.jalvetec.laihuabase.render.encode

/** The render's frame encoder is the one of the encoder module. */
typealias BaseEncode = com.jalvetec.core.encoder.base.BaseEncode
