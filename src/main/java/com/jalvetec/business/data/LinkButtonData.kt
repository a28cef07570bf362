/*
 * Serializable, fully mutable record pairing link text with a ButtonStyle.
 */
package com.jalvetec.business.data

import java.io.Serializable

data class LinkButtonData(
    var description: String,
    var link: String,
    var type: ButtonStyle,
    var id: Int
) : Serializable
