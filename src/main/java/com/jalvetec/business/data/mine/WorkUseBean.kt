/*
 * Holds two read-only SelectorBean lists, for profession and video usage choices.
 */
package com.jalvetec.business.data.mine

import com.jalvetec.business.data.common.SelectorBean

data class WorkUseBean(
        val professionList: List<SelectorBean>,
        val videoUsageList: List<SelectorBean>
)
