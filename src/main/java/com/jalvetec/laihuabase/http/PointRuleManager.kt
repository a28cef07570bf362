/*
 * Holds one process-wide PointRuleBean that any caller can replace. It starts with all-default
 * values.
 */
package com.jalvetec.laihuabase.http

import com.jalvetec.laihuabase.model.PointRuleBean

object PointRuleManager {
    var pointRules: PointRuleBean = PointRuleBean()

}
