/*
 * Data holder for a scene's width, height and unit, each of which may be null.
 */
package com.jalvetec.laihuapublic.entity

data class ScenesDescription(var width:Int?,var height:Int?,var unit:Int?)
