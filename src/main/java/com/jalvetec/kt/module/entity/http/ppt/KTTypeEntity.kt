/*
 * Type record whose data list nests child KTTypeEntity items, forming a tree; its int fields have
 * private setters.
 */
package com.jalvetec.kt.module.entity.http.ppt

class KTTypeEntity {
    var id: Int = 0
        private set

    var pid: Int = 0
        private set

    var power: Int = 0
        private set

    var type: Int = 0
        private set

    val ENname: Any = Any()

    val data: List<KTTypeEntity> = emptyList()

    val description: Any = Any()

    val iconUrl: Any = Any()

    val name: String = ""
}
