package com.jalvetec.imgselector.entity

import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia

/**
 * A folder of the device's media as the selector shows it: its name, path, cover and media.
 */
class LocalMediaFolder(
    var name: String = "",
    var path: String = "",
    var firstImagePath: String = "",
    var images: MutableList<LocalMedia> = ArrayList()
) {
    var checkedNum: Int = 0
    var isChecked: Boolean = false

    val imageNum: Int
        get() = images.size
}
