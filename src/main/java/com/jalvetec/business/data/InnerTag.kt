/*
 * Immutable, Java-serializable value holding one optional name, equal when names match.
 */
package com.jalvetec.business.data

import java.io.Serializable

data class InnerTag(val name: String?) : Serializable
