/*
 * A predicate that is true when a scene has the same sceneId as the captured scene.
 */
package com.jalvetec.laihuabase.creative

import com.jalvetec.laihuabase.model.Scene

internal class MaterialResCacheMgrSceneIdMatcher(private val scene: Scene) : Function1<Scene, Boolean> {
    override fun invoke(s: Scene): Boolean {
        return s.sceneId == scene.sceneId
    }
}
