/*
 * AIGC label fields; Gson uses these capitalized property names as JSON keys, and Label defaults
 * to "1".
 */
package com.jalvetec.core.encoder.utils

internal data class AIGCInfoBean(
    val Label : String = "1",
    val ContentProducer : String = "",
    val ProduceID : String = "",
    val ReservedCode1 : String = "",
    val ContentPropagator : String = "",
    val PropagateID : String = "",
    val ReservedCode2 : String = ""
)
