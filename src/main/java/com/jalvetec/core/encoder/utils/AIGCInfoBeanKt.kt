/*
 * Builds a JSON AIGC label for a user's work and prints the info to stdout. The producer and
 * propagator fields share one fixed code, both ID fields share "userId-workId", and both reserved
 * codes share one hash-derived value.
 */
package com.jalvetec.core.encoder.utils

import com.google.gson.Gson

fun createAIGCInfo(userId : Long, workId : String) : String{
    val contentProducer = "laipic-91440300349869008D"
    val produceId = "$userId-$workId"
    // String.hashCode is deterministic, so the same user and work always produce the same code.
    val reservedCode1 = Math.abs(("laipic-91440300349869008D-" + produceId).hashCode()).toString()
    val gson = Gson()
    val aigcInfo = AIGCInfoBean(
        Label = "1",
        ContentProducer = contentProducer,
        ProduceID = produceId,
        ReservedCode1 = reservedCode1,
        ContentPropagator = contentProducer,
        PropagateID = produceId,
        ReservedCode2 = reservedCode1
    )
    val printContent = "AIGC标识 ${aigcInfo}"
    println(printContent)
    return gson.toJson(AIGCBean(aigcInfo))
}
