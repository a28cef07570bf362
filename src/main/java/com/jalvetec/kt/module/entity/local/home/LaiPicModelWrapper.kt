/*
 * Groups a role's picture models with an optional banner.
 */
package com.jalvetec.kt.module.entity.local.home

data class LaiPicModelWrapper(
    val roleId: String?,
    val models: List<LaiPicModelBean>,
    val banner: LaiPicBannerBean? = null
) {
    /**
     * A null or blank roleId, such as "  ", counts as not user-created.
     */
    val isUserCreated:Boolean
        get() = !roleId.isNullOrBlank()
}
