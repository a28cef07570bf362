/*
 * Subclasses AbsModellingListFragment without adding or overriding any members.
 */
package com.jalvetec.standard.ui.modelling

class ShoesFragment: AbsModellingListFragment() {
}
