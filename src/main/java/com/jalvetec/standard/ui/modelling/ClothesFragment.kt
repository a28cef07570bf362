/*
 * The clothes list uses AbsModellingListFragment unchanged, with no overrides.
 */
package com.jalvetec.standard.ui.modelling

class ClothesFragment : AbsModellingListFragment()
