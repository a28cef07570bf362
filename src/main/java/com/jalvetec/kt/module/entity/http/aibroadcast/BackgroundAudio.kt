/*
 * Describes a background audio track by resource id, path, volume and loop flag, with an optional
 * company from CompanyProvideBean. Equality and hashing use only these constructor fields. The
 * mutable material, web-resource flag and source never change comparison, so objects in hash-based
 * collections stay findable after those are set.
 */
package com.jalvetec.kt.module.entity.http.aibroadcast

import com.jalvetec.kt.module.entity.http.common.CompanyProvideBean
import com.jalvetec.kt.module.entity.http.common.MediaMaterial

data class BackgroundAudio(
    val resourceId: String,
    val path: String,
    val volume: Float,
    val loop: Boolean,
    override var company: String? = null,
): CompanyProvideBean {

    var musicListModel: MediaMaterial? = null

    var formWebResourceId = true

    /**
     * Defaults to 0, which matches none of the SOURCE_ constants below.
     */
    var source: Int? = 0

    override fun isAiGenerate(): Boolean {
        return super.isAiGenerate()
    }

    override fun toString(): String {
        return super.toString() + "  source:${source}"
    }

    /**
     * Keep these field checks in step with hashCode so equal objects always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackgroundAudio) return false

        if (resourceId != other.resourceId) return false
        if (path != other.path) return false
        if (volume.compareTo(other.volume) != 0) return false
        if (loop != other.loop) return false
        if (company != other.company) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resourceId.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + loop.hashCode()
        result = 31 * result + (company?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val SOURCE_1 = 1
        const val SOURCE_2 = 2
        const val SOURCE_3 = 3
    }
}
