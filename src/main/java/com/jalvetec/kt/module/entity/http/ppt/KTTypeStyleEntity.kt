/*
 * Style record with privately settable numeric fields, a name and a uid; iconUrl and thumbnailUrl
 * are typed Any, so readers must cast them.
 */
package com.jalvetec.kt.module.entity.http.ppt

class KTTypeStyleEntity {

    var id: Int = 0
        private set

    var platform: Int = 0
        private set

    var sort: Int = 0
        private set

    var state: Int = 0
        private set

    var status: Int = 0
        private set

    var version: Int = 0
        private set

    val iconUrl: Any = Any()

    val name: String = ""

    val thumbnailUrl: Any = Any()

    val uid: String = ""
}
