package com.jalvetec.video.module.entity.creative

import android.os.Parcelable
import com.jalvetec.video.module.entity.net.IllustrateStyleBean
import kotlinx.parcelize.Parcelize

/**
 * A display board handed to its editor: its type (text, image or video board), its title, text
 * or media url, and its style.
 */
@Parcelize
data class IllustrateDisplayBean(
    var type: String = "",
    var title: String? = null,
    var content: String? = null,
    var url: String? = null,
    var styleBean: IllustrateStyleBean? = null
) : Parcelable
