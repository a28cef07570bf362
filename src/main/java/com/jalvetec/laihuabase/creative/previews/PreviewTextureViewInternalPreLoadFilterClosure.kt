package com.jalvetec.laihuabase.creative.previews

import io.reactivex.functions.Action

/**
 * No-op completion callback; filter preload completion needs no follow-up.
 */
internal object PreviewTextureViewInternalPreLoadFilterClosure : Action {
    override fun run() {
    }
}
