/*
 * Immutable record tying a user id to integer type and state; activityId accepts a value of any
 * type, or null.
 */
package com.jalvetec.business.data

class UserTypeBean(val id: Int,
                   val userId: Long,
                   val type: Int,
                   val activityId: Any?,
                   val state: Int)
