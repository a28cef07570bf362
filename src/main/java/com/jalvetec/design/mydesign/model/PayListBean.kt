package com.jalvetec.design.mydesign.model

/**
 * @property total 总费用
 * */
data class PayListBean(
        var total: Double? = 0.0,
        var payList: ArrayList<PayListElement>? = null
)
