/*
 * Named values for the two special category ids, -20001 and -10001, that NewTemplateListFragment
 * checks.
 */
package com.jalvetec.standard.ui.template

const val CATEGORY_ID_BUY = -20001

const val CATEGORY_ID_LIKE = -10001
