/*
 * Pairs an integer sex code with a mutable list of part records.
 */
package com.jalvetec.standard.ui.modelling.data

import java.util.ArrayList

class ModellingModule(val sex: Int, var parts: ArrayList<ModellingPartData>)
