/*
 * Holds a button's visual style settings, mostly as strings, with border and index stored as
 * integers.
 */
package com.jalvetec.business.data

import java.io.Serializable

/**
 * As a data class, equals and hashCode compare all eleven properties, and Serializable allows Java
 * object serialization.
 */
data class ButtonStyle (var  width: String,
                        var  height: String,
                        var  lineHeight: String,
                        var  textAlign: String,
                        var  boxShadow: String,
                        var  borderRadius: String,
                        var  borderColor: String,
                        var  border: Int,
                        var  color: String,
                        var  backgroundColor: String,
                        var  index: Int):Serializable
