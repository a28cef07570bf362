/*
 * A generic comparator that casts each element to Scene when it compares.
 */
package com.jalvetec.kt.module.creative.core.mgr

import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene

// Orders scenes by their index
class SceneEntitySetMgrSceneIndexComparator<T>: Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        // A ClassCastException is thrown if a list element is not a Scene.
        return compareValues((o as Scene).index, (o1 as Scene).index)
    }
}
