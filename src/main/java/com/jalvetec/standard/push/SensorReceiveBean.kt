/*
 * Data holder for seven string fields, a nullable Customized value and an untyped strategy unit
 * id.
 */
package com.jalvetec.standard.push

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
