/*
 * Contract for blocking extraction of a preview from a path; null means none.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.extractor.base

import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview

interface IExtractor {
    fun execSync(path: String, progress: ((Int)->Unit)? = null): IPreview?
}
