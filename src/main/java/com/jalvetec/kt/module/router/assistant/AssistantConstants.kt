/*
 * Holds the route of the assistant service; the Path and Extra holders are empty.
 */
package com.jalvetec.kt.module.router.assistant

object AssistantConstants {
    private const val HOST_HOME = "/assistant"
    const val ASSISTANT_SERVICE = "${HOST_HOME}/service"

    object Path {
    }

    object Extra {
    }
}
