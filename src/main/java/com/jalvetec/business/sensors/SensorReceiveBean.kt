/*
 * Payload holding an optional Customized block and sf_-prefixed push identifiers;
 * sf_strategy_unit_id is typed Any, so its value's type is not fixed here.
 */
package com.jalvetec.business.sensors

data class SensorReceiveBean(
        val customized: Customized?,
        // 指定访客ID
        val sf_audience_id: String,
        // 触达方式
        val sf_landing_type: String,
        val sf_msg_id: String,
        // 推送计划ID
        val sf_plan_id: String,
        // 推送策略ID
        val sf_plan_strategy_id: String,
        // 推送任务类型
        val sf_plan_type: String,
        val sf_strategy_unit_id: Any
)
