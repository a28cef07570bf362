/*
 * Declares one mutable top-level string that any code in the module can read or replace.
 */
package com.jalvetec.standard.ui.creative.person

var sModellingJson: String = ""
