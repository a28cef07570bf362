/*
 * Declares a singleton object that has no members.
 */
package com.jalvetec.design.puzzle.view

object CreateLayoutUtils {
}
