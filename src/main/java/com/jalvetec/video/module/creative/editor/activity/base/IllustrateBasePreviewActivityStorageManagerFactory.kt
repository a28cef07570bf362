/*
 * Supplies a new StorageManager on every call, so callers never share an instance through this
 * factory.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import com.jalvetec.video.module.creative.editor.manager.StorageManager

internal object IllustrateBasePreviewActivityStorageManagerFactory : () -> StorageManager {
    override fun invoke(): StorageManager {
        return StorageManager()
    }
}
