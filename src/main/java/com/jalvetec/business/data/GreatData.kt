/*
 * Serializable record holding only a single non-null string id.
 */
package com.jalvetec.business.data

import java.io.Serializable

data class GreatData(val id: String) : Serializable
