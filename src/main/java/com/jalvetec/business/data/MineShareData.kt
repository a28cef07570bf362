/*
 * Holds one nullable, reassignable id string; equality compares that id.
 */
package com.jalvetec.business.data

data class MineShareData(var id:String?)
