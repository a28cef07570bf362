/*
 * Immutable value holder with a nullable customized value, six String fields, and
 * sf_strategy_unit_id typed as Any, which accepts any non-null value.
 */
package com.jalvetec.kt.module.unclassed.push

data class SensorReceiveBean(
    val customized: Customized?,
    val sf_audience_id: String,
    val sf_landing_type: String,
    val sf_msg_id: String,
    val sf_plan_id: String,
    val sf_plan_strategy_id: String,
    val sf_plan_type: String,
    val sf_strategy_unit_id: Any
)
