/*
 * Immutable, Java-serializable value holding one optional name.
 */
package com.jalvetec.business.data

import java.io.Serializable

data class InnerCategory(val name: String?) : Serializable
