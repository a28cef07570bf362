/*
 * Generic record tying a RevokeType tag to a payload of any type.
 */
package com.jalvetec.standard.ui.creative.revoke

class RevokeInfo<D> (
    val type: RevokeType,
    val data: D
)
