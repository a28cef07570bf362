/*
 * Pairs a male and a female set of categorized part lists.
 */
package com.jalvetec.standard.ui.modelling.data

data class ModellingRoleGroup(var male: ModellingPartGroup, var female: ModellingPartGroup)
