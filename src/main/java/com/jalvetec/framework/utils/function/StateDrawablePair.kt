/*
 * Holds an int array of states paired with one drawable resource id.
 */
package com.jalvetec.framework.utils.function

class StateDrawablePair(val state: IntArray, val drawableRes: Int)
