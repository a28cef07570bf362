/*
 * Nullable total and PayListElement list, which default to 0.0 and null.
 */
package com.jalvetec.design.editor.common.bean

import java.util.ArrayList

data class PayListBean(
    var total: Double? = 0.0,
    var payList: ArrayList<PayListElement>? = null
)
