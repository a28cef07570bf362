package com.jalvetec.kt.module.entity.event

/**
 * Posted when a work is changed from its operation screen, so that lists showing it update.
 *
 * @property operateType what changed: "modify_title", "modify_cover", "delete_creation", "syn_cloud"
 * @property operateVale the new value (title or cover), empty where none
 * @property creationType the kind of work, for lists that hold one kind
 */
data class CreationOperationEvent(
    val id: String,
    val operateType: String,
    val operateVale: String,
    val creationType: Int = 0,
)
