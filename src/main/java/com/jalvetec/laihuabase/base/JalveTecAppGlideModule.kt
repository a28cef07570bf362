package com.jalvetec.laihuabase.base

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The annotation lets Glide's generated API find this app module.
 */
@GlideModule
class JalveTecAppGlideModule : AppGlideModule()
