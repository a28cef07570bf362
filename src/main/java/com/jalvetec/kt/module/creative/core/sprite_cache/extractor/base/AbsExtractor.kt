/*
 * Extractor base adding release, which stops work kept after execSync.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.extractor.base

abstract class AbsExtractor : IExtractor {
    abstract fun release()
}
