/*
 * Holds a description and a colour string, both reassignable, with data-class equality.
 */
package com.jalvetec.business.data

data class Slogan(var description: String, var colour: String) {
}
