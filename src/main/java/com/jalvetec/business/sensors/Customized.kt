/*
 * Nullable id, link URL and type carried within SensorReceiveBean.
 */
package com.jalvetec.business.sensors

data class Customized(
        val id: String?,
        val linkUrl: String?,
        val type: String?
)
