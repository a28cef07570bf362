/*
 * Wraps one integer id; as a plain class, instances compare by reference.
 */
package com.jalvetec.business.data

class DraftCopyData(
    val id:Int
)
